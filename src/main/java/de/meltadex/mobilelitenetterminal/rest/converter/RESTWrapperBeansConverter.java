/*
 * Translates between the REST transfer objects and the terminal's own beans, in both directions,
 * through static methods that keep no state. Each list converter walks its input by index, skips
 * null elements and hands each one to the matching single-object converter, so the output keeps
 * the input order. Most list converters return null for an empty list, while the three
 * sold-product list converters return an empty list instead. Inbound converters pass several names
 * through StringsUtil.replaceSpicialChars and turn timestamps into Date objects. Outbound
 * converters turn dates back into millisecond values and may look up table names in
 * ParkingSessionsModul, and ConfigWrapper is flattened into a list of named SettingsParameter
 * entries.
 */
package de.meltadex.mobilelitenetterminal.rest.converter;

import de.meltadex.mobilelitenetterminal.bean.Area;
import de.meltadex.mobilelitenetterminal.bean.BarcodeFormat;
import de.meltadex.mobilelitenetterminal.bean.BarcodeFormatField;
import de.meltadex.mobilelitenetterminal.bean.Categorie;
import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.Level;
import de.meltadex.mobilelitenetterminal.bean.PaidOrders;
import de.meltadex.mobilelitenetterminal.bean.ParkingSession;
import de.meltadex.mobilelitenetterminal.bean.PrinterDriver;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.bean.SoldProduct;
import de.meltadex.mobilelitenetterminal.bean.Tax;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.modul.ParkingSessionsModul;
import de.meltadex.mobilelitenetterminal.rest.bean.AreaWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.BarcodeFormatFieldsWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.BarcodeFormatWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.CategorieWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.CompositeOrderWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ConfigWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.CustomerWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.LastPaidOrderWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.LevelDetailWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.LevelWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.PaidOrdersWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.PrinterDriverWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ProductWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.ReturnedOrderItemWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.SettingsParameterWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.SoldProductWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.TaxWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.UserWrapper;
import de.meltadex.mobilelitenetterminal.util.DateUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Convert multiple wrapper objects in POJO's
 *
 */
public class RESTWrapperBeansConverter {
	
	private final static String LOG_TAG =  "RESTWrapperBeansConverter";
	private final static boolean PRINT_LOG = false;
	
	/**
	 * convert AreaWrapper list to Area list
	 */
	public static ArrayList<Area> convertAreaWrapperListToAreaList(final List<AreaWrapper> areaListWrapper){
		
		// An empty input gives null, not an empty list, so callers must test the result for null
		// before iterating. A null input throws NullPointerException here because size() is called
		// on it.
		if(areaListWrapper.size()==0){
			return null;
		}
		
		// Elements are read by index and appended in the same order. A null element is skipped
		// without leaving a gap, so three entries with a null in the middle give a two-element
		// result. convertAreaWrapperToArea returns a new object on every call, so only null input
		// elements are dropped.
		ArrayList<Area> areaList = new ArrayList<Area>();
		AreaWrapper areaWrapper = null;
		for(int i=0;i< areaListWrapper.size();i++){
			areaWrapper = areaListWrapper.get(i);
			if(areaWrapper!=null){
				Area area = convertAreaWrapperToArea(areaWrapper);
				if(area!=null){
					areaList.add(area);
				}
			}
		}
		return areaList;
	}
	
	
	/**
	 * convert AreaWrapper to Area
	 */
	public static Area convertAreaWrapperToArea(final AreaWrapper areaWrapper){
		// Builds a fresh Area on every call, so the result is never null. The wrapper must be
		// non-null or the first getter throws NullPointerException. Only the name goes through
		// StringsUtil.replaceSpicialChars; id and mode are copied as they arrive.
		Area area = new Area();
		area.setAreaId(areaWrapper.getAreaId());
		area.setAreaName(StringsUtil.replaceSpicialChars(areaWrapper.getAreaName()));
		area.setAreaMode(areaWrapper.getAreaMode());
		return area;
	}
	
	
	/**
	 * convert UserWrapper list to User list
	 */
	public static ArrayList<User> convertUserWrapperListToUserList(final List<UserWrapper> userListWrapper){
		
		// Same contract as the area list converter: empty input gives null, null elements are
		// dropped and the order of the rest is kept.
		if(userListWrapper.size()==0){
			return null;
		}
		
		ArrayList<User> userList = new ArrayList<User>();
		UserWrapper userWrapper = null;
		for(int i=0;i< userListWrapper.size();i++){
			userWrapper = userListWrapper.get(i);
			if(userWrapper!=null){
				User user = convertUserWrapperToUser(userWrapper);
				if(user!=null){
					userList.add(user);
				}
			}
		}
		return userList;
	}
	
	
	/**
	 * convert UserWrapper to User
	 */
	public static User convertUserWrapperToUser(final UserWrapper userWrapper){
		// Copies the wrapper's fields one to one into a new User, with no string processing,
		// unlike the area and level converters. The password is carried over exactly as received.
		// The wrapper's isActive flag lands in setAktiv and its settings go to setUserSettings.
		User user = new User();
		user.setId(userWrapper.getId());
		user.setPassword(userWrapper.getPassword());
		user.setLogin(userWrapper.getLogin());
		user.setName(userWrapper.getName());
		user.setAktiv(userWrapper.isActive());
		user.setStatus(userWrapper.getStatus());
		user.setUserSettings(userWrapper.getSettings());
		return user;
	}
	
	
	/**
	 * convert LevelWrapper list to  Level list
	 */
	public static ArrayList<Level> convertLevelWrapperListToLevelList(final List<LevelWrapper> levelListWrapper){
		
		// Empty input returns null; the list itself must not be null because its size is read
		// first.
		if(levelListWrapper.size()==0){
			return null;
		}
		
		ArrayList<Level> levelList = new ArrayList<Level>();
		LevelWrapper levelWrapper = null;
		for(int i=0;i< levelListWrapper.size();i++){
			levelWrapper = levelListWrapper.get(i);
			if(levelWrapper!=null){
				Level level = convertLevelWrapperToLevel(levelWrapper);
				if(level!=null){
					levelList.add(level);
				}
			}
		}
		return levelList;
	}
	
	
	/**
	 * conert LevelWrapper to Level
	 */
	public static Level convertLevelWrapperToLevel(final LevelWrapper levelWrapper){
		// Maps wrapper fields onto differently named Level setters: the description becomes the
		// level text and isTakeoutOrder the out-of-house default. modeId becomes the level mode,
		// sortId the sort index, and isRunCustomerSelect the flag for showing the customer dialog
		// on a new table. Only the name passes through StringsUtil.replaceSpicialChars.
		Level level = new Level();
		level.setLevelId(levelWrapper.getId());
		level.setLevelName(StringsUtil.replaceSpicialChars(levelWrapper.getName()));
		level.setLevelText(levelWrapper.getDescription());
		level.setOutOfHouseAsDefault(levelWrapper.isTakeoutOrder());
		level.setLevelTaxMode(levelWrapper.getTaxMode());
		level.setLevelPriceDeviation(levelWrapper.getPriceDeviation());
		level.setLevelColor(levelWrapper.getColor());
		level.setLevelMode(levelWrapper.getModeId());
		level.setShowCustomerDialogByNewTable(levelWrapper.isRunCustomerSelect());
		level.setLevelImageMode(levelWrapper.getImageMode());
		level.setLevelImageName(levelWrapper.getImageName());
		level.setLevelSortIndex(levelWrapper.getSortId());
		
		// The users array is rebuilt as a String array of the same length by concatenating each
		// element with an empty string; for example elements 3 and 7 become "3" and "7".
		// getUsers() must not return null, because its length sizes the new array, and it is
		// called again for every element inside the loop.
		String[] levelPersonalArray = new String[levelWrapper.getUsers().length];
		for(int i=0; i< levelPersonalArray.length;i++){
			levelPersonalArray[i] = ""+levelWrapper.getUsers()[i];
		}
		level.setLevelPersonal(levelPersonalArray);
		return level;
	}
	
	
	/**
	 * convert LevelDetailWrapper list to ParkingSession list
	 */
	public static ArrayList<ParkingSession> convertLevelDetailWrapperListToParkingSessionList(final List<LevelDetailWrapper> levelDetailListWrapper){
		
		// Empty input returns null rather than an empty session list; null entries are skipped.
		if(levelDetailListWrapper.size()==0){
			return null;
		}
		
		ArrayList<ParkingSession> parkingSessionList = new ArrayList<ParkingSession>();
		LevelDetailWrapper levelDetailWrapper = null;
		for(int i=0;i< levelDetailListWrapper.size();i++){
			levelDetailWrapper = levelDetailListWrapper.get(i);
			if(levelDetailWrapper!=null){
				ParkingSession parkingSession = convertLevelDetailWrapperToParkingSession(levelDetailWrapper);
				if(parkingSession!=null){
					parkingSessionList.add(parkingSession);
				}
			}
		}
		return parkingSessionList;
	}
	
	
	/**
	 * convert LevelDetailWrapper to ParkingSession
	 */
	public static ParkingSession convertLevelDetailWrapperToParkingSession(final LevelDetailWrapper levelDetailWrapper){
		// Exactly four values are taken from the wrapper: id, level id, name and colour string.
		ParkingSession parkingSession = new ParkingSession();
		// The "" + on name and colour turns a null value into the four-character text "null"
		// instead of passing null on.
		parkingSession.setParkingSessionId(levelDetailWrapper.getId());
		parkingSession.setParkingSessionLevelId(levelDetailWrapper.getLevelId());
		parkingSession.setParkingSessionName(""+levelDetailWrapper.getName());
		parkingSession.setParkingSessionColor(""+levelDetailWrapper.getColorString());
		return parkingSession;
	}
	
	
	/**
	 * convert ParkingSession to LevelDetailWrapper
	 */
	public static LevelDetailWrapper convertParkingSessionToLevelDetailWrapper(final ParkingSession parkingSession){
		// Reverse direction, for sending a table to the server. The session name fills both the
		// wrapper's name and its description. The name goes through "" + so a null name is sent as
		// the text "null", while the description receives the null unchanged. No colour is written
		// back.
		LevelDetailWrapper levelDetailWrapper = new LevelDetailWrapper();
		levelDetailWrapper.setId(parkingSession.getParkingSessionId());
		levelDetailWrapper.setLevelId(parkingSession.getParkingSessionLevelId());
		levelDetailWrapper.setName(""+parkingSession.getParkingSessionName());
		levelDetailWrapper.setDescription(parkingSession.getParkingSessionName());
		return levelDetailWrapper;
	}
	
	
	/**
	 * convert CategorieWrapper list to Categorie list
	 */
	public static ArrayList<Categorie> convertCategorieWrapperListToCategorieList(final List<CategorieWrapper> categorieListWrapper){
		
		// Empty input returns null; non-null entries keep their order.
		if(categorieListWrapper.size()==0){
			return null;
		}
		
		ArrayList<Categorie> categorieList = new ArrayList<Categorie>();
		CategorieWrapper categorieWrapper = null;
		for(int i=0;i< categorieListWrapper.size();i++){
			categorieWrapper = categorieListWrapper.get(i);
			if(categorieWrapper!=null){
				Categorie categorie = convertCategorieWrapperToCategorie(categorieWrapper);
				if(categorie!=null){
					categorieList.add(categorie);
				}
			}
		}
		return categorieList;
	}
	
	
	/**
	 * convert CategorieWrapper to Categorie
	 */
	public static Categorie convertCategorieWrapperToCategorie(final CategorieWrapper categorieWrapper){
		// Only the name passes through StringsUtil.replaceSpicialChars. The wrapper's
		// isNoOrderPrint flag is stored as notPrintSaldo, so anyone tracing that flag must follow
		// this renaming.
		Categorie categorie = new Categorie();
		categorie.setCategorieId(categorieWrapper.getId());
		categorie.setCategorieMode(categorieWrapper.getMode());
		categorie.setCategorieName(StringsUtil.replaceSpicialChars(categorieWrapper.getName()));
		categorie.setCategorieColor(categorieWrapper.getColor());
		categorie.setCategorieSortIndex(categorieWrapper.getSortId());
		categorie.setNotPrintSaldo(categorieWrapper.isNoOrderPrint());
		return categorie;
	}
	
	
	
