/*
 * Converts between the checkout beans. A Product becomes a one-piece OrderItem, a set of
 * OrderItems plus the payment form becomes a PaidOrders header, and each OrderItem becomes a
 * SoldProduct line that takes its payment number, bon number, date and customer discount from that
 * header. CompositeOrderItem is converted to and from OrderItem and into StornedOrderItem, and
 * PaidOrders and Bon are copied field by field in both directions. Several conversions read shared
 * state: Config.AKTIVE_SESSION_ID and lookups through ProductsModul, CategoriesModul, TaxesModul,
 * ParkingSessionsModul and PaymentModul. Because the item conversion reads the header's discount
 * and date, the PaidOrders is filled before the item lines are built from it.
 */
package de.meltadex.mobilelitenetterminal.converter;

import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.bean.BonTaxProducts;
import de.meltadex.mobilelitenetterminal.bean.Categorie;
import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.PaidOrders;
import de.meltadex.mobilelitenetterminal.bean.ParkingSession;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.bean.SoldProduct;
import de.meltadex.mobilelitenetterminal.bean.StornedOrderItem;
import de.meltadex.mobilelitenetterminal.bean.Tax;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.PaymentActivityFormValues;
import de.meltadex.mobilelitenetterminal.modul.CategoriesModul;
import de.meltadex.mobilelitenetterminal.modul.ParkingSessionsModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.ProductsModul;
import de.meltadex.mobilelitenetterminal.modul.TaxesModul;
import de.meltadex.mobilelitenetterminal.util.DateUtils;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

public class ProductOrderItemConverter {

    private static final String LOG_TAG = "ProductOrderItemConverter";

    private static final boolean PRINT_LOG = false;

    /**
     * Returns null for a null product; otherwise a new order line holding one piece of the product
     * with its PLU as text, price, tax and maximum discount.
     */
    public static OrderItem convertProductToOrderItem(Product pProduct) {
        if (pProduct == null){
            return null;
        }
        OrderItem orderItem = new OrderItem();
        // Both the item id and the product id take the product's id, so a freshly added line is
        // keyed by its product.
        orderItem.setId(pProduct.getId());
        orderItem.setProductId(pProduct.getId());
        orderItem.setPLU(pProduct.getPLU() + "");
        orderItem.setProductName(pProduct.getProductName());
        orderItem.setProductPrice(pProduct.getProductPrice());
        orderItem.setProductTaxID(pProduct.getProductTaxId());
        orderItem.setProductTax(pProduct.getProductTax());
        orderItem.setMaxProductDiscount(pProduct.getMaxProductDiscount());
        orderItem.setProductCount(1);
        return orderItem;
    }

