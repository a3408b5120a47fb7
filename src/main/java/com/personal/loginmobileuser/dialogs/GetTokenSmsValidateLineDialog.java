/*
 * Shows a full-screen dialog where the user types a mobile line number and asks the server to send
 * an SMS code to it. The resend button runs login(true). It checks the typed value (spaces
 * removed, non-empty, device online, numeric, exactly 10 digits) and then POSTs user, app id and
 * app secret to the "user-session/sms" endpoint through a Volley queue created on first use.
 * Success closes this dialog and shows the SMS dialog built by GetTokenSms.getTokenBySms, while
 * failures go to ProcessError with a code; this dialog hands itself over as the RetryListener, and
 * a retry of type 3 clicks the button again. The help text switches to the PIN flow of GetTokenPin
 * instead, and Back cancels pending requests and reports a null result to the listener.
 */
package com.personal.loginmobileuser.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.controllers.GetTokenPin;
import com.personal.loginmobileuser.controllers.GetTokenSendSms;
import com.personal.loginmobileuser.controllers.GetTokenSms;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.listeners.RetryListener;
import com.personal.loginmobileuser.utils.CustomJsonObjectRequest;
import com.personal.loginmobileuser.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenSmsValidateLineDialog extends Dialog implements RetryListener{

    private Button btn_log_in_sms;
    /**
     * Used for resources, the Volley queue, the local broadcast and preferences, and forwarded to
     * ProcessError and to the next flows.
     */
    private Context incomingContext;
    private Configuration incomingConfiguration;
    /**
     * Receives the outcome: it gets onComplete(null) when Back is pressed and is handed on to
     * ProcessError, GetTokenSms and GetTokenPin.
     */
    ListenerInterface incomingGetTokenListener;
    /**
     * Serves as Volley's initial timeout in milliseconds for the SMS request and is forwarded
     * unchanged to the SMS and PIN flows.
     */
    private int incomingTimeout;
    private RelativeLayout rLProgress;
    private Boolean valuesChanged;
    private String userlineInput;
    private EditText editTextLinea;
    /**
     * Stays null until the first input that passes every check, which is why the Back handler
     * tests it before cancelling.
     */
    private RequestQueue queue;
    /**
     * Prefills the number field; the help-text handler overwrites it with the current field text
     * so the PIN flow starts from what the user typed.
     */
    private String incomingUserlineInput;
    private TextView helpTxt_2;
    private TextView body_title_app_name;
    /**
     * Static, so dismissDialogs can close it without an instance; it is closed only when non-null.
     */
    private static AssociateDialog associateDialog;
    /**
     * Action of the local broadcast sent each time this dialog is created.
     */
    public static final String ACTION_LOGIN_SCREEN_DISPLAYED = "TP_LOGIN_SCREEN_DISPLAYED";
    /**
     * Private preferences file and boolean key that setRefreshUserLoginDataWhenAvailable sets to
     * true.
     */
    public static final String PREFERENCES_LOGIN = "TP_LOGIN";
    public static final String PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE = "refreshUserLoginDataWhenAvailable";

    public GetTokenSmsValidateLineDialog(Context context,ListenerInterface getTokenListener,Configuration configuration,int timeout,
                                         String userlineInput) {
        super(context);
        this.incomingContext = context;
        this.incomingConfiguration = configuration;
        this.incomingGetTokenListener = getTokenListener;
        this.incomingTimeout = timeout;
        this.incomingUserlineInput = userlineInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws
        // because content is already set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_sms_validation_line);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Pan mode shifts the window for the keyboard instead of resizing the full-screen layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A transparent background removes the default dialog frame so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The views must be found first because the listeners and the watcher attach to them.
        initViews();
        initListeners();
        initWatchers();

        notifyLoginScreenDisplayed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the screen is tracked once per display, not once per
        // creation.
        GoogleAnalyticsTrackerHelperLM.trackLoginSmsLostScreen();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initViews(){
        body_title_app_name = (TextView)findViewById(R.id.body_title_app_name);
        // Giving focus to the title keeps the number field from starting focused.
        body_title_app_name.setFocusableInTouchMode(true);
        body_title_app_name.requestFocus();
        body_title_app_name.setText(incomingConfiguration.getAppTitleToShow());
        rLProgress = (RelativeLayout)findViewById(R.id.rLProgress);
        rLProgress.setVisibility(View.INVISIBLE);
        editTextLinea = (EditText)findViewById(R.id.editTextLinea);
        editTextLinea.setText(incomingUserlineInput);
        // The numeric input type limits the keyboard to digits; pasted text still goes through the
        // checks in login.
        editTextLinea.setInputType(InputType.TYPE_CLASS_NUMBER);
        int paddingDp = 10;
        // Converts 10 dp to pixels for the current density, truncated by the cast; at density 2.0
        // each side gets 20 px, at 1.5 it gets 15.
        int dpLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, incomingContext.getResources().getDisplayMetrics());
        int dpRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, incomingContext.getResources().getDisplayMetrics());
        int dpTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, incomingContext.getResources().getDisplayMetrics());
        int dpBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, incomingContext.getResources().getDisplayMetrics());
        editTextLinea.setPadding(dpLeft,dpTop,dpRight,dpBottom);
        // Named for login but bound to the resend view; its click starts the SMS request.
        btn_log_in_sms = (Button)findViewById(R.id.btn_sms_reSend);
        helpTxt_2 = (TextView)findViewById(R.id.helpTxt_2);

        valuesChanged = false;
    }

    private void initListeners(){
        btn_log_in_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginSms is true here; it reaches only the ProcessError calls made from the
                // network error path.
                login(true);
                GoogleAnalyticsTrackerHelperLM.trackReSendPinBtn();
            }
        });

        helpTxt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before dismiss so the typed number is kept when the dialog closes.
                incomingUserlineInput = editTextLinea.getText().toString();
                // Other static dialogs of the login flows are closed before the PIN flow opens its
                // own.
                dismissDialogs();
                dismiss();
                GoogleAnalyticsTrackerHelperLM.trackGoForLoginPinHelpText();
                GetTokenPin.getTokenFromServer(incomingContext, incomingGetTokenListener, incomingConfiguration, incomingTimeout, incomingUserlineInput);
            }
        });
    }


    private void login(final boolean loginSms){
        // Spaces are stripped before any check, so "11 2345 6789" becomes "1123456789" and passes
        // the 10-digit test, while "11 2345 678" leaves 9 digits and ends in code 2009.
        String user = editTextLinea.getText().toString().replace(" ", "");
        // Checks run in this order, each with its own ProcessError code: empty input gives 2005,
        // no connection gives 1007, and a non-numeric or wrong-length value gives 2009; only input
        // that passes all three reaches the network.
        if (user.length() > 0) {
            if (Utils.isConnectedToInternet(incomingContext)) {
                //Verificaciones
                String userLine = user.replace(" ", "");
                if (Utils.isNumeric(userLine) && userLine.length() == 10) {
                    // The progress overlay is hidden again in both the success and the error
                    // callback.
                    rLProgress.setVisibility(View.VISIBLE);
                    // One request queue serves every attempt of this dialog.
                    if (queue == null) queue = Volley.newRequestQueue(this.incomingContext);
                    // The base URI comes from the global Configuration.get(), while the app id,
                    // secret and PIN length come from the instance passed to the constructor.
                    String url = Configuration.get().getUri() + "user-session/sms";

                    //Crear el objeto requerido
                    Map<String, String> jsonParams = new HashMap<String, String>();
                    jsonParams.put("user", userLine);
                    jsonParams.put("applicationId", this.incomingConfiguration.getAppId());
                    jsonParams.put("applicationSecret", this.incomingConfiguration.getAppSecret());

                    // The SMS dialog is obtained before the request is queued, so the success
                    // callback can show it right after closing this one.
                    final GetTokenSmsDialog smsDialog = GetTokenSms.getTokenBySms(this.incomingContext, this.incomingGetTokenListener, this.incomingConfiguration, this.incomingTimeout, userLine);


                    CustomJsonObjectRequest jsonObjReq = new CustomJsonObjectRequest(Request.Method.POST,
                            url, new JSONObject(jsonParams),
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    // The response body is ignored; any successful response closes
                                    // this dialog and opens the SMS dialog.
                                    rLProgress.setVisibility(View.INVISIBLE);
                                    dismiss();
                                    smsDialog.show();
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            rLProgress.setVisibility(View.INVISIBLE);
                            VolleyLog.e("Error: ", error.getMessage());
                            // Without a server response (e.g. timeout) there is no body to parse
                            if (error.networkResponse == null) {
                                new ProcessError(GetTokenSmsValidateLineDialog.this, incomingContext, 1003, incomingGetTokenListener, false, loginSms);
                                return;
                            }
                            try {
                                // The error body bytes are decoded as UTF-8; an encoding failure
                                // falls back to code 1003.
                                String responseBody = new String(error.networkResponse.data, "UTF-8");
                                try {
                                    JSONObject result = new JSONObject(responseBody);
                                    // A parsable body with a "code" field passes that server code
                                    // to ProcessError, and a body that is not JSON, or whose code
                                    // is not an int, ends in 1003. A JSON body without "code"
                                    // reaches no ProcessError call.
                                    if (result.has("code")) {
                                        int codeError = result.getInt("code");
                                        new ProcessError(GetTokenSmsValidateLineDialog.this, incomingContext, codeError, incomingGetTokenListener, false, loginSms);
                                    }
                                } catch (JSONException ex) {
                                    new ProcessError(GetTokenSmsValidateLineDialog.this, incomingContext, 1003, incomingGetTokenListener, false, loginSms);
                                    ex.printStackTrace();
                                }
                            } catch (UnsupportedEncodingException ex) {
                                new ProcessError(GetTokenSmsValidateLineDialog.this, incomingContext, 1003, incomingGetTokenListener, false, loginSms);
                                ex.printStackTrace();
                            }
                        }
                    }) {

                        /**
                         * Passing some request headers
                         * */
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            HashMap<String, String> headers = new HashMap<String, String>();
                            // Both headers are added to every attempt of this request, including
                            // Volley's retries.
                            headers.put("X-Password-Max-Length", incomingConfiguration.getPinLength());
                            headers.put("X-Device-Os", "Android");
                            return headers;
                        }

                    };

                    // Volley's defaults are one retry and a backoff multiplier of 1, so a
                    // timed-out attempt doubles the wait. With a timeout of 10000 ms the first
                    // attempt waits 10 s and the retry 20 s before the error callback runs.
                    jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(this.incomingTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    // Adding the request starts it in the background; Volley delivers both
                    // callbacks on the main thread, where the views can be changed.
                    queue.add(jsonObjReq);
                } else {
                    // This constructor takes neither the dialog nor the retry flag, unlike the
                    // error calls in the network path.
                    new ProcessError(this.incomingContext, 2009, this.incomingGetTokenListener);
                }
            } else {
                new ProcessError(this, this.incomingContext, 1007, this.incomingGetTokenListener, false);
            }
        } else {
            new ProcessError(this, this.incomingContext, 2005, this.incomingGetTokenListener, false);
        }
    }

    private void initWatchers(){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is attached after the prefill in initViews, so only later edits set
                // this flag.
                valuesChanged = true;
            }
        };

        editTextLinea.addTextChangedListener(textWatcher);
    }

    private void notifyLoginScreenDisplayed() {
        // The broadcast stays inside the app's process and reaches only receivers registered with
        // LocalBroadcastManager.
        Intent intent = new Intent(ACTION_LOGIN_SCREEN_DISPLAYED);
        LocalBroadcastManager.getInstance(incomingContext).sendBroadcast(intent);
    }

    private void setRefreshUserLoginDataWhenAvailable() {
        // apply updates the in-memory values at once and writes to disk in the background.
        SharedPreferences pref = incomingContext.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean(PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE, true);
        ed.apply();
    }

    //region back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back cancels the SMS request still in flight, closes this screen and reports a null
        // result to the listener, so the caller sees the login as ended. super.onKeyDown still
        // runs afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        // Cancelled Volley requests deliver neither callback, so a late response cannot open the
        // SMS dialog after Back.
        if (queue != null) queue.cancelAll(request -> true);
        this.dismiss();
        this.incomingGetTokenListener.onComplete(null);
        }
        return super.onKeyDown(keyCode, event);
    }
    //endregion

    //region interface RetryListener
    @Override
    public void retry(int type) {
        // Only type 3 is handled: re-clicking runs login(true) and the resend tracking again with
        // the current field text. Other types do nothing.
        switch(type){
            case 3:
                btn_log_in_sms.performClick();
                break;
        }
    }
    //endregion

    public static void dismissDialogs(){
        // Each shared dialog is closed only when set, and then each controller closes the dialogs
        // it holds. Being static, this runs without an instance, as the help-text handler does
        // before switching flows.
        if(ProcessError.helpDialog != null)
            ProcessError.helpDialog.dismiss();

        if(associateDialog != null)
            associateDialog.dismiss();

        GetTokenPin.dismissDialogs();
        GetTokenSendSms.dismissDialogs();
        GetTokenSms.dismissDialogs();
        ProcessError.dismissDialogs();
    }
}
