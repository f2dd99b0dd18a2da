/*
 * Shows the startup error that StartActivity left in its shared static START_LOG_ERROR, then lets
 * the user change the server address or search for servers before leaving. onCreate loads the
 * properties, turns known error codes into resource text, logs the raw code with
 * CommunicateModul.saveToStartLog, shows the message and clears the static. Three touch listeners
 * act on ACTION_UP. One saves the trimmed IP and exits, one runs a blocking server search that
 * fills the server list view, and one exits without saving.
 */
package de.meltadex.mobilelitenetterminal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.meltadex.mobilelitenetterminal.async.SearchServerThread;
import de.meltadex.mobilelitenetterminal.config.Constants;
import de.meltadex.mobilelitenetterminal.modul.CommunicateModul;
import de.meltadex.mobilelitenetterminal.util.DevicesUtil;
import de.meltadex.mobilelitenetterminal.util.StringsUtil;

import java.util.Vector;

@SuppressLint("NewApi")
public class StartErrorActivity extends BaseActivity {
    private static final String LOG_TAG = "StartErrorActivity";
    private static final boolean PRINT_LOG = false;

    public static String START_LOG_ERROR = "";

    public Bundle bundleSavedInstanceState;

    public View formView;

    public EditText serverIP;
    public TextView messageBoxView;
    public TextView serverListView;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Properties must be loaded before the layout is filled, because the server IP field below
        // shows Constants.SERVER_IP.
        Constants.readProperties(Constants.APPLICATION_CONTEXT);

        setContentView(R.layout.start_error);

        formView = findViewById(R.id.startErrorForm);

        messageBoxView = findTextViewById(R.id.startErrorForm_messageBox);

        String messageForUser = StartActivity.START_LOG_ERROR;

        // With no recorded error, the message box keeps its layout text and nothing is written to
        // the start log.
        if (!StartActivity.START_LOG_ERROR.equals("")) {

            messageForUser = StartActivity.START_LOG_ERROR;

            // An error code that matches none of the four StartActivity constants is shown as the
            // raw code string itself.
            if(StartActivity.START_LOG_ERROR.equals(StartActivity.ERROR_GET_DATABASE)) {
                messageForUser = StringsUtil.getStringFromResource(this,R.string.ERROR_GET_DATABASE);
            }

            if(StartActivity.START_LOG_ERROR.equals(StartActivity.ERROR_CHECK_REST_SERVER)) {
                messageForUser = StringsUtil.getStringFromResource(this,R.string.ERROR_CHECK_REST_SERVER);
            }

            if(StartActivity.START_LOG_ERROR.equals(StartActivity.ERROR_CHECK_DATABASE)) {
                messageForUser = StringsUtil.getStringFromResource(this,R.string.ERROR_CHECK_DATABASE);
            }

            if(StartActivity.START_LOG_ERROR.equals(StartActivity.ERROR_SYSTEMDATE)) {
                messageForUser = StringsUtil.getStringFromResource(this,R.string.ERROR_SYSTEMDATE);
            }

            CommunicateModul.saveToStartLog(StartActivity.START_LOG_ERROR);

            messageBoxView.setText(messageForUser);
        }

        // Reset whether or not an error was present, so a later visit to this screen does not show
        // or log the same error again.
        StartActivity.START_LOG_ERROR = "";

        // Show current server ip address:
        serverIP = findEditTextById(R.id.startErrorForm_serverIP);
        serverIP.setText(Constants.SERVER_IP);

        // OnTouchListener for button "saveNewServerIPButton"
        Button saveNewServerIPButton = (Button) findViewById(R.id.startErrorForm_saveNewServerIPButton);
        saveNewServerIPButton.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Reacting only to ACTION_UP runs the action once per tap, and returning false
                // leaves the event to the button's normal touch handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Only surrounding whitespace is removed and the value is not checked here, so
                    // an empty field is saved as an empty address.
                    String newServerIP = serverIP.getEditableText().toString().trim();

                    Constants.saveNewServerIPToPropertys(newServerIP);

                    Exit();
                }
                return false;
            }
        });

        // Serverliste
        serverListView = findTextViewById(R.id.startErrorForm_ServerList);

        // Serverliste suchen:
        Button searchServerListButton = findButtonById(R.id.startErrorForm_searchServerListButton);
        searchServerListButton.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    searchServerList();
                }
                return false;
            }
        });

        // OnTouchListener for button "Back button"
        Button cancelButton = (Button) findViewById(R.id.startErrorForm_cancelButton);
        cancelButton.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Exit();
                }

                return false;
            }
        });

    }

    /**
     * Starts a SearchServerThread and polls isStopped every 500 ms, so the calling touch handler
     * does not return until the search finishes. The non-null addresses are joined, each followed
     * by Constants.LINE_END, and the result goes to the list view and an alert. For example ["a",
     * "b"] becomes "a" + LINE_END + "b" + LINE_END. A null or empty result leaves the view
     * unchanged and shows no alert.
     */
    private void searchServerList() {
        SearchServerThread serverSearchThread = new SearchServerThread();
        serverSearchThread.start();
        while (!serverSearchThread.isStopped()) {
            DevicesUtil.Sleep(500L);
        }

        Vector<String> serverIpList = serverSearchThread.getServerIpList();
        if (serverIpList != null && serverIpList.size() > 0) {

            String serverIpListText = "";
            for (int i = 0; i < serverIpList.size(); i++) {
                String serverIp = serverIpList.get(i);
                // Null entries are skipped. If every entry is null, an empty text is still set and
                // shown in the alert.
                if (serverIp != null) {
                    serverIpListText += serverIp + Constants.LINE_END;
                }
            }

            serverListView.setText(serverIpListText);

            StringsUtil.showAlertMessage(this, serverIpListText);

        }
    }

}