    /**
     * Builds the payment header for the current order. pFormValues must not be null, because its
     * fields are read without a check. Without a user, the personal id is 0 and the personal name
     * is empty.
     */
    public static PaidOrders convertOrderItemsToPaidOrders(OrderItems pOrderItems,
                                                        PaymentActivityFormValues pFormValues,
                                                        User pUser,
                                                        float pGivenMoney){
        PaidOrders paidOrders = new PaidOrders();

        // User:
        int personalId = 0;
        String personalName = "";
        if(pUser!=null){
            personalId = pUser.getId();
            // Name choice: by default the user id as text (id 12 gives "12"), the user name if the
            // name flag is set, and the login if the login flag is set, which wins when both flags
            // are on.
            String userNameOrId = personalId+"";
            if(Config.USE_USER_NAME_AS_PERSONALNAME){
                userNameOrId = pUser.getName();
            }
            personalName = userNameOrId;
            if(Config.USE_USER_LOGIN_AS_PERSONALNAME){
                personalName = pUser.getLogin();
            }
        }
        paidOrders.setPersonalId(personalId);
        paidOrders.setPersonalName(personalName);

        paidOrders.setDate(DateUtils.getNowDate());
        // The next payment number is asked for by personal id, so with no user, id 0 is passed.
        paidOrders.setPaymentOrdersNumber(PaymentModul.getNextPaymentOrdersNumber(personalId)+"");
        paidOrders.setCustomerShippingAdress(pFormValues.shippingAddress);

        // 1 = in house, 2 = take away
        int orderMode = 2;
        if(pFormValues.inHouseFlag){
            orderMode = 1;
        }
        paidOrders.setOrderMode(orderMode);
        paidOrders.setPaid(true);

        String paymentMode = PaidOrders.PAYMENT_MODE_CASCH;
        if(pFormValues.ecPaymentFlag){
            paymentMode = PaidOrders.PAYMENT_MODE_EC_CARD;
        }
        paidOrders.setPaymentMode(paymentMode);

        // The total already includes the customer discount and is rounded to two decimals before
        // it is stored.
        float summ = PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(pOrderItems);
        summ = ParserUtils.roundFloat(summ, 2);
        paidOrders.setSumm(summ);

        float givenMoney = pGivenMoney;
        // paymentMode holds one of the two PaidOrders constants assigned above. For card payment
        // the given money is set equal to the total, so the customer pays exactly the sum.
        if(paymentMode == PaidOrders.PAYMENT_MODE_EC_CARD){
            givenMoney = summ;
        }
        givenMoney = ParserUtils.roundFloat(givenMoney, 2);
        paidOrders.setGivenMoney(givenMoney);

        // Change is the given money minus the total, rounded; given 20.00 and sum 13.45 give 6.55.
        float backMoney = givenMoney-summ;
        backMoney = ParserUtils.roundFloat(backMoney, 2);
        paidOrders.setBackMoney(backMoney);
        // For card payment the change is forced to 0 regardless of the subtraction above.
        if(pFormValues.ecPaymentFlag){
            paidOrders.setBackMoney(0);
        }

        // Any exception in this block is swallowed. Because the table id is set first, a failure
        // later can leave the id set while name and text stay unset.
        try {
            paidOrders.setTableId(Config.AKTIVE_SESSION_ID);

            ParkingSession parkingSession = ParkingSessionsModul.getParkingSessionById(Config.AKTIVE_SESSION_ID);

            // The first item's session name is the fallback; a parking session found for the
            // active id overrides it, and the same value fills both table name and table text.
            String sessionName = pOrderItems.getOrderItem(0).getSessionName();
            if(parkingSession!=null){
                sessionName = parkingSession.getParkingSessionName();
            }
            paidOrders.setTableName(sessionName);
            paidOrders.setTableText(sessionName);
        } catch(Exception e){}

        // Customer data is copied only when present. A customer marked without discount keeps
        // number and text, but the discount is zeroed.
        if(pOrderItems!=null && pOrderItems.getCustomer()!=null){

            Customer customer = pOrderItems.getCustomer();

            paidOrders.setCustomerID(customer.getId());

            paidOrders.setCustomerNumber(customer.getCustomerNumber());
            paidOrders.setCustomerDiscount(customer.getCustomerDiscount());
            paidOrders.setCustomerText(customer.getCustomerComment());
            if(customer.isWithoutCustomerDiscount()){
                paidOrders.setCustomerDiscount(0);
            }
        }

        return paidOrders;

    }

    /**
     * Converts every non-null line using the header's order mode and the configured default tax
     * value; lines that convert to null are dropped. pOrderItems must not be null.
     */
    public static ArrayList<SoldProduct> convertOrderItemsToSoldProductsArrayList(OrderItems pOrderItems,
                                                                    PaidOrders pPaidOrders,
                                                                    User pUser){
        ArrayList<SoldProduct> soldProducts = new ArrayList<>();
        for(int i=0; i<pOrderItems.size(); i++){
            OrderItem orderItem = pOrderItems.getOrderItem(i);
            if(orderItem!=null){
                SoldProduct soldProduct = convertOrderItemToSoldProduct(orderItem, pPaidOrders,
                                                                    pUser, pPaidOrders.getOrderMode(), Config.PRODUCT_TAX_DEFAULT_VALUE);
                if(soldProduct!=null){
                    soldProducts.add(soldProduct);
                }
            }
        }
        return soldProducts;
    }

    /**
     * Builds a temporary header that carries only the payment number. Bon number, date and
     * customer discount for each line are whatever a new PaidOrders holds, unlike the overload
     * above that takes a filled header.
     */
    public static ArrayList<SoldProduct> convertOrderItemsToSoldProductsArrayList(OrderItems pOrderItems,
                                                                                  String pPaymentOrdersNumber,
                                                                                  User pUser,
                                                                                  Customer pCustomer,
                                                                                  int pOrderMode){
        int orderMode = pOrderMode;
        float taxValue = Config.PRODUCT_TAX_DEFAULT_VALUE;
        PaidOrders paidOrders = new PaidOrders();
        paidOrders.setPaymentOrdersNumber(pPaymentOrdersNumber);
        ArrayList<SoldProduct> soldProducts = new ArrayList<>();
        for(int i=0; i<pOrderItems.size(); i++){
            OrderItem orderItem = pOrderItems.getOrderItem(i);
            if(orderItem!=null){
                SoldProduct soldProduct = convertOrderItemToSoldProduct(orderItem, paidOrders,
                        pUser, orderMode, taxValue);
                if(soldProduct!=null){
                    soldProducts.add(soldProduct);
                }
            }
        }
        return soldProducts;
    }

