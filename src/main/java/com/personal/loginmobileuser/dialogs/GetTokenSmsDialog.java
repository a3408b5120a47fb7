/*
 * Shows the SMS code entry screen of the login flow and turns a typed or automatically received
 * code into a session token. The constructor registers an SMS Retriever receiver, and onCreate
 * builds the views, starts the retriever and a 60-second countdown. A received code goes through
 * onOTPReceived and completeOTP into a click on the login button. login then posts the code with
 * Volley and either stores the token and reports it to the listener or hands an error code to
 * ProcessError. Static dialog fields are shared by every instance and closed together through
 * dismissDialogs, which other flows also call.
 */
package com.personal.loginmobileuser.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dynatrace.android.callback.Callback;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.controllers.GetTokenAlternatives;
import com.personal.loginmobileuser.controllers.GetTokenPin;
import com.personal.loginmobileuser.controllers.GetTokenSendSms;
import com.personal.loginmobileuser.controllers.GetTokenSmsValidateLine;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.listeners.OTPReceiverListener;
import com.personal.loginmobileuser.listeners.RetryListener;
import com.personal.loginmobileuser.receivers.PersonalSMSBroadcastReceiver;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the OTP listener for its own PersonalSMSBroadcastReceiver and as the RetryListener
 * passed to ProcessError, so a retry from an error dialog comes back through retry().
 */
public class GetTokenSmsDialog extends Dialog implements RetryListener, OTPReceiverListener {
    private static final String TAG = GetTokenSmsDialog.class.getSimpleName();

    /**
     * Action of the local broadcast sent each time onCreate runs.
     */
    private static final String ACTION_LOGIN_SCREEN_DISPLAYED = "TP_LOGIN_SCREEN_DISPLAYED";
    /**
     * Preferences file and key that setRefreshUserLoginDataWhenAvailable sets to true after a
     * login that completes without the associate step.
     */
    private static final String PREFERENCES_LOGIN = "TP_LOGIN";
    private static final String PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE = "refreshUserLoginDataWhenAvailable";

    /**
     * The constructor arguments are kept so the same values can be passed unchanged to the
     * alternative flows (line validation, PIN) and to ProcessError.
     */
    private Context incomingContext;
    private String incomingUserlineInput;
    private Configuration incomingConfiguration;
    private int incomingTimeout;
    ListenerInterface incomingGetTokenListener;

    private EditText editTextPin;
    private RequestQueue queue;

    private TextView helpTxt_countdown;
    private TextView helpTxt_SmsMissed;
    private TextView helpTxt_2;
    private TextView body_title_app_name;
    /**
     * Static, so it is shared by all instances; dismissDialogs dismisses it when it is non-null.
     */
    private static HelpDialog helpDialog;

    private RelativeLayout rLProgress;
    private Button btn_log_in_sms;
    /**
     * Static and replaced on each login that needs line association, so dismissDialogs only ever
     * closes the most recently created AssociateDialog.
     */
    private static AssociateDialog associateDialog;

    /**
     * Set to false in initViews and to true by the text watcher after each edit of the code field.
     */
    private Boolean valuesChanged;
    /**
     * Kept as a string because it is parsed the same way as Configuration.getPinLength() before it
     * becomes the length filter.
     */
    private static final String DEFAULT_PIN_LENGTH = "4";

    private PersonalSMSBroadcastReceiver smsBroadcastReceiver;

    /**
     * Holds the code from the SMS until the views exist, because completeOTP needs the field and
     * the button.
     */
    private String recivedOTP;

    public GetTokenSmsDialog(Context context, ListenerInterface getTokenListener, Configuration configuration, int timeout, String userline) {
        super(context);
        incomingContext = context;
        incomingConfiguration = configuration;
        incomingGetTokenListener = getTokenListener;
        incomingTimeout = timeout;
        incomingUserlineInput = userline;

        smsBroadcastReceiver = new PersonalSMSBroadcastReceiver();
        smsBroadcastReceiver.initOTPListener(GetTokenSmsDialog.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered before onCreate so an SMS arriving while the dialog is still being built is
        // not lost; only broadcasts from senders holding SmsRetriever.SEND_PERMISSION reach the
        // receiver. It is unregistered on the first OTP or when the dialog stops, and the field is
        // then nulled so it is never unregistered twice.
        context.registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * The order matters: initViews must run first because initListeners and initWatchers use its
     * views, and completeOTP runs last so that performClick reaches a button that already has its
     * listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_sms_validate_pin);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        initViews();
        initListeners();
        initWatchers();
        notifyLoginScreenDisplayed();

        startSMSListener();
        // Fill in an OTP that may have arrived before the views existed
        completeOTP();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Google Analytics Tracking
        GoogleAnalyticsTrackerHelperLM.trackLoginSmsScreen();
    }

