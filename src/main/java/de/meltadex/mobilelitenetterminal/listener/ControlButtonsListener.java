/*
 * Routes taps on the main sales screen's control buttons to their actions: opening dialogs, paging
 * the category and product grids, looking up a typed PLU, removing a line, printing the saldo, and
 * leaving for payment or saving a direct receipt. onTouch acts only on ACTION_UP and compares the
 * button's tag with each control constant in turn. The shared state is the MainActivity's
 * formValues, orderItemsList, session and views, which most helpers read and reset. Both payment
 * paths run the same checks in a fixed order: session, non-empty order, server connection. The
 * direct-receipt path checks the network before these.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.LoginActivity;
import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.PaymentActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.async.SaveBonAsyncTask;
import de.meltadex.mobilelitenetterminal.bean.CompositeOrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItem;
import de.meltadex.mobilelitenetterminal.bean.OrderItems;
import de.meltadex.mobilelitenetterminal.bean.Product;
import de.meltadex.mobilelitenetterminal.bean.User;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.container.MainActivityFormValues;
import de.meltadex.mobilelitenetterminal.container.PaymentActivityFormValues;
import de.meltadex.mobilelitenetterminal.dbadapter.MemoryDBModul;
import de.meltadex.mobilelitenetterminal.dialogs.CancelDialog;
import de.meltadex.mobilelitenetterminal.dialogs.DiscountDialog;
import de.meltadex.mobilelitenetterminal.dialogs.FunctionsDialog;
import de.meltadex.mobilelitenetterminal.dialogs.LastBonDialog;
import de.meltadex.mobilelitenetterminal.dialogs.OtherProductsDialog;
import de.meltadex.mobilelitenetterminal.dialogs.SearchPLUEANDialog;
import de.meltadex.mobilelitenetterminal.dialogs.SelectCategoriesAndProductsDialog;
import de.meltadex.mobilelitenetterminal.modul.CompositeOrderItemModul;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;
import de.meltadex.mobilelitenetterminal.modul.ProductsModul;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ControlButtonsListener implements View.OnTouchListener  {

	    /**
	     * Unused by the shown code; PRINT_LOG is false.
	     */
	    private static final String LOG_TAG = "ControlButtonsListener";
	    private static final boolean PRINT_LOG = false;
	   
	    /**
	     * Owning screen. Every helper reads and writes its form state, order list and views
	     * through this reference.
	     */
	    public MainActivity activity;
		
		public ControlButtonsListener(MainActivity activity) {
			this.activity = activity;			
		}
		
		/**
		 * Every path returns false, so the touch is never consumed. The view must be a TextView
		 * with a non-null tag, or the cast or getTag().toString() throws.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
            
			 if (event.getAction() == MotionEvent.ACTION_UP) {		
				 TextView buttonView = (TextView) v;		 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
					showCancelDialog();
				 }		 
			
				 // This branch returns at once, so no later tag comparison runs after a line is
				 // removed.
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_PRODUCTDELETE_BOTTON_TAG)){
					doRemoveProduct();
					return false;
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_RABBAT_BOTTON_TAG)){
						showRabattDialog();
				 }			
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_OTHER_PRODUCTS_BOTTON_TAG)){
						showOtherProductsDialog();
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_CATEGORIES_SCROLL_FORT_BOTTON_TAG)){
					 // The page counter only changes here; showCategorieButtons redraws from the
					 // new value. For example, page 0 becomes 1 and the next block of categories
					 // is shown. Neither bound is checked in this listener.
					 this.activity.formValues.categoriesScrollPage++;
					 this.activity.showCategorieButtons();
				 }
			
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_CATEGORIES_SCROLL_BACK_BOTTON_TAG)){
					 this.activity.formValues.categoriesScrollPage--;
					 this.activity.showCategorieButtons();
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_PRODUCTS_SCROLL_FORT_BOTTON_TAG)){
					 this.activity.formValues.productsScrollPage++;
					 // Products are redrawn for the category held in the static
					 // selectedCategorieId, so paging stays inside the current category.
					 this.activity.showProductsByCategorie(MainActivityFormValues.selectedCategorieId);
				 }
			
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_PRODUCTS_SCROLL_BACK_BOTTON_TAG)){
					 this.activity.formValues.productsScrollPage--;
					 this.activity.showProductsByCategorie(MainActivityFormValues.selectedCategorieId);
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_SELECT_CATEGORIES_PRODUCTS_BOTTON_TAG)){
					 showSelectCategoriesAndProductsDialog();
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_PAYMENT_BUTTON_TAG)){
					 toPayment();
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_DIRECT_PAYMENT_BUTTON_TAG)){
					 
					 // When the config sends receipts to the till, the direct-receipt button
					 // behaves exactly like the payment button.
					 if(Config.REDIRECT_BY_BON_TO_KASSE){
						 toPayment();
						 return false;
					 }else{
					 
					     makeSofortBon();
				     }
				 }
				 			
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_SEARCH_PLU_EAN_BUTTON_TAG)){
					 addOderShowPLUDialog();					
					 
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_FUNCTIONS_BUTTON_TAG)){
					 showFunctiosDialog();					
					 
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_LAST_BON_BUTTON_TAG)){
					 showLastBonDialog();					
					 
				 }	
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_PRINT_ORDERS_BOTTON_TAG)){
						printSaldoOrders();								 
					 }
				 
			 }
			return false;
		}
		
		private void printSaldoOrders(){
            
            // Prints and marks the orders not yet included in a saldo. The clone is what gets
            // condensed and printed, while the flags are set on the original objects. This way
            // packing never alters the stored items.
            ArrayList<CompositeOrderItem> cOrderItemsList = CompositeOrderItemModul.getAllNotSaldedCompositeOrderItems();
            
   			// Nothing to print: returns before any flag or view changes.
   			if(cOrderItemsList == null || cOrderItemsList.size() == 0){
   			     return;
            }            
                       
            ArrayList<CompositeOrderItem> cOrderItemsListClon = CompositeOrderItemModul.cloneArrayList(cOrderItemsList);
            if(cOrderItemsListClon == null || cOrderItemsListClon.size() == 0){
   			     return;
            }      	            
                                  
            if(Config.USE_CONDENCE_SALDO_PRODUCTS_FUNCTION){
             	cOrderItemsListClon = CompositeOrderItemModul.packSaldoCompositeOrderItems(cOrderItemsListClon);
            }
            
	        if(!Config.SALDO_WITHOUT_PRINT_FUNCTION) PrintModul.printSaldoProducts(cOrderItemsListClon);                        
	        // Flags are set even when printing is switched off by config, so those items are still
	        // treated as salded.
	        CompositeOrderItemModul.setCompositeOrderItemsPrintSaldoFlags(cOrderItemsList, true);
	        // The list is rebuilt with true and then redrawn so the flag change becomes visible.
	        activity.initOrderListView(true);
		    activity.showOrderListView();
			
		}

		/**
		 * A discount needs a selected line whose product allows a discount above zero. Either
		 * failure shows an alert and opens no dialog.
		 */
		private void showRabattDialog(){
			if (this.activity.formValues.selectedOrderItemIndex == Constants.ORDER_ITEM_UNSELECTED ){
				  StringsUtil.showAlertMessageFromResource(this.activity, R.string.discount_botton_not_selected_item);
				  return;
			}	
			
			if(getMaxProductDiscount() == 0.0f ){
				  StringsUtil.showAlertMessageFromResource(this.activity, R.string.discount_botton_no_discounded_item);
				  return;
			}
			
			DialogFragment discountDialog = new DiscountDialog(activity);	
			
			discountDialog.show(activity.getFragmentManager(), "DiscountDialog");

		}
		
		/**
		 * Returns 0.0f when no item object is held, so a missing selection also blocks the dialog.
		 */
		private float getMaxProductDiscount(){
			return this.activity.formValues.selectedOrderItem != null ? this.activity.formValues.selectedOrderItem.getMaxProductDiscount() : 0.0f;
		}
		
		private void showSearchPLUEANDialog(){
			DialogFragment searchPLUDialog = new SearchPLUEANDialog(activity);			
			searchPLUDialog.show(activity.getFragmentManager(), "SearchPLUEANDialog");
	    }	
		
		private void showOtherProductsDialog(){
			DialogFragment productsDialog = new OtherProductsDialog(activity);			
			productsDialog.show(activity.getFragmentManager(), "OtherProductsDialog");
	    }
		
		private void showSelectCategoriesAndProductsDialog(){
			DialogFragment selectCategoriesAndProductsDialog = new SelectCategoriesAndProductsDialog(activity);			
			selectCategoriesAndProductsDialog.show(activity.getFragmentManager(), "SelectCategoriesAndProductsDialog");
	    }
		
		/**
		 * The number typed on the keypad doubles as a PLU. For example, 4711 is tried as PLU
		 * "4711". If no product is added, the search dialog opens and 4711 is put back into the
		 * count and the message box. If the count still has its default value, no lookup runs and
		 * the dialog opens directly.
		 */
		private void addOderShowPLUDialog(){			
			
			boolean addProductSuccess = false;		
			// Saved before the lookup, because addProductByPLUEANFromKeyboard resets the count to
			// the default.
			long lastCount = this.activity.formValues.newOrderItemsCount;
			String lastCountStr = "" + this.activity.formValues.newOrderItemsCount;
			
			if(this.activity.formValues.newOrderItemsCount != Constants.NEW_ORDER_ITEM_DEFAULT_COUNT){
				addProductSuccess = addProductByPLUEANFromKeyboard();
			}else{
			    addProductSuccess = false;
			}
		
			// no PLU typed in, or nothing found for it: open the search dialog
			if(!addProductSuccess){		
		
			   showSearchPLUEANDialog(); 
			   
			   this.activity.formValues.newOrderItemsCount = lastCount;
			
			   this.activity.messageBoxInfoView.setText(""+lastCount);
			
		    }			  
		}
		
		/**
		 * Resets the keypad state before the lookup, so a successful add leaves a clean input. The
		 * typed value is also stored as scannedEAN.
		 */
		private boolean addProductByPLUEANFromKeyboard(){
			
			Product product = null;			
			boolean result = false;	
		   
			String keyboardOrderItemCount = ""+this.activity.formValues.newOrderItemsCount;
			
			this.activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
			this.activity.formValues.newOrderItemsFirstInputFlag = true;
			this.activity.messageBoxInfoView.setText("");
						
			this.activity.formValues.scannedEAN = keyboardOrderItemCount;
			
			product = ProductsModul.getProductByPLU(keyboardOrderItemCount);			
			
			// A product with a free price can't be added directly. Its price dialog takes over,
			// the form is cleared, and true is returned so the search dialog stays closed.
			if(product != null && product.isFloatPrice()){				
				this.activity.showProductWithFloatPriceDialog(product);
				this.Clear();
				return true;
			}
			
			// The result of the add decides whether the caller falls back to the search dialog.
			result = OrderItemsModul.addOrderItemToListByPLU(activity, keyboardOrderItemCount);
			
	    	 this.activity.showOrderListView();		  	   
		    	 
	    	 return result;
		}
		

		private void showCancelDialog(){
			DialogFragment cancelDialog = new CancelDialog(activity);
			cancelDialog.show(activity.getFragmentManager(), "CancelDialog");
		}
		
		
		private void showFunctiosDialog(){
			DialogFragment functionsDialog = new FunctionsDialog(activity);
			functionsDialog.show(activity.getFragmentManager(), "FunctionsDialog");
		}
		
		private void showLastBonDialog(){
			DialogFragment lastBonDialog = new LastBonDialog(activity);
			lastBonDialog.show(activity.getFragmentManager(), "LastBonDialog");
	    }	
		
		/**
		 * Removes the line at the current selection index, then clears the selection before the
		 * list and the sessions are rebuilt. This order stops the stale index from surviving the
		 * rebuild.
		 */
		private void doRemoveProduct(){
			OrderItemsModul.removeOrderItem(activity, this.activity.formValues.selectedOrderItemIndex);
			Clear();
			this.activity.initOrderListView(true);
			this.activity.showOrderListView();
			this.activity.showSessionsList();				
		}
	
		
		/**
		 * Session validity is checked first. A timeout alerts and logs out without looking at the
		 * order. Returns true only when PaymentActivity is started.
		 */
		private boolean toPayment(){
			if(!checkSession()){	    		
        		StringsUtil.showAlertMessageFromResource(this.activity, R.string.ERROR_SESSION_TIMEOUT);
        		Logout();        		
        		return false;
	        }
			
			if(this.activity.orderItemsList == null || this.activity.orderItemsList.size() == 0){	    
  	    	      StringsUtil.showAlertMessageFromResource(this.activity, R.string.payment_order_items_no_empty_error);
  	    	      return false;
  	        }	    		
	    		
	    	if(!MemoryDBModul.checkRESTServerConnection()){
							  
				 StringsUtil.showAlertMessageFromResource(this.activity, R.string.ERROR_GET_DATABASE);
							
				 return false;
			} 
	    		
	    	toPaymentActivity();		
		
	    	return true;			
			
		}
		
		
		private void toPaymentActivity(){
			
			// A clone, not the live list, is placed in the session under "TO_PAYMENT_ORDER_ITEMS".
			// The payment screen works on that snapshot.
			OrderItems toPaymentOrderItems = this.activity.orderItemsList.clone();
			this.activity.activitysSession.addSessionValue("TO_PAYMENT_ORDER_ITEMS", toPaymentOrderItems);
			this.activity.startOtherActivity(PaymentActivity.class);
		}

		
		/**
		 * Saves the order as a receipt without the payment screen. The network check runs first,
		 * then the same checks as toPayment. After a successful save, it either logs out or resets
		 * the screen for the next order.
		 */
		private boolean makeSofortBon(){			
			
			if(!this.activity.checkNetworkAndShowMessage()){		
				return false;
			}			
			
			if(!this.checkSession()){	    		
        		StringsUtil.showAlertMessageFromResource(this.activity, R.string.ERROR_SESSION_TIMEOUT);
        		Logout();        		
        		return false;
	        }
			
	    	if(this.activity.orderItemsList == null || this.activity.orderItemsList.size() == 0){	    
	    	      StringsUtil.showAlertMessageFromResource(this.activity, R.string.payment_order_items_no_empty_error);
	    	      return false;
	        }	    		
	    		
	    	if(!MemoryDBModul.checkRESTServerConnection()){
							  
				 StringsUtil.showAlertMessageFromResource(this.activity, R.string.ERROR_GET_DATABASE);
							
				 return false;
			}
			 
			boolean saveSofortBonResult = doSaveSofortBon();
	        if(saveSofortBonResult){
	        	
	        	// After the save is started, the composite entries of each line in the current
	        	// order are deleted.
	        	deleteSpritedOrderItems();
	        	
	        	 // With LOGOUT_AFTER_BON, the session is dropped and the login screen opened after
	        	 // the Sleep call, skipping the local reset.
	        	 if(Config.LOGOUT_AFTER_BON){
	        		 DevicesUtil.Sleep(2000L);
	        	     this.activity.activitysSession = null;    		    
	        		 this.activity.startOtherActivity(LoginActivity.class);
	        		 return false;
	        	 }
	        	
				 Clear();
				 this.activity.initOrderListView(true);
				 this.activity.showOrderListView();
				 this.activity.showSessionsList();				
				 // After the reset, the last chosen category's products are shown again if
				 // configured and an id above 0 is stored; otherwise the category buttons are
				 // shown.
				 if (Config.REMEMBER_LAST_CATEGORIE_ON_START && MainActivityFormValues.selectedCategorieId > 0){			     
				 	 this.activity.showProductsByCategorie(MainActivityFormValues.selectedCategorieId);
				 }else{
		            this.activity.showCategorieButtons();	       
				 }
			}			
			
	    	return true;			
			
		}


		/**
		 * Builds and starts a SaveBonAsyncTask for a snapshot of the order. The result is true as
		 * soon as start() has been called, so it reflects only that the task was launched with a
		 * non-empty order.
		 */
		private boolean doSaveSofortBon(){
			
			boolean result = false;
			
			OrderItems toPaymentOrderItems = this.activity.orderItemsList.clone();
			if(toPaymentOrderItems == null || toPaymentOrderItems.size() == 0){
				return result;
			}
			
			// The cash amount handed to the task is the order total with the customer discount
			// included, passed through roundFloat with 2 places.
			float summOfBon = ParserUtils.roundFloat(PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(toPaymentOrderItems), 2);
			
			// A fresh PaymentActivityFormValues supplies its default print flags, since no payment
			// form was filled in on this path.
			PaymentActivityFormValues sessionBonFormValues = new PaymentActivityFormValues();
			User loggedUser = this.activity.activitysSession.getLoggedUser();
			
			boolean noPrintBonFlag = sessionBonFormValues.noPrintBonFlag;
			boolean printSingleBonProductsFlag = sessionBonFormValues.printSingleBonProductsFlag;
			boolean printBusinessReceipt = sessionBonFormValues.printBusinessReceipt;
			boolean printDeliveryNoteFlag = sessionBonFormValues.printDeliveryNoteFlag;
	
			
			SaveBonAsyncTask saveBonAsyncTask = new SaveBonAsyncTask();			
			
			saveBonAsyncTask.setToPaymentOrderItems(toPaymentOrderItems);
			saveBonAsyncTask.setUser(loggedUser);		
			saveBonAsyncTask.setFormValues(sessionBonFormValues);
			
			saveBonAsyncTask.setCashMoney(summOfBon);
			saveBonAsyncTask.setBonComment("");
			
			saveBonAsyncTask.setNoPrintBonFlag(noPrintBonFlag);		
			saveBonAsyncTask.setPrintSingleBonProductsFlag(printSingleBonProductsFlag);
			saveBonAsyncTask.setPrintBusinessReceipt(printBusinessReceipt);			
			saveBonAsyncTask.setPrintDeliveryNote(printDeliveryNoteFlag);
			
			saveBonAsyncTask.start();
			
			result = true;
			
			return result;	
		}
		
		/**
		 * Walks the live order list and deletes composite items by each line's order id name. Null
		 * entries are skipped.
		 */
		private void deleteSpritedOrderItems(){
			ArrayList<OrderItem> orderItemsList = this.activity.orderItemsList.getOrderItems();
			for(int i = 0; i<orderItemsList.size(); i++){
				OrderItem orderItem = orderItemsList.get(i);
				if(orderItem != null){
					CompositeOrderItemModul.deleteCompositeOrderItemByOrderItemIdName(orderItem.getOrderIdName());
				}
			}
	     }
		
		/**
		 * Resets the keypad count, the first-input flag, the selection, the scanned EAN and the
		 * message box. Focus returns to the form view.
		 */
		private void Clear(){
			this.activity.formValues.newOrderItemsCount = Constants.NEW_ORDER_ITEM_DEFAULT_COUNT;
			this.activity.formValues.newOrderItemsFirstInputFlag = true;
			this.activity.formValues.selectedOrderItemIndex = Constants.ORDER_ITEM_UNSELECTED;
			this.activity.formValues.selectedOrderItem = null;
			this.activity.messageBoxInfoView.setText("");
			this.activity.formValues.scannedEAN = "";
			this.activity.formView.setFocusable(true);
			this.activity.formView.requestFocus();
			
			//remove selection of the list
			int checkedItemIndex = this.activity.orderListContentView.getCheckedItemPosition(); 
            // Unchecks whichever row the list reports as checked.
            this.activity.orderListContentView.setItemChecked(checkedItemIndex, false);
		}
		
		
		
		/**
		 * A session counts as valid only if the REST server returns an active user for the stored
		 * session id, server address and port.
		 */
		private boolean checkSession(){
   		 
			if(RESTInteraktionModul.getAktiveUserBySessionID(Constants.AKTIVE_USER_SESSION, Constants.SERVER_IP, Constants.REST_SERVER_PORT) != null){
				return true;
			}
			
			return false;
	    }
		
		
		/**
		 * Drops the activity's session object before opening the login screen.
		 */
		public void Logout(){	    		
   		 this.activity.activitysSession = null;    		    
   		this.activity.startOtherActivity(LoginActivity.class);
	    }

}
