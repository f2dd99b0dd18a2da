/*
 * Turns receipts (Bon objects), saldo-printer order tickets, cash-in and cash-out slips, customer
 * notes and test pages into printer byte streams, and sends them to a configured target. Each
 * print method loads a text template from the settings template folder and fills its bracketed
 * placeholders from the Bon, the order items, the customer or Config. parseTemplate then turns the
 * remaining inline command markers into Printer calls. Small helpers build the init, cut and
 * cash-drawer byte blocks, each on its own fresh Printer. These blocks are concatenated and passed
 * to startPrintThread, which picks the transport from the target string. There are two target
 * sets: the main printer (PRINT_SERVER_*) and the saldo printer (SALDO_PRINT_SERVER_*), and the
 * saldo printer's bytes are built with Printer(true).
 */
package de.meltadex.mobilelitenetterminal.modul;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.bean.BonTaxProducts;
import de.meltadex.mobilelitenetterminal.bean.Categorie;
import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.CustomerNote;
import de.meltadex.mobilelitenetterminal.bean.PaidOrders;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.bean.SoldProduct;
import de.meltadex.mobilelitenetterminal.bean.Tax;
import de.meltadex.mobilelitenetterminal.bean.XPartPayment;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.print.PrintBluetoothUtil;
import de.meltadex.mobilelitenetterminal.print.PrintNetSocketUtil;
import de.meltadex.mobilelitenetterminal.print.PrintUsbSerialUtil;
import de.meltadex.mobilelitenetterminal.print.PrintUsbUtil;
import de.meltadex.mobilelitenetterminal.print.Printer;
import de.meltadex.mobilelitenetterminal.print.sdks.SUP_Apos006;
import de.meltadex.mobilelitenetterminal.print.sdks.SunMeT1Mini;
import de.meltadex.mobilelitenetterminal.rest.bean.EcrZvtResponseWrapper;
import de.meltadex.mobilelitenetterminal.util.BitMapUtils;
import de.meltadex.mobilelitenetterminal.util.DateUtils;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.FileUtil;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance state. Every method is static and reads targets and switches from Config each
 * time it runs, so a changed setting takes effect on the next print call.
 */
public class PrintModul {

    private static final String LOG_TAG = "PrintModul";

    private static final boolean PRINT_LOG = false;

    /**
     * Chooses the transport by checking the target string with contains(), not with a prefix
     * match, in this order: "bt:", "usb:", "usbserial:", "binder:", "/dev", and otherwise the
     * network socket. A null target skips every check and reaches the network branch. Only the
     * network branch starts a new Thread here. The other branches make their calls directly on the
     * calling thread.
     */
    public static void startPrintThread(final String printServerIP, final int printServerPort, final byte[] printByteText) {

        // Bluetooth Printer:
        if (printServerIP != null && printServerIP.contains("bt:")) {
            // replace() removes every "bt:" in the string, and whatever remains is passed on as
            // the device address.
            String bluetoothDeviceAdress = printServerIP.replace("bt:", "");

            PrintBluetoothUtil printUtil = new PrintBluetoothUtil(bluetoothDeviceAdress, printByteText);
            return;
        }

        // USB Printer:
        if (printServerIP != null && printServerIP.contains("usb:")) {
            String deviceParam = printServerIP.replace("usb:", "");

            // Expected format: "usb:" followed by vendorId, productId and config, separated by
            // CSV_SEPARATER. Missing fields stay 0. With more than three fields nothing is printed,
            // but the method still returns.
            String[] deviceParams = deviceParam.split(Constants.CSV_SEPARATER);

            if (deviceParams != null && deviceParams.length <= 3) {
                int vendorId = 0;
                int productId = 0;
                int config = 0;

                // String.split always returns at least one element ("usb:" alone gives [""]), so
                // index 0 exists. The length checks guard the optional second and third fields.
                if (deviceParams[0] != null) {
                    vendorId = ParserUtils.getIntFromString(deviceParams[0]);
                }
                if (deviceParams.length > 1 && deviceParams[1] != null) {
                    productId = ParserUtils.getIntFromString(deviceParams[1]);
                }
                if (deviceParams.length > 2 && deviceParams[2] != null) {
                    config = ParserUtils.getIntFromString(deviceParams[2]);
                }

                // Only the USB utility is constructed here. Unlike the usbserial branch, no
                // print() call follows in this method.
                PrintUsbUtil printUtil = new PrintUsbUtil(vendorId, productId, config, printByteText);
            }
            return;
        }

        // USBSerial-Printer / Cashbox:
        if (printServerIP != null && printServerIP.contains("usbserial:")) {

            String deviceParam = printServerIP.replace("usbserial:", "");
            String[] deviceParams = deviceParam.split(Constants.CSV_SEPARATER);

            if (deviceParams == null) {
                return;
            }

            int deviceIndex = 0;
            // In this branch the baud rate comes from the port argument, and only the device index
            // is parsed from the string. The cashbox paths instead read the baud rate from a
            // second field, with 9600 as the default.
            int baudRate = printServerPort;

            if (deviceParams[0] != null) {
                deviceIndex = ParserUtils.getIntFromString(deviceParams[0]);
            }

            PrintUsbSerialUtil printUtil = new PrintUsbSerialUtil(deviceIndex, baudRate, printByteText);
            printUtil.print();

            return;
        }

        // Binder-Printer / Cashbox:
        if (printServerIP != null && printServerIP.contains("binder:")) {

            // The number is trimmed before comparing. "001" and "002" select the two SDK print
            // calls. Any other value prints nothing, but the method still returns here.
            String binderNumber = printServerIP.replace("binder:", "");

            if (binderNumber != null && binderNumber.trim().equals("001")) {
                SUP_Apos006.printToMatrixPrinter(printByteText);
            }
            if (binderNumber != null && binderNumber.trim().equals("002")) {
                SunMeT1Mini.printToInternPrinter(printByteText);
            }
            return;
        }

        // Local device-file-Printer / intern Printers:
        if (printServerIP != null && printServerIP.contains("/dev")) {

            // The branch fires whenever "/dev" appears anywhere in the target. A "device:" prefix
            // is stripped if present, so "device:/dev/x" and "/dev/x" both write to /dev/x.
            String deviceFile = printServerIP.replace("device:", "");
            PrintModul.printToFile(deviceFile, printByteText);
            return;
        }

        // Net- Printers:
        PrintNetSocketUtil socketUtil = new PrintNetSocketUtil(printServerIP, printServerPort, printByteText);
        new Thread(socketUtil).start();
    }

