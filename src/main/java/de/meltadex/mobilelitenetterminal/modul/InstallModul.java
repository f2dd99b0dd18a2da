/*
 * Sets up the app's working area on the device. It builds a fixed tree of directories under
 * Constants.BASE_DIR_PATH, copies bundled image, settings and template files out of the APK assets
 * into that tree, and generates the receipt header and footer templates from settings values.
 * Every member is static. The methods share no state besides the public ASSET_DIR_NAME and what
 * they read from Constants, including Constants.APPLICATION_CONTEXT for asset access. The copy
 * targets lie in directories that createDirs makes, and the generated header and footer files are
 * written to the same paths that copyTemplates fills from assets.
 */
package de.meltadex.mobilelitenetterminal.modul;

import android.content.Context;

import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.util.FileUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.io.File;

public class InstallModul {

	private static final String LOG_TAG = "InstallModul";
	private static final boolean PRINT_LOG = false;

	/**
	 * Root folder inside the APK assets. Asset paths are built as this name plus a sub-path with
	 * forward slashes, for example ASSET_DIR_NAME + "/settings/templates/" + fileName. It is
	 * public and not final, so reassigning it redirects every later copy.
	 */
	public static String ASSET_DIR_NAME = "meltadex_mobilelitenetterminal";

	
	/**
	 * Creates each directory from Constants path fragments appended to BASE_DIR_PATH. Unlike the
	 * file copies below, no File.separator is inserted here, so any separator has to come from the
	 * constants themselves. The base directory comes first, and each parent path is created before
	 * its sub-directories: images before its customer photo and advertising folders, logs before
	 * bons, and settings before templates.
	 */
	public static void createDirs(){
		
		String dirName;
		
		dirName = Constants.BASE_DIR_PATH;
		FileUtil.createDir(dirName);
		
		dirName = Constants.BASE_DIR_PATH + Constants.BACKUP_DIR;
		FileUtil.createDir(dirName);

		dirName = Constants.BASE_DIR_PATH + Constants.SCRIPTS_DIR;
		FileUtil.createDir(dirName);

		dirName = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR;
		FileUtil.createDir(dirName);
		dirName = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + Constants.CUSTOMER_FOTOS_DIR;
		FileUtil.createDir(dirName);
		dirName = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + Constants.ADVERTISING_DIR;
		FileUtil.createDir(dirName);

		dirName = Constants.BASE_DIR_PATH + Constants.IMPORT_DIR;
		FileUtil.createDir(dirName);

		dirName = Constants.BASE_DIR_PATH + Constants.LOGS_DIR;
		FileUtil.createDir(dirName);
		
		dirName = Constants.BASE_DIR_PATH + Constants.LOGS_DIR+Constants.BONS_DIR;
		FileUtil.createDir(dirName);

		dirName = Constants.BASE_DIR_PATH + Constants.PRINT_SPOOLER_DIR;
		FileUtil.createDir(dirName);

		dirName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR;
		FileUtil.createDir(dirName);
		
		dirName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR;
		FileUtil.createDir(dirName);
	}
	
	public static void copyImageFiles(){
		
		String assetFileName = "";
		String destinationFileName = "";
		Context context = null;
		
		// Asset paths are joined with "/" as the Android AssetManager expects, while the device
		// path uses File.separator. The target is the images directory that createDirs makes.
		assetFileName = ASSET_DIR_NAME+"/images/"+Constants.APPLICATION_LOGO;
		destinationFileName = Constants.BASE_DIR_PATH + Constants.IMAGES_DIR+File.separator+Constants.APPLICATION_LOGO;
		context = Constants.APPLICATION_CONTEXT;
		FileUtil.copyFileFromAssets( context, assetFileName, destinationFileName );
	}
	
