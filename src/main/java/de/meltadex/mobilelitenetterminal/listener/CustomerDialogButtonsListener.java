/*
 * Handles the buttons of the customer dialog: searching by card number, switching the selected
 * customer's discount on or off, removing the customer from the order, opening notes, cancelling
 * and confirming. The pending choice lives in parentDialog.selectedCustomer. Only OK and the notes
 * button write it into the activity's order list, and delete clears it there. Every handled button
 * refreshes the dialog or closes it through doCancel, which updates the order total first.
 */
package de.meltadex.mobilelitenetterminal.listener;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.bean.Customer;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.CustomerDialog;
import de.meltadex.mobilelitenetterminal.dialogs.CustomerNotesDialog;
import de.meltadex.mobilelitenetterminal.modul.CustomersModul;
import de.meltadex.mobilelitenetterminal.modul.OrderItemsModul;

@SuppressLint("NewApi")
public class CustomerDialogButtonsListener implements View.OnTouchListener {
    
	    /**
	     * Unused by the shown code.
	     */
	    private static final String LOG_TAG = "CustomerDialogButtonsListener";
	   
	    public MainActivity activity;
	    public CustomerDialog parentDialog;
		
		public CustomerDialogButtonsListener(MainActivity activity, CustomerDialog parentDialog) {
			super();
			this.activity = activity;
			this.parentDialog = parentDialog;
		}


		@Override
		public boolean onTouch(View v, MotionEvent event) {
            
			 if (event.getAction() == MotionEvent.ACTION_UP) {					 
				 TextView buttonView = (TextView) v;	
				 
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_SEARCH_CUSTOMER_BUTTON_TAG)){
					 
					 String customerCardNumber = this.parentDialog.customerNumberCartName.getText().toString();					
					 
					 Customer customer = null;
					 
					 // The lookup result replaces the current selection unconditionally and the
					 // dialog redraws it.
					 customer = CustomersModul.getCustomerByNumberCartName(customerCardNumber);					 					 
					 
					 this.parentDialog.selectedCustomer = customer;
					 
					 this.parentDialog.showCustomerInfo();
					 
					 return false;
				 }				
				
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_CUSTOMER_WITHOUT_DISCOUNT_BOTTON_TAG)){
					 
					 // The discount buttons only change the selected object's flag. It reaches the
					 // order when OK, or the notes button, is pressed later.
					 if(this.parentDialog.selectedCustomer != null){
						 this.parentDialog.selectedCustomer.setWithoutCustomerDiscount(true);
					 }
                     					 
					 this.parentDialog.showCustomerInfo();
					 
					 return false;
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_CUSTOMER_WITH_DISCOUNT_BOTTON_TAG)){
					 
					 if(this.parentDialog.selectedCustomer != null){
						 this.parentDialog.selectedCustomer.setWithoutCustomerDiscount(false);
					 }

					 this.parentDialog.showCustomerInfo();
					 
					 return false;
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_CUSTOMER_DELETE_BOTTON_TAG)){
					 
					 if(this.parentDialog.selectedCustomer != null){
						 // Delete works only with a selection. It removes the customer from the
						 // order and the database, then closes the dialog.
						 doRemoveSelectedCustomer();
						 this.doCancel();
					 }
					 
					 return false;	 	
						 
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.CONTROL_CUSTOMER_NOTES_BUTTON_TAG)){
					 
					 if(this.parentDialog.selectedCustomer == null) return false; //no selected customer
										 
					 // The notes dialog reads the customer from the order list, so a clone of the
					 // selection is set there before the dialog opens.
					 this.activity.orderItemsList.setCustomer(this.parentDialog.selectedCustomer.clone());	

					 this.showCustomerNotesDialog();
					 
					 return false;				 
				 }
				 
				 if(buttonView.getTag().toString().equals(Constants.KEYBOARD_NO_BOTTON_TAG)){					 
					 this.doCancel();
					 return false;
				 }
				 
				 // The dialog stays open when no customer is selected, because doSetActiveCustomer
				 // returns false.
				 if(buttonView.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){		
					 boolean doSetCustomerResult = doSetActiveCustomer();
					 if(doSetCustomerResult) this.doCancel();
				 }
				 
			 }
			return false;
		}
		
		private void showCustomerNotesDialog(){
			DialogFragment customerNotesDialog = new CustomerNotesDialog(activity);		
			customerNotesDialog.show(activity.getFragmentManager(), "CustomerNotesDialog");
		}
		
		
		/**
		 * Clears the order's customer, removes the stored customer info, resets the dialog's
		 * selection and refreshes the order's customer view.
		 */
		private void doRemoveSelectedCustomer(){				
			
			this.activity.orderItemsList.setCustomer(null);
			OrderItemsModul.removeCustomerInfoFromDB(activity);			
						
			this.activity.orderItemsList.setCustomer(null);
		
			this.parentDialog.selectedCustomer = null;
			this.parentDialog.showCustomerInfo();
			this.activity.initOrderListCustomerInfoView();		
		}
		
		
		/**
		 * Stores the selected object itself, not a clone, on the order list. It then writes it to
		 * the database and refreshes the customer view.
		 */
		private boolean doSetActiveCustomer(){
			
			Customer activeCustomer = this.parentDialog.selectedCustomer;
			
			if(activeCustomer == null) return false; //no selected customer
			
			this.activity.orderItemsList.setCustomer(activeCustomer);
			OrderItemsModul.setCustomerInfoToDB(activity);	
			this.activity.initOrderListCustomerInfoView();
			
			return true;
		}
		
		
		/**
		 * The total is recomputed before dismissing, so a discount change shows up at once.
		 */
		private void doCancel(){
			this.activity.showOrderTotalInfo();
			this.parentDialog.dismiss();
		}

}