    /**
     * Unregisters the receiver if no OTP arrived, since the dialog registered it on the context
     * passed in and not on itself.
     */
    @Override
    protected void onStop() {
        if (smsBroadcastReceiver != null) {
            incomingContext.unregisterReceiver(smsBroadcastReceiver);
            smsBroadcastReceiver = null;
        }
        super.onStop();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Can run before onCreate, because the receiver is registered in the constructor. In that case
     * the code is only stored, and onCreate fills it in later.
     */
    @Override
    public void onOTPReceived(String otp) {
        Log.d(TAG, "OTP Received: " + otp);
        if (smsBroadcastReceiver != null) {
            incomingContext.unregisterReceiver(smsBroadcastReceiver);
            smsBroadcastReceiver = null;
        }
        recivedOTP = otp;
        completeOTP();
    }

    private void completeOTP() {
        // All three must be non-null. Before onCreate the views are null, so the call only stores
        // nothing new and returns.
        if (recivedOTP != null && editTextPin != null && btn_log_in_sms != null) {
            editTextPin.setText(recivedOTP);
            // The click runs the button listener, which calls login(true) and records the same
            // analytics event as a manual tap.
            btn_log_in_sms.performClick();
        }
    }

    /**
     * Only logs. The countdown still switches to the missed-SMS link after 60 seconds, so the user
     * can still move on.
     */
    @Override
    public void onOTPTimeOut() {
        Log.d(TAG, "SMS retriever API Timeout");
    }

    private void initViews() {
        body_title_app_name = findViewById(R.id.body_title_app_name);
        body_title_app_name.setFocusableInTouchMode(true);
        // Giving focus to the title keeps the code field from taking the first focus when the
        // dialog opens.
        body_title_app_name.requestFocus();
        body_title_app_name.setText(incomingConfiguration.getAppTitleToShow());

        rLProgress = findViewById(R.id.rLProgress);
        rLProgress.setVisibility(View.INVISIBLE);

        editTextPin = findViewById(R.id.editTextPin);

        // 10dp expressed in pixels to avoid different resolution issues
        int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, incomingContext.getResources().getDisplayMetrics());
        int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, incomingContext.getResources().getDisplayMetrics());
        int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, incomingContext.getResources().getDisplayMetrics());
        int paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, incomingContext.getResources().getDisplayMetrics());

        editTextPin.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);


        // Integer.valueOf is applied to this string, so a configured value such as "6" limits the
        // field to 6 characters, and a non-numeric value throws NumberFormatException in onCreate.
        String pinLength = DEFAULT_PIN_LENGTH;
        if (incomingConfiguration.getPinLength() != null) {
            pinLength = incomingConfiguration.getPinLength();
        }

        editTextPin.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(Integer.valueOf(pinLength))
        });

        // Alphanumeric codes keep the layout's input type; otherwise the field is switched to a
        // numeric keyboard.
        if (!incomingConfiguration.isAlphaNumeric()) {
            editTextPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        btn_log_in_sms = findViewById(R.id.login_sms_pin_btn_sms_log_in);

        helpTxt_countdown = findViewById(R.id.helpTxt_countdown);
        helpTxt_SmsMissed = findViewById(R.id.helpTxt_SmsMissed);
        helpTxt_SmsMissed.setVisibility(View.INVISIBLE);
        helpTxt_countdown.setVisibility(View.VISIBLE);
        // Ticks every second for 60 seconds and shows the whole seconds left, for example 45300 ms
        // shows 45. When it finishes, the countdown text is hidden and the missed-SMS link takes
        // its place. The timer is not kept or cancelled when the dialog closes.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                helpTxt_countdown.setText(String.format(incomingContext.getResources().getString(R.string.txtTimerSmsSegs),
                        String.valueOf(millisUntilFinished / 1000)));
            }

            public void onFinish() {
                helpTxt_countdown.setVisibility(View.INVISIBLE);
                helpTxt_SmsMissed.setVisibility(View.VISIBLE);
            }
        }.start();

        helpTxt_2 = findViewById(R.id.helpTxt_2);

        valuesChanged = false;
    }

    private void initListeners() {
        btn_log_in_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                login(true);

                // Google Analytics Tracking
                GoogleAnalyticsTrackerHelperLM.trackLoginSMSBtn();
                Callback.onClick_EXIT();
            }
        });

        // Visible only after the countdown ends. It closes this dialog and restarts the flow from
        // line validation with the same listener, configuration, timeout and line.
        helpTxt_SmsMissed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                // Google Analytics Tracking
                GoogleAnalyticsTrackerHelperLM.trackSMSLostHelpText();

                dismiss();
                GetTokenSmsValidateLine.getTokenBySms(incomingContext, incomingGetTokenListener, incomingConfiguration, incomingTimeout, incomingUserlineInput);
                Callback.onClick_EXIT();
            }
        });

        // Switches to the PIN flow. The static dialogs are closed before the PIN request starts so
        // that none of them stays over the new screen.
        helpTxt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                GetTokenSmsDialog.dismissDialogs();
                dismiss();
                GetTokenPin.getTokenFromServer(incomingContext, incomingGetTokenListener, incomingConfiguration,
                        incomingTimeout, incomingUserlineInput);
                // Google Analytics Tracking
                GoogleAnalyticsTrackerHelperLM.trackGoForLoginPinHelpText();
                Callback.onClick_EXIT();
            }
        });

        // Only the Done action logs in. Returning false leaves the event unconsumed, so the
        // default editor handling still runs.
        editTextPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login(true);
                }
                return false;
            }
        });
    }

    /**
     * Posts the typed or received code to "user-session?type=sms". With no internet it reports
     * error 1007; with an empty code (after removing spaces) or checkInput false it reports 2005
     * and sends nothing. Every call uses the dialog's one Volley request queue.
     */
    private void login(boolean checkInput) {
        // Spaces are removed, so "12 34" is sent as "1234" and a field holding only spaces counts
        // as empty.
        String password = editTextPin.getText().toString().replace(" ", "");

        if (password.length() > 0 && checkInput) {
            if (Utils.isConnectedToInternet(incomingContext)) {
                rLProgress.setVisibility(View.VISIBLE);

                // Created on the first login and reused afterwards, so onKeyDown can cancel every
                // pending request through this one queue.
                if (queue == null) queue = Volley.newRequestQueue(incomingContext);

                // The base URI comes from the global Configuration.get(), while the credentials
                // come from the configuration passed to the constructor.
                String url = Configuration.get().getUri() + "user-session?type=sms";

                Map<String, String> params = new HashMap<>();
                params.put("user", incomingUserlineInput);
                params.put("applicationId", incomingConfiguration.getAppId());
                params.put("applicationSecret", incomingConfiguration.getAppSecret());
                params.put("password", password);

                // Volley's JsonObjectRequest sends a POST when it is given a non-null JSON body,
                // and the four parameters form that body.
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, new JSONObject(params),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    rLProgress.setVisibility(View.INVISIBLE);
                                    // toString(4) can throw JSONException, and the outer catch
                                    // only prints it, so the response is then dropped after the
                                    // spinner is hidden.
                                    VolleyLog.v("Response:%n %s", response.toString(4));
                                    try {

                                        // All five keys must be present, or nothing further
                                        // happens and the dialog stays open. authenticationMethod
                                        // is read without being checked, so if it is missing
                                        // getString throws, and the inner catch reports error
                                        // 1003.
                                        if (response.has("token") && response.has("currentLine") && response.has("defaultLine") && response.has("isSwitchable") && response.has("associatedLines")) {
                                            String token = response.getString("token");
                                            String currentLine = response.getString("currentLine");
                                            String defaultLine = response.getString("defaultLine");
                                            Boolean isSwitchable = response.getBoolean("isSwitchable");
                                            String authenticationMethod = response.getString("authenticationMethod");
                                            JSONArray associatedLines = response.getJSONArray("associatedLines");

                                            if (associatedLines.length() == 0) {
                                                // Google Analytics Tracking
                                                GoogleAnalyticsTrackerHelperLM.trackWithoutAssociatedLines();
                                            }

                                            // A blank token is ignored in the same way as a
                                            // missing key.
                                            if (!token.trim().equals("")) {
                                                // A currentLine equal to the text "null", when the
                                                // configuration requires lines, means the user must
                                                // associate a line. The token is saved with the last
                                                // flag false and AssociateDialog is shown over this
                                                // dialog, which stays open and does not notify the
                                                // listener.
                                                if (currentLine.trim().equals("null") && Configuration.get().getTpUserWithLinesRequired()) {
                                                    Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, false);
                                                    associateDialog = new AssociateDialog(incomingContext, Session.getSession().getToken());
                                                    associateDialog.show();
                                                } else {
                                                    Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, true);

                                                    // Google Analytics Tracking
                                                    GoogleAnalyticsTrackerHelperLM.trackUserSMS();

                                                    // On success the order is: mark the refresh
                                                    // preference, close this dialog, close the static
                                                    // dialogs of this flow and of the alternatives, and
                                                    // only then give the token to the listener.
                                                    setRefreshUserLoginDataWhenAvailable();
                                                    dismiss();
                                                    GetTokenSmsDialog.dismissDialogs();
                                                    GetTokenAlternatives.dismissDialogs();
                                                    incomingGetTokenListener.onComplete(token);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        new ProcessError(GetTokenSmsDialog.this, incomingContext, 1003, incomingGetTokenListener);
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError response) {
                        rLProgress.setVisibility(View.INVISIBLE);
                        VolleyLog.e("Error: ", response.getMessage());

                        // Timeouts and connection failures carry no response body
                        if (response.networkResponse == null) {
                            return;
                        }

                        String responseBody;
                        try {
                            // The error body is decoded as UTF-8. A body that is not JSON or has
                            // no "code" field ends here with no error shown.
                            responseBody = new String(response.networkResponse.data, "UTF-8");
                            try {
                                JSONObject jsonResponse = new JSONObject(responseBody);
                                if (jsonResponse.has("code")) {
                                    int errorCode = jsonResponse.getInt("code");
                                    // Server code 1001 is reported as 2666 without this dialog as
                                    // the retry target; every other code is passed on as received
                                    // with this dialog and false.
                                    if (errorCode == 1001) {
                                        new ProcessError(null, incomingContext, 2666, incomingGetTokenListener);
                                    } else {
                                        new ProcessError(GetTokenSmsDialog.this, incomingContext, errorCode, incomingGetTokenListener, false);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                );

                // Each attempt waits incomingTimeout milliseconds, with Volley's default retry
                // count and backoff multiplier.
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(incomingTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(jsonObjReq);
            } else {
                // Offline case: no request is queued and ProcessError gets 1007 with this dialog,
                // so a retry can click the button again.
                new ProcessError(GetTokenSmsDialog.this, incomingContext, 1007, incomingGetTokenListener, false);
            }
        } else {
            new ProcessError(null, incomingContext, 2005, incomingGetTokenListener);
        }
    }

    private void initWatchers() {
        TextWatcher myTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                valuesChanged = true;
            }
        };

        editTextPin.addTextChangedListener(myTextWatcher);
    }

    private void notifyLoginScreenDisplayed() {
        Intent intent = new Intent(ACTION_LOGIN_SCREEN_DISPLAYED);
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get the action.
        LocalBroadcastManager.getInstance(incomingContext).sendBroadcast(intent);
    }

    private void setRefreshUserLoginDataWhenAvailable() {
        SharedPreferences settings = incomingContext.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE, true);
        // apply() writes the preference asynchronously, so the code can continue at once to
        // dismiss the dialog and notify the listener.
        editor.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts as a cancellation: the code request still in flight is cancelled and the
        // listener is told there is no token by calling onComplete with null. The key is still
        // passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The filter matches every request, so any code submission still in the queue is
            // cancelled before the listener hears null.
            if (queue != null) queue.cancelAll(request -> true);
            dismiss();
            incomingGetTokenListener.onComplete(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only operation 1 is handled: it repeats the login by clicking the button, which reads the
     * current field again. Other ids are ignored.
     */
    @Override
    public void retry(int operationId) {
        if (operationId == 1) {
            btn_log_in_sms.performClick();
        }
    }

    /**
     * Static, so it works without an instance. It closes this class's static dialogs and then the
     * dialogs of the PIN, send-SMS and error flows, so one call clears every dialog these flows
     * have left open.
     */
    public static void dismissDialogs() {
        if (helpDialog != null) {
            helpDialog.dismiss();
        }
        if (associateDialog != null) {
            associateDialog.dismiss();
        }
        GetTokenPin.dismissDialogs();
        GetTokenSendSms.dismissDialogs();
        ProcessError.dismissDialogs();
    }


    /**
     * Runs a login POST on a background thread through Requests.loginPost. params[0] picks the
     * call: "user-session" sends the line and the typed code, and "user-session?type=3g" goes to
     * the 3G URI without user or password. Any other value leaves the response empty.
     */
    private class HttpPostLoginAsyncTask extends AsyncTask<String, Void, String> {
        int timeout;
        Boolean incomingIs3gLogin;
        String incomingUser;

        public HttpPostLoginAsyncTask(int timeout, Boolean is3gLogin, String user) {
            this.timeout = timeout;
            this.incomingIs3gLogin = is3gLogin;
            this.incomingUser = user;
        }

        @Override
        protected void onPreExecute() {
            rLProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty if an exception is caught or params[0] matches neither endpoint, and
            // onPostExecute then reports 1002.
            String response = "";

            try {
                if (params[0].equals("user-session")) {
                    response = Requests.loginPost(
                            Configuration.get().getUri() + params[0],
                            incomingConfiguration,
                            timeout, incomingUser, editTextPin.getText().toString(), false);
                } else if (params[0].equals("user-session?type=3g")) {
                    response = Requests.loginPost(
                            Configuration.get().getUri3g() + params[0],
                            incomingConfiguration,
                            timeout, null, null, true);
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String r) {
            rLProgress.setVisibility(View.INVISIBLE);

            // A null result gives error 1003 and a blank one gives 1002, as the ternary in the
            // else branch selects.
            if (r != null && !r.trim().equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(r);

                    if (jsonResponse.has("token") && jsonResponse.has("currentLine") && jsonResponse.has("defaultLine") && jsonResponse.has("isSwitchable") && jsonResponse.has("associatedLines")) {
                        String token = jsonResponse.getString("token");
                        String currentLine = jsonResponse.getString("currentLine");
                        String defaultLine = jsonResponse.getString("defaultLine");
                        Boolean isSwitchable = jsonResponse.getBoolean("isSwitchable");
                        String authenticationMethod = jsonResponse.getString("authenticationMethod");
                        JSONArray associatedLines = jsonResponse.getJSONArray("associatedLines");

                        if (associatedLines.length() == 0) {
                            // Google Analytics Tracking
                            GoogleAnalyticsTrackerHelperLM.trackWithoutAssociatedLines();
                        }

                        if (!token.trim().equals("")) {
                            if (currentLine.trim().equals("null") && Configuration.get().getTpUserWithLinesRequired()) {
                                Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, false);
                                associateDialog = new AssociateDialog(incomingContext, Session.getSession().getToken());
                                associateDialog.show();
                            } else {
                                Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, true);

                                // The analytics event depends on the connection: Wi-Fi logs a user
                                // login, otherwise the 3G flag picks between the other-line and 3G
                                // events.
                                if (Utils.isConnectedToWifi(incomingContext)) {
                                    // Google Analytics Tracking
                                    GoogleAnalyticsTrackerHelperLM.trackUserLogin();
                                } else {
                                    if (incomingIs3gLogin) {
                                        // Google Analytics Tracking
                                        GoogleAnalyticsTrackerHelperLM.track3gOtherLine();
                                    } else {
                                        // Google Analytics Tracking
                                        GoogleAnalyticsTrackerHelperLM.track3gLogin();
                                    }
                                }

                                setRefreshUserLoginDataWhenAvailable();
                                GetTokenAlternatives.dismissDialogs();
                                incomingGetTokenListener.onComplete(token);
                            }
                        }
                    } else if (jsonResponse.has("code")) {
                        int errorCode = jsonResponse.getInt("code");
                        new ProcessError(GetTokenSmsDialog.this, incomingContext, errorCode, incomingGetTokenListener, incomingIs3gLogin);
                    }
                } catch (JSONException e) {
                    // A JSON parse failure and any other exception in handling both become error
                    // 1003.
                    new ProcessError(GetTokenSmsDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
                    e.printStackTrace();
                } catch (Exception e) {
                    new ProcessError(GetTokenSmsDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
                    e.printStackTrace();
                }
            } else {
                new ProcessError(GetTokenSmsDialog.this, incomingContext, r == null ? 1003 : 1002, incomingGetTokenListener, incomingIs3gLogin);
            }
        }
    }

    /**
     * Starts Google's SMS Retriever. A matching message arrives as the SMS_RETRIEVED_ACTION
     * broadcast to the receiver registered in the constructor. Success or failure of the start is
     * only logged, and if it fails the user can still type the code by hand.
     */
    private void startSMSListener() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        SmsRetrieverClient client = SmsRetriever.getClient(incomingContext);
        Task<Void> task = client.startSmsRetriever();
        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // Successfully started retriever, expect broadcast intent.
                Log.d(TAG, "Successfully started retriever, expect broadcast intent");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start retriever, inspect Exception for more details.
                Log.e(TAG, "Failed to start retriever, inspect Exception for more details", e);
            }
        });
    }

}