    /**
     * Builds one sold-product record from an order line and its header; returns null for a null
     * line. The header must not be null, because its payment number is read unconditionally.
     */
    public static SoldProduct convertOrderItemToSoldProduct(OrderItem pOrderItem,
                                                             PaidOrders pPaidOrders,
                                                             User pUser,
                                                            int pOrderMode,
                                                            float pDefaultTaxValue){

        if(pOrderItem == null){
            return null;
        }

        SoldProduct soldProduct = new SoldProduct();
        soldProduct.setId(pOrderItem.getId());
        soldProduct.setOrderIdName(pOrderItem.getOrderIdName());
        soldProduct.setPaymentOrderNumber(pPaidOrders.getPaymentOrdersNumber()+"");
        soldProduct.setProductPLU(pOrderItem.getPLU());

        // User id and name stay unset when no user is given.
        if(pUser!=null){
            soldProduct.setUserId(pUser.getId());
            soldProduct.setUserName(pUser.getName());
        }
        soldProduct.setBonNumber(pPaidOrders.getBonNumber());

        soldProduct.setProductId(pOrderItem.getProductId());
        soldProduct.setProductName(pOrderItem.getProductName());

        // If the line price differs from its all-inclusive price, the inclusive price is stored as
        // is. Otherwise the customer discount is applied as a percentage: price 10.00 with
        // discount 5 gives 10.00 - 0.10*5 = 9.50. The comparison is an exact float equality.
        float productPrice = pOrderItem.getProductPrice();
        if(productPrice!=pOrderItem.getProductPriceWithAll()){
            soldProduct.setProductPrice(pOrderItem.getProductPriceWithAll());
        } else {
            productPrice = productPrice-(productPrice/100)*pPaidOrders.getCustomerDiscount();
            soldProduct.setProductPrice(productPrice);
        }

        soldProduct.setProductTax(pOrderItem.getProductTax());

        // Tax is looked up by its value; when a stored tax matches, its id and value replace the
        // line's raw tax.
        Tax tax = TaxesModul.getTaxByValue(pOrderItem.getProductTax());
        if(tax != null){
            soldProduct.setProductTaxId(tax.getId());
            soldProduct.setProductTax(tax.getTax());
        }

        soldProduct.setProductCount(pOrderItem.getProductCount());
        soldProduct.setDate(pPaidOrders.getDate());
        soldProduct.setStorno(false);

        // Category data and the tax switch below apply only when the product still exists;
        // otherwise the line keeps the tax chosen above.
        Product product = ProductsModul.getProductByID(pOrderItem.getProductId());
        if(product!=null){
            soldProduct.setProductCategorieId(product.getCategorieId());

            Categorie categorie = CategoriesModul.getCategorieById(product.getCategorieId());

            if(categorie!=null){
                soldProduct.setProductCategorieName(categorie.getCategorieName());
            }

            if(product.isStaticTax()){
                soldProduct.setStaticTax(true);
            }
            // For a product without static tax in order mode 1 (in house), the tax id and value
            // become the Config default id and the passed default value. This overrides the
            // TaxesModul result above.
            if(!product.isStaticTax() && pOrderMode==1){
                // Tax-Type - Wechsel
                soldProduct.setProductTaxId(Config.PRODUCT_TAX_ID_DEFAULT_VALUE);
                soldProduct.setProductTax(pDefaultTaxValue);
            }
            
        }

        // Lines with the other-products PLU get the category name from the string resource,
        // replacing any name found through the product. getPLU must not be null here.
        if(pOrderItem.getPLU().equals(Constants.OTHER_PRODUCTS_PLU_VALUE)){
            String categorieNameOtherProductStr = StringsUtil.getStringFromResource(Constants.APPLICATION_CONTEXT, R.string.other_products_categorie_name);
            soldProduct.setProductCategorieName(categorieNameOtherProductStr);
        }

        // The order line's comment becomes the supplement name on the sold product.
        soldProduct.setProductSupplementName(pOrderItem.getComment());

        return soldProduct;
    }