    /**
     * Sends the printer init sequence to the main printer and the saldo printer, but only to those
     * configured with a "usb:" target. The port is passed as 0 because the USB branch of
     * startPrintThread does not read it. Any exception is swallowed, so a missing device does not
     * stop the caller.
     */
    public static void initUsbPrinters() {
        try {
            Printer printer = new Printer();
            // The saldo variant is built separately so that each target gets the init bytes of its
            // own Printer variant.
            Printer saldoPrinter = new Printer(true);

            byte[] printByteText = printer.INIT_PRINTER_BYTES;
            byte[] saldoByteText = saldoPrinter.INIT_PRINTER_BYTES;

            if (Config.PRINT_SERVER_IP != null && Config.PRINT_SERVER_IP.contains("usb:")) {
                startPrintThread(Config.PRINT_SERVER_IP, 0, printByteText);
            }
            if (Config.SALDO_PRINT_SERVER_IP != null && Config.SALDO_PRINT_SERVER_IP.contains("usb:")) {
                startPrintThread(Config.SALDO_PRINT_SERVER_IP, 0, saldoByteText);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Writes the raw byte stream to the given path through FileUtil. This is how device-file
     * printers receive their jobs.
     */
    public static void printToFile(String deviceFile, byte[] printByteText) {
        FileUtil.saveContentToFile(deviceFile, printByteText);
    }

    /**
     * Makes the same local-versus-printer choice as openCashbox, but from caller-supplied values
     * instead of Config, so a drawer setting can be tried out. A non-blank device string means a
     * locally attached drawer; otherwise the drawer command goes through the printer at
     * cashBoxIP:cashBoxPort.
     */
    public static void testCashbox(String cashBoxIP, int cashBoxPort, String cashBoxPortDevice) {
        // Lokal angeschlossene Kassenlade vorhanden:
        if (cashBoxPortDevice != null && !cashBoxPortDevice.trim().equals("")) {
            testLocalCashbox(cashBoxPortDevice);
        } else {
            // drucker angeschlossene Kasse ansteuern
            testCashboxOnPrinter(cashBoxIP, cashBoxPort);
        }
    }

    /**
     * For a "usbserial:" device, parses the device index from the first field and the baud rate
     * from the second, with 9600 if the second field is absent. With the fields 1 and 19200, the
     * index is 1 and the baud rate 19200. The bytes sent are the parameter text itself. Any other
     * device string is treated as a file path, and the fixed two-byte sequence is written to it.
     */
    private static void testLocalCashbox(String cashBoxPortDevice) {
        // Cashbox over USBSerial-Printer:
        if (cashBoxPortDevice != null && cashBoxPortDevice.contains("usbserial:")) {

            String deviceParam = cashBoxPortDevice.replace("usbserial:", "");
            String[] deviceParams = deviceParam.split(Constants.CSV_SEPARATER);

            if (deviceParams == null) {
                return;
            }

            int deviceIndex = 0;
            int baudRate = 9600;

            if (deviceParams[0] != null) {
                deviceIndex = ParserUtils.getIntFromString(deviceParams[0]);
            }
            if (deviceParams.length > 1 && deviceParams[1] != null) {
                baudRate = ParserUtils.getIntFromString(deviceParams[1]);
            }

            PrintUsbSerialUtil printUtil = new PrintUsbSerialUtil(deviceIndex, baudRate, deviceParam.getBytes());
            printUtil.print();

            return;
        }

        try {
            byte[] printByteText = new byte[] { 49, 13 };
            // Write errors are ignored, so a wrong path fails silently.
            FileUtil.saveContentToFile(cashBoxPortDevice, printByteText);
        } catch (Exception ex) {
        }
    }

    /**
     * Wraps the drawer-open bytes from getOpenCashbox in a new Printer and sends them through the
     * normal dispatch to the given target.
     */
    public static void testCashboxOnPrinter(String cashBoxIP, int cashBoxPort) {

        Printer printer = new Printer();
        printer.addBytes(getOpenCashbox());
        startPrintThread(cashBoxIP, cashBoxPort, printer.getBytes());
    }

    /**
     * CASH_BOX_PORT decides the route. A non-blank value drives a local drawer; a blank or null
     * value sends the drawer command through the main receipt printer.
     */
    public static void openCashbox() {
        // Lokal angeschlossene Kassenlade vorhanden:
        if (Config.CASH_BOX_PORT != null && !Config.CASH_BOX_PORT.trim().equals("")) {
            openLocalCashbox();
        } else {
            // drucker angeschlossene Kasse ansteuern
            openCashboxOnPrinter();
        }
    }

    /**
     * Uses the main printer's target and port, because a drawer without a local port is expected
     * to hang off that printer.
     */
    private static void openCashboxOnPrinter() {
        Printer printer = new Printer();
        printer.addBytes(getOpenCashbox());
        startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * Works the same way as testLocalCashbox, but reads Config.CASH_BOX_PORT. The value is trimmed
     * before the prefix check and before the prefix is stripped, so surrounding spaces do not
     * break the "usbserial:" match.
     */
    private static void openLocalCashbox() {
        // Cashbox over USBSerial-Printer:
        if (Config.CASH_BOX_PORT != null && Config.CASH_BOX_PORT.trim().contains("usbserial:")) {
            String deviceParam = Config.CASH_BOX_PORT.trim().replace("usbserial:", "");
            String[] deviceParams = deviceParam.split(Constants.CSV_SEPARATER);

            if (deviceParams == null) {
                return;
            }

            int deviceIndex = 0;
            int baudRate = 9600;

            if (deviceParams[0] != null) {
                deviceIndex = ParserUtils.getIntFromString(deviceParams[0]);
            }
            if (deviceParams.length > 1 && deviceParams[1] != null) {
                baudRate = ParserUtils.getIntFromString(deviceParams[1]);
            }

            PrintUsbSerialUtil printUtil = new PrintUsbSerialUtil(deviceIndex, baudRate, deviceParam.getBytes());
            printUtil.print();

            return;
        }

        try {
            byte[] printByteText = new byte[] { 49, 13 };
            FileUtil.saveContentToFile(Config.CASH_BOX_PORT, printByteText);
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a separate print job: init, centre alignment and the logo bitmap as raster bytes.
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded. In that
     * case nothing is sent and the receipt that follows prints without a logo. Exceptions are
     * swallowed for the same reason.
     */
    public static void printBonLogo() {
        Printer printer = new Printer();

        printer.addBytes(getInit());
        printer.addBytes(printer.SET_TEXT_ALIGN_BYTES);
        printer.addByte((byte) Printer.TEXT_ALIGN_CENTER);

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(Constants.BASE_DIR_PATH + Constants.IMAGES_DIR + File.separator + Constants.APPLICATION_BON_LOGO);
            if (bitmap != null) {
                byte[] logoBytes = BitMapUtils.decodeBitmap(bitmap);
                printer.addBytes(logoBytes);
                startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Returns a one-byte fallback block when the text is null or blank, or when QR generation
     * throws. Otherwise it renders a 250×250 QR bitmap and converts it to printer raster bytes.
     * Callers can therefore append the result without checking it.
     */
    public static byte[] getQRBytes(String qrCodeText) {

        byte[] qrBytes = new byte[] { 10 };

        if (qrCodeText == null || qrCodeText.trim().equals("")) {
            return qrBytes;
        }

        try {
            qrBytes = BitMapUtils.decodeBitmap(BitMapUtils.makeQRBitmap(qrCodeText, 250, 250));
        } catch (Exception ex) {
        }

        return qrBytes;
    }

    /**
     * Takes char count, line spacing and charset from the caller instead of Config, so candidate
     * printer settings can be tried out. With printerCharCount 32, [LINE] becomes 32 underscores
     * and [DOUBLELINE] becomes 32 "=" signs. The bon number passed on is "", so a BARCODE command
     * in the test template prints nothing.
     */
    public static void printTestSite(String printServerIP, int printServerPort, int printerCharCount, int printerLineSpacing, int printerCharSet) {

        Printer printer = new Printer();
        printer.addBytes(getInit(printerLineSpacing, printerCharSet));
        printer.setCharSet(printerCharSet);
        String templateText = replaceTestSitePlaceHolders(getTemplateFromFile(Constants.PRINTER_TEST_SITE_TEMPLATE_FILE_NAME), printerCharCount);
        printer.addBytes(parseTemplate(templateText, "", false));
        printer.addBytes(getCutPaper());

        startPrintThread(printServerIP, printServerPort, printer.getBytes());
    }

    /**
     * Sends the logo as its own job first, then the receipt. The receipt consists of init, the
     * filled bon template, an optional QR code of the receipts signature, and a cut. The bon
     * number is passed to parseTemplate so that a BARCODE command in the template can print it.
     */
    public static void printBon(Bon bon) {
        printBonLogo();
        Printer printer = new Printer();

        printer.addBytes(getInit());
        String templateText = replaceBonTemplatePlaceHolders(getTemplateFromFile(Constants.BON_TEMPLATE_FILE_NAME), bon);
        printer.addBytes(parseTemplate(templateText, bon.getBonNumber(), false));

        if (!Config.NO_PRINT_QRCODE) {
            String receiptsSignature = bon.getReceiptsSignature();
            byte[] qrBytes = getQRBytes(receiptsSignature);
            printer.addBytes(qrBytes);
        }

        printer.addBytes(getCutPaper());

        // The copy count is 1 by default. It becomes 2 when the payment is by EC card and
        // PRINT_DOUBLE_BON_BY_CARD_PAYMENT is set, or when PRINT_DOUBLE_BON is set. It never
        // exceeds 2. Each copy is a separate job with identical bytes.
        int printBonCount = 1;

        if (bon.getPaymentMode().equals(PaidOrders.PAYMENT_MODE_EC_CARD) && Config.PRINT_DOUBLE_BON_BY_CARD_PAYMENT) {
            printBonCount = 2;
        }

        if (Config.PRINT_DOUBLE_BON) {
            printBonCount = 2;
        }

        for (int index = 0; index < printBonCount; index++) {
            startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
        }
    }

    /**
     * Prints a temporary receipt from its own template, with no logo and no QR code, and always to
     * the main printer.
     */
    public static void printTemporaryBon(Bon bon) {
        Printer printer = new Printer();

        printer.addBytes(getInit());
        String templateText = replaceBonTemplatePlaceHolders(getTemplateFromFile(Constants.TEMPORARY_BON_TEMPLATE_FILE_NAME), bon);
        printer.addBytes(parseTemplate(templateText, bon.getBonNumber(), false));
        printer.addBytes(getCutPaper());

        startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER selects four things together: the Printer variant and
     * init, the variant parseTemplate uses, the cut sequence, and the destination. Change all four
     * together, or the bytes will not match the target. The logo job is sent only on the
     * main-printer path.
     */
    public static void printDeliveryNote(Bon bon) {
        Printer printer = null;

        if (Config.PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER) {
            // Drucken auf den Saldo-Drucker!
            printer = new Printer(true);
            printer.addBytes(getSaldoInit());
        } else {
            // Drucken auf den normalen Drucker!
            printBonLogo();
            printer = new Printer();

            printer.addBytes(getInit());
        }

        String templateText = replaceBonTemplatePlaceHolders(getTemplateFromFile(Constants.DELIVERY_NOTE_BON_TEMPLATE_FILE_NAME), bon);
        printer.addBytes(parseTemplate(templateText, bon.getBonNumber(), Config.PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER));

        if (!Config.NO_PRINT_QRCODE) {
            String receiptsSignature = bon.getReceiptsSignature();
            byte[] qrBytes = getQRBytes(receiptsSignature);
            printer.addBytes(qrBytes);
        }

        if (Config.PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER) {
            // Drucken auf den Saldo-Drucker!
            printer.addBytes(getSaldoCutPaper());
        } else {
            // Drucken auf den normalen Drucker!
            printer.addBytes(getCutPaper());
        }

        if (Config.PRINT_DELIVERY_NOTE_TO_SALDO_PRINTER) {
            // Drucken auf den Saldo-Drucker!
            startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, printer.getBytes());
        } else {
            // Drucken auf den normalen Drucker!
            startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
        }
    }

    /**
     * Prints a cancellation receipt from the storno template, on the main printer, without a logo
     * or QR code.
     */
    public static void printStornoBon(Bon bon) {
        Printer printer = new Printer();

        printer.addBytes(getInit());
        String templateText = replaceBonTemplatePlaceHolders(getTemplateFromFile(Constants.STORNO_BON_TEMPLATE_FILE_NAME), bon);
        printer.addBytes(parseTemplate(templateText, bon.getBonNumber(), false));
        printer.addBytes(getCutPaper());

        startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * The cash-in placeholders are replaced first, and then the general bon pass fills shared
     * fields such as [DATE] and [HEADER]. The amount comes from the first sold product's price, so
     * the bon must hold at least one sold product.
     */
    public static void printInputMoneyBon(Bon bon) {
        Printer printer = new Printer();

        printer.addBytes(getInit());

        String templateText = replaceInputMoneyBonTemplatePlaceHolders(getTemplateFromFile(Constants.INPUT_MONEY_BON_TEMPLATE_FILE_NAME), bon);
        templateText = replaceBonTemplatePlaceHolders(templateText, bon);

        printer.addBytes(parseTemplate(templateText, bon.getBonNumber(), false));
        printer.addBytes(getCutPaper());

        startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * Mirrors printInputMoneyBon with the output template and the [OUTPUTMONEY...] placeholders.
     * It has the same requirement that the first sold product carries the amount.
     */
    public static void printOutputMoneyBon(Bon bon) {
        Printer printer = new Printer();

        printer.addBytes(getInit());

        String templateText = replaceOutputMoneyBonTemplatePlaceHolders(getTemplateFromFile(Constants.OUTPUT_MONEY_BON_TEMPLATE_FILE_NAME), bon);
        templateText = replaceBonTemplatePlaceHolders(templateText, bon);

        printer.addBytes(parseTemplate(templateText, bon.getBonNumber(), false));
        printer.addBytes(getCutPaper());

        startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * Prints like printBon, with the logo job first and a QR code unless it is disabled, but uses
     * the business receipt template and always prints a single copy.
     */
    public static void printBusinessReceipt(Bon bon) {
        printBonLogo();
        Printer printer = new Printer();

        printer.addBytes(getInit());
        String templateText = replaceBonTemplatePlaceHolders(getTemplateFromFile(Constants.BUSINESS_RECEIPT_TEMPLATE_FILE_NAME), bon);
        printer.addBytes(parseTemplate(templateText, bon.getBonNumber(), false));

        if (!Config.NO_PRINT_QRCODE) {
            String receiptsSignature = bon.getReceiptsSignature();
            byte[] qrBytes = getQRBytes(receiptsSignature);
            printer.addBytes(qrBytes);
        }

        printer.addBytes(getCutPaper());

        startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * Returns without printing if the customer is null or there are no notes. Null entries in the
     * list are skipped. Each note adds a "date user:" line, the note text and an empty line, all
     * appended after the filled customer-info template. Only the customer placeholders are
     * replaced; no [LINE] or [DATE] pass runs on this text.
     */
    public static void printCustomerNotes(Customer customer, ArrayList<CustomerNote> notes) {
        if (customer == null || notes == null || notes.size() == 0) {
            return;
        }

        Printer printer = new Printer();
        printer.addBytes(getInit());
        String templateText = getCustomerInfoAsString(customer, customer.getCustomerDiscount(), Constants.CUSTOMER_NOTES_TEMPLATE_FILE_NAME);

        String notesString = "";

        for (int index = 0; index < notes.size(); index++) {
            CustomerNote customerNote = notes.get(index);
            if (customerNote == null) {
                continue;
            }

            String singleNoteString = "";

            singleNoteString += DateUtils.getFormatedString(customerNote.getCustomerNoteDate(),
                            Config.BON_DATE_FORMAT_SHORT) + " " + customerNote.getUserName() + ":" + Constants.TEMPLATE_LINE_END;
            singleNoteString += customerNote.getCustomerNote() + Constants.TEMPLATE_LINE_END;

            notesString += singleNoteString + Constants.TEMPLATE_LINE_END;
        }

        templateText += notesString;

        printer.addBytes(parseTemplate(templateText, "", false));
        printer.addBytes(getCutPaper());

        startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * PRINT_SALDO_SINGLE_PRODUCTS selects one ticket per item (with cuts between them) or a single
     * list ticket holding all items.
     */
    public static void printSaldoProducts(ArrayList<CompositeOrderItem> compositeOrderItems) {
        if (Config.PRINT_SALDO_SINGLE_PRODUCTS) {
            // Es werden die Bon-Produkte einzeln gedruckt
            printSaldoProductsSingle(compositeOrderItems);
        } else {
            // Event. wird hier die Liste der Auftrags-Produkte gedruckt
            printSaldoProductList(compositeOrderItems);
        }
    }

    /**
     * Builds one saldo-printer ticket that lists every item. It is cut once at the end and sent to
     * the saldo target.
     */
    public static void printSaldoProductList(ArrayList<CompositeOrderItem> compositeOrderItems) {
        Printer printer = new Printer(true);
        printer.addBytes(getSaldoInit());

        String templateText = getTemplateFromFile(Constants.SALDO_PRODUCTS_LIST_TEMPLATE_FILE_NAME);
        templateText = replaceSaldoListTemplatePlaceHolders(templateText, compositeOrderItems);

        printer.addBytes(parseTemplate(templateText, "", true));
        printer.addBytes(getSaldoCutPaper());

        startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * A null list returns "", which replaces the whole template. The ticket then holds only the
     * init and cut bytes. Header fields (session name, date, user) come from the first item, so
     * the list must have at least one element and its session id must resolve to a session. Here
     * [TAB] becomes four spaces.
     */
    private static String replaceSaldoListTemplatePlaceHolders(String templateText, ArrayList<CompositeOrderItem> compositeOrderItems) {

        if (compositeOrderItems == null) {
            return "";
        }

        CompositeOrderItem compositeOrderItem = compositeOrderItems.get(0);

        String parkingSessionName = "" + ParkingSessionsModul.getParkingSessionById(compositeOrderItem.getSessionId()).getParkingSessionName();
        templateText = templateText.replace("[SALDOSESSIONNAME]", "" + parkingSessionName);

        templateText = templateText.replace("[SALDOPRODUCTLISTITEMS]", getSaldoListItemsAsString(compositeOrderItems));

        templateText = templateText.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
        templateText = templateText.replace("[DATE]", DateUtils.getFormatedString(compositeOrderItem.getDate(), Config.BON_DATE_FORMAT));
        templateText = templateText.replace("[DAYMONTHYEAR]", DateUtils.getFormatedString(compositeOrderItem.getDate(), Config.DATE_FORMAT));
        templateText = templateText.replace("[HOURMINUTE]", DateUtils.getFormatedString(compositeOrderItem.getDate(), Config.HOUR_MINUTE_FORMAT));
        templateText = templateText.replace("[USERNAME]", compositeOrderItem.getUserName().trim());
        templateText = templateText.replace("[USERID]", "" + compositeOrderItem.getUserId());

        templateText = templateText.replace("[TAB]", StringsUtil.getCopyString(" ", 4));
        templateText = templateText.replace("[LINE]", StringsUtil.getCopyString("_", Config.PRINTER_CHAR_COUNT_PRO_LINE));
        templateText = templateText.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", Config.PRINTER_CHAR_COUNT_PRO_LINE));

        // Runs after all insertions, so LINE_END sequences inside inserted values are converted to
        // template line ends as well as those in the template.
        templateText = templateText.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

        return templateText;
    }

    /**
     * The item template is read once and copied for each item. The filled copies are concatenated
     * with no separator, so the item template must carry its own line end. Null entries in the
     * list are not skipped here.
     */
    private static String getSaldoListItemsAsString(ArrayList<CompositeOrderItem> compositeOrderItems) {
        if (compositeOrderItems == null) {
            return "";
        }

        String saldoListItemString = "";
        String itemsString = "";

        saldoListItemString = getTemplateFromFile(Constants.SALDO_PRODUCTS_LIST_ITEM_TEMPLATE_FILE_NAME);

        for (int index = 0; index < compositeOrderItems.size(); index++) {
            CompositeOrderItem compositeOrderItem = compositeOrderItems.get(index);
            String itemString = saldoListItemString;

            itemString = itemString.replace("[SALDOITEMPRODUCTNUMBER]", "" + compositeOrderItem.getItemIdName());
            itemString = itemString.replace("[SALDOITEMCOMMENT]", "" + compositeOrderItem.getComment());

            itemString = itemString.replace("[SALDOPRODUCTNUMBER]", "" + compositeOrderItem.getItemIdName());
            itemString = itemString.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
            itemString = itemString.replace("[SALDOPRODUCTPLU]", "" + compositeOrderItem.getProductPLU().trim());
            itemString = itemString.replace("[SALDOITEMPRODUCTPLU]", "" + compositeOrderItem.getProductPLU().trim());

            itemString = itemString.replace("[SALDOITEMPRODUCTNAME]", compositeOrderItem.getProductName());
            itemString = itemString.replace("[SALDOITEMPRODUCTNAME20]", StringsUtil.cutString(compositeOrderItem.getProductName(), 20));
            itemString = itemString.replace("[SALDOITEMPRODUCTNAME30]", StringsUtil.cutString(compositeOrderItem.getProductName(), 30));
            itemString = itemString.replace("[SALDOITEMPRODUCTNAME40]", StringsUtil.cutString(compositeOrderItem.getProductName(), 40));
            itemString = itemString.replace("[SALDOITEMPRODUCTPLU]", "" + compositeOrderItem.getProductPLU());
            itemString = itemString.replace("[SALDOITEMPRODUCTCOUNT]", "" + compositeOrderItem.getProductCount());
            itemString = itemString.replace("[SALDOITEMPRODUCTPRICE]",
                    StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, compositeOrderItem.getProductPrice()));
            itemString = itemString.replace("[TAB]", StringsUtil.getCopyString(" ", 4));

            itemsString += itemString;
        }

        return itemsString;
    }

    /**
     * Produces one ticket per qualifying item, each followed by a saldo cut, and sends them all in
     * a single job. An item is skipped if it is null, if it has the printSaldo flag set, or if its
     * category is marked notPrintSaldo. If every item is skipped, the job still goes out
     * containing only the init bytes.
     */
    public static void printSaldoProductsSingle(ArrayList<CompositeOrderItem> compositeOrderItems) {
        if (compositeOrderItems == null) {
            return;
        }

        Printer printer = new Printer(true);

        printer.addBytes(getSaldoInit());

        String inHouseButtonName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_in_house_button_name);
        String outerHouseButtonName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_outer_house_button_name);

        String saldoSingleProductsTemplate = getTemplateFromFile(Constants.SALDO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME);

        for (int index = 0; index < compositeOrderItems.size(); index++) {

            CompositeOrderItem compositeOrderItem = compositeOrderItems.get(index);
            if (compositeOrderItem == null) {
                continue;
            }

            // Single-Produkte nur in den Saldo-Drucker ausgeben, wenn diese im Bon-Produkt nicht gesetzt wurde:
            if (compositeOrderItem.isPrintSaldo()) {
                continue;
            }

            // Hauptkategorien nicht mehr auf den Saldo-Drucker ausgeben, falls die dem Produkt zugeordnete Kategorie
            // in den Einstellungen als "NOT_PRINT_SALDO" Eigenschaft gesetzt wurde.
            int categorieId = compositeOrderItem.getProductCategorieId();
            Categorie categorie = CategoriesModul.getCategorieById(categorieId);
            if (categorie != null && categorie.isNotPrintSaldo()) {
                continue;
            }

            // Looks up the product by PLU only to get the stock room and stock place. A null
            // result leaves both empty.
            Product product = ProductsModul.getProductByPLU(compositeOrderItem.getProductPLU());

            String templateText = saldoSingleProductsTemplate;
            String productNumber = compositeOrderItem.getItemIdName();
            String productPLU = compositeOrderItem.getProductPLU();

            // The line sum is price times count in float: 2.5 × 3 gives 7.5, formatted with
            // XPARTPAYMENT_FLOAT_FORMAT.
            float productSumm = compositeOrderItem.getProductPrice() * compositeOrderItem.getProductCount();

            // Any failure in the session lookup is caught, and [SALDOSESSIONNAME] then stays as
            // literal text on the ticket.
            try {
                String parkingSessionName = ParkingSessionsModul.getParkingSessionById(compositeOrderItem.getSessionId()).getParkingSessionName();
                templateText = templateText.replace("[SALDOSESSIONNAME]", parkingSessionName);
            } catch (Exception ex) {
            }

            templateText = templateText.replace("[SALDOPRODUCTNUMBER]", productNumber);
            templateText = templateText.replace("[SALDOPRODUCTPLU]", productPLU);

            templateText = templateText.replace("[SALDOPRODUCTNAME]", "" + compositeOrderItem.getProductName());
            templateText = templateText.replace("[SALDOPRODUCTNAME10]", "" + StringsUtil.cutString(compositeOrderItem.getProductName(), 10));
            templateText = templateText.replace("[SALDOPRODUCTNAME20]", "" + StringsUtil.cutString(compositeOrderItem.getProductName(), 20));
            templateText = templateText.replace("[SALDOPRODUCTNAME40]", "" + StringsUtil.cutString(compositeOrderItem.getProductName(), 40));

            // Stock room, stock place and comment get a leading template line end only when they
            // are non-blank. Empty values therefore add no blank line.
            String stockRoom = (product != null && !product.getProductStockRoom().trim().equals(""))
                    ? Constants.TEMPLATE_LINE_END + product.getProductStockRoom() : "";
            String stockPlace = (product != null && !product.getProductStockPlace().trim().equals(""))
                    ? Constants.TEMPLATE_LINE_END + product.getProductStockPlace() : "";

            templateText = templateText.replace("[SALDOPRODUCTSTOCKROOM]", "" + stockRoom);
            templateText = templateText.replace("[SALDOPRODUCTSTOCKPLACE]", "" + stockPlace);

            String comment = (!compositeOrderItem.getComment().trim().equals(""))
                    ? Constants.TEMPLATE_LINE_END + compositeOrderItem.getComment() : "";
            templateText = templateText.replace("[SALDOPRODUCTCOMMENT]", "" + comment);
            templateText = templateText.replace("[SALDOPRODUCTCOUNT]", "" + compositeOrderItem.getProductCount());
            templateText = templateText.replace("[SALDOPRODUCTPRICE]",
                    StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, compositeOrderItem.getProductPrice()));
            templateText = templateText.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
            templateText = templateText.replace("[SALDOPRODUCTSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, productSumm));
            // Inserts a one-line summary of the item built with BON_PRODUCT_FORMAT.
            templateText = templateText.replace("[SALDOPRODUCT]", getSaldoProductAsString(compositeOrderItem));

            templateText = templateText.replace("[USERNAME]", compositeOrderItem.getUserName());
            templateText = templateText.replace("[DATE]", DateUtils.getFormatedString(compositeOrderItem.getDate(), Config.BON_DATE_FORMAT));

            templateText = templateText.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
            templateText = templateText.replace("[LINE]", StringsUtil.getCopyString("_", printer.PRINTER_CHAR_COUNT_PRO_LINE));
            // On these tickets [TAB] becomes four "=" signs, while the list ticket uses four
            // spaces.
            templateText = templateText.replace("[TAB]", StringsUtil.getCopyString("=", 4));
            templateText = templateText.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printer.PRINTER_CHAR_COUNT_PRO_LINE));

            templateText = templateText.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

            // The true flag makes parseTemplate use the saldo Printer variant, matching the saldo
            // init and cut around it.
            byte[] bytes = parseTemplate(templateText, "", true);

            printer.addBytes(bytes);
            printer.addBytes(getSaldoCutPaper());
        }

        startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * Uses the opposite filter from printSaldoProductsSingle: only items with printSaldo set are
     * printed. The template file is read again for each item. All tickets, each followed by a cut,
     * go to the saldo printer as one job.
     */
    public static void printStornoProducts(ArrayList<CompositeOrderItem> compositeOrderItems) {
        if (compositeOrderItems == null) {
            return;
        }

        Printer printer = new Printer(true);
        printer.addBytes(getSaldoInit());

        String inHouseButtonName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_in_house_button_name);
        String outerHouseButtonName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_outer_house_button_name);

        for (int index = 0; index < compositeOrderItems.size(); index++) {
            CompositeOrderItem compositeOrderItem = compositeOrderItems.get(index);
            if (compositeOrderItem == null)
                continue;

            // Storno-Produkte nur in den Saldo-Drucker ausgeben, wenn diese im Bon-Produkt gesetzt wurde:
            if (!compositeOrderItem.isPrintSaldo()) {
                continue;
            }

            String templateText = getTemplateFromFile(Constants.STORNO_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME);
            String productNumber = compositeOrderItem.getItemIdName();
            float productSumm = compositeOrderItem.getProductPrice() * compositeOrderItem.getProductCount();

            Product product = ProductsModul.getProductByPLU(compositeOrderItem.getProductPLU());

            // ParkingSession aus der DB-ID ermitteln:
            try {
                // The session id is used directly as an index into the array of all session names.
                // An index outside the array throws, the exception is caught, and
                // [SALDOSESSIONNAME] stays in the text.
                String[] parkingSessionNames = ParkingSessionsModul.getParkingSessionsNamesArrayFromParkingSessions(
                        ParkingSessionsModul.getAllParkingSessions());
                String parkingSessionName = parkingSessionNames[compositeOrderItem.getSessionId()];
                templateText = templateText.replace("[SALDOSESSIONNAME]", parkingSessionName);
            } catch (Exception ex) {
            }

            templateText = templateText.replace("[SALDOPRODUCTNUMBER]", productNumber);

            templateText = templateText.replace("[SALDOPRODUCTNAME]", "" + compositeOrderItem.getProductName());

            String stockRoom = (product != null && !product.getProductStockRoom().trim().equals(""))
                    ? Constants.TEMPLATE_LINE_END + product.getProductStockRoom() : "";
            String stockPlace = (product != null && !product.getProductStockPlace().trim().equals(""))
                    ? Constants.TEMPLATE_LINE_END + product.getProductStockPlace() : "";

            templateText = templateText.replace("[SALDOPRODUCTSTOCKROOM]", "" + stockRoom);
            templateText = templateText.replace("[SALDOPRODUCTSTOCKPLACE]", "" + stockPlace);

            String comment = (!compositeOrderItem.getComment().trim().equals(""))
                    ? Constants.TEMPLATE_LINE_END + compositeOrderItem.getComment() : "";
            templateText = templateText.replace("[SALDOPRODUCTCOMMENT]", "" + comment);
            templateText = templateText.replace("[SALDOPRODUCTCOUNT]", "" + compositeOrderItem.getProductCount());
            templateText = templateText.replace("[SALDOPRODUCTPRICE]",
                    StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, compositeOrderItem.getProductPrice()));
            templateText = templateText.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
            templateText = templateText.replace("[SALDOPRODUCTSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, productSumm));
            templateText = templateText.replace("[SALDOPRODUCT]", getSaldoProductAsString(compositeOrderItem));

            templateText = templateText.replace("[USERNAME]", compositeOrderItem.getUserName());
            templateText = templateText.replace("[DATE]", DateUtils.getFormatedString(compositeOrderItem.getDate(), Config.BON_DATE_FORMAT));

            templateText = templateText.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
            templateText = templateText.replace("[LINE]", StringsUtil.getCopyString("_", printer.PRINTER_CHAR_COUNT_PRO_LINE));
            templateText = templateText.replace("[TAB]", StringsUtil.getCopyString("=", 4));
            templateText = templateText.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printer.PRINTER_CHAR_COUNT_PRO_LINE));

            templateText = templateText.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

            byte[] bytes = parseTemplate(templateText, "", true);

            printer.addBytes(bytes);
            printer.addBytes(getSaldoCutPaper());
        }

        startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, printer.getBytes());
    }

    /**
     * Prints one ticket per sold product. PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER selects the
     * Printer variant, the init and cut, the parse variant and the destination together. Both
     * templates are read from file for each product.
     */
    public static void printSingleProducts(Bon bon) {
        Printer printer = null;

        if (Config.PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER) {
            // Drucken auf den Saldo-Drucker!
            printer = new Printer(true);
            printer.addBytes(getSaldoInit());
        } else {
            printer = new Printer();
            printer.addBytes(getInit());
        }

        String inHouseButtonName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_in_house_button_name);
        String outerHouseButtonName = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.control_payment_outer_house_button_name);

        for (int index = 0; index < bon.SoldProductsSize(); index++) {
            SoldProduct soldProduct = bon.getSoldProduct(index);

            String templateText = getTemplateFromFile(Constants.BON_SINGLE_PRODUCTS_TEMPLATE_FILE_NAME);
            // Numbering is one-based by position on the bon: the third sold product becomes "3".
            String productNumber = "" + (index + 1);

            float productSumm = soldProduct.getProductPrice() * soldProduct.getProductCount();

            String orderType;
            // Order mode 2 gives the outer-house label; every other value gives the in-house
            // label.
            if (bon.getOrderMode() == 2) {
                orderType = outerHouseButtonName;
            } else {
                orderType = inHouseButtonName;
            }

            templateText = templateText.replace("[BONPRODUCTNUMBER]", productNumber);
            templateText = templateText.replace("[BONPRODUCTNAME]", "" + soldProduct.getProductName());
            templateText = templateText.replace("[BONPRODUCTCOUNT]", "" + soldProduct.getProductCount());
            templateText = templateText.replace("[BONPRODUCTPRICE]",
                    StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, soldProduct.getProductPrice()));
            templateText = templateText.replace("[BONPRODUCTSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, productSumm));
            templateText = templateText.replace("[BONPRODUCTORDERTYPE]", orderType);
            templateText = templateText.replace("[BONPRODUCT]",
                    getBonProductAsString(soldProduct, getTemplateFromFile(Constants.BON_PRODUCTS_ITEM_TEMPLATE_FILE_NAME)));
            templateText = templateText.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
            templateText = templateText.replace("[LINE]", StringsUtil.getCopyString("_", printer.PRINTER_CHAR_COUNT_PRO_LINE));
            templateText = templateText.replace("[TAB]", StringsUtil.getCopyString("=", 4));
            templateText = templateText.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printer.PRINTER_CHAR_COUNT_PRO_LINE));

            templateText = templateText.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

            // Runs after the product-specific replacements, so placeholders such as [DATE] and
            // [HEADER] that remain in the single-product template are filled from the bon.
            templateText = replaceBonTemplatePlaceHolders(templateText, bon);

            byte[] bytes = parseTemplate(templateText, bon.getBonNumber(), Config.PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER);

            printer.addBytes(bytes);

            // The script receives the product as JSON. A non-blank result is printed as a QR code
            // after that product's ticket and before its cut.
            String extraText = getScriptsExtraText(Constants.GET_SINGLE_BON_PRODUCTS_EXTRA_TEXT_SCRIPT_FILE_NAME, soldProduct.toJson());
            if (extraText != null && !extraText.trim().equals("")) {
                byte[] qrBytes = getQRBytes(extraText);
                printer.addBytes(qrBytes);
            }

            if (Config.PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER) {
                // Drucken auf den Saldo-Drucker!
                printer.addBytes(getSaldoCutPaper());
            } else {
                // Drucken auf den normalen Drucker!
                printer.addBytes(getCutPaper());
            }
        }

        if (Config.PRINT_SINGLE_PRODUCTS_TO_SALDO_PRINTER) {
            // Drucken auf den Saldo-Drucker!
            startPrintThread(Config.SALDO_PRINT_SERVER_IP, Config.SALDO_PRINT_SERVER_PORT, printer.getBytes());
        } else {
            // Drucken auf den normalen Drucker!
            startPrintThread(Config.PRINT_SERVER_IP, Config.PRINT_SERVER_PORT, printer.getBytes());
        }
    }

    /**
     * Builds the script path as BASE_DIR_PATH + SCRIPTS_DIR + separator + fileName +
     * SCRIPTS_FILE_EXTENSION, and passes the bare name and the JSON to CommunicateModul. A blank
     * file name or an exception gives "". Otherwise the script's result is returned as received.
     */
    public static String getScriptsExtraText(String fileName, String json) {
        String scriptString = "";

        if (fileName == null || fileName.trim().equals("")) {
            return scriptString;
        }

        try {
            scriptString = CommunicateModul.getRhinoScriptRequest(Constants.BASE_DIR_PATH +
                            Constants.SCRIPTS_DIR + File.separator + fileName + Constants.SCRIPTS_FILE_EXTENSION, fileName, json);
        } catch (Exception ex) {
        }

        return scriptString;
    }

    /**
     * Converts filled template text into printer bytes on a fresh Printer. Plain text is printed
     * through replaceSpicialChars, and each marked command changes the Printer state for the text
     * that follows. The command markers are the Constants.TEMPLATE_COMMAND_START_TAG and END_TAG
     * values.
     */
    private static byte[] parseTemplate(String template, String bonNumber, boolean toSaldoPrinter) {
        Printer printer = new Printer(toSaldoPrinter);
        String templateString = template;

        try {
            // NewLine-Symbol durch LeeresSymbol ersetzten, 
            // damit man die Template-Files mit '\n' formatieren kann
            String newLineString = System.getProperty("line.separator");
            // Because the platform line separator is removed, physical line breaks in a template
            // never print. Output line breaks must come from the template line-end sequence.
            templateString = templateString.replace(newLineString, "");

            while (true) {
                int commandStartTagIndex = templateString.indexOf(Constants.TEMPLATE_COMMAND_START_TAG);
                int commandEndTagIndex = templateString.indexOf(Constants.TEMPLATE_COMMAND_END_TAG);

                // The loop stops if either marker is missing, or if the start marker is not more
                // than five characters before the end marker. With the start at 10 and the end at
                // 15, 10 >= 10 ends the loop and the rest prints as plain text.
                if (commandStartTagIndex == -1 || commandEndTagIndex == -1 || commandStartTagIndex >= (commandEndTagIndex - 5)) {
                    break;
                }

                // The command is cut from the position after the start marker, using the end
                // marker's length as the offset, up to the end marker.
                String commandString = templateString.substring(commandStartTagIndex + Constants.TEMPLATE_COMMAND_END_TAG.length(), commandEndTagIndex);
                printer.printText(StringsUtil.replaceSpicialChars(templateString.substring(0, commandStartTagIndex)));
                // The processed part is dropped from the string, so the next indexOf pass finds
                // the next pair of markers. Each pass shortens the string, so the loop ends.
                templateString = templateString.substring(commandEndTagIndex + Constants.TEMPLATE_COMMAND_END_TAG.length());
                printer = executeCommand(printer, commandString, bonNumber);
            }
            // Text after the last command, or the whole string if it has no commands, is printed
            // with the mode that is current at that point.
            printer.printText(StringsUtil.replaceSpicialChars(templateString));
        } catch (Exception ex) {

        }
        // If anything in the loop throws, the bytes built so far are still returned, so a bad
        // template gives a partly printed ticket rather than nothing.
        return printer.getBytes();
    }

    /**
     * Reads the template from the settings template folder. If the result is empty, it creates the
     * folder, copies the same-named default from the app assets, waits five seconds on the calling
     * thread and reads again. An intentionally empty template file triggers this copy and wait on
     * every call. If the file is still empty, "" is returned.
     */
    private static String getTemplateFromFile(String fileName) {
        String dirPath = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator;
        String filePath = dirPath + fileName;
        String resultString = FileUtil.readFileAsString(filePath);

        if (resultString.equals("")) {
            FileUtil.createDir(dirPath);
            dirPath = Constants.BASE_DIR_PATH + Constants.SETTINGS_DIR + Constants.TEMPLATE_DIR + File.separator;
            FileUtil.copyFileFromAssets(Constants.APPLICATION_CONTEXT,
                            "meltadex_mobilelitenetterminal/settings/templates/" + fileName, dirPath + fileName);

            DevicesUtil.Sleep(5000L);
            resultString = FileUtil.readFileAsString(filePath);
        }

        // NewLine-Symbol durch LeeresSymbol ersetzten, 
        // damit man die Template-Files mit '\n' formatieren kann
        String newLineString = System.getProperty("line.separator");
        String templateString = resultString.replace(newLineString, "");
        // Replaces umlauts after the line separators are stripped, so the text sent to the printer
        // uses StringsUtil's substitutes rather than the original characters.
        templateString = StringsUtil.replaceUmlauts(templateString);

        return templateString;
    }

    /**
     * Applies one template command to the given Printer and returns the same Printer. Unknown
     * command names change nothing, but the marker has already been removed from the text by
     * parseTemplate.
     */
    private static Printer executeCommand(Printer printer, String commandString, String bonNumber) {
        if (commandString.equals("ALIGN_LEFT")) {
            printer.setTextAlign(Printer.TEXT_ALIGN_LEFT);
        }
        if (commandString.equals("ALIGN_CENTER")) {
            printer.setTextAlign(Printer.TEXT_ALIGN_CENTER);
        }
        if (commandString.equals("ALIGN_RIGHT")) {
            printer.setTextAlign(Printer.TEXT_ALIGN_RIGHT);
        }

        // Mit folgender Konstante kann das Drucken von Extras abgeschaltet werden.
        if (Config.PRINT_WITHOUT_EXTRAS == 1) {
            return printer;
        }

        if (commandString.equals("PRINT_NV_IMAGE_NORMAL")) {
            printer.printNVImage(Printer.PRINT_NV_IMAGE_NORMAL);
        }
        if (commandString.equals("PRINT_NV_IMAGE_DOUBLE_WIDTH")) {
            printer.printNVImage(Printer.PRINT_NV_IMAGE_DOUBLE_WIDTH);
        }
        if (commandString.equals("PRINT_NV_IMAGE_DOUBLE_HEIGHT")) {
            printer.printNVImage(Printer.PRINT_NV_IMAGE_DOUBLE_HEIGHT);
        }
        if (commandString.equals("PRINT_NV_IMAGE_QUADRUPLE")) {
            printer.printNVImage(Printer.PRINT_NV_IMAGE_QUADRUPLE);
        }

        // Each FONT_ name maps to a fixed boolean combination passed to Printer.setPrintMode, in
        // its four-argument or eight-argument form. The meaning of each flag is defined there. To
        // change a style, edit the booleans here; the template names can stay the same.
        if (commandString.equals("FONT_AP")) {
            printer.setPrintMode(false, false, false, false);
        }
        if (commandString.equals("FONT_APC")) {
            printer.setPrintMode(false, false, false, false, false, false, false, false);
        }
        if (commandString.equals("FONT_APB")) {
            printer.setPrintMode(false, false, true, false);
        }
        if (commandString.equals("FONT_APBU")) {
            printer.setPrintMode(false, false, true, true);
        }
        if (commandString.equals("FONT_BP")) {
            printer.setPrintMode(true, false, false, false);
        }
        if (commandString.equals("FONT_BPC")) {
            printer.setPrintMode(true, false, false, false, false, false, false, false);
        }
        if (commandString.equals("FONT_BPB")) {
            printer.setPrintMode(true, false, true, false);
        }
        if (commandString.equals("FONT_BPBU")) {
            printer.setPrintMode(true, false, true, true);
        }
        if (commandString.equals("FONT_APDH")) {
            printer.setPrintMode(false, false, false, false, true, false, false, false);
        }
        if (commandString.equals("FONT_APBDH")) {
            printer.setPrintMode(false, false, false, true, true, false, false, false);
        }
        if (commandString.equals("FONT_APBDHU")) {
            printer.setPrintMode(false, false, false, true, true, false, false, false);
        }
        if (commandString.equals("FONT_APDW")) {
            printer.setPrintMode(false, false, false, false, false, true, false, false);
        }
        if (commandString.equals("FONT_APBDW")) {
            printer.setPrintMode(false, false, false, true, false, true, false, false);
        }
        if (commandString.equals("FONT_APBDWU")) {
            printer.setPrintMode(false, false, false, true, false, true, false, false);
        }
        if (commandString.equals("FONT_APBDHDW")) {
            printer.setPrintMode(false, false, false, true, true, true, false, false);
        }
        if (commandString.equals("FONT_APBDHDWU")) {
            printer.setPrintMode(false, false, false, true, true, true, false, true);
        }

        if (commandString.equals("FONT_BPDH")) {
            printer.setPrintMode(true, false, false, false, true, false, false, false);
        }
        if (commandString.equals("FONT_BPBDH")) {
            printer.setPrintMode(true, false, false, true, true, false, false, false);
        }
        if (commandString.equals("FONT_BPBDHU")) {
            printer.setPrintMode(true, false, false, true, true, false, false, false);
        }
        if (commandString.equals("FONT_BPDW")) {
            printer.setPrintMode(true, false, false, false, false, true, false, false);
        }
        if (commandString.equals("FONT_BPBDW")) {
            printer.setPrintMode(true, false, false, true, false, true, false, false);
        }
        if (commandString.equals("FONT_BPBDWU")) {
            printer.setPrintMode(true, false, false, true, false, true, false, false);
        }
        if (commandString.equals("FONT_BPBDHDW")) {
            printer.setPrintMode(true, false, false, true, true, true, false, false);
        }
        if (commandString.equals("FONT_BPBDHDWU")) {
            printer.setPrintMode(true, false, false, true, true, true, false, false);
        }
        // The barcode encodes the trimmed bon number. Callers that pass "" (customer notes, saldo
        // tickets, the test page) print no barcode even if the template asks for one.
        if (commandString.equals("BARCODE")) {
            if (bonNumber != null && !bonNumber.trim().equals("")) {
                printer.printBarCode(bonNumber.trim());
            }
        }

        return printer;
    }

    /**
     * Fills only the two rule placeholders, with the width given by the caller, and converts
     * LINE_END to template line ends. No bon data is involved.
     */
    private static String replaceTestSitePlaceHolders(String templateText, int printerCharCountProLine) {
        templateText = templateText.replace("[LINE]", StringsUtil.getCopyString("_", printerCharCountProLine));
        templateText = templateText.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printerCharCountProLine));