	/**
	 * convert TaxWrapper list to Tax list
	 */
	public static ArrayList<Tax> convertTaxWrapperListToTaxList(final List<TaxWrapper> taxListWrapper){
		
		// Empty input returns null; non-null entries keep their order.
		if(taxListWrapper.size()==0){
			return null;
		}
		
		ArrayList<Tax> taxList = new ArrayList<Tax>();
		TaxWrapper taxWrapper = null;
		for(int i=0;i< taxListWrapper.size();i++){
			taxWrapper = taxListWrapper.get(i);
			if(taxWrapper!=null){
				Tax tax = convertTaxWrapperToTax(taxWrapper);
				if(tax!=null){
					taxList.add(tax);
				}
			}
		}
		return taxList;
	}
	
	
	/**
	 * convert TaxWrapper to Tax
	 */
	public static Tax convertTaxWrapperToTax(final TaxWrapper taxWrapper){
		// Plain field copy. The wrapper's taxValue becomes the Tax's tax value, and country and
		// status are copied unchanged.
		Tax tax = new Tax();
		tax.setId(taxWrapper.getId());
		tax.setName(taxWrapper.getName());
		tax.setDescription(taxWrapper.getDescription());
		tax.setTax(taxWrapper.getTaxValue());
		tax.setCountry(taxWrapper.getCountry());
		tax.setStatus(taxWrapper.getStatus());
		return tax;
	}
	
	
	/**
	 * convert ProductWrapper list to Product list
	 */
	public static ArrayList<Product> convertProductWrapperListToProductList(final List<ProductWrapper> productListWrapper){
		
		// Empty input returns null; each non-null wrapper goes through
		// convertProductWrapperToProduct, including its discount calculation.
		if(productListWrapper.size()==0){
			return null;
		}
		
		ArrayList<Product> productList = new ArrayList<Product>();
		ProductWrapper productWrapper = null;
		for(int i=0;i< productListWrapper.size();i++){
			productWrapper = productListWrapper.get(i);
			if(productWrapper!=null){
				Product product = convertProductWrapperToProduct(productWrapper);
				if(product!=null){
					productList.add(product);
				}
			}
		}
		return productList;
	}
	
	
	/**
	 * convert ProductWrapper to Product
	 */
	public static Product convertProductWrapperToProduct(final ProductWrapper productWrapper){
		Product product = new Product();
		product.setId(productWrapper.getId());
		// The name goes through StringsUtil.replaceSpicialChars and is then trimmed of leading and
		// trailing whitespace. replaceSpicialChars must therefore return non-null here, or trim()
		// throws NullPointerException.
		product.setProductName(StringsUtil.replaceSpicialChars(productWrapper.getName()).trim());
		product.setPLU(productWrapper.getPlu());
		product.setProductPrice(productWrapper.getPrice());
	
		// calculate % discount
		float onePercent = 0.0f;
		// The maximum discount is derived from the happy-hour price as a whole-number percentage
		// of the normal price. onePercent stays 0 unless a positive happy-hour price is set, and
		// that turns the division below off. Example: price 3.00 and happy-hour price 2.00 give
		// onePercent 0.03 and a difference of 1.00; 1.00 / 0.03 = 33.3, stored as 33.
		if(productWrapper.getHappyHourPrice()>0f){
			onePercent = productWrapper.getPrice()/100f;
		} 
		int maxDiscountPercentage = 0;
		// The difference is computed even when no happy-hour price is set; it is only used when
		// onePercent is positive.
		float valueDiff = (productWrapper.getPrice() - productWrapper.getHappyHourPrice());
		// The int cast truncates toward zero rather than rounding, so 33.9 would also become 33. A
		// normal price of 0 keeps onePercent at 0, so the result stays 0 even with a happy-hour
		// price.
		if(onePercent > 0){
			maxDiscountPercentage = (int) (valueDiff / onePercent);
		} 
		// A happy-hour price above the normal price gives a negative result. For example, price
		// 2.00 and happy-hour 3.00 give -1.00 / 0.02 = -50, and this clamp stores 0 instead.
		if(maxDiscountPercentage <0){
			maxDiscountPercentage = 0;
		}
		
		product.setMaxProductDiscount(maxDiscountPercentage);
		product.setStaticTax(productWrapper.isStaticTax());
		product.setProductTaxId(productWrapper.getTaxId());
		product.setProductTax(productWrapper.getTax());
		product.setCategorieId(productWrapper.getCategoryId());
		product.setProductColor(productWrapper.getProductColor());
		product.setProductSortIndex(productWrapper.getSortId());
		// productConsisted, total unit count and minimum unit name are copied unchanged. The
		// wrapper's isHasVariablePrice flag is stored as floatPrice.
		product.setProductConsisted(productWrapper.getProductConsisted());
		product.setFloatPrice(productWrapper.isHasVariablePrice());
		product.setTotalUnitCount(productWrapper.getTotalUnitCount());
		product.setMinUnitName(productWrapper.getMinUnitName());
		product.setHoldingSet(productWrapper.isHoldingSet());
		return product;
	}
	
	
	/**
	 * convert Product to ProductWrapper
	 */
	public static ProductWrapper convertProductToProductWrapper(final Product product){
		// Builds the outbound wrapper from a Product. The percentage computed by
		// convertProductWrapperToProduct is sent as maxDiscount. No happy-hour price or staticTax
		// value is set here, so those wrapper fields keep whatever values a new ProductWrapper
		// holds.
		ProductWrapper productWrapper = new ProductWrapper();
		
		productWrapper.setId(product.getId());
		// The name is sent as stored in the Product; for products built by the converter above it
		// has already been processed and trimmed.
		productWrapper.setName(product.getProductName());
		productWrapper.setPlu(product.getPLU());
		productWrapper.setPrice(product.getProductPrice());
		productWrapper.setMaxDiscount(product.getMaxProductDiscount());
		productWrapper.setTaxId(product.getProductTaxId());
		productWrapper.setTax(product.getProductTax());
		productWrapper.setCategoryId(product.getCategorieId());
		productWrapper.setProductColor(product.getProductColor());
		productWrapper.setSortId(product.getProductSortIndex());
		productWrapper.setProductConsisted(product.getProductConsisted());
		productWrapper.setHasVariablePrice(product.isFloatPrice());
		productWrapper.setTotalUnitCount(product.getTotalUnitCount());
		productWrapper.setMinUnitName(product.getMinUnitName());
		productWrapper.setHoldingSet(product.isHoldingSet());
		return productWrapper;
	}
	
	
	/**
	 * convert PrinterDriverWrapper list to PrinterDriver list
	 */
	public static ArrayList<PrinterDriver> convertPrinterDriverWrapperListToPrinterDriverList(final List<PrinterDriverWrapper> printerDriverListWrapper){
		
		// Empty input returns null; null entries are skipped and order is kept.
		if(printerDriverListWrapper.size()==0){
			return null;
		}
		
		ArrayList<PrinterDriver> printerDriverList = new ArrayList<PrinterDriver>();
		PrinterDriverWrapper printerDriverWrapper = null;
		for(int i=0;i< printerDriverListWrapper.size();i++){
			printerDriverWrapper = printerDriverListWrapper.get(i);
			if(printerDriverWrapper!=null){
				PrinterDriver printerDriver = convertPrinterDriverWrapperToPrinterDriver(printerDriverWrapper);
				if(printerDriver!=null){
					printerDriverList.add(printerDriver);
				}
			}
		}
		return printerDriverList;
	}
	
	
	/**
	 * convert PrinterDriverWrapper to PrinterDriver
	 */
	public static PrinterDriver convertPrinterDriverWrapperToPrinterDriver(final PrinterDriverWrapper printerDriverWrapper){
		// Copies connection data (Windows handle name, server IP, port) and layout values
		// (characters per line, line spacing) into a new PrinterDriver, followed by the printer
		// command values, each unchanged. The wrapper's isUseStandartCommands flag becomes
		// useESCPOS.
		PrinterDriver printerDriver = new PrinterDriver();
		printerDriver.setPrinterId(printerDriverWrapper.getId());
		printerDriver.setPrinterWindowsName(printerDriverWrapper.getWinHandle());
		printerDriver.setPrinterName(printerDriverWrapper.getName());
		printerDriver.setPrinterServerIP(printerDriverWrapper.getIpAdress());
		printerDriver.setPrinterPort(printerDriverWrapper.getPort());
		printerDriver.setPrinterCharCountProLine(printerDriverWrapper.getLineCharCount());
		printerDriver.setPrinterLineSpacing(printerDriverWrapper.getLineSpacing());
		printerDriver.setUseESCPOS(printerDriverWrapper.isUseStandartCommands());
		// Alignment and NV-image values are handed over as delivered; nothing in this method
		// interprets them.
		printerDriver.setTextAlignLeftValue(printerDriverWrapper.getAlignLeft());
		printerDriver.setTextAlignCenterValue(printerDriverWrapper.getAlignCenter());
		printerDriver.setTextAlignRightValue(printerDriverWrapper.getAlignRight());
		printerDriver.setPrintNVImageNormalValue(printerDriverWrapper.getPrintImageNormal());
		printerDriver.setPrintNVImageDoubleWidthValue(printerDriverWrapper.getPrintImageDoubleWidth());
		printerDriver.setPrintNVImageDoubleHeightValue(printerDriverWrapper.getPrintImageDoubleHeight());
		printerDriver.setPrintNVImageQuadrupleValue(printerDriverWrapper.getPrintImageQuadruple());
		// Command values are copied field by field. The wrapper's cut-paper and open-cash-drawer
		// commands land in setCutParerCommand and setOpenCashBoxCommand.
		printerDriver.setLineFeedCommand(printerDriverWrapper.getLineFeedCommand());
		printerDriver.setInitPrinterCommand(printerDriverWrapper.getInitPrinterCommand());
		printerDriver.setCutParerCommand(printerDriverWrapper.getCutPaperCommand());
		printerDriver.setOpenCashBoxCommand(printerDriverWrapper.getOpenCashDrawerCommand());
		printerDriver.setSetPrintModeCommand(printerDriverWrapper.getSetPrintModeCommand());
		printerDriver.setSetCharsetCommand(printerDriverWrapper.getSetCharsetCommand());
		printerDriver.setSetTextAlignCommand(printerDriverWrapper.getSetTextAlignCommand());
		printerDriver.setSetDefaultLineSpacingCommand(printerDriverWrapper.getSetDefaultLineSpacingCommand());
		printerDriver.setSetDefaultLineSpacingCommand(printerDriverWrapper.getSetDefaultLineSpacingCommand());
		printerDriver.setPrintNVImageCommand(printerDriverWrapper.getPrintNvImageCommand());
		return printerDriver;
	}
	
	
	/**
	 * convert BarcodeFormatWrapper list to BarcodeFormat list
	 */
	public static ArrayList<BarcodeFormat> convertBarcodeFormatsWrapperListToBarcodeFormatList(final List<BarcodeFormatWrapper> barcodeFormatListWrapper){
		
		// Empty input returns null; null entries are skipped.
		if(barcodeFormatListWrapper.size()==0){
			return null;
		}
		
		ArrayList<BarcodeFormat> barcodeFormatList = new ArrayList<BarcodeFormat>();
		BarcodeFormatWrapper barcodeFormatWrapper = null;
		for(int i=0;i< barcodeFormatListWrapper.size();i++){
			barcodeFormatWrapper = barcodeFormatListWrapper.get(i);
			if(barcodeFormatWrapper!=null){
				BarcodeFormat barcodeFormat = convertBarcodeFormatWrapperToBarcodeFormat(barcodeFormatWrapper);
				if(barcodeFormat!=null){
					barcodeFormatList.add(barcodeFormat);
				}
			}
		}
		return barcodeFormatList;
	}
	
	
	/**
	 * convert BarcodeFormatWrapper to BarcodeFormat
	 */
	public static BarcodeFormat convertBarcodeFormatWrapperToBarcodeFormat(final BarcodeFormatWrapper barcodeFormatWrapper){
		// Copies id, name, prefix, length, tax id and tax into a new BarcodeFormat unchanged. The
		// getter getBarcodeFormatTaxId feeds setBarcodeFormatTaxID.
		BarcodeFormat barcodeFormat = new BarcodeFormat();
		barcodeFormat.setId(barcodeFormatWrapper.getId());
		barcodeFormat.setBarcodeFormatName(barcodeFormatWrapper.getBarcodeFormatName());
		barcodeFormat.setBarcodeFormatPrefix(barcodeFormatWrapper.getBarcodeFormatPrefix());
		barcodeFormat.setBarcodeFormatLength(barcodeFormatWrapper.getBarcodeFormatLength());
		barcodeFormat.setBarcodeFormatTaxID(barcodeFormatWrapper.getBarcodeFormatTaxId());
		barcodeFormat.setBarcodeFormatTax(barcodeFormatWrapper.getBarcodeFormatTax());
		return barcodeFormat;
	}
	
	
	/**
	 * convert BarcodeFormatFieldsWrapper list to BarcodeFormatField list
	 */
	public static ArrayList<BarcodeFormatField> convertBarcodeFormatFieldsWrapperListToBarcodeFormatFieldList(final List<BarcodeFormatFieldsWrapper> barcodeFormatFieldsListWrapper){
		
		// Empty input returns null. Each non-null field wrapper is converted by
		// convertBarcodeFormatFieldWrapperToBarcodeFormatField, and input order is kept.
		if(barcodeFormatFieldsListWrapper.size()==0){
			return null;
		}
		
		ArrayList<BarcodeFormatField> barcodeFormatFieldList = new ArrayList<BarcodeFormatField>();
		BarcodeFormatFieldsWrapper barcodeFormatFieldsWrapper = null;
		for(int i=0;i< barcodeFormatFieldsListWrapper.size();i++){
			barcodeFormatFieldsWrapper = barcodeFormatFieldsListWrapper.get(i);
			if(barcodeFormatFieldsWrapper!=null){
				BarcodeFormatField barcodeFormatField = convertBarcodeFormatFieldWrapperToBarcodeFormatField(barcodeFormatFieldsWrapper);
				if(barcodeFormatField!=null){
					barcodeFormatFieldList.add(barcodeFormatField);
				}
			}
		}
		return barcodeFormatFieldList;
	}
	
	
	/**
	 * convert BarcodeFormatFieldsWrapper to BarcodeFormatField
	 */
	public static BarcodeFormatField convertBarcodeFormatFieldWrapperToBarcodeFormatField(final BarcodeFormatFieldsWrapper barcodeFormatFieldsWrapper){
		// Each field keeps the id of the barcode format it belongs to, along with its type and its
		// start and stop values, all copied unchanged.
		BarcodeFormatField barcodeFormatField = new BarcodeFormatField();
		barcodeFormatField.setId(barcodeFormatFieldsWrapper.getId());
		barcodeFormatField.setBarcodeFormatID(barcodeFormatFieldsWrapper.getBarcodeFormatId());
		barcodeFormatField.setBarcodeFormatFieldTyp(barcodeFormatFieldsWrapper.getBarcodeFormatFieldTyp());
		barcodeFormatField.setBarcodeFormatFieldStart(barcodeFormatFieldsWrapper.getBarcodeFormatFieldStart());
		barcodeFormatField.setBarcodeFormatFieldStop(barcodeFormatFieldsWrapper.getBarcodeFormatFieldStop());
		return barcodeFormatField;
	}
	