	/**
	 * Copies the properties file into the settings directory. copyDBFiles copies a second file,
	 * SETTINGS_FILE_NAME, from the same asset folder into the same directory.
	 */
	public static void copySettingsFiles(){
		
		String assetFileName = "";
		String destinationFileName = "";
		Context context = null;
		
		assetFileName = ASSET_DIR_NAME+"/settings/"+Constants.PROPERTYS_FILE_NAME;
		destinationFileName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR+File.separator+Constants.PROPERTYS_FILE_NAME;
		context = Constants.APPLICATION_CONTEXT;
		FileUtil.copyFileFromAssets( context, assetFileName, destinationFileName );
	}
	
	/**
	 * Copies every template named in the array from the assets settings/templates folder into the
	 * settings template directory, keeping each file name unchanged. A new template only gets
	 * installed once its constant is added to this array.
	 */
	public static void copyTemplates(){
		
		String assetFileName = "";
		String destinationFileName = "";
		Context context = Constants.APPLICATION_CONTEXT;
		
		String[] fileNames = new String[]{
				Constants.BUSINESS_RECEIPT_FOOTER_TEMPLATE_FILE_NAME,
				Constants.BUSINESS_RECEIPT_HEADER_TEMPLATE_FILE_NAME,
				Constants.BUSINESS_RECEIPT_TEMPLATE_FILE_NAME,
				Constants.BON_FOOTER_TEMPLATE_FILE_NAME,
				Constants.BON_HEADER_TEMPLATE_FILE_NAME,
				Constants.BON_PRODUCTS_ITEM_TEMPLATE_FILE_NAME,
				Constants.BON_SUMMS_PRO_TAX_TYPES_ITEM_FILE_NAME,
				Constants.BON_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME,
				Constants.BON_TEMPLATE_FILE_NAME,
				Constants.BON_SIGNATUR_TEMPLATE_FILE_NAME,
				Constants.BON_EC_PAYMENT_TRANSACTION_INFO_TEMPLATE_FILE_NAME,
				Constants.TEMPORARY_BON_TEMPLATE_FILE_NAME,
				Constants.BON_CUSTOMER_INFO_TEMPLATE_FILE_NAME,
				Constants.INPUT_MONEY_BON_TEMPLATE_FILE_NAME,
				Constants.OUTPUT_MONEY_BON_TEMPLATE_FILE_NAME,
				Constants.PRINTER_TEST_SITE_TEMPLATE_FILE_NAME,
				Constants.SALDO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME,
				Constants.SALDO_PRODUCTS_LIST_TEMPLATE_FILE_NAME,
				Constants.SALDO_PRODUCTS_LIST_ITEM_TEMPLATE_FILE_NAME,
				Constants.STORNO_BON_TEMPLATE_FILE_NAME,
				Constants.STORNO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME,
				Constants.DELIVERY_NOTE_BON_TEMPLATE_FILE_NAME,
				Constants.CUSTOMER_NOTES_TEMPLATE_FILE_NAME
		};

		int i = 0;
		while( i < fileNames.length ){
			
			String fileName = fileNames[i];
			assetFileName = ASSET_DIR_NAME+"/settings/templates/"+fileName;
			// Here a File.separator is placed between the template directory and the file name,
			// unlike the plain concatenation in createDirs.
			destinationFileName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR+Constants.TEMPLATE_DIR+File.separator+fileName;
			FileUtil.copyFileFromAssets( context, assetFileName, destinationFileName );
			
			i++;
		}
	}

	public static void copyDBFiles(){
	
		String assetFileName = "";
		String destinationFileName = "";
		Context context = null;
		
		assetFileName = ASSET_DIR_NAME+"/settings/"+Constants.SETTINGS_FILE_NAME;
		destinationFileName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR+File.separator+Constants.SETTINGS_FILE_NAME;
		context = Constants.APPLICATION_CONTEXT;
		FileUtil.copyFileFromAssets( context, assetFileName, destinationFileName );
	}
	
