/*
 * Shows a PIN prompt with a caller-supplied message and, on the accept button or the keyboard's
 * Done action, sends the session token, the line to switch to and the typed PIN as a PUT to the
 * configured base URI plus "user-session" on a background AsyncTask. A progress overlay is visible
 * while that request runs. When it ends, the dialog dismisses itself and hands the raw response
 * string to the listener. Cancel reports "CANCELDIALOG" and a missing connection reports
 * "NOINTERNETDIALOG" through the same listener, so the listener has to tell these markers apart
 * from server responses.
 */
package com.personal.loginmobileuser.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.error.ErrorTable;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.OnSwitchLineListenerInsecure;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class ValidatePinDialog extends Dialog {

    private Context context;
    /**
     * Receives every outcome of the dialog: a marker string for cancel or no connection, or the
     * response body of the request, which is an empty string when the request threw.
     */
    private OnSwitchLineListenerInsecure getSwitchLineListenerInsecure;

    private EditText editTextPin;
    private String lineToSwitch;
    private ImageView cancelImg;
    private TextView helpTxt;
    private TextView accept_btn;
    private int errorCode;
    private RelativeLayout rLProgress;
    private TextView txt_ask_pin;
    private String messageBody;

    public ValidatePinDialog(Context context, int errorCode, OnSwitchLineListenerInsecure listener, String lineToSwitch, String messageBody) {
        super(context);
        this.context = context;
        this.errorCode = errorCode;
        this.lineToSwitch = lineToSwitch;
        this.getSwitchLineListenerInsecure = listener;
        this.messageBody = messageBody;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.validate_ping_popup);
        // Makes the window full-screen with a transparent background, so only the layout's own
        // card is drawn; pan mode shifts the window so the focused PIN field stays above the
        // keyboard.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initViews has to run first because initListeners attaches handlers to the views it looks
        // up; swapping the two calls gives a NullPointerException.
        initViews();
        initListeners();
    }

    private void initViews() {

        txt_ask_pin = (TextView) findViewById(R.id.txt_ask_pin);
        txt_ask_pin.setText(messageBody);

        editTextPin = (EditText) findViewById(R.id.editTextPin);
        cancelImg = (ImageView) findViewById(R.id.cancelImgX);
        accept_btn = (TextView) findViewById(R.id.accept_btn);
        helpTxt = (TextView) findViewById(R.id.helpTxt);
        rLProgress = (RelativeLayout) findViewById(R.id.rLProgress);
        // Stays hidden until the request task's onPreExecute shows it.
        rLProgress.setVisibility(View.INVISIBLE);

    }

    private void initListeners() {
        helpTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GoogleAnalyticsTrackerHelperLM.trackHaveNoKey();
                HelpDialog dialog = new HelpDialog(context, 0);
                dialog.show();
            }

        });

        accept_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                performSwitch();
            }
        });

        cancelImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog is closed before the listener is notified, the same order used for
                // the offline and response outcomes.
                dismiss();
                getSwitchLineListenerInsecure.onSwitchLineListenerInsecure("CANCELDIALOG");
            }

        });

        editTextPin.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performSwitch();
                }
                // Returning false leaves the event unconsumed, so TextView still applies its
                // default handling for the action.
                return false;
            }
        });
    }

    protected void performSwitch() {
        // The PIN is sent exactly as typed; an empty field is not rejected here and goes out as an
        // empty string.
        String pin = editTextPin.getText().toString();
        if (Utils.isConnectedToInternet(context)) {
            try {
                // The token is read from the session at click time. If
                // UnsupportedEncodingException is thrown, only a stack trace is printed: no task
                // starts and the dialog stays open.
                new HttpPutLoginAsyncTask(0, Session.getSession().getToken(), lineToSwitch, pin).execute(new String[]{Configuration.get().getUri() + "user-session"});
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Offline path: a ProcessError is constructed with GET_DATA_FAIL, then the dialog
            // closes and the listener gets the no-connection marker instead of a response.
            new ProcessError(context, ErrorTable.GET_DATA_FAIL, null);
            dismiss();
            getSwitchLineListenerInsecure.onSwitchLineListenerInsecure("NOINTERNETDIALOG");
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach the dialog's progress overlay,
     * dismiss() and listener; onPreExecute and onPostExecute run on the UI thread, doInBackground
     * off it.
     */
    private class HttpPutLoginAsyncTask extends AsyncTask<String, Void, String> {

        private int timeout;
        private String token;
        private String switchedLine;
        private String pin;

        public HttpPutLoginAsyncTask(int timeout, String token, String switchedLine, String pin) {
            this.timeout = timeout;
            this.token = token;
            this.switchedLine = switchedLine;
            this.pin = pin;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rLProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... uris) {
            // Starts as an empty string, so an IOException or JSONException gives the listener ""
            // rather than null.
            String result = "";
            try {
                result = Requests.loginPut(uris[0], this.timeout, this.token, this.switchedLine, this.pin);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Success and failure take the same path here: the listener gets whatever string came
            // back and must interpret it itself.
            dismiss();
            getSwitchLineListenerInsecure.onSwitchLineListenerInsecure(result);
            rLProgress.setVisibility(View.INVISIBLE);
        }

    }

}
