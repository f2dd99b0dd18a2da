/*
 * Holds the SQL that brings the local settings database up to the current schema: two CREATE TABLE
 * statements and a list of ALTER TABLE statements that add columns to existing tables. updateDB()
 * runs all of them through SettingsDBAdapter each time it is called, without first checking which
 * tables or columns exist. It returns nothing and reports no errors, so a caller cannot tell from
 * the call which statements took effect.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.helper.SettingsDBAdapter;

public class DBCreaterModul {

	public static String LOG_TAG                 = "DBCreaterModul";
	private static final boolean PRINT_LOG = false;

//===========================================================================	
	
	public static String  create_tbl_customer_notes =
		
	" CREATE TABLE `tbl_customer_notes` ( " +
	" `ID` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, " +
	
	" `UserName` VARCHAR(50)  NOT NULL DEFAULT '', " +									// Bedinung-User-Name
	" `CustomerID` INTEGER  NOT NULL DEFAULT '0', " +									// Customer-ID
	" `CustomerName` VARCHAR(255) NOT NULL DEFAULT '', " +						    	// Customer-Name
	" `CustomerNote` VARCHAR(255) NOT NULL DEFAULT '', " +					        	// Kundennotiz
	" `CustomerNoteDate` NUMERIC(15)  NOT NULL DEFAULT 0, " +							// Date
	
	
	" `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT '', " +
	" `DeviceID` VARCHAR(50) NOT NULL DEFAULT '') ";
	
	
	/**
	 * Table of card payment type names keyed by an autoincrementing ECPaymentTypeID; like the
	 * notes table it ends with the Kod_Sinchro and DeviceID columns.
	 */
	public static String  create_tbl_ecpaymenttypes =
		
		" CREATE TABLE `tbl_ecpaymenttypes` ( " +
		" `ECPaymentTypeID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +					// ID
		" `ECPaymentTypeName` VARCHAR(24)  NOT NULL DEFAULT '', " +							// Name des Kartenschemas
		
		" `Kod_Sinchro` VARCHAR(50) NOT NULL DEFAULT '', " +
		" `DeviceID` VARCHAR(50) NOT NULL DEFAULT '') ";
		
	//===========================================================================	
		
	public static String[] settingsArray =  {
	
		" ALTER TABLE tbl_personal ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",
		" ALTER TABLE tbl_config ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",
		" ALTER TABLE tbl_temp ADD COLUMN `SessionID` INTEGER NOT NULL DEFAULT 0 ",
		" ALTER TABLE tbl_temp ADD COLUMN `DeviceID` VARCHAR(50) NOT NULL DEFAULT '' ",

		// Flag fuer Drucken von Kundensaldeninformation
		" ALTER TABLE tbl_temp ADD COLUMN `tpPrintSaldo` INTEGER NOT NULL DEFAULT 0 ",
		" ALTER TABLE tbl_temp ADD COLUMN `tpKundenNr` VARCHAR(50) NOT NULL DEFAULT '' ",
		" ALTER TABLE tbl_temp ADD COLUMN `tpKundenRabatt` DOUBLE NOT NULL DEFAULT 0 ",
		
		" ALTER TABLE tbl_customers ADD COLUMN 'CustomerEmail' VARCHAR(50) NOT NULL DEFAULT '' ",
		" ALTER TABLE tbl_customers ADD COLUMN 'CustomerMobilePhone' VARCHAR(50)  NOT NULL DEFAULT '' ",
		" ALTER TABLE tbl_customers ADD COLUMN 'CustomerLandLinePhone' VARCHAR(50)  NOT NULL DEFAULT '' ",
		
		" ALTER TABLE tbl_customers ADD COLUMN 'CustomerFotoFileName' VARCHAR(256) NOT NULL DEFAULT '' "
		
	};
		
	//===========================================================================	

	
	public DBCreaterModul(){
	}
	
	
	/**
	 * If constructing or opening the adapter throws, no statement runs and the outer catch makes
	 * the method return quietly.
	 */
	public static void updateDB() {

		// The statements run in order. One that throws (its table or column exists) is skipped,
		// and the later statements and the close() call still run.
		try {
			SettingsDBAdapter settingsDBAdapter = new SettingsDBAdapter();
			settingsDBAdapter.open();
			
			// Both CREATE TABLE statements run before the ALTERs.
			try { settingsDBAdapter.execSQL(create_tbl_customer_notes); } catch (Exception exc) {}
			try { settingsDBAdapter.execSQL(create_tbl_ecpaymenttypes); } catch (Exception exc) {}
			
			// Every entry adds one column as NOT NULL with a default value, which SQLite requires
			// when a NOT NULL column is added to a table that may already hold rows; new entries
			// need the same form.
			for (int i = 0; i < settingsArray.length; i++) {
				try { settingsDBAdapter.execSQL(settingsArray[i]); } catch (Exception exc) {}
			}
			
			settingsDBAdapter.close();	

		} catch (Exception exc) {}	
	}
	
} // DBCreaterModul{}