	/**
	 * Chooses the header source: a non-blank local bon header setting wins, otherwise the header
	 * is assembled from the company settings. The null check is needed because the local getter
	 * returns "" only when the parameter row is missing, while an existing row can still carry a
	 * null value. Example: a local value of "  " trims to "", so the server path runs.
	 */
	public static void createHeaderTemplateFromSettings(){
		
		String localBonHeaderSettings = LocalSettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_LOCAL_BON_HEADER_SETTINGS_NAME );
		if( localBonHeaderSettings == null || localBonHeaderSettings.trim().equals("") ){
			
			createHeaderTemplateFromServerSettings();
		}
		else createHeaderTemplateFromLocalSettings( localBonHeaderSettings );	
	}
	
	/**
	 * Keeps the local header text as it is, except that every Constants.LINE_END becomes
	 * Constants.TEMPLATE_LINE_END. The same content is stored as both the bon header and the
	 * business receipt header template. Unlike the server path, the text is not passed through
	 * StringsUtil.setSpicialChars. A null argument returns before any file is touched.
	 */
	public static void createHeaderTemplateFromLocalSettings( String localHeaderSettings ){

		if( localHeaderSettings == null ) return;
		
		String bonHeaderContent = "";

		bonHeaderContent = localHeaderSettings.replace( Constants.LINE_END, Constants.TEMPLATE_LINE_END );
		
		String fileName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator + Constants.BON_HEADER_TEMPLATE_FILE_NAME;
		FileUtil.saveContentToFile( fileName, bonHeaderContent );

		fileName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator + Constants.BUSINESS_RECEIPT_HEADER_TEMPLATE_FILE_NAME;
		FileUtil.saveContentToFile( fileName, bonHeaderContent );
		
	}

	/**
	 * Builds the header from eight company fields in a fixed order: name, street, city, phone,
	 * owner, comment, tax id, email. A field is appended, trimmed and followed by
	 * TEMPLATE_LINE_END, only when its print flag is true and its value is non-null and not blank.
	 * Example: name "Shop" printed, street flag false and city " Town " printed give "Shop" +
	 * TEMPLATE_LINE_END + "Town" + TEMPLATE_LINE_END.
	 */
	public static void createHeaderTemplateFromServerSettings(){
		
		String bonHeaderContent = "";

		String companyName = "";
		String companyStreet = "";
		String companyCity = "";
		String companyPhone = "";
		String companyOwner = "";
		String companyCommentar = "";
		String companyTaxId = "";
		String companyEmail = "";
		
		boolean printCompanyName = SettingsParameterModul.getSettingsParameterBooleanValueByName( Constants.CONFIG_PRINT_COMPANY_NAME_SETTINGS_NAME );
		companyName = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_NAME_SETTINGS_NAME );
		if( printCompanyName && companyName != null && !companyName.trim().equals("") ) bonHeaderContent = bonHeaderContent + companyName.trim() + Constants.TEMPLATE_LINE_END;
		
		boolean printCompanyStreet = SettingsParameterModul.getSettingsParameterBooleanValueByName( Constants.CONFIG_PRINT_COMPANY_STREET_SETTINGS_NAME );
		companyStreet = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_STREET_SETTINGS_NAME );
		if( printCompanyStreet && companyStreet != null && !companyStreet.trim().equals("") ) bonHeaderContent = bonHeaderContent + companyStreet.trim() + Constants.TEMPLATE_LINE_END;
		
		boolean printCompanyCity = SettingsParameterModul.getSettingsParameterBooleanValueByName( Constants.CONFIG_PRINT_COMPANY_CITY_SETTINGS_NAME );
		companyCity = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_CITY_SETTINGS_NAME );
		if( printCompanyCity && companyCity != null && !companyCity.trim().equals("") ) bonHeaderContent = bonHeaderContent + companyCity.trim() + Constants.TEMPLATE_LINE_END;
		
		boolean printCompanyPhone = SettingsParameterModul.getSettingsParameterBooleanValueByName( Constants.CONFIG_PRINT_COMPANY_PHONE_SETTINGS_NAME );
		companyPhone = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_TELEFON_SETTINGS_NAME );
		if( printCompanyPhone && companyPhone != null && !companyPhone.trim().equals("") ) bonHeaderContent = bonHeaderContent + companyPhone.trim() + Constants.TEMPLATE_LINE_END;
		
		boolean printCompanyOwner = SettingsParameterModul.getSettingsParameterBooleanValueByName( Constants.CONFIG_PRINT_COMPANY_OWNER_SETTINGS_NAME );
		companyOwner = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_PERSON_NAME_SETTINGS_NAME );
		if( printCompanyOwner && companyOwner != null && !companyOwner.trim().equals("") ) bonHeaderContent = bonHeaderContent + companyOwner.trim() + Constants.TEMPLATE_LINE_END;

		boolean printCompanyCommentar = SettingsParameterModul.getSettingsParameterBooleanValueByName( Constants.CONFIG_PRINT_PRINT_COMPANY_COMMENTAR_SETTINGS_NAME );
		companyCommentar = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_COMMENTAR_SETTINGS_NAME );
		if( printCompanyCommentar && companyCommentar != null && !companyCommentar.trim().equals("") ) bonHeaderContent = bonHeaderContent + companyCommentar.trim() + Constants.TEMPLATE_LINE_END;
		
		boolean printCompanyTaxId = SettingsParameterModul.getSettingsParameterBooleanValueByName( Constants.CONFIG_PRINT_COMPANY_TURNOVER_TAX_ID_SETTINGS_NAME );
		companyTaxId = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_TAX_NUMBER_SETTINGS_NAME );
		if( printCompanyTaxId && companyTaxId != null && !companyTaxId.trim().equals("") ) bonHeaderContent = bonHeaderContent + companyTaxId.trim() + Constants.TEMPLATE_LINE_END;		
		
		boolean printCompanyEmail = SettingsParameterModul.getSettingsParameterBooleanValueByName( Constants.CONFIG_PRINT_COMPANY_EMAIL_SETTINGS_NAME );
		companyEmail = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_FIRMS_EMAIL_SETTINGS_NAME );
		if( printCompanyEmail && companyEmail != null && !companyEmail.trim().equals("") ) bonHeaderContent = bonHeaderContent + companyEmail.trim() + Constants.TEMPLATE_LINE_END;		
		
		// Special-character handling runs once, on the fully assembled text. If no field
		// qualifies, the empty string is still passed on for both header templates.
		bonHeaderContent = StringsUtil.setSpicialChars( bonHeaderContent );
		String fileName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator + Constants.BON_HEADER_TEMPLATE_FILE_NAME;
		FileUtil.saveContentToFile( fileName, bonHeaderContent );

		fileName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator + Constants.BUSINESS_RECEIPT_HEADER_TEMPLATE_FILE_NAME;
		FileUtil.saveContentToFile( fileName, bonHeaderContent );
	}
	
	/**
	 * Follows the same pattern as the server header, but with the single bon footer setting. Its
	 * trimmed value plus TEMPLATE_LINE_END, or an empty string when it is null or blank, is saved
	 * to both the bon footer and the business receipt footer template.
	 */
	public static void createFooterTemplateFromSettings(){
		
		String bonFooterContent = "";

		String bonFooterSetting = "";
		
		bonFooterSetting = SettingsParameterModul.getSettingsParameterValueByName( Constants.CONFIG_BON_FOOTER_SETTINGS_NAME );
		if( bonFooterSetting != null && !bonFooterSetting.trim().equals("") ) bonFooterContent = bonFooterContent + bonFooterSetting.trim() + Constants.TEMPLATE_LINE_END;
		
		bonFooterContent = StringsUtil.setSpicialChars( bonFooterContent );
		String fileName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator + Constants.BON_FOOTER_TEMPLATE_FILE_NAME;
		FileUtil.saveContentToFile( fileName, bonFooterContent );
	
		fileName = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator + Constants.BUSINESS_RECEIPT_FOOTER_TEMPLATE_FILE_NAME;
		FileUtil.saveContentToFile( fileName, bonFooterContent );
	}
	
}