	/**
	 *  convert CompositeOrderWrapper list to CompositeOrderItem list
	 */
	public static ArrayList<CompositeOrderItem> convertCompositeOrderWrapperListToCompositeOrderItemList(final List<CompositeOrderWrapper> compositeOrderListWrapper){
		
		// Empty input returns null; null entries are skipped and order is kept.
		if(compositeOrderListWrapper.size()==0){
			return null;
		}
		
		ArrayList<CompositeOrderItem> compositeOrderItemList = new ArrayList<CompositeOrderItem>();
		CompositeOrderWrapper compositeOrderWrapper = null;
		for(int i=0;i< compositeOrderListWrapper.size();i++){
			compositeOrderWrapper = compositeOrderListWrapper.get(i);
			if(compositeOrderWrapper!=null){
				CompositeOrderItem compositeOrderItem = convertCompositeOrderWrapperToCompositeOrderItem(compositeOrderWrapper);
				if(compositeOrderItem!=null){
					compositeOrderItemList.add(compositeOrderItem);
				}
			}
		}
		return compositeOrderItemList;
	}
	
	
	
	/**
	 *  convert CompositeOrderWrapper to CompositeOrderItem
	 */
	public static CompositeOrderItem convertCompositeOrderWrapperToCompositeOrderItem(final CompositeOrderWrapper compositeOrderWrapper){
		// Turns a server order line into a CompositeOrderItem. The wrapper's table id is stored as
		// the item's session id, which the reverse converters later use to look the session up in
		// ParkingSessionsModul.
		CompositeOrderItem compositeOrderItem = new CompositeOrderItem();
		
		compositeOrderItem.setId(compositeOrderWrapper.getId());
		// Item id name and product name pass through StringsUtil.replaceSpicialChars; user name
		// and comment are copied without it.
		compositeOrderItem.setItemIdName(StringsUtil.replaceSpicialChars(compositeOrderWrapper.getItemIdName()));
		compositeOrderItem.setSessionId(compositeOrderWrapper.getTableId());
		compositeOrderItem.setUserId(compositeOrderWrapper.getUserId());
		compositeOrderItem.setUserName(compositeOrderWrapper.getUserName());
		compositeOrderItem.setProductId(compositeOrderWrapper.getProductId());
		compositeOrderItem.setProductPLU(compositeOrderWrapper.getPlu());
		compositeOrderItem.setProductName(StringsUtil.replaceSpicialChars(compositeOrderWrapper.getProductName()));
		compositeOrderItem.setProductCount(compositeOrderWrapper.getProductCount());
		compositeOrderItem.setProductPrice(compositeOrderWrapper.getProductPrice());
		compositeOrderItem.setProductDiscount(compositeOrderWrapper.getProductDiscount());
		compositeOrderItem.setProductTax(compositeOrderWrapper.getProductTax());
		// The wrapper carries the date as a timestamp, which DateUtils.getDateFromTimeStamp turns
		// into the Date stored on the item. The reverse converter writes it back with
		// getDate().getTime().
		compositeOrderItem.setDate(DateUtils.getDateFromTimeStamp(compositeOrderWrapper.getDate()));
		compositeOrderItem.setProductCategorieId(compositeOrderWrapper.getCategoryId());
		// isSaldo becomes printSaldo. convertCompositeOrderItemToReturnedOrderItemWrapper later
		// reads this flag to decide whether a reversal is instant.
		compositeOrderItem.setPrintSaldo(compositeOrderWrapper.isSaldo());
		compositeOrderItem.setCustomerNumber(compositeOrderWrapper.getCustomerNumber());
		compositeOrderItem.setCustomerDiscount(compositeOrderWrapper.getCustomerDiscount());
		compositeOrderItem.setComment(compositeOrderWrapper.getComment());
		
		return compositeOrderItem;
	}
	
	
	/**
	 *  Convert CompositeOrderItem to CompositeOrderWrapper
	 */
	public static CompositeOrderWrapper convertCompositeOrderItemToCompositeOrderWrapper(final CompositeOrderItem compositeOrderItem){
		// Builds the outbound order line. The item's single id name is written into both the item
		// id name and the order id name of the wrapper.
		CompositeOrderWrapper compositeOrderWrapper = new CompositeOrderWrapper();
		
		compositeOrderWrapper.setId(compositeOrderItem.getId());
		compositeOrderWrapper.setItemIdName(compositeOrderItem.getItemIdName());
		compositeOrderWrapper.setOrderIdName(compositeOrderItem.getItemIdName());
		
		// The session id is sent as table id, and the table name comes from the ParkingSession
		// that ParkingSessionsModul returns for that id. When no session is found, the table name
		// is left unset on the wrapper.
		compositeOrderWrapper.setTableId(compositeOrderItem.getSessionId());
		ParkingSession parkingSession = ParkingSessionsModul.getParkingSessionById(compositeOrderItem.getSessionId());
		if(parkingSession!=null){
			compositeOrderWrapper.setTableName(parkingSession.getParkingSessionName());
		}
		compositeOrderWrapper.setUserId(compositeOrderItem.getUserId());
		compositeOrderWrapper.setUserName(compositeOrderItem.getUserName());
		
		compositeOrderWrapper.setProductId(compositeOrderItem.getProductId());
		compositeOrderWrapper.setPlu(compositeOrderItem.getProductPLU());
		compositeOrderWrapper.setProductName(compositeOrderItem.getProductName());
		compositeOrderWrapper.setProductCount(compositeOrderItem.getProductCount());
		compositeOrderWrapper.setProductPrice(compositeOrderItem.getProductPrice());
		compositeOrderWrapper.setProductDiscount(compositeOrderItem.getProductDiscount());
		compositeOrderWrapper.setProductTax(compositeOrderItem.getProductTax());
		// The item must carry a non-null date, because getTime() is called on it to produce the
		// millisecond value sent to the server.
		compositeOrderWrapper.setDate(compositeOrderItem.getDate().getTime());
		compositeOrderWrapper.setCategoryId(compositeOrderItem.getProductCategorieId());
		compositeOrderWrapper.setSaldo(compositeOrderItem.isPrintSaldo());
		
		compositeOrderWrapper.setCustomerNumber(compositeOrderItem.getCustomerNumber());
		compositeOrderWrapper.setCustomerDiscount(compositeOrderItem.getCustomerDiscount());
		compositeOrderWrapper.setComment(compositeOrderItem.getComment());
		// Kitchen name is sent as an empty string and status as 1 for every item, whatever the
		// item holds.
		compositeOrderWrapper.setProductKitchenName("");
		compositeOrderWrapper.setStatus(1);
		return compositeOrderWrapper;
	}
	
	
	/**
	 * Convert CompositeOrderItem to ReturnedOrderItemWrapper
	 */
	public static ReturnedOrderItemWrapper convertCompositeOrderItemToReturnedOrderItemWrapper(final CompositeOrderItem compositeOrderItem, int adminUserId, String adminUserName, String adminComment){
		// Builds a reversal record for one order item. The admin id, name and comment passed in
		// are recorded as the reversal user and reversal comment, while the original user stays in
		// user id and user name.
		ReturnedOrderItemWrapper returnedOrderItemWrapper = new ReturnedOrderItemWrapper();
		
		returnedOrderItemWrapper.setId(compositeOrderItem.getId());
		returnedOrderItemWrapper.setItemIdName(compositeOrderItem.getItemIdName());
		// As in the composite-order converter, the session id becomes the level-detail id and the
		// name is looked up in ParkingSessionsModul. A missing session leaves the level-detail
		// name unset.
		returnedOrderItemWrapper.setLevelDetailId(compositeOrderItem.getSessionId());
		ParkingSession parkingSession = ParkingSessionsModul.getParkingSessionById(compositeOrderItem.getSessionId());
		if(parkingSession!=null){
			returnedOrderItemWrapper.setLevelDetailName(parkingSession.getParkingSessionName());
		}
		returnedOrderItemWrapper.setUserId(compositeOrderItem.getUserId());
		returnedOrderItemWrapper.setUserName(compositeOrderItem.getUserName());
		
		returnedOrderItemWrapper.setReversalUserId(adminUserId);
		returnedOrderItemWrapper.setReversalUserName(adminUserName);
		
		returnedOrderItemWrapper.setProductId(compositeOrderItem.getProductId());
		returnedOrderItemWrapper.setProductPlu(compositeOrderItem.getProductPLU());
		returnedOrderItemWrapper.setProductName(compositeOrderItem.getProductName());
		returnedOrderItemWrapper.setProductCount(compositeOrderItem.getProductCount());
		returnedOrderItemWrapper.setProductPrice(compositeOrderItem.getProductPrice());
		returnedOrderItemWrapper.setProductDiscount(compositeOrderItem.getProductDiscount());
		returnedOrderItemWrapper.setProductTax(compositeOrderItem.getProductTax());
		// The original order time comes from the item, which must have a non-null date. The
		// reversal time is the current time from DateUtils.getNowTimeStamp.
		returnedOrderItemWrapper.setDate(compositeOrderItem.getDate().getTime());
		returnedOrderItemWrapper.setReversalDate(DateUtils.getNowTimeStamp());
		returnedOrderItemWrapper.setProductCategorieId(compositeOrderItem.getProductCategorieId());
		
		// isDiscounted is set only for a positive discount. For a discount of 0 or less the setter
		// is not called, and the wrapper keeps the value it was created with.
		if(compositeOrderItem.getProductDiscount()>0){
			returnedOrderItemWrapper.setIsDiscounted(true);
		}
		
		// Happy hour, seat and course are fixed values here: false, 0 and 0.
		returnedOrderItemWrapper.setIsHappyHour(false);
		returnedOrderItemWrapper.setComment(compositeOrderItem.getComment());
		returnedOrderItemWrapper.setReversalComment(adminComment);
		returnedOrderItemWrapper.setSeat(0);
		returnedOrderItemWrapper.setCourse(0);
		
		// Instant reversal starts as true and is switched off when the item's printSaldo flag is
		// set. The stored value is therefore the opposite of isPrintSaldo(): an item with
		// printSaldo false gives true, and one with printSaldo true gives false.
		returnedOrderItemWrapper.setIsInstantReversal(true);
		if(compositeOrderItem.isPrintSaldo()){
			returnedOrderItemWrapper.setIsInstantReversal(false);
		}
		return returnedOrderItemWrapper;
	}
	
	
	/**
	 * Convert SoldProduct to CompositeOrderWrapper
	 */
	public static CompositeOrderWrapper convertSoldProductItemToCompositeOrderWrapper(final SoldProduct soldProduct){
		// Turns a sold product into an order line. The order id name fills both id-name fields,
		// saldo is set to true for every item, and the supplement name is sent in the comment
		// field. Table id and name are not set here;
		// convertSoldProductListToCompositeOrderWrapperList adds them.
		CompositeOrderWrapper compositeOrderWrapper = new CompositeOrderWrapper();
		compositeOrderWrapper.setId(soldProduct.getId());
		compositeOrderWrapper.setItemIdName(soldProduct.getOrderIdName());
		compositeOrderWrapper.setOrderIdName(soldProduct.getOrderIdName());
		compositeOrderWrapper.setUserId(soldProduct.getUserId());
		compositeOrderWrapper.setUserName(soldProduct.getUserName());
		
		compositeOrderWrapper.setProductId(soldProduct.getProductId());
		compositeOrderWrapper.setPlu(soldProduct.getProductPLU());
		compositeOrderWrapper.setProductName(soldProduct.getProductName());
		compositeOrderWrapper.setProductCount(soldProduct.getProductCount());
		compositeOrderWrapper.setProductPrice(soldProduct.getProductPrice());
		compositeOrderWrapper.setProductDiscount(soldProduct.getProductDiscount());
		compositeOrderWrapper.setProductTax(soldProduct.getProductTax());
		// soldProduct.getDate() must be non-null because its millisecond value is taken here.
		compositeOrderWrapper.setDate(soldProduct.getDate().getTime());
		compositeOrderWrapper.setCategoryId(soldProduct.getProductCategorieId());
		compositeOrderWrapper.setSaldo(true);
		compositeOrderWrapper.setComment(soldProduct.getProductSupplementName());
		return compositeOrderWrapper;
	}
	
	
	/**
	 * convert SoldProduct list to CompositeOrderWrapper list
	 */
	public static List<CompositeOrderWrapper> convertSoldProductListToCompositeOrderWrapperList(final ArrayList<SoldProduct> soldProductList, int levelDetailId, String levelDetailName){
		// Unlike the wrapper-to-bean list converters, this returns an empty list for empty input,
		// never null. The input list itself must not be null.
		List<CompositeOrderWrapper> compositeOrderWrapperList = new ArrayList<CompositeOrderWrapper>();
		
		SoldProduct soldProduct = null;
		CompositeOrderWrapper compositeOrderWrapper = null;
		for(int i=0; i< soldProductList.size();i++){
			soldProduct = soldProductList.get(i);
			if(soldProduct!=null){
				compositeOrderWrapper = convertSoldProductItemToCompositeOrderWrapper(soldProduct);
				if(compositeOrderWrapper!=null){
					// Every wrapper in the result gets the same table id and name from the
					// parameters, so one call covers the sold products of one table.
					compositeOrderWrapper.setTableId(levelDetailId);
					compositeOrderWrapper.setTableName(levelDetailName);
					compositeOrderWrapperList.add(compositeOrderWrapper);
				}
			}
		}
		
		return compositeOrderWrapperList;
	}
	
	
	/**
	 * Convert SoldProduct list to SoldProductWrapper list
	 */
	public static List<SoldProductWrapper> convertSoldProductListToSoldProductWrapperList(final ArrayList<SoldProduct> soldProductList){
		// Returns an empty list, not null, for empty input; null entries are skipped and order is
		// kept.
		List<SoldProductWrapper> soldProductWrapperList = new ArrayList<SoldProductWrapper>();
		
		SoldProduct soldProduct = null;
		SoldProductWrapper soldProductWrapper = null;
		for(int i=0; i< soldProductList.size();i++){
			soldProduct = soldProductList.get(i);
			if(soldProduct!=null){
				soldProductWrapper = convertSoldProductToSoldProductWrapper (soldProduct);
				if(soldProductWrapper!=null){
					soldProductWrapperList.add(soldProductWrapper);
				}
			}
		}
		return soldProductWrapperList;
	}
	
	
	/**
	 * Convert SoldProduct to SoldProductWrapper
	 */
	public static SoldProductWrapper convertSoldProductToSoldProductWrapper(final SoldProduct soldProduct){
		// Copies a sold product into the wire format, renaming where the names differ. Bon number
		// becomes receipt number, and product count, price and discount become count, price and
		// discount. The date is sent as milliseconds, so getDate() must be non-null.
		SoldProductWrapper soldProductWrapper = new SoldProductWrapper();
		soldProductWrapper.setId(soldProduct.getId());
		soldProductWrapper.setPaymentOrderNumber(soldProduct.getPaymentOrderNumber());
		soldProductWrapper.setOrderIdName(soldProduct.getOrderIdName());
		soldProductWrapper.setReceiptNumber(soldProduct.getBonNumber());
		soldProductWrapper.setUserId(soldProduct.getUserId());
		soldProductWrapper.setUserName(soldProduct.getUserName());
		soldProductWrapper.setProductId(soldProduct.getProductId());
		soldProductWrapper.setPlu(soldProduct.getProductPLU());
		soldProductWrapper.setName(soldProduct.getProductName());
		soldProductWrapper.setCount(soldProduct.getProductCount());
		soldProductWrapper.setPrice(soldProduct.getProductPrice());
		soldProductWrapper.setDiscount(soldProduct.getProductDiscount());
		soldProductWrapper.setTaxId(soldProduct.getProductTaxId());
		soldProductWrapper.setTax(soldProduct.getProductTax());
		soldProductWrapper.setStaticTax(soldProduct.isStaticTax());
		soldProductWrapper.setDate(soldProduct.getDate().getTime());
		soldProductWrapper.setCategoryId(soldProduct.getProductCategorieId());
		soldProductWrapper.setCategoryName(soldProduct.getProductCategorieName());
		soldProductWrapper.setMode(soldProduct.getMode());
		soldProductWrapper.setCustomerDiscount(soldProduct.getCustomerDiscount());
		
		// The additions price is sent as 0.0f whatever the additions hold; the additions
		// themselves are copied from the sold product.
		soldProductWrapper.setAdditionsPrice(0.0f);
		soldProductWrapper.setAdditions(soldProduct.getProductAdditions());
		
		soldProductWrapper.setSupplementName(soldProduct.getProductSupplementName());
		soldProductWrapper.setDeviceId(soldProduct.getDeviceId());
		
		// Server-read flag true, processed flag 0 and processed time 0L are fixed values on every
		// outgoing sold product.
		soldProductWrapper.setServerReadSuccessful(true);
		soldProductWrapper.setIsProcessed(0);
		soldProductWrapper.setProcessedTime(0L);
		return soldProductWrapper;
	}
	
	
	/**
	 * Convert SoldProductWrapper list to SoldProduct list
	 */
	public static ArrayList<SoldProduct> convertSoldProductWrapperListToSoldProductList(final List<SoldProductWrapper> soldProductWrapperList){
		// Returns an empty list for empty input; null wrappers are skipped and order is kept.
		ArrayList<SoldProduct> soldProductList = new ArrayList<SoldProduct>();
		
		SoldProductWrapper soldProductWrapper = null;
		SoldProduct soldProduct = null;
		for(int i=0; i< soldProductWrapperList.size();i++){
			soldProductWrapper = soldProductWrapperList.get(i);
			if(soldProductWrapper!=null){
				soldProduct = convertSoldProductWrapperToSoldProduct(soldProductWrapper);
				if(soldProduct!=null){
					soldProductList.add(soldProduct);
				}
			}
		}
		return soldProductList;
	}
	
	
	/**
	 * Converat SoldProductWrapper to SoldProduct
	 */
	public static SoldProduct convertSoldProductWrapperToSoldProduct(final SoldProductWrapper soldProductWrapper){
		// Mirror of convertSoldProductToSoldProductWrapper for the fields both sides share; the
		// date is rebuilt with new Date(long) from the wrapper's millisecond value. The fixed
		// additions-price, server-read and processed fields set by the outbound converter are not
		// read back.
		SoldProduct soldProduct = new SoldProduct();
		
		soldProduct.setId(soldProductWrapper.getId());
		soldProduct.setPaymentOrderNumber(soldProductWrapper.getPaymentOrderNumber());
		soldProduct.setOrderIdName(soldProductWrapper.getOrderIdName());
		soldProduct.setBonNumber(soldProductWrapper.getReceiptNumber());
		soldProduct.setUserId(soldProductWrapper.getUserId());
		soldProduct.setUserName(soldProductWrapper.getUserName());
		soldProduct.setProductId(soldProductWrapper.getProductId());
		soldProduct.setProductPLU(soldProductWrapper.getPlu());
		soldProduct.setProductName(soldProductWrapper.getName());
		soldProduct.setProductCount(soldProductWrapper.getCount());
		soldProduct.setProductPrice(soldProductWrapper.getPrice());
		soldProduct.setProductDiscount(soldProductWrapper.getDiscount());
		soldProduct.setProductTaxId(soldProductWrapper.getTaxId());
		soldProduct.setProductTax(soldProductWrapper.getTax());
		soldProduct.setStaticTax(soldProductWrapper.isStaticTax());
		soldProduct.setDate(new Date(soldProductWrapper.getDate()));
		soldProduct.setProductCategorieId(soldProductWrapper.getCategoryId());
		soldProduct.setProductCategorieName(soldProductWrapper.getCategoryName());
		soldProduct.setMode(soldProductWrapper.getMode());
		soldProduct.setCustomerDiscount(soldProductWrapper.getCustomerDiscount());
		
		soldProduct.setProductAdditions(soldProductWrapper.getAdditions());
		soldProduct.setProductSupplementName(soldProductWrapper.getSupplementName());
		soldProduct.setDeviceId(soldProductWrapper.getDeviceId());
		return soldProduct;
	}
	
	
	/**
	 * convert ConfigWrapper object to parametersList
	 */
	public static ArrayList<SettingsParameter> convertConfigWrapperToSettingsParameterList(final ConfigWrapper config){
		// Reads the public fields of ConfigWrapper directly and adds one named entry per setting
		// in the fixed order of the lines below. The key strings decide the name under which each
		// value is stored. A null config throws NullPointerException at the first field access.
		ArrayList<SettingsParameter> parametersList = new ArrayList<SettingsParameter>();
		
		parametersList.add(new SettingsParameter("SHOW_PRODUCT_CONSISTED", config.showProductConsisted));
		parametersList.add(new SettingsParameter("CHECK_PRODUCT_CONSISTED", config.checkProductConsisted));
		parametersList.add(new SettingsParameter("NO_ADD_PRODUCTS_BY_CONSISTED_MINUS", config.noAddProductsByConsistedMinus));
		parametersList.add(new SettingsParameter("USE_DRINKMONEY_FUNCTION", config.useDrinkmoneyFunction));
		parametersList.add(new SettingsParameter("USE_CONDENCE_BON_PRODUCTS_FUNCTION", config.useCondenceBonProductsFunction));
		parametersList.add(new SettingsParameter("USE_CONDENCE_SALDO_PRODUCTS_FUNCTION", config.useCondenceSaldoProductsFunction));
		parametersList.add(new SettingsParameter("USE_BON_STORNO_FUNCTION", config.useBonStornoFunction));
		parametersList.add(new SettingsParameter("SALDO_WITHOUT_PRINT_FUNCTION", config.saldoWithoutPrintFunction));
		parametersList.add(new SettingsParameter("ONLY_FIRSRT_USER_CAN_SERVE", config.onlyFirsrtUserCanServe));
		parametersList.add(new SettingsParameter("USE_SAVE_SALDO_ON_SERVER", config.useSaveSaldoOnServer));
		parametersList.add(new SettingsParameter("PRINT_SALDO_SINGLE_PRODUCTS", config.printSaldoSingleProducts));
		parametersList.add(new SettingsParameter("CURRENCY_NAME", config.currencyName));
		parametersList.add(new SettingsParameter("OTHER_PRODUCTS_START_TEXT", config.otherProductsStartText));
		parametersList.add(new SettingsParameter("PRODUCT_TAX_ID_DEFAULT_VALUE", config.productTaxIdDefaultValue));
		parametersList.add(new SettingsParameter("PRODUCT_TAX_DEFAULT_VALUE", config.productTaxDefaultValue));
		parametersList.add(new SettingsParameter("DEFAULT_PRINTER_ID", config.defaultPrinterId));
		parametersList.add(new SettingsParameter("DEFAULT_PRINT_SERVER_PORT", config.defaultPrintServerPort));
		// Printer and FTP settings follow; the FTP user name and password are placed in the list
		// as values like any other entry.
		parametersList.add(new SettingsParameter("DEFAULT_PRINT_SERVER_IP", config.defaultPrintServerIp));
		parametersList.add(new SettingsParameter("USE_FTP_SERVER_BACKUP", config.useFtpServerBackup));
		parametersList.add(new SettingsParameter("FTP_SERVER_IP", config.ftpServerIp));
		parametersList.add(new SettingsParameter("FTP_SERVER_PORT", config.ftpServerPort));
		parametersList.add(new SettingsParameter("FTP_SERVER_DIR", config.ftpServerDir));
		parametersList.add(new SettingsParameter("FTP_SERVER_USERNAME", config.ftpServerUsername));
		parametersList.add(new SettingsParameter("FTP_SERVER_USERPASSWORD", config.ftpServerUserpassword));
		
		parametersList.add(new SettingsParameter("CUSTOMER_DISPLAY_SERVER_IP", config.customerDisplayServerIp));
		parametersList.add(new SettingsParameter("CUSTOMER_DISPLAY_SERVER_PORT", config.customerDisplayServerPort));
		parametersList.add(new SettingsParameter("CUSTOMER_DISPLAY_CHARS_PRO_LINE", config.customerDisplayCharsProLine));
		parametersList.add(new SettingsParameter("CUSTOMER_DISPLAY_LEFT_CHARS_COUNT", config.customerDisplayLeftCharsCount));
		parametersList.add(new SettingsParameter("CUSTOMER_DISPLAY_START_MESSAGE", config.customerDisplayStartMessage));
		parametersList.add(new SettingsParameter("DATABASE_VERSION", config.databaseVersion));
		parametersList.add(new SettingsParameter("CUSTOMER_DISPLAY_HANDLE", config.customerDisplayHandle));
		parametersList.add(new SettingsParameter("USE_SECONDERY_DISPLAY", config.useSeconderyDisplay));
		parametersList.add(new SettingsParameter("SECONDARY_DISPLAY_PATH", config.secondaryDisplayPath));
		parametersList.add(new SettingsParameter("GAME_DIRECTORY", config.gameDirectory));
		parametersList.add(new SettingsParameter("ENABLE_GAME", config.enableGame));
		
		// From here on, keys and field names differ in several places. GOTO_TABLES_AFTER_SALDO
		// comes from afterOrderGotoLevelDetails, and the _BON variants come from the afterReceipt
		// fields.
		parametersList.add(new SettingsParameter("GOTO_TABLES_AFTER_SALDO", config.afterOrderGotoLevelDetails));
		parametersList.add(new SettingsParameter("GOTO_LEVELS_AFTER_SALDO", config.afterOrderGotoLevels));
		parametersList.add(new SettingsParameter("LOGOUT_AFTER_SALDO", config.afterOrderLogout));
		parametersList.add(new SettingsParameter("GOTO_TABLES_AFTER_BON", config.afterReceiptGotoLevelDetails));
		parametersList.add(new SettingsParameter("GOTO_LEVELS_AFTER_BON", config.afterReceiptGotoLevels));
		parametersList.add(new SettingsParameter("LOGOUT_AFTER_BON", config.afterReceiptLogout));
		
		// The FIRMS_ keys are filled from the company fields, for example FIRMS_STREET from
		// companyAdress and FIRMS_PERSON_NAME from companyOwner.
		parametersList.add(new SettingsParameter("FIRMS_NAME", config.companyName));
		parametersList.add(new SettingsParameter("FIRMS_STREET", config.companyAdress));
		parametersList.add(new SettingsParameter("FIRMS_CITY", config.companyCity));
		parametersList.add(new SettingsParameter("FIRMS_EMAIL", config.companyEmail));
		parametersList.add(new SettingsParameter("FIRMS_PERSON_NAME", config.companyOwner));
		parametersList.add(new SettingsParameter("FIRMS_TELEFON", config.companyPhone));
		parametersList.add(new SettingsParameter("FIRMS_TAX_NUMBER", config.companyTaxId));
		parametersList.add(new SettingsParameter("FIRMS_ZIP", config.companyZip));
		
		parametersList.add(new SettingsParameter("PRINT_COMPANY_NAME", config.printCompanyName));
		parametersList.add(new SettingsParameter("PRINT_COMPANY_STREET", config.printCompanyStreet));
		parametersList.add(new SettingsParameter("PRINT_COMPANY_PHONE", config.printCompanyPhone));
		
		parametersList.add(new SettingsParameter("PRINT_COMPANY_OWNER", config.printCompanyOwner));
		parametersList.add(new SettingsParameter("PRINT_COMPANY_ZIP", config.printCompanyZip));
		parametersList.add(new SettingsParameter("PRINT_COMPANY_TURNOVER_TAX_ID", config.printCompanyTurnoverTaxId));
		parametersList.add(new SettingsParameter("PRINT_COMPANY_EMAIL", config.printCompanyEmail));
		parametersList.add(new SettingsParameter("PRINT_COMPANY_CITY", config.printCompanyCity));
		
		parametersList.add(new SettingsParameter("CASH_DRAWER_PORT", config.cashDrawerPort));
		
		parametersList.add(new SettingsParameter("PRINT_SINGLE_BON_ITEMS_AFTER_BON", config.printSingleBonItemsAfterBon));
		// ecTerminalPort is stored a second time further down under ZVT_TERMINAL_PORT, so both
		// keys carry the same value.
		parametersList.add(new SettingsParameter("EC_TERMINAL_PORT", config.ecTerminalPort));
		parametersList.add(new SettingsParameter("KDS_PRINTER_HANDLE", config.kdsPrinterHandle));
	
		// useZvtTerminal is likewise stored twice: here, and under ZVT_USE_TERMINAL below.
		parametersList.add(new SettingsParameter("USE_ZVT_TERMINAL", config.useZvtTerminal));
		
		parametersList.add(new SettingsParameter("SOFTWARE_EDITION", config.softwareEdition));
		
		parametersList.add(new SettingsParameter("BON_FOOTER", config.receiptFooter));

		parametersList.add(new SettingsParameter("USE_RKSV", config.useRksvModule));
		
		// The RKSV entries take their values from fields whose names lack the prefix, such as
		// isActive for RKSV_ACTIVE and registerName for RKSV_CASHBOX_ID. Key, checksum, PIN and
		// certificate values are copied as they are.
		parametersList.add(new SettingsParameter("RKSV_CONFIGURED", config.rksvConfigured));
		parametersList.add(new SettingsParameter("RKSV_ACTIVE", config.isActive));
		parametersList.add(new SettingsParameter("RKSV_AES_KEY", config.aesKey));
		parametersList.add(new SettingsParameter("RKSV_AES_CHECKSUM", config.aesChecksum));
		parametersList.add(new SettingsParameter("RKSV_CIN", config.cin));	
		parametersList.add(new SettingsParameter("RKSV_CERTIFICATE", config.certificate));
		parametersList.add(new SettingsParameter("RKSV_CERTIFICATE_PUBLIC_KEY", config.certificatePublicKey));
		parametersList.add(new SettingsParameter("RKSV_CERTIFICATE_SERIAL_NUMBER", config.certificateSerialNumber));
		parametersList.add(new SettingsParameter("RKSV_LAST_RECEIPT_ID", config.lastReceiptId));
		parametersList.add(new SettingsParameter("RKSV_PIN", config.pin));	
		parametersList.add(new SettingsParameter("RKSV_RECEIPT_PREFIX", config.receiptPrefix));
		parametersList.add(new SettingsParameter("RKSV_AWAITING_COLLECTION", config.awaitingCollectionReceipt));
		parametersList.add(new SettingsParameter("RKSV_FIRST_DAMAGED_RECEIPT", config.firstDamagedReceiptSignature));
		parametersList.add(new SettingsParameter("RKSV_LAST_DAMAGED_RECEIPT", config.lastDamagedRecieptSignature));
		parametersList.add(new SettingsParameter("RKSV_UID", config.uid));
		parametersList.add(new SettingsParameter("RKSV_CASHBOX_ID", config.registerName));
		parametersList.add(new SettingsParameter("RKSV_LAST_SIGNATURE", config.lastSignature));
		parametersList.add(new SettingsParameter("RKSV_START_RECEIPT_DONE", config.startReceiptPrinted));
		parametersList.add(new SettingsParameter("DEVICE_DAMAGED_START_DATE", config.deviceDamagedStartDate));
		parametersList.add(new SettingsParameter("RKSV_TRAINING_MODE", config.rksvTrainingMode));
		parametersList.add(new SettingsParameter("USE_INSIKA", config.useInsika));
		
		parametersList.add(new SettingsParameter("DEMO_STAMP", config.demoStamp));
		parametersList.add(new SettingsParameter("USE_MAGNETIC_KEY", config.useMagneticKey));
		parametersList.add(new SettingsParameter("INSTANT_SALE", config.instantSale));
		
		parametersList.add(new SettingsParameter("USE_TCP_CUSTOMER_DISPLAY", config.useTcpCustomerDisplay));
		parametersList.add(new SettingsParameter("TCP_CUSTOMER_DISPLAY_HOST", config.tcpCustomerDisplayHost));
		parametersList.add(new SettingsParameter("TCP_CUSTOMER_DISPLAY_PORT", config.tcpCustomerDisplayPort));
		
		parametersList.add(new SettingsParameter("USE_TCP_CAMERA_CONTROLLER", config.useTcpCammeraController));
		parametersList.add(new SettingsParameter("TCP_CAMERA_CONTROLLER_HOST", config.tcpCameraControllerHost));
		parametersList.add(new SettingsParameter("TCP_CAMERA_CONTROLLER_PORT", config.tcpCameraControllerPort));
	
		parametersList.add(new SettingsParameter("USE_TCP_ORDER_STATUS_DISPLAY", config.useTcpOrderStatusDisplay));
		parametersList.add(new SettingsParameter("TCP_ORDER_STATUS_DISPLAY_HOST", config.tcpOrderStatusDisplayHost));
		parametersList.add(new SettingsParameter("TCP_ORDER_STATUS_DISPLAY_PORT", config.tcpOrderStatusDisplayPort));
		
		parametersList.add(new SettingsParameter("DISABLE_LOOKUP_RECEIPT", config.disableLookupReceipt));
		parametersList.add(new SettingsParameter("DISABLE_REPRINT_RECEIPT", config.disableReprintReceipt));
		parametersList.add(new SettingsParameter("DISABLE_REPRINT_BUSINESS_RECEIPT", config.disableReprintBusinessReceipt));
		parametersList.add(new SettingsParameter("DISABLE_CASH_OUTPUT", config.disableCashOutput));
		parametersList.add(new SettingsParameter("DISABLE_CASH_INPUT", config.disableCashInput));
		parametersList.add(new SettingsParameter("DISABLE_SELECT_CUSTOMER", config.disableSelectCustomer));
		parametersList.add(new SettingsParameter("DISABLE_DRAWER_PULL", config.disableDrawerPull));
		parametersList.add(new SettingsParameter("DISABLE_USER_REPORT", config.disableUserReport));
		parametersList.add(new SettingsParameter("DISABLE_SPLIT_PRODUCT_COUNT", config.disableSplitProductCount));
		parametersList.add(new SettingsParameter("DISABLE_UNPAID_LEVEL_DETAILS", config.disableUnpaidLevelDetails));
		parametersList.add(new SettingsParameter("DISABLE_OPEN_CASH_DRAWER", config.disableOpenCashDrawer));
		parametersList.add(new SettingsParameter("DISABLE_EC_PAYMENT", config.disableEcPayment));
		parametersList.add(new SettingsParameter("DISABLE_TAKE_AWAY_KEY", config.disableTakeAwayKey));
		parametersList.add(new SettingsParameter("DISABLE_NO_RECEIPT_KEY", config.disableNoReceiptKey));
		parametersList.add(new SettingsParameter("DISABLE_TEMP_RECEIPT", config.disableTempReceipt));
		parametersList.add(new SettingsParameter("DISABLE_DELIVERY_ADDRESS", config.disableDeliveryAddress));
		parametersList.add(new SettingsParameter("DISABLE_DELIVERY_NOTE", config.disableDeliveryNote));
		parametersList.add(new SettingsParameter("DISABLE_BUSINESS_RECEIPT_IN_INVOICE", config.disableBusinessReceiptInInvoice));
		parametersList.add(new SettingsParameter("DISABLE_AREA_CHANGE", config.disableAreaChange));
		// Second copies of the ZVT terminal flag and port, taken from the same fields used for
		// USE_ZVT_TERMINAL and EC_TERMINAL_PORT above.
		parametersList.add(new SettingsParameter("ZVT_USE_TERMINAL", config.useZvtTerminal));
		parametersList.add(new SettingsParameter("ZVT_TERMINAL_PORT", config.ecTerminalPort));
		parametersList.add(new SettingsParameter("ZVT_BAUDRATE", config.zvtBaud));
		parametersList.add(new SettingsParameter("ZVT_STOP_BITS", config.zvtStopBits));
		parametersList.add(new SettingsParameter("USE_NETWORK_ZVT", config.networkZvt));
		parametersList.add(new SettingsParameter("ZVT_IP_ADRESS", config.zvtIpAddress));
		parametersList.add(new SettingsParameter("ZVT_NETWORK_PORT", config.zvtNetworkPort));
		
		// TSE settings
		parametersList.add(new SettingsParameter("TSE_INIZIALISED", config.tseInitialized));
		parametersList.add(new SettingsParameter("TSE_SWISSBIT", config.swissbitTse));
		parametersList.add(new SettingsParameter("TSE_PRINT_TSE_QR", config.printTseQr));
		
		// TSE client id, PINs and PUKs are placed in the list as plain values, like every other
		// setting.
		parametersList.add(new SettingsParameter("TSE_CLIENT_ID", config.tseClientId));
		parametersList.add(new SettingsParameter("TSE_TIME_ADMIN_PIN", config.tseTimeAdminPin));
		parametersList.add(new SettingsParameter("TSE_ADMIN_PIN", config.tseAdminPin));
		parametersList.add(new SettingsParameter("TSE_TIME_ADMIN_PUK", config.tseTimeAdminPuk));
		parametersList.add(new SettingsParameter("TSE_ADMIN_PUK", config.tseAdminPuk));
		return parametersList;
	}
	
	
	/**
	 *  convert SettingsParameterWrapper to SettingsParameter
	 */
	public static SettingsParameter convertSettingsParameterWrapperToSettingsParameter(final SettingsParameterWrapper settingsParameterWrapper){
		// Name and value are the only two fields. This method and the next are exact mirrors, so a
		// parameter converted one way and back keeps both.
		SettingsParameter settingsParameter = new SettingsParameter();
		
		settingsParameter.setSettingsName(settingsParameterWrapper.getName());
		settingsParameter.setSettingsValue(settingsParameterWrapper.getValue());
	
		return settingsParameter;
	}
	
	
	/**
	 *  convert SettingsParameter to SettingsParameterWrapper
	 */
	public static SettingsParameterWrapper convertSettingsParameterToSettingsParameterWrapper(final SettingsParameter settingsParameter){
		SettingsParameterWrapper settingsParameterWrapper = new SettingsParameterWrapper();
		
		settingsParameterWrapper.setName(settingsParameter.getSettingsName());
		settingsParameterWrapper.setValue(settingsParameter.getSettingsValue());
	
		return settingsParameterWrapper;
	}
	
	
	/**
	 * convert CustomerWrapper list to Customer list
	 */
	public static ArrayList<Customer> convertCustomerWrapperListToCustomerList(final List<CustomerWrapper> customerListWrapper){
		
		// Empty input returns null; null entries are skipped and order is kept.
		if(customerListWrapper.size()==0){
			return null;
		}
		
		ArrayList<Customer> customerList = new ArrayList<Customer>();
		CustomerWrapper customerWrapper = null;
		for(int i=0;i< customerListWrapper.size();i++){
			customerWrapper = customerListWrapper.get(i);
			if(customerWrapper!=null){
				Customer customer = convertCustomerWrapperToCustomer(customerWrapper);
				if(customer!=null){
					customerList.add(customer);
				}
			}
		}
		return customerList;
	}
	
	
	/**
	 * convert CustomerWrapper to Customer
	 */
	public static Customer convertCustomerWrapperToCustomer(final CustomerWrapper customerWrapper){
		Customer customer = new Customer();
		
		// The wrapper's customer id becomes the Customer's id. Number, company, name, address,
		// city, card and comment pass through StringsUtil.replaceSpicialChars, while zip code and
		// discount are copied unchanged. Company and card land in setCustomerFirma and
		// setCustomerCart.
		customer.setId(customerWrapper.getCustomerId());
		customer.setCustomerNumber(StringsUtil.replaceSpicialChars(customerWrapper.getCustomerNumber()));
		customer.setCustomerFirma(StringsUtil.replaceSpicialChars(customerWrapper.getCustomerCompany()));
		customer.setCustomerName(StringsUtil.replaceSpicialChars(customerWrapper.getCustomerName()));
		customer.setCustomerStreet(StringsUtil.replaceSpicialChars(customerWrapper.getCustomerAddress()));
		customer.setCustomerZipCode(customerWrapper.getCustomerZip());
		customer.setCustomerCity(StringsUtil.replaceSpicialChars(customerWrapper.getCustomerCity()));
		customer.setCustomerCart(StringsUtil.replaceSpicialChars(customerWrapper.getCustomerCard()));
		customer.setCustomerDiscount(customerWrapper.getCustomerDiscount());
		customer.setCustomerComment(StringsUtil.replaceSpicialChars(customerWrapper.getCustomerComment()));
		// Birthday and creation date arrive as timestamps and are turned into Date objects by
		// DateUtils.getDateFromTimeStamp, the same helper the composite-order converter uses.
		customer.setCustomerBirthDay(DateUtils.getDateFromTimeStamp(customerWrapper.getCustomerBirthday()));
		customer.setCustomerDate(DateUtils.getDateFromTimeStamp(customerWrapper.getCustomerCreationDate()));
		return customer;
	}
	
	
	
