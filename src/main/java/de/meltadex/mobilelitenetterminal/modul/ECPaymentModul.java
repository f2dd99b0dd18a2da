/*
 * Sends card payment and cancel requests for a ZVT terminal to the server over REST; the
 * terminal's IP address and port travel inside an EcContainerWrapper. A payment request goes to
 * the POS device server port first, and only a successful response is then passed to
 * createECTransactionResponseForNextBonREST on the REST server port. A missing response or a
 * failed one is written to the ZVT error log.
 */
package de.meltadex.mobilelitenetterminal.modul;

import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.rest.bean.EcContainerWrapper;
import de.meltadex.mobilelitenetterminal.rest.bean.EcrZvtResponseWrapper;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;

import java.io.File;

public class ECPaymentModul {
	
	private static final String LOG_TAG             = "ECPaymentModul";
	private static final boolean PRINT_LOG = false;
	
	/**
	 * Log file path made of the relative logs directory, the platform file separator and the error
	 * log file name.
	 */
	private static String EC_ZVT_ERROR_FILENAME        = Constants.LOGS_DIR_RELATIV + File.separator + Constants.EC_ZVT_ERROR_LOG_FILE_NAME;
	
	public ECPaymentModul(){
	}

	
	/**
	 * Returns null both when no response arrives and when the response reports failure, so the
	 * return value alone cannot tell these apart; the log entries can, since only a failure also
	 * logs the response.
	 */
	public static EcrZvtResponseWrapper processECPaymentOnServer(int paymentSum,
						String zvtIpAddress,
						int zvtNetworkPort) {
       		
		EcContainerWrapper ecContainer = new EcContainerWrapper( paymentSum, zvtIpAddress, zvtNetworkPort );
		
		EcrZvtResponseWrapper ecrZvtResponse = RESTInteraktionModul.sendPrepareEcPaymentREST(ecContainer, Constants.SERVER_IP, Constants.POSDEVICE_SERVER_PORT);

    	if (ecrZvtResponse == null) {
    		CommunicateModul.appendToLog("no response " + ecContainer.toString(), EC_ZVT_ERROR_FILENAME);
    		
    	    return null;
    	}

    	if (!(ecrZvtResponse.isSuccess())) {
    		CommunicateModul.appendToLog( ecContainer.toString(), EC_ZVT_ERROR_FILENAME);
    		CommunicateModul.appendToLog( ecrZvtResponse.toString(), EC_ZVT_ERROR_FILENAME);
    		
    	    return null;
    	}  
		
		// The return value of this follow-up call is not checked; the successful ZVT response is
		// returned in either case.
		RESTInteraktionModul.createECTransactionResponseForNextBonREST(ecrZvtResponse, Constants.SERVER_IP, Constants.REST_SERVER_PORT);
		
		return ecrZvtResponse;
	}
	
	
	public static boolean cancelECPaymentOnServer(String zvtIpAddress, int zvtNetworkPort) {
		
		// A cancel request reuses the payment container with amount 0 and the same ZVT IP address
		// and network port.
		EcContainerWrapper ecContainer = new EcContainerWrapper( 0, zvtIpAddress, zvtNetworkPort );
		
		return RESTInteraktionModul.sendCancelEcPaymentREST(ecContainer, Constants.SERVER_IP, Constants.POSDEVICE_SERVER_PORT);
	}	
	

} // ECPaymentModul{}