    /**
     * Rebuilds an order line from its stored composite form; returns null for null input. Maximum
     * discount comes from the product and stays unset if the product no longer exists.
     */
    public static OrderItem convertCompositeOrderItemToOrderItem(CompositeOrderItem pCompositeOrderItem) {
        if(pCompositeOrderItem == null){
            return null;
        }

        OrderItem orderItem = new OrderItem();
        Product product = ProductsModul.getProductByID(pCompositeOrderItem.getProductId());

        orderItem.setId(pCompositeOrderItem.getId());
        orderItem.setOrderIdName(pCompositeOrderItem.getItemIdName());
        orderItem.setPLU(pCompositeOrderItem.getProductPLU());
        orderItem.setProductId(pCompositeOrderItem.getProductId());
        orderItem.setProductName(pCompositeOrderItem.getProductName());
        orderItem.setProductCount(pCompositeOrderItem.getProductCount());
        orderItem.setProductPrice(pCompositeOrderItem.getProductPrice());
        orderItem.setProductTax(pCompositeOrderItem.getProductTax());
        if(product != null){
            orderItem.setMaxProductDiscount(product.getMaxProductDiscount());
        }
        orderItem.setProductDiscount(pCompositeOrderItem.getProductDiscount());
        orderItem.setComment(pCompositeOrderItem.getComment());
        orderItem.setPrintSaldo(pCompositeOrderItem.isPrintSaldo());
        orderItem.setSessionID(pCompositeOrderItem.getSessionId());

        // The session name is resolved from the parking session by id; it stays unset when no
        // session matches.
        ParkingSession parkingSession = ParkingSessionsModul.getParkingSessionById(pCompositeOrderItem.getSessionId());
        if(parkingSession!=null){
            orderItem.setSessionName(parkingSession.getParkingSessionName());
        }
        orderItem.setComment(pCompositeOrderItem.getComment());

        return orderItem;
    }

    /**
     * Turns an order line into its stored composite form for bon pBonId and stamps it with the
     * current date and storno false. pOrderItem and its PLU must not be null.
     */
    public static CompositeOrderItem convertOrderItemToCompositeOrderItem(OrderItem pOrderItem, User pUser, int pBonId, Customer pCustomer){
        CompositeOrderItem compositeOrderItem = new CompositeOrderItem();
        Product product = ProductsModul.getProductByID(pOrderItem.getProductId());
        // A missing product, or the other-products PLU, falls back to a blank Product, so product
        // id and category id come from a new Product rather than a stored one.
        if(product == null){
            product = new Product();
        }
        if(pOrderItem.getPLU().equals(Constants.OTHER_PRODUCTS_PLU_VALUE)){
            product = new Product();
        }
        compositeOrderItem.setItemIdName(pOrderItem.getOrderIdName());
        compositeOrderItem.setProductId(product.getId());
        compositeOrderItem.setProductPLU(pOrderItem.getPLU());

        if(pUser!=null){
            compositeOrderItem.setUserId(pUser.getId());
            compositeOrderItem.setUserName(pUser.getName());
        }
        compositeOrderItem.setProductName(pOrderItem.getProductName());
        compositeOrderItem.setProductCount(pOrderItem.getProductCount());
        compositeOrderItem.setProductPrice(pOrderItem.getProductPrice());
        compositeOrderItem.setProductDiscount(pOrderItem.getProductDiscount());
        compositeOrderItem.setComment(pOrderItem.getComment());
        compositeOrderItem.setProductTaxId(pOrderItem.getProductTaxID());
        compositeOrderItem.setProductTax(pOrderItem.getProductTax());
        compositeOrderItem.setDate(DateUtils.getNowDate());
        compositeOrderItem.setBonId(pBonId);
        compositeOrderItem.setProductCategorieId(product.getCategorieId());
        compositeOrderItem.setStorno(false);


        // Customer number and discount are copied only when a customer is given.
        if(pCustomer!=null){
            compositeOrderItem.setCustomerNumber(pCustomer.getCustomerNumber());
            compositeOrderItem.setCustomerDiscount(pCustomer.getCustomerDiscount());
        }
        compositeOrderItem.setSessionId(pOrderItem.getSessionID());

        // The comment field ends up holding the line's supplement name, replacing the comment set
        // earlier.
        compositeOrderItem.setComment(pOrderItem.getProductSupplementName());

        return compositeOrderItem;
    }