	/**
	 * convert PaidOrdersWrapper list to PaidOrders list
	 */
	public static ArrayList<PaidOrders> convertPaidOrdersWrapperListToPaidOrdersList(final List<PaidOrdersWrapper> paidOrdersListWrapper){
		
		// Empty input returns null; null entries are skipped and order is kept.
		if(paidOrdersListWrapper.size()==0){
			return null;
		}
		
		ArrayList<PaidOrders> paidOrdersList = new ArrayList<PaidOrders>();
		PaidOrdersWrapper paidOrdersWrapper = null;
		for(int i=0; i< paidOrdersListWrapper.size();i++){
			paidOrdersWrapper = paidOrdersListWrapper.get(i);
			if(paidOrdersWrapper!=null){
				PaidOrders paidOrders = convertPaidOrdersWrapperToPaidOrders(paidOrdersWrapper);
				if(paidOrders!=null){
					paidOrdersList.add(paidOrders);		
				}
			}
		}	
		return paidOrdersList;
	}
	
	
	/**
	 * convert PaidOrdersWrapper to PaidOrders
	 */
	public static PaidOrders convertPaidOrdersWrapperToPaidOrders(final PaidOrdersWrapper paidOrdersWrapper){
		// Copies a paid-order record, mapping level-detail fields to table fields: the
		// level-detail text fills both the table name and the table text. Tipping money becomes
		// drink money, and return money becomes back money.
		PaidOrders paidOrders = new PaidOrders();
		paidOrders.setId(paidOrdersWrapper.getId());
		paidOrders.setBonNumber(paidOrdersWrapper.getReceiptNumber());
		paidOrders.setPaymentOrdersNumber(paidOrdersWrapper.getPaymentOrdersNumber());
		paidOrders.setPaymentMode(paidOrdersWrapper.getPaymentMode());
		paidOrders.setTableId(paidOrdersWrapper.getLevelDetailId());
		paidOrders.setTableName(paidOrdersWrapper.getLevelDetailText());
		paidOrders.setTableText(paidOrdersWrapper.getLevelDetailText());
		paidOrders.setCustomerDiscount(paidOrdersWrapper.getCustomerDiscount());
		paidOrders.setCustomerText(paidOrdersWrapper.getCustomerText());
		paidOrders.setCustomerNumber(paidOrdersWrapper.getCustomerNumber());
		paidOrders.setPersonalId(paidOrdersWrapper.getPersonnelId());
		paidOrders.setPersonalName(paidOrdersWrapper.getPersonnelName());
		// The millisecond date is wrapped with new Date(long) here, not with DateUtils as in the
		// composite-order converter.
		paidOrders.setDate(new Date(paidOrdersWrapper.getDate()));
		paidOrders.setSumm(paidOrdersWrapper.getSumm());
	    paidOrders.setPaid(paidOrdersWrapper.isPaid());
	    paidOrders.setCustomerShippingAdress(paidOrdersWrapper.getShippingAdress());
	    paidOrders.setOrderMode(paidOrdersWrapper.getOrderMode());
	    paidOrders.setGivenMoney(paidOrdersWrapper.getMoneyGiven());
	    paidOrders.setDrinkMoney(paidOrdersWrapper.getTippingMoney());
	    paidOrders.setBackMoney(paidOrdersWrapper.getReturnMoney());
	    paidOrders.setInputMoney(paidOrdersWrapper.getInputMoney());
	    paidOrders.setOutputMoney(paidOrdersWrapper.getOutputMoney());
	    paidOrders.setComment(paidOrdersWrapper.getComment());
	    paidOrders.setDeviceId(paidOrdersWrapper.getDeviceId());
		// Every record built here is marked as successfully read from the server, and the receipt
		// signature is copied unchanged.
		paidOrders.setServerReadSuccesfull(true);
		paidOrders.setReceiptsSignature(paidOrdersWrapper.getReceiptsSignature());
		return paidOrders;
	}
	
	
	/**
	 * convert LastPaidOrderWrapper to PaidOrders
	 */
		public static PaidOrders convertLastPaidOrderWrapperToPaidOrders(final LastPaidOrderWrapper lastPaidOrderWrapper){
			// Performs the same mapping as convertPaidOrdersWrapperToPaidOrders. It also copies
			// the secure-element client, sequence, counter, serial, log time, start and end times,
			// and the transaction data, none of which the plain paid-orders converter sets.
			PaidOrders paidOrders = new PaidOrders();
			paidOrders.setId(lastPaidOrderWrapper.getId());
			paidOrders.setBonNumber(lastPaidOrderWrapper.getReceiptNumber());
			paidOrders.setPaymentOrdersNumber(lastPaidOrderWrapper.getPaymentOrdersNumber());
			paidOrders.setPaymentMode(lastPaidOrderWrapper.getPaymentMode());
			paidOrders.setTableId(lastPaidOrderWrapper.getLevelDetailId());
			paidOrders.setTableName(lastPaidOrderWrapper.getLevelDetailText());
			paidOrders.setTableText(lastPaidOrderWrapper.getLevelDetailText());
			paidOrders.setCustomerDiscount(lastPaidOrderWrapper.getCustomerDiscount());
			paidOrders.setCustomerText(lastPaidOrderWrapper.getCustomerText());
			paidOrders.setCustomerNumber(lastPaidOrderWrapper.getCustomerNumber());
			paidOrders.setPersonalId(lastPaidOrderWrapper.getPersonnelId());
			paidOrders.setPersonalName(lastPaidOrderWrapper.getPersonnelName());
			paidOrders.setDate(new Date(lastPaidOrderWrapper.getDate()));
			paidOrders.setSumm(lastPaidOrderWrapper.getSumm());
		    paidOrders.setPaid(lastPaidOrderWrapper.isPaid());
		    paidOrders.setCustomerShippingAdress(lastPaidOrderWrapper.getShippingAdress());
		    paidOrders.setOrderMode(lastPaidOrderWrapper.getOrderMode());
		    paidOrders.setGivenMoney(lastPaidOrderWrapper.getMoneyGiven());
		    paidOrders.setDrinkMoney(lastPaidOrderWrapper.getTippingMoney());
		    paidOrders.setBackMoney(lastPaidOrderWrapper.getReturnMoney());
		    paidOrders.setInputMoney(lastPaidOrderWrapper.getInputMoney());
		    paidOrders.setOutputMoney(lastPaidOrderWrapper.getOutputMoney());
		    paidOrders.setComment(lastPaidOrderWrapper.getComment());
		    paidOrders.setDeviceId(lastPaidOrderWrapper.getDeviceId());
			paidOrders.setServerReadSuccesfull(true);
			paidOrders.setReceiptsSignature(lastPaidOrderWrapper.getReceiptsSignature());
			paidOrders.setSecureElementClient(lastPaidOrderWrapper.getSecureElementClient());
			paidOrders.setSecureElementSequence(lastPaidOrderWrapper.getSecureElementSequence());
			paidOrders.setSecureElementCounter(lastPaidOrderWrapper.getSecureElementCounter());
			paidOrders.setSecureElementSerial(lastPaidOrderWrapper.getSecureElementSerial());
			paidOrders.setSecureElementLogTime(lastPaidOrderWrapper.getSecureElementLogTime());
			paidOrders.setSecureElementStartTime(lastPaidOrderWrapper.getSecureElementStartTime());
			paidOrders.setSecureElementEndTime(lastPaidOrderWrapper.getSecureElementEndTime());
			paidOrders.setTransactionData(lastPaidOrderWrapper.getTransactionData());
			return paidOrders;
		}
		

	
/**
 * Converts PaidOrder object to PaidOrdersWrapper object. 
 */
	public static PaidOrdersWrapper convertPaidOrdersToPaidOrdersWrapper(final PaidOrders paidOrders){
		// Outbound mirror of the paid-order converter. Only the table text is sent as level-detail
		// text, so a table name that differs from it is not transmitted.
		PaidOrdersWrapper paidOrdersWrapper = new PaidOrdersWrapper();
		paidOrdersWrapper.setId(paidOrders.getId());
		paidOrdersWrapper.setReceiptNumber(paidOrders.getBonNumber());
		paidOrdersWrapper.setPaymentOrdersNumber(paidOrders.getPaymentOrdersNumber());
		paidOrdersWrapper.setPaymentMode(paidOrders.getPaymentMode());
		paidOrdersWrapper.setLevelDetailId(paidOrders.getTableId());
		paidOrdersWrapper.setLevelDetailText(paidOrders.getTableText());
		paidOrdersWrapper.setCustomerDiscount(paidOrders.getCustomerDiscount());
		paidOrdersWrapper.setCustomerText(paidOrders.getCustomerText());
		// The customer number is built from getCustomerID() by string concatenation, rather than
		// from the stored customer number; for example, an ID of 42 becomes "42".
		paidOrdersWrapper.setCustomerNumber(""+paidOrders.getCustomerID());
		paidOrdersWrapper.setPersonnelId(paidOrders.getPersonalId());
		paidOrdersWrapper.setPersonnelName(paidOrders.getPersonalName());
		// getDate() must be non-null because its millisecond value is sent. The server-read flag
		// is set to true and the receipt signature copied, but no secure-element values are
		// written.
		paidOrdersWrapper.setDate(paidOrders.getDate().getTime());
		paidOrdersWrapper.setSumm(paidOrders.getSumm());
		paidOrdersWrapper.setPaid(paidOrders.isPaid());
		paidOrdersWrapper.setShippingAdress(paidOrders.getCustomerShippingAdress());
		paidOrdersWrapper.setOrderMode(paidOrders.getOrderMode());
		paidOrdersWrapper.setMoneyGiven(paidOrders.getGivenMoney());
		paidOrdersWrapper.setTippingMoney(paidOrders.getDrinkMoney());
		paidOrdersWrapper.setReturnMoney(paidOrders.getBackMoney());
		paidOrdersWrapper.setInputMoney(paidOrders.getInputMoney());
		paidOrdersWrapper.setOutputMoney(paidOrders.getOutputMoney());
		paidOrdersWrapper.setComment(paidOrders.getComment());
		paidOrdersWrapper.setDeviceId(paidOrders.getDeviceId());
		paidOrdersWrapper.setServerReadSuccessful(true);
		paidOrdersWrapper.setReceiptsSignature(paidOrders.getReceiptsSignature());
		return paidOrdersWrapper;
	}
	
	
}