        templateText = templateText.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

        return templateText;
    }

    /**
     * The order of replacements matters. The header is inserted first, so its placeholders are
     * filled by the later steps. The footer is inserted near the end, so inside it only
     * [EXTRATEXT], [OPENDATE], [CURRENCYSNAME], [LINE], [TAB] and [DOUBLELINE] are filled.
     * Inserted blocks such as customer info and the product list also receive the final
     * [LINE]/[TAB] pass.
     */
    private static String replaceBonTemplatePlaceHolders(String templateText, Bon bon) {
        Printer printer = new Printer();

        templateText = templateText.replace("[HEADER]", getTemplateFromFile(Constants.BON_HEADER_TEMPLATE_FILE_NAME).trim());
        templateText = templateText.replace("[BBHEADER]", getTemplateFromFile(Constants.BUSINESS_RECEIPT_HEADER_TEMPLATE_FILE_NAME).trim());

        // The device ID fills both [CASSENAME] and [DEVICEID].
        String caseName = DevicesUtil.getDeviceID();

        templateText = templateText.replace("[CASSENAME]", caseName);
        templateText = templateText.replace("[DEVICEID]", caseName);

        templateText = templateText.replace("[BONNUMBER]", bon.getBonNumber().trim());

        templateText = templateText.replace("[BONPAYMENTORDERSNUMBER]", bon.getPaymentOrdersNumber().trim());
        templateText = templateText.replace("[BONORDERMODE]", "" + getBonOrderModeAsString(bon));
        // The table name fills both [BONSESSIONNAME] and [TABLENUMBER].
        templateText = templateText.replace("[BONSESSIONNAME]", "" + bon.getTableName().trim());
        templateText = templateText.replace("[TABLENUMBER]", "" + bon.getTableName().trim());

        String customerInfoText = getCustomerInfoAsString(bon);
        templateText = templateText.replace("[CUSTOMERINFO]", "" + customerInfoText);

        templateText = templateText.replace("[BONCOMMENT]", bon.getComment().trim());

        templateText = templateText.replace("[BONPRODUCTS]", getBonProductsAsString(bon));

        templateText = templateText.replace("[TOTALSUMM]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, bon.getSumm()));
        templateText = templateText.replace("[GIVEMONEY]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, bon.getGivenMoney()));
        templateText = templateText.replace("[BACKMONEY]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, bon.getBackMoney()));
        templateText = templateText.replace("[SUMMS_PRO_TAXTYPES]", getSummsProTaxTypesAsString(bon).trim());

        templateText = templateText.replace("[PAYMENTTYPE]", getPaymentModeString(bon));

        String payModeName = "";

        // payModeName is never reassigned, so [ECPAYMENTTYPENAME] always becomes empty.
        templateText = templateText.replace("[ECPAYMENTTYPENAME]", payModeName);
        templateText = templateText.replace("[PAYMENTTYPEREMARK]", getPaymentModeRemarkString(bon));
        templateText = templateText.replace("[TSESIGNATUR]", getTSESignaturString(bon));

        templateText = templateText.replace("[DATE]", DateUtils.getFormatedString(bon.getDate(), Config.BON_DATE_FORMAT));
        templateText = templateText.replace("[DAYMONTHYEAR]", DateUtils.getFormatedString(bon.getDate(), Config.DATE_FORMAT));
        templateText = templateText.replace("[USERNAME]", bon.getPersonalName().trim());
        templateText = templateText.replace("[SHIPPINGADRESS]", getBonShippingAdressAsString(bon).trim());

        templateText = templateText.replace("[FOOTER]", getTemplateFromFile(Constants.BON_FOOTER_TEMPLATE_FILE_NAME).trim());
        templateText = templateText.replace("[BBFOOTER]", getTemplateFromFile(Constants.BUSINESS_RECEIPT_FOOTER_TEMPLATE_FILE_NAME).trim());

        // The script runs only when the placeholder is present, so templates without [EXTRATEXT]
        // make no script call.
        if (templateText.contains("[EXTRATEXT]")) {

            String fileScriptName = Constants.GET_BON_EXTRA_TEXT_SCRIPT_FILE_NAME;
            String bonAsJson = bon.toJson();
            String extraText = getScriptsExtraText(fileScriptName, bonAsJson);

            templateText = templateText.replace("[EXTRATEXT]", extraText);
        }

        // 0 means no timestamp could be read from the first product, and [OPENDATE] is then
        // removed rather than printed as the epoch date.
        long firstProductTimestamp = getBonFirstProductTimestamp(bon);
        if (firstProductTimestamp == 0) {
            templateText = templateText.replace("[OPENDATE]", "");
        } else {
            templateText = templateText.replace("[OPENDATE]", DateUtils.getFormatedString(new Date(firstProductTimestamp), Config.BON_DATE_FORMAT));
        }

        templateText = templateText.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
        templateText = templateText.replace("[LINE]", StringsUtil.getCopyString("_", printer.PRINTER_CHAR_COUNT_PRO_LINE));
        templateText = templateText.replace("[TAB]", StringsUtil.getCopyString("=", 4));
        templateText = templateText.replace("[DOUBLELINE]", StringsUtil.getCopyString("=", printer.PRINTER_CHAR_COUNT_PRO_LINE));

        return templateText;
    }

    /**
     * @param bon: Bon
     * @return long: Timestamp
     */
    private static long getBonFirstProductTimestamp(Bon bon) {
        // Takes the first sold product's order id name and returns the last run of 13 or more
        // digits in it as epoch milliseconds. It returns 0 when there is no product, no such run,
        // or any exception.
        long firstProductDate = 0;

        try {
            SoldProduct firstSoldProduct = bon.getSoldProduct(0);

            if (firstSoldProduct != null) {
                // Ordner-Namen bei "orderId" von der Produkt-Bezeichnung abspalten, um Folgendes
                // vom String zu separieren: 5_1 1445244661603-58 f_1445244661603-58
                // (Parkplatz-Nr., OrderId und OrderIdName)

                String orderFileIdString = firstSoldProduct.getOrderIdName();

                // For "5_1 1445244661603-58 f_1445244661603-58", the pattern matches
                // "1445244661603" twice. The digits "5", "1" and "58" are too short to match.
                Pattern productPattern = Pattern.compile("[0-9]{13,}");
                Matcher productEntryMatcher = productPattern.matcher(orderFileIdString);

                // Each match overwrites the previous one, so the last qualifying run wins. A run
                // too long for a long makes parseLong throw; the exception is caught and the value
                // from any earlier match, or 0, is kept.
                while (productEntryMatcher.find()) {
                    String timestamp = productEntryMatcher.group();
                    firstProductDate = Long.parseLong(timestamp);
                }
            }
        } catch (Exception e) {
        }

        return firstProductDate;
    }

    /**
     * Returns "" when the bon or its EC response is null. Otherwise it fills the EC transaction
     * template from the terminal response.
     */
    public static String getBonECTransactionInfo(Bon bon) {
        String bonText;

        if (bon == null || bon.getEcResponse() == null) {
            return "";
        }

        EcrZvtResponseWrapper ecResponse = bon.getEcResponse();
        String templateText = getTemplateFromFile(Constants.BON_EC_PAYMENT_TRANSACTION_INFO_TEMPLATE_FILE_NAME);
        bonText = replaceBonECTransactionInfoPlaceHolders(templateText, ecResponse);
        return bonText;
    }

    /**
     * Copies the fields of the terminal response into the EC placeholders. Numeric fields are
     * prefixed with "" so they are converted to text.
     */
    private static String replaceBonECTransactionInfoPlaceHolders(String templateText, EcrZvtResponseWrapper response) {
        if (response == null) {
            return "";
        }

        templateText = templateText.replace("[ECCARDNAME]", response.getCardTypeName());
        templateText = templateText.replace("[ECTERMINALID]", "" + response.getTerminalId());
        templateText = templateText.replace("[TRANSACTIONDATE]", response.getDate());
        templateText = templateText.replace("[TRANSACTIONNUMBER]", "" + response.getTraceNumber());
        templateText = templateText.replace("[RECEIPTNUMBER]", "" + response.getTerminalReceiptId());
        templateText = templateText.replace("[PAN]", response.getPanEfId());
        templateText = templateText.replace("[CARDSEQUENCENUMBER]", "" + response.getSequenceNumber());
        templateText = templateText.replace("[PAYMENTTYP]", "" + response.getPaymentType());
        templateText = templateText.replace("[VUNUMBER]", "" + response.getCreditCardContractNumber());
        return templateText;
    }

    /**
     * Starts with the cash remark and switches to the EC remark when the trimmed payment mode
     * equals Bon.PAYMENT_MODE_EC_CARD. The EC transaction block is appended on a new line whenever
     * the bon carries an EC response, which is checked independently of the payment-mode text.
     */
    private static String getPaymentModeRemarkString(Bon bon) {
        String paymentModeRemark = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.payment_orders_mode_cash_bon_remark);
        String paymentEcModeRemark = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.payment_orders_mode_ec_card_bon_remark);

        if (bon.getPaymentMode().trim().equals(Bon.PAYMENT_MODE_EC_CARD)) {
            paymentModeRemark = paymentEcModeRemark;
        }

        // Wenn es ein ECCard-Bon ist,
        // dann Remark noch um den TransaktionText erweitern:
        String ecCardTransactionInfo = getBonECTransactionInfo(bon);

        if (!ecCardTransactionInfo.equals("")) {
            paymentModeRemark += Constants.TEMPLATE_LINE_END + ecCardTransactionInfo;
        }

        return paymentModeRemark;
    }

    /**
     * Returns only the receipts signature plus a line end when the secure-element sequence is 0.
     * Otherwise it fills the signature template with the client, sequence, counter, serial, three
     * times and the transaction data.
     */
    private static String getTSESignaturString(Bon bon) {
        String signaturString = "";
        String bonSignaturTemplate = getTemplateFromFile(Constants.BON_SIGNATUR_TEMPLATE_FILE_NAME);

        // Ohne TSE-Sequenz wird nur die Signatur ausgegeben:
        if (bon.getSecureElementSequence() == 0) {
            return bon.getReceiptsSignature() + Constants.TEMPLATE_LINE_END;
        }

        // A missing start time falls back to the log time, and a missing end time to the log time
        // plus 2000 ms. A log time of 1000 with no start or end gives a start of 1000 and an end
        // of 3000.
        long startTime = 0;
        long endTime = 0;

        if (bon.getSecureElementStartTime() > 0) {
            startTime = bon.getSecureElementStartTime();
        } else
            startTime = bon.getSecureElementLogTime();

        if (bon.getSecureElementEndTime() > 0) {
            endTime = bon.getSecureElementEndTime();
        } else
            endTime = bon.getSecureElementLogTime() + 2000;

        signaturString = bonSignaturTemplate.replace("[RECEIPTSSIGNATURE]", bon.getReceiptsSignature());
        signaturString = signaturString.replace("[SECUREELEMENTCLIENT]", bon.getSecureElementClient());
        signaturString = signaturString.replace("[SECUREELEMENTSEQUENCE]", "" + bon.getSecureElementSequence());
        signaturString = signaturString.replace("[SECUREELEMENTCOUNTER]", "" + bon.getSecureElementCounter());
        signaturString = signaturString.replace("[SECUREELEMENTSERIAL]", "" + bon.getSecureElementSerial());

        signaturString = signaturString.replace("[SECUREELEMENTLOGTIME]",
                        "" + DateUtils.getFormatedString(new Date(bon.getSecureElementLogTime()), Config.BON_DATE_FORMAT));

        signaturString = signaturString.replace("[SECUREELEMENTSTARTTIME]",
                        "" + DateUtils.getFormatedString(new Date(startTime), Config.BON_DATE_FORMAT));

        signaturString = signaturString.replace("[SECUREELEMENTENDTIME]",
                        "" + DateUtils.getFormatedString(new Date(endTime), Config.BON_DATE_FORMAT));

        signaturString = signaturString.replace("[TRANSACTIONDATA]", "" + bon.getTransactionData());

        return signaturString;
    }

    /**
     * Returns the cash text unless the trimmed payment mode equals Bon.PAYMENT_MODE_EC_CARD, in
     * which case it returns the EC text.
     */
    private static String getPaymentModeString(Bon bon) {
        String paymentModeString = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.payment_orders_mode_cash_bon_text);
        String paymentEcModeString = Constants.APPLICATION_CONTEXT.getResources().getString(R.string.payment_orders_mode_ec_card_bon_text);

        if (bon.getPaymentMode().trim().equals(Bon.PAYMENT_MODE_EC_CARD)) {
            paymentModeString = paymentEcModeString;
        }
        return paymentModeString;
    }

    /**
     * Fills only the cash-in fields. The amount is the first sold product's price, formatted with
     * XPARTPAYMENT_FLOAT_FORMAT, and the comment is trimmed.
     */
    private static String replaceInputMoneyBonTemplatePlaceHolders(String templateText, Bon bon) {

        float inputMoneyCash = bon.getSoldProduct(0).getProductPrice();

        templateText = templateText.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
        templateText = templateText.replace("[INPUTMONEYCASH]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, inputMoneyCash));

        templateText = templateText.replace("[INPUTMONEYCOMMENT]", bon.getComment().trim());

        return templateText;
    }

    /**
     * Fills only the cash-out fields in the same way: the first sold product's price and the
     * trimmed bon comment.
     */
    private static String replaceOutputMoneyBonTemplatePlaceHolders(String templateText, Bon bon) {

        float outputMoneyCash = bon.getSoldProduct(0).getProductPrice();

        templateText = templateText.replace("[CURRENCYSNAME]", Config.CURRENCY_NAME);
        templateText = templateText.replace("[OUTPUTMONEYCASH]", StringsUtil.formatString(Config.XPARTPAYMENT_FLOAT_FORMAT, outputMoneyCash));

        templateText = templateText.replace("[OUTPUTMONEYCOMMENT]", bon.getComment().trim());

        return templateText;
    }

    /**
     * Returns "" for a null or blank address. Otherwise the address is trimmed and its LINE_END
     * sequences become template line ends, so each address line prints on its own line.
     */
    private static String getBonShippingAdressAsString(Bon bon) {
        String shippingAdress = "";

        if (bon.getCustomerShippingAdress() == null || bon.getCustomerShippingAdress().trim().equals("")) {
            return shippingAdress;
        }

        shippingAdress += bon.getCustomerShippingAdress().trim();
        shippingAdress = shippingAdress.replace(Constants.LINE_END, Constants.TEMPLATE_LINE_END);

        return shippingAdress;
    }

    /**
     * Formats one line with BON_PRODUCT_FORMAT. The arguments are passed as count, name, price,
     * sum and tax, so the format's specifiers must follow that order. With a price of 2.0 and a
     * count of 3, the sum is 6.0.
     */
    private static String getSaldoProductAsString(CompositeOrderItem compositeOrderItem) {
        String bonProductString = "";

        int productCount = compositeOrderItem.getProductCount();
        float productSumm = compositeOrderItem.getProductPrice() * productCount;
        String productName = StringsUtil.replaceUmlauts(compositeOrderItem.getProductName());

        bonProductString = StringsUtil.formatString(Config.BON_PRODUCT_FORMAT,
                        productCount, productName, compositeOrderItem.getProductPrice(), productSumm, compositeOrderItem.getProductTax());

        bonProductString = bonProductString + Constants.TEMPLATE_LINE_END;

        return bonProductString;
    }

    /**
     * Loads the product item template once and fills a copy for each sold product. The copies are
     * concatenated directly, so the item template must end with its own line end.
     */
    private static String getBonProductsAsString(Bon bon) {

        String productsString = "";
        String productString = "";

        productString = getTemplateFromFile(Constants.BON_PRODUCTS_ITEM_TEMPLATE_FILE_NAME);

        for (int index = 0; index < bon.SoldProductsSize(); index++) {
            SoldProduct soldProduct = bon.getSoldProduct(index);
            productsString += getBonProductAsString(soldProduct, productString);
        }

        return productsString;
    }

    /**
     * Fills the placeholders of one product item. Names are passed through replaceUmlauts first.
     * The product record is looked up by id only for its description, and a null result leaves the
     * description empty.
     */
    private static String getBonProductAsString(SoldProduct soldProduct, String productString) {
        String bonProductString = "";

        String productFloatFormat = Config.FLOAT_FORMAT;
        String productIntFormat = Config.INT_FORMAT;
        String productFloatFormatSimple = Config.FLOAT_FORMAT_SIMPLE;
        String productIntFormatSimple = Config.INT_FORMAT_SIMPLE;

        int productCount = soldProduct.getProductCount();
        float productPrice = soldProduct.getProductPrice();

        float productSumm = soldProduct.getProductPrice() * productCount;

        Product product = ProductsModul.getProductByID(soldProduct.getProductId());

        bonProductString = productString.replace("[PRODUCTITEMPLU]", soldProduct.getProductPLU());
        bonProductString = bonProductString.replace("[PRODUCTITEMPLUFIXED]", StringsUtil.cutString(soldProduct.getProductPLU(), 4));

        String productNameFull = StringsUtil.replaceUmlauts(soldProduct.getProductName());
        bonProductString = bonProductString.replace("[PRODUCTITEMNAME]", productNameFull);

        // Offers the name cut to every width from 10 to 50, under two spellings.
        // [PRODUCTITEMNAME25] and [PRODUCTITEMNAME_25] both receive the name cut to 25 characters.
        for (int cutIndex = 10; cutIndex <= 50; cutIndex++) {
            bonProductString = bonProductString.replace("[PRODUCTITEMNAME" + cutIndex + "]", StringsUtil.cutString(productNameFull, cutIndex));
            bonProductString = bonProductString.replace("[PRODUCTITEMNAME_" + cutIndex + "]", StringsUtil.cutString(productNameFull, cutIndex));
        }

        String productDescription = "";
        if (product != null && !product.getProductDescription().trim().equals("")) {
            productDescription = Constants.TEMPLATE_LINE_END + product.getProductDescription();
        }
        bonProductString = bonProductString.replace("[PRODUCTITEMDESCRIPTION]", productDescription);

        String productComment = "";
        if (!soldProduct.getProductSupplementName().trim().equals("")) {
            productComment = Constants.TEMPLATE_LINE_END + soldProduct.getProductSupplementName();
        }
        bonProductString = bonProductString.replace("[PRODUCTITEMCOMMENT]", productComment);
        bonProductString = bonProductString.replace("[PRODUCTITEMPRICE]", StringsUtil.formatString(productFloatFormatSimple, soldProduct.getProductPrice()));
        bonProductString = bonProductString.replace("[PRODUCTITEMPRICEFIXED]", StringsUtil.formatString(productFloatFormat, soldProduct.getProductPrice()));
        bonProductString = bonProductString.replace("[PRODUCTITEMCOUNTFIXED]", StringsUtil.formatString(productIntFormat, soldProduct.getProductCount()));
        bonProductString = bonProductString.replace("[PRODUCTITEMCOUNT]", StringsUtil.formatString(productIntFormatSimple, soldProduct.getProductCount()));
        bonProductString = bonProductString.replace("[PRODUCTITEMSUMMFIXED]", StringsUtil.formatString(productFloatFormat, productSumm));
        bonProductString = bonProductString.replace("[PRODUCTITEMSUMM]", StringsUtil.formatString(productFloatFormatSimple, productSumm));
        bonProductString = bonProductString.replace("[PRODUCTITEMTAXFLOAT]", StringsUtil.formatString(productFloatFormat, soldProduct.getProductTax()));
        // The integer form truncates the tax: 7.5 prints as 7 and 19.0 as 19.
        // [PRODUCTITEMTAXFLOAT] keeps the fraction.
        bonProductString = bonProductString.replace("[PRODUCTITEMTAX]",
                        StringsUtil.formatString(productIntFormat, Integer.valueOf((int) soldProduct.getProductTax())));
        bonProductString = bonProductString.replace("[PRODUCTITEMTAXBOOKACCOUNT]", "");

        // If no tax with this value is defined in the settings, [PRODUCTITEMTAXNAME] stays in the
        // text unchanged.
        Tax tax = TaxesModul.getTaxByValue(soldProduct.getProductTax());
        if (tax != null) {
            // In dem Fall wird der Taxname nur angezeigt, wenn der Steuere in den Settings definiert wurde!
            bonProductString = bonProductString.replace("[PRODUCTITEMTAXNAME]", tax.getName());
        }
        return bonProductString;
    }

    /**
     * Order mode 1 gives the in-house label; every other value gives the outer-house label.
     */
    private static String getBonOrderModeAsString(Bon bon) {
        String outerHouseButtonName = StringsUtil.getStringFromResource(
                        Constants.APPLICATION_CONTEXT, R.string.control_payment_outer_house_button_name);

        int orderMode = bon.getOrderMode();
        String orderModeStr = outerHouseButtonName;
        if (orderMode == 1) {
            orderModeStr = StringsUtil.getStringFromResource(
                            Constants.APPLICATION_CONTEXT, R.string.control_payment_in_house_button_name);
        }
        return orderModeStr;
    }

    /**
     * Prints the customer block only when the bon has a customer number and that number resolves
     * locally to a customer with a non-blank name. The discount value is taken from the bon, not
     * from the customer record.
     */
    private static String getCustomerInfoAsString(Bon bon) {
        // Wenn es keine Kundennummer gibt, wird es auch kein Info-Block 
        // mit den Kundenadressdaten ausgegeben:
        if (bon.getCustomerNumber() == null || bon.getCustomerNumber().trim().equals("")) {
            return "";
        }

        // Es wurde schon eine Kundennummer bei der Bon-Erzeugung erfasst, 
        // ueber die jetzt der Kunde aus der lokalen Datenbank geholt wird:
        Customer customer = CustomersModul.getCustomerByNumber(bon.getCustomerNumber());

        // Falls der Kunde nicht in der lokalen Datenbank gefunden wurde, 
        // wird auch kein Info-Block geliefert!
        if (customer == null || customer.getCustomerName().trim().equals("")) {
            return "";
        }

        return getCustomerInfoAsString(customer, bon.getCustomerDiscount(), Constants.BON_CUSTOMER_INFO_TEMPLATE_FILE_NAME);
    }

    /**
     * Fills the given customer template, so it serves both the receipt block and the
     * customer-notes header. A null customer gives "".
     */
    private static String getCustomerInfoAsString(Customer customer, float customerDiscountValue, String fileName) {
        if (customer == null) {
            return "";
        }

        String customerInfoText = "";
        customerInfoText = getTemplateFromFile(fileName);

        customerInfoText = customerInfoText.replace("[CUSTOMERNUMBER]", customer.getCustomerNumber());
        customerInfoText = customerInfoText.replace("[CUSTOMERCARD]", customer.getCustomerCart());
        // The discount is formatted with String.format directly, using FLOAT_FORMAT_SIMPLE, unlike
        // the other amounts, which go through StringsUtil.formatString.
        customerInfoText = customerInfoText.replace("[BONCUSTOMERDISCOUNT]", String.format(Config.FLOAT_FORMAT_SIMPLE, customerDiscountValue));

        customerInfoText = customerInfoText.replace("[CUSTOMERFIRMA]", customer.getCustomerFirma());
        customerInfoText = customerInfoText.replace("[CUSTOMERNAME]", customer.getCustomerName());
        customerInfoText = customerInfoText.replace("[CUSTOMERSTREET]", customer.getCustomerStreet());
        customerInfoText = customerInfoText.replace("[CUSTOMERZIPCODE]", customer.getCustomerZipCode());
        customerInfoText = customerInfoText.replace("[CUSTOMERCITY]", customer.getCustomerCity());
        customerInfoText = customerInfoText.replace("[CUSTOMEREMAIL]", customer.getCustomerEmail());
        customerInfoText = customerInfoText.replace("[CUSTOMERMOBILEPHONE]", customer.getCustomerMobilePhone());
        customerInfoText = customerInfoText.replace("[CUSTOMERLANDLINEPHONE]", customer.getCustomerLandLinePhone());

        return customerInfoText;
    }

    /**
     * Builds a format-based product line like getSaldoProductAsString, but cuts the name to
     * BON_PRODUCT_NAME_LENGTH instead of replacing umlauts.
     */
    private static String getBonProductAsStringFromFormat(SoldProduct soldProduct) {
        String bonProductString = "";

        int productCount = soldProduct.getProductCount();
        float productSumm = soldProduct.getProductPrice() * productCount;

        String productName = StringsUtil.cutString(soldProduct.getProductName(), Config.BON_PRODUCT_NAME_LENGTH);

        bonProductString = StringsUtil.formatString(Config.BON_PRODUCT_FORMAT,
                        productCount, productName, soldProduct.getProductPrice(), productSumm, soldProduct.getProductTax());

        bonProductString = bonProductString + Constants.TEMPLATE_LINE_END;

        return bonProductString;
    }

    /**
     * Fills the per-tax template once for each tax group with a non-zero gross total, so empty
     * groups do not appear. The group order is the iteration order of the map's values().
     */
    private static String getSummsProTaxTypesAsString(Bon bon) {

        String dataString = "";
        String resultString = "";

        dataString = getTemplateFromFile(Constants.BON_SUMMS_PRO_TAX_TYPES_ITEM_FILE_NAME);

        String taxTypeValueFloatFormat = Config.FLOAT_FORMAT;
        String taxTypeValueIntFormat = Config.INT_FORMAT;

        for (BonTaxProducts products : bon.getBonTaxProductsList().values()) {
            if (products != null && products.getTotalBrutto() != 0) {
                String dataStr = "";
                dataStr = dataString.replace("[TAXITEMNAME]", products.getName());
                // [TAXITEMVALUE] truncates the rate to an int (7.5 prints as 7), while
                // [TAXITEMVALUEFLOAT] keeps it as a float.
                dataStr = dataStr.replace("[TAXITEMVALUE]", StringsUtil.formatString(taxTypeValueIntFormat, Integer.valueOf((int) products.getTax())));
                dataStr = dataStr.replace("[TAXITEMVALUEFLOAT]", StringsUtil.formatString(taxTypeValueFloatFormat, Float.valueOf(products.getTax())));
                dataStr = dataStr.replace("[TAXITEMTOTALBRUTTOSUMM]",
                                StringsUtil.formatString(taxTypeValueFloatFormat, Float.valueOf(products.getTotalBrutto())));
                dataStr = dataStr.replace("[TAXITEMTOTALNETTOSUMM]",
                                StringsUtil.formatString(taxTypeValueFloatFormat, Float.valueOf(products.getTotalNetto())));
                dataStr = dataStr.replace("[TAXITEMTABSOLUTSUMM]",
                                StringsUtil.formatString(taxTypeValueFloatFormat, Float.valueOf(products.getTotalAbsoluteTax())));

                resultString += dataStr;
            }
        }

        return resultString;
    }

    /**
     * Builds the tax summary from BON_SUMMS_PRO_TAX_TYPES_FORMAT instead of a template file. The
     * arguments are name, rate, gross, net and tax amount, in that order, and each group gets its
     * own line.
     */
    private static String getSummsProTaxTypesAsStringFromFormat(Bon bon) {

        String resultString = "";
        String dataString = "";

        dataString = Config.BON_SUMMS_PRO_TAX_TYPES_FORMAT;

        for (BonTaxProducts products : bon.getBonTaxProductsList().values()) {
            if (products != null && products.getTotalBrutto() != 0) {
                String dataStr = "";
                dataStr = StringsUtil.formatString(dataString,
                                products.getName(), products.getTax(), products.getTotalBrutto(),
                                products.getTotalNetto(), products.getTotalAbsoluteTax());
                dataStr = dataStr + Constants.TEMPLATE_LINE_END;

                resultString += dataStr;
            }
        }

        return resultString;
    }

    /**
     * Gives one line per non-empty tax group with the rate and gross total, followed by the
     * currency name and a line end.
     */
    private static String getXPartPaymentSummsProTaxTypesAsString(XPartPayment xPartPayment) {

        String resultString = "";
        String dataString = Config.XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT;

        for (BonTaxProducts products : xPartPayment.getBonTaxProductsList().values()) {
            if (products != null && products.getTotalBrutto() != 0) {
                String dataStr = "";
                dataStr = StringsUtil.formatString(dataString, products.getTax(), products.getTotalBrutto());
                dataStr = dataStr + Config.CURRENCY_NAME + Constants.TEMPLATE_LINE_END;
                resultString += dataStr;
            }
        }

        return resultString;
    }

    /**
     * Uses the same format as the gross version, but fills in the absolute tax amount instead of
     * the gross total.
     */
    private static String getXPartPaymentTaxProTaxTypesAsString(XPartPayment xPartPayment) {

        String resultString = "";
        String dataString = Config.XPART_PAYMENT_TEMPLATE_SUMMS_PRO_TAX_TYPES_FORMAT;

        for (BonTaxProducts products : xPartPayment.getBonTaxProductsList().values()) {
            if (products != null && products.getTotalBrutto() != 0) {
                String dataStr = "";
                dataStr = StringsUtil.formatString(dataString, products.getTax(), products.getTotalAbsoluteTax());
                dataStr = dataStr + Config.CURRENCY_NAME + Constants.TEMPLATE_LINE_END;
                resultString += dataStr;
            }
        }

        return resultString;
    }

    /**
     * Builds the saldo printer's init block: reset, default spacing, then the configured spacing
     * and the PC437 character set. If a step throws, the bytes written so far are returned.
     */
    private static byte[] getSaldoInit() {

        Printer printer = new Printer(true);

        try {
            printer.initPrinter();
            printer.setDefaultLineSpacing();
            printer.setLineSpacing(printer.PRINTER_LINE_SPACING);
            printer.setCharSet(Printer.PC437_USA_STANDARD_EUROPE);
        } catch (Exception ex) {
        }
        return printer.getBytes();
    }

    /**
     * Builds the init block for the test page. A spacing of 0 or less leaves the default line
     * spacing in place, and the caller's charset is always applied.
     */
    private static byte[] getInit(int lineSpacing, int charSet) {

        Printer printer = new Printer();

        try {
            printer.initPrinter();
            printer.setDefaultLineSpacing();
            if (lineSpacing > 0)
                printer.setLineSpacing(lineSpacing);
            printer.setCharSet(charSet);
        } catch (Exception ex) {
        }
        return printer.getBytes();
    }

    /**
     * Builds the main printer's init block with the same steps as getSaldoInit, but on the
     * non-saldo Printer variant.
     */
    private static byte[] getInit() {

        Printer printer = new Printer();

        try {
            printer.initPrinter();
            printer.setDefaultLineSpacing();
            printer.setLineSpacing(printer.PRINTER_LINE_SPACING);
            printer.setCharSet(Printer.PC437_USA_STANDARD_EUROPE);
        } catch (Exception ex) {
        }
        return printer.getBytes();
    }

    /**
     * Resets the printer before the drawer command, so the command is not affected by any mode
     * left over from earlier bytes.
     */
    public static byte[] getOpenCashbox() {
        Printer printer = new Printer();

        try {
            printer.initPrinter();
            printer.openKassenLade();
        } catch (Exception ex) {
        }
        return printer.getBytes();
    }

    /**
     * Resets and restores the line spacing, feeds seven lines and cuts, all on the saldo variant.
     * The reset means the feed and cut are not affected by a font mode left on by the ticket.
     */
    public static byte[] getSaldoCutPaper() {
        Printer printer = new Printer(true);

        try {
            printer.initPrinter();
            printer.setDefaultLineSpacing();
            printer.setLineSpacing(printer.PRINTER_LINE_SPACING);
            printer.printLF(7);
            printer.doCutPaper();
        } catch (Exception ex) {
        }
        return printer.getBytes();
    }

    /**
     * The same sequence as getSaldoCutPaper on the main-printer variant. The seven feeds move the
     * printed text past the cutter before the cut.
     */
    public static byte[] getCutPaper() {
        Printer printer = new Printer();

        try {
            printer.initPrinter();
            printer.setDefaultLineSpacing();
            printer.setLineSpacing(printer.PRINTER_LINE_SPACING);
            printer.printLF(7);
            printer.doCutPaper();
        } catch (Exception ex) {
        }
        return printer.getBytes();
    }
}