    /**
     * Returns an empty list for null input; otherwise one BonTaxProducts per tax, in the same
     * order.
     */
    public static ArrayList<BonTaxProducts> convertTaxesToBonTaxProductsArrayList(ArrayList<Tax> pTaxes) {
        ArrayList<BonTaxProducts> bonTaxProductsArrayList = new ArrayList<>();
        if(pTaxes == null){
            return bonTaxProductsArrayList;
        }
        for(int i=0; i<pTaxes.size(); i++){
            BonTaxProducts bonTaxProducts = convertTaxToBonTaxProduct(pTaxes.get(i));
            if(bonTaxProducts != null){
                bonTaxProductsArrayList.add(bonTaxProducts);
            }
        }
        return bonTaxProductsArrayList;
    }

    /**
     * Copies id, name, description, tax value and country; pTax must not be null.
     */
    public static BonTaxProducts convertTaxToBonTaxProduct(Tax pTax) {
        BonTaxProducts bonTaxProducts = new BonTaxProducts();
        bonTaxProducts.setId(pTax.getId());
        bonTaxProducts.setName(pTax.getName());
        bonTaxProducts.setDescription(pTax.getDescription());
        bonTaxProducts.setTax(pTax.getTax());
        bonTaxProducts.setCountry(pTax.getCountry());
        return bonTaxProducts;
    }

    /**
     * Copies the payment header field by field into a Bon, including customer, table, signature
     * and secure-element data. The reverse conversion below copies the same fields back.
     */
    public static Bon convertPaidOrdersToBon(PaidOrders pPaidOrders) {
        Bon bon = new Bon();
        bon.setBackMoney(pPaidOrders.getBackMoney());
        bon.setBonNumber(pPaidOrders.getBonNumber());
        bon.setDate(pPaidOrders.getDate());
        bon.setGivenMoney(pPaidOrders.getGivenMoney());
        bon.setId(pPaidOrders.getId());
        bon.setOrderMode(pPaidOrders.getOrderMode());
        bon.setPaymentMode(pPaidOrders.getPaymentMode());
        bon.setPaid(pPaidOrders.isPaid());
        bon.setPaymentOrdersNumber(pPaidOrders.getPaymentOrdersNumber());
        bon.setPersonalId(pPaidOrders.getPersonalId());
        bon.setPersonalName(pPaidOrders.getPersonalName());
        bon.setCustomerShippingAdress(pPaidOrders.getCustomerShippingAdress());
        bon.setSumm(pPaidOrders.getSumm());
        bon.setStorno(pPaidOrders.isStorno());
        bon.setDeviceId(pPaidOrders.getDeviceId());
        bon.setComment(pPaidOrders.getComment());
        bon.setCustomerID(pPaidOrders.getCustomerID());
        bon.setCustomerNumber(pPaidOrders.getCustomerNumber());
        bon.setCustomerText(pPaidOrders.getCustomerText());
        bon.setCustomerDiscount(pPaidOrders.getCustomerDiscount());
        bon.setTableId(pPaidOrders.getTableId());
        bon.setTableName(pPaidOrders.getTableName());
        bon.setTableText(pPaidOrders.getTableText());

        bon.setReceiptsSignature(pPaidOrders.getReceiptsSignature());

        bon.setReceiptsSignature(pPaidOrders.getReceiptsSignature());
        bon.setSecureElementClient(pPaidOrders.getSecureElementClient());
        bon.setSecureElementSequence(pPaidOrders.getSecureElementSequence());
        bon.setSecureElementCounter(pPaidOrders.getSecureElementCounter());
        bon.setSecureElementSerial(pPaidOrders.getSecureElementSerial());
        bon.setSecureElementLogTime(pPaidOrders.getSecureElementLogTime());
        bon.setSecureElementStartTime(pPaidOrders.getSecureElementStartTime());
        bon.setSecureElementEndTime(pPaidOrders.getSecureElementEndTime());
        bon.setTransactionData(pPaidOrders.getTransactionData());


        return bon;
    }

