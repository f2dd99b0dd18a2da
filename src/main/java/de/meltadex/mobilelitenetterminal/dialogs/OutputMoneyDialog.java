package de.meltadex.mobilelitenetterminal.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.MainActivity;
import de.meltadex.mobilelitenetterminal.R;
import de.meltadex.mobilelitenetterminal.bean.Bon;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.PaymentModul;
import de.meltadex.mobilelitenetterminal.modul.PrintModul;
import de.meltadex.mobilelitenetterminal.rest.bean.InputOutputReceiptWrapper;
import de.meltadex.mobilelitenetterminal.rest.modul.RESTInteraktionModul;
import de.meltadex.mobilelitenetterminal.util.ParserUtils;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

/**
 * Cash withdrawal (functions dialog button "cmdMoneyOutput"), the mirror of InputMoneyDialog and
 * InputMoneyDialogButtonsListener: the amount (above zero) and the comment are booked at the
 * server as an output receipt; only when the server took it, the drawer opens, the withdrawal
 * slip is printed and the dialog closes. NO only closes it.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class OutputMoneyDialog extends BaseDialog {

	private final static String LOG_TAG = "OutputMoneyDialog";
	private static final boolean PRINT_LOG = false;

	private MainActivity activity;
	public View outputMoneyDialogForm;

	// ======

	public TextView messageBox;

	public EditText outputCashMoney;
	public EditText outputCashComment;

	Button outputMoneyNOButton;
	Button outputMoneyOKButton;

	// ========================

	@SuppressLint("ValidFragment")
	public OutputMoneyDialog(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		outputMoneyDialogForm = activity.getLayoutInflater().inflate(
				getLayoutResourceID(activity, R.layout.outputmoney_dialog), null);

		outputCashMoney = findEditTextById(outputMoneyDialogForm,
				R.id.outputmoneyDialogForm_inputCash);
		outputCashComment = findEditTextById(outputMoneyDialogForm,
				R.id.outputmoneyDialogForm_inputCashComment);

		messageBox = findTextViewById(outputMoneyDialogForm,
				R.id.outputmoneyDialogForm_messageBox);

		showControlButtons();

		builder.setView(outputMoneyDialogForm);

		return builder.create();
	}

	public void showControlButtons() {
		outputMoneyOKButton = findButtonById(outputMoneyDialogForm,
				R.id.outputmoneyDialogForm_keyboardOKButton);
		outputMoneyNOButton = findButtonById(outputMoneyDialogForm,
				R.id.outputmoneyDialogForm_keyboardNOButton);
		setOKAndNOButtons(outputMoneyOKButton, outputMoneyNOButton);
	}

	@Override
	protected void onOKButton() {
		doOutputMoney();
	}

	private void doOutputMoney() {

		float outputMoneySum = ParserUtils.getFloatFromString(outputCashMoney.getText().toString());
		if (outputMoneySum <= 0) {
			StringsUtil.showAlertMessageFromResource(activity, R.string.output_money_false_value);
			return;
		}

		InputOutputReceiptWrapper outputReceipt = new InputOutputReceiptWrapper();
		outputReceipt.setInput(false);
		outputReceipt.setOutput(true);

		outputReceipt.setSum(outputMoneySum);
		outputReceipt.setComment(outputCashComment.getText().toString());
		outputReceipt.setSessionId(Constants.AKTIVE_USER_SESSION);

		// send money output receipt to server; if it is not taken, the dialog stays open and the
		// drawer stays shut
		if (RESTInteraktionModul.sendInputOutputReceiptREST(outputReceipt, Constants.SERVER_IP, Constants.REST_SERVER_PORT) == false) {
			return;
		}

		Bon printBon = PaymentModul.getLastBon();

		// open cashbox and print money output bon
		PrintModul.openCashbox();
		PrintModul.printOutputMoneyBon(printBon);

		dismiss();
	}

}
