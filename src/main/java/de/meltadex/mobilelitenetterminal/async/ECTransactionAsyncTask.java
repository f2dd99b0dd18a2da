/*
 * Runs one card payment on a background thread, and only when the activity and dialog are set and
 * Config.ZVT_USE_TERMINAL is on. The amount in cents goes to ECPaymentModul with the configured
 * terminal address. A successful response is parked in Constants.NEXT_TERMINAL_BON_EC_RESPONSE,
 * where the bon-saving step later attaches it to the bon. The EC flag is then set and the normal
 * payment path runs; on failure the start button is hidden and the thread ends.
 */
package de.meltadex.mobilelitenetterminal.async;

import android.view.View;

import de.meltadex.mobilelitenetterminal.PaymentActivity;
import de.meltadex.mobilelitenetterminal.config.Config;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.dialogs.ECPaymentDialog;
import de.meltadex.mobilelitenetterminal.listener.PaymentControlButtonsListener;
import de.meltadex.mobilelitenetterminal.modul.CommunicateModul;
import de.meltadex.mobilelitenetterminal.modul.ECPaymentModul;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.rest.bean.EcrZvtResponseWrapper;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;

public class ECTransactionAsyncTask  extends Thread {
	
	private final static String LOG_TAG = "ECTransactionAsyncTask";
	private final static boolean PRINT_LOG = false;
	
	private PaymentActivity activity;
	private ECPaymentDialog dialog;
	
	public ECTransactionAsyncTask(final PaymentActivity activity, final ECPaymentDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
    }
	
	public void doZVTTransaction() {
		try {
			if ( Config.ZVT_USE_TERMINAL ) {
				// Amount goes to the terminal in whole cents, rounded, of the total the bon books
				// (customer discount included); a total of 12.50 is sent as 1250.
				int toPaymentSum = Math.round(ParserUtils.roundFloat(PaymentModul.getOrdersTotalPriceCustomerDiscountIncluded(activity.toPaymentOrderItems), 2) * 100);
				final EcrZvtResponseWrapper zvtResponse = ECPaymentModul.processECPaymentOnServer(toPaymentSum, Config.ZVT_IP_ADRESS, Config.ZVT_NETWORK_PORT);
				// Only a non-null response that reports success counts as paid; a null response
				// and an unsuccessful one both take the failure branch below.
				boolean ecPaymentResult = false;
				if (zvtResponse != null) {
					if ( zvtResponse.isSuccess() ) {
						ecPaymentResult = true;
						Constants.NEXT_TERMINAL_BON_EC_RESPONSE = zvtResponse;
					}
				}
				
				if ( ecPaymentResult ) {
					dialog.dismiss();
					doPayment();
				} else {
					dialog.startECTransactionButton.setVisibility(View.INVISIBLE);
					// Sets this thread's own interrupt flag; the method then returns and run ends,
					// so nothing here retries the transaction.
					interrupt();
				}
			}
		}catch( Exception ex ) {
			// Exceptions are only logged, and the thread then ends without rethrowing.
			CommunicateModul.appendToLog(ex.toString(), LOG_TAG);
		}  
    }

	private void doPayment() {
		try {
			// The flag is set before the listener's doPayment, so that call already finds the
			// payment marked as EC on the form values.
			doSetECPaymentFlag();
			new PaymentControlButtonsListener(activity).doPayment();
   		   	dialog.dismiss();
			
		}catch( Exception ex ) {
			CommunicateModul.appendToLog("doPayment "+ex.toString(), LOG_TAG);
		}
	}

	private void doSetECPaymentFlag() {
		activity.formValues.ecPaymentFlag = true;
	}

	@Override
	public void run() {
		if ( activity != null && dialog != null ) {
			doZVTTransaction();
		}
	}
}