    /**
     * Inverse of convertPaidOrdersToBon. pBon must not be null, and the result shares all copied
     * values with the Bon.
     */
    public static PaidOrders convertBonToPaidOrders(Bon pBon) {
        PaidOrders paidOrders = new PaidOrders();
        paidOrders.setBackMoney(pBon.getBackMoney());
        paidOrders.setBonNumber(pBon.getBonNumber());
        paidOrders.setDate(pBon.getDate());
        paidOrders.setGivenMoney(pBon.getGivenMoney());
        paidOrders.setId(pBon.getId());
        paidOrders.setOrderMode(pBon.getOrderMode());
        paidOrders.setPaymentMode(pBon.getPaymentMode());
        paidOrders.setPaid(pBon.isPaid());
        paidOrders.setPaymentOrdersNumber(pBon.getPaymentOrdersNumber());
        paidOrders.setPersonalId(pBon.getPersonalId());
        paidOrders.setPersonalName(pBon.getPersonalName());

        paidOrders.setCustomerID(pBon.getCustomerID());
        paidOrders.setCustomerDiscount(pBon.getCustomerDiscount());
        paidOrders.setCustomerNumber(pBon.getCustomerNumber());
        paidOrders.setCustomerText(pBon.getCustomerText());
        paidOrders.setCustomerShippingAdress(pBon.getCustomerShippingAdress());

        paidOrders.setSumm(pBon.getSumm());
        paidOrders.setStorno(pBon.isStorno());
        paidOrders.setDeviceId(pBon.getDeviceId());
        paidOrders.setComment(pBon.getComment());
        paidOrders.setTableId(pBon.getTableId());
        paidOrders.setTableName(pBon.getTableName());
        paidOrders.setTableText(pBon.getTableText());

        paidOrders.setReceiptsSignature(pBon.getReceiptsSignature());
        paidOrders.setSecureElementClient(pBon.getSecureElementClient());
        paidOrders.setSecureElementSequence(pBon.getSecureElementSequence());
        paidOrders.setSecureElementCounter(pBon.getSecureElementCounter());
        paidOrders.setSecureElementSerial(pBon.getSecureElementSerial());
        paidOrders.setSecureElementLogTime(pBon.getSecureElementLogTime());
        paidOrders.setSecureElementStartTime(pBon.getSecureElementStartTime());
        paidOrders.setSecureElementEndTime(pBon.getSecureElementEndTime());
        paidOrders.setTransactionData(pBon.getTransactionData());

        return paidOrders;

    }

    /**
     * Builds a cancellation record from a stored line; returns null for null input. The session id
     * is used as the table id, and the table name is filled only when that parking session exists.
     */
    public static StornedOrderItem convertCompositeOrderItemToStornedOrderItem(CompositeOrderItem pCompositeOrderItem){
	if(pCompositeOrderItem == null){
            return null;
        }
        StornedOrderItem stornedOrderItem = new StornedOrderItem();
        stornedOrderItem.setItemIdName(pCompositeOrderItem.getItemIdName());
        stornedOrderItem.setTableId(pCompositeOrderItem.getSessionId());

        ParkingSession parkingSession = ParkingSessionsModul.getParkingSessionById(pCompositeOrderItem.getSessionId());
        if(parkingSession!=null){
            stornedOrderItem.setTableName(parkingSession.getParkingSessionName());
        }

        stornedOrderItem.setProductId(pCompositeOrderItem.getProductId());
        stornedOrderItem.setProductPLU(pCompositeOrderItem.getProductPLU());
        stornedOrderItem.setProductName(pCompositeOrderItem.getProductName());
        stornedOrderItem.setProductCount(pCompositeOrderItem.getProductCount());
        stornedOrderItem.setProductPrice(pCompositeOrderItem.getProductPrice());
        stornedOrderItem.setProductTax(pCompositeOrderItem.getProductTax());
        stornedOrderItem.setProductCategorieId(pCompositeOrderItem.getProductCategorieId());
        stornedOrderItem.setUserId(pCompositeOrderItem.getUserId());
        stornedOrderItem.setUserName(pCompositeOrderItem.getUserName());
        stornedOrderItem.setDate(pCompositeOrderItem.getDate());
        stornedOrderItem.setProductDiscount(pCompositeOrderItem.getProductDiscount());
        // Happy hour, place and gang are not carried by the composite line, so they are fixed to
        // false, 0 and 0.
        stornedOrderItem.setHappyHour(false);
        stornedOrderItem.setPlace(0);
        stornedOrderItem.setGang(0);
        stornedOrderItem.setComment(pCompositeOrderItem.getComment());
        return stornedOrderItem;
    }

}
