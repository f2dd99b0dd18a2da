/*
 * Copies the tables of the local database into public static lists so they can be read from
 * memory, and checks whether the REST server answers. makeMemoryDB replaces each list with a
 * freshly loaded one in a fixed order. An uncaught failure ends the run early and returns false,
 * leaving that list and every later one with its previous contents. Customers and barcode formats
 * load inside their own try blocks, so failures there are ignored and loading continues. The lists
 * are unsynchronized static fields open to any caller.
 */
package de.meltadex.mobilelitenetterminal.dbadapter;

import de.meltadex.mobilelitenetterminal.bean.Area;
import de.meltadex.mobilelitenetterminal.bean.BarcodeFormat;
import de.meltadex.mobilelitenetterminal.bean.BarcodeFormatField;
import de.meltadex.mobilelitenetterminal.bean.Categorie;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.Level;
import de.meltadex.mobilelitenetterminal.bean.ParkingSession;
import de.meltadex.mobilelitenetterminal.bean.PrinterDriver;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.bean.SettingsParameter;
import de.meltadex.mobilelitenetterminal.bean.Tax;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.AreasModul;
import de.meltadex.mobilelitenetterminal.modul.BarcodeFormatFieldModul;
import de.meltadex.mobilelitenetterminal.modul.BarcodeFormatModul;
import de.meltadex.mobilelitenetterminal.modul.CategoriesModul;
import de.meltadex.mobilelitenetterminal.modul.CustomersModul;
import de.meltadex.mobilelitenetterminal.modul.LevelsModul;
import de.meltadex.mobilelitenetterminal.modul.ParkingSessionsModul;
import de.meltadex.mobilelitenetterminal.modul.PrinterDriversModul;
import de.meltadex.mobilelitenetterminal.modul.ProductsModul;
import de.meltadex.mobilelitenetterminal.modul.SettingsParameterModul;
import de.meltadex.mobilelitenetterminal.modul.TaxesModul;
import de.meltadex.mobilelitenetterminal.modul.UsersModul;
import de.meltadex.mobilelitenetterminal.rest.bean.ConfigWrapper;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTModul;

import java.util.ArrayList;

public class MemoryDBModul {

    private static final boolean PRINT_LOG = true;
    private static final String LOG_TAG = "MemoryDBModul";

    /**
     * Each list starts empty, so readers see empty lists rather than null before makeMemoryDB has
     * run.
     */
    public static ArrayList<User> ALL_DB_USERS = new ArrayList<User>();
    public static ArrayList<Area> ALL_DB_AREAS = new ArrayList<Area>();
    public static ArrayList<Level> ALL_DB_LEVELS = new ArrayList<Level>();
    public static ArrayList<ParkingSession> ALL_DB_PARKING_SESSIONS = new ArrayList<ParkingSession>();
    public static ArrayList<Categorie> ALL_DB_CATEGORIES = new ArrayList<Categorie>();
    public static ArrayList<Product> ALL_DB_PRODUCTS = new ArrayList<Product>();
    public static ArrayList<Tax> ALL_DB_TAXES = new ArrayList<Tax>();
    public static ArrayList<PrinterDriver> ALL_DB_PRINTER_DRIVERS = new ArrayList<PrinterDriver>();
    public static ArrayList<BarcodeFormat> ALL_DB_BARCODE_FORMATS = new ArrayList<BarcodeFormat>();
    public static ArrayList<BarcodeFormatField> ALL_DB_BARCODE_FORMAT_FIELDS = new ArrayList<BarcodeFormatField>();
    public static ArrayList<SettingsParameter> ALL_DB_SETTINGS_PARAMETER = new ArrayList<SettingsParameter>();
    public static ArrayList<Customer> ALL_DB_CUSTOMERS = new ArrayList<Customer>();

    public MemoryDBModul() {
    }

    //Alle Daten der lokalen DB in den RAM holen
    public static boolean makeMemoryDB() {
        boolean result = true;
        try {

            // Each assignment swaps in a new list object; code that kept a reference to the old
            // list keeps seeing the old data.
            ALL_DB_USERS = UsersModul.getAllUsers();

            ALL_DB_AREAS = AreasModul.getAllAreas();

            ALL_DB_LEVELS = LevelsModul.getAllLevels();

            ALL_DB_PARKING_SESSIONS = ParkingSessionsModul.getAllParkingSessions();

            ALL_DB_CATEGORIES = CategoriesModul.getAllCategories();


            ALL_DB_PRODUCTS = ProductsModul.getAllProducts();


            ALL_DB_TAXES = TaxesModul.getAllTaxes();

            ALL_DB_PRINTER_DRIVERS = PrinterDriversModul.getAllPrinterDrivers();


            try {
                ALL_DB_CUSTOMERS = CustomersModul.getAllCustomers();
            }
            catch (Exception e) {
            }

            try {
                // If the formats load but the fields call then throws, the new formats sit
                // alongside the previous fields.
                ALL_DB_BARCODE_FORMATS = BarcodeFormatModul.getAllBarcodeFormats();
                ALL_DB_BARCODE_FORMAT_FIELDS = BarcodeFormatFieldModul.getAllBarcodeFormatFields();
            }
            catch (Exception e) {
            }

            // Loaded last, so any earlier uncaught failure leaves the settings at their previous
            // contents.
            ALL_DB_SETTINGS_PARAMETER = SettingsParameterModul.getAllSettingsParameters();

        }
        catch (Exception e) {
            result = false;
        }
        return result;
    }



    public static boolean checkRESTServerConnection() {
        boolean result = false;
        try {

            ConfigWrapper configWrapper = RESTModul.getRESTConfigEntrys(Constants.SERVER_IP,Constants.REST_SERVER_PORT);

            if(configWrapper != null) {
                // Only a non-empty databaseVersion counts as a working connection; a null version
                // throws, and that exception, like any other from the REST call, is caught and
                // yields false.
                if(!configWrapper.databaseVersion.equals("")) {
                    result = true;
                }
            }
        }
        catch (Exception ex) {
        }
        return result;
    }
}
