/*
 * Shows a full-screen login dialog that offers three ways in: PIN login by email or 10-digit
 * number, SMS login, and an automatic login over mobile data (called 3g in the code). Each time
 * the dialog starts, it resets the autologin preferences. When the device is online without wifi
 * and no logout flag is pending, HttpGetMsisdnAsyncTask fetches the device number in the
 * background and then calls login(true,false). login either hands off to GetTokenSendSms or
 * GetTokenPin, or runs HttpPostLoginAsyncTask for the 3g session. The valuesChanged flag decides
 * between the 3g and PIN paths. A token reaches the caller through ListenerInterface.onComplete,
 * and failures go to ProcessError with this dialog so retry(int) can click the matching button
 * again.
 */
package com.personal.loginmobileuser.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.configuration.LoginPreferenceManager;
import com.personal.loginmobileuser.controllers.GetTokenPin;
import com.personal.loginmobileuser.controllers.GetTokenSendSms;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.listeners.RetryListener;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RetryListener so that the ProcessError instances built with this dialog have a retry
 * target.
 */
public class GetTokenAlternativesDialog extends Dialog implements RetryListener {

    /**
     * Sent as a local broadcast from onCreate once the views and listeners are set up.
     */
    public static final String ACTION_LOGIN_SCREEN_DISPLAYED = "TP_LOGIN_SCREEN_DISPLAYED";
    /**
     * Name of the SharedPreferences file written by setRefreshUserLoginDataWhenAvailable.
     */
    public static final String PREFERENCES_LOGIN = "TP_LOGIN";
    /**
     * Boolean key set to true after every login that dismisses the dialog with a token.
     */
    public static final String PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE = "refreshUserLoginDataWhenAvailable";
    /**
     * The LoginPreferenceManager stores this and the next two keys as the strings "true" or
     * "false". onStart resets this one to "false", and a 3g login made without wifi sets it to
     * "true".
     */
    public static final String PREFERENCE_AUTOLOGIN = "autologin";
    public static final String PREFERENCE_SHOW_AUTOLOGIN_BANNER = "showautologinbanner";
    /**
     * When this reads "true" (case-insensitive) in onStart on mobile data, the automatic 3g
     * attempt is skipped once and the flag is reset to "false".
     */
    public static final String PREFERENCE_LOGOUT = "logout";
    /**
     * Static so that the static dismissDialogs can reach it without an instance; it holds the last
     * AssociateDialog shown and is never cleared.
     */
    private static AssociateDialog associateDialog;
    private EditText editTextCodArea;
    private EditText editTextLinea;
    /**
     * Number part of the fetched device number. It is null when nothing follows the hyphen.
     */
    private String linea;
    private String codArea;
    /**
     * Area code followed by the line: a response of "11-12345678" gives "1112345678", which is
     * shown in the 3g prompt.
     */
    private String linea3g;
    private Context incomingContext;
    private Configuration incomingConfiguration;
    /**
     * Receives the token after a successful login, or null when the user closes the dialog with
     * the back key.
     */
    ListenerInterface incomingGetTokenListener;
    /**
     * Passed unchanged to both async tasks and to the PIN and SMS controllers.
     */
    private int incomingTimeout;
    private RelativeLayout rLProgress;
    private TextView helpTxt;
    private Button btn_log_in, login_btn_sms_log_in;
    private TextView body_title_app_name;
    private LinearLayout advise3g;
    private ImageView advise3gInfo;
    private TextView advise3gLongText;
    private TextView advise3gQuestion;
    private TextView advise3gCancel;
    private TextView advise3gLogin;
    private HelpDialog helpDialog;
    /**
     * Starts false and turns true on any edit of the line field. While it is false and there is no
     * wifi, login takes the 3g path even when a button is pressed. The number fetch resets it to
     * false.
     */
    private Boolean valuesChanged;

    /**
     * Only stores the arguments; the views do not exist until onCreate runs.
     */
    public GetTokenAlternativesDialog(Context incomingContext, ListenerInterface incomingGetTokenListener, Configuration incomingConfiguration, int incomingTimeout) {
        super(incomingContext);
        this.incomingContext = incomingContext;
        this.incomingConfiguration = incomingConfiguration;
        this.incomingGetTokenListener = incomingGetTokenListener;
        this.incomingTimeout = incomingTimeout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.login_ini);
        // The window is sized to fill the screen only after the content is set. ADJUST_PAN moves
        // the window to keep the focused field visible instead of resizing the layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // initViews must run first, because the listeners and the watcher use the fields it
        // assigns.
        initViews();
        initListeners();
        initWatchers();

        notifyLoginScreenDisplayed();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every show, so the analytics hit and the preference resets below repeat
        // each time the dialog appears.
        GoogleAnalyticsTrackerHelperLM.trackLoginOptionsScreen();

        LoginPreferenceManager loginPreferenceManIam = Configuration.get().getLoginPreferenceManager();

        // Por defecto se desactiva el autologin
        loginPreferenceManIam.saveRequiredPreference(PREFERENCE_AUTOLOGIN, "false");

        // Por defecto no se muestra el banner de autologin
        loginPreferenceManIam.saveRequiredPreference(PREFERENCE_SHOW_AUTOLOGIN_BANNER, "false");

        // Any connection that is not wifi counts as 3g here.
        boolean connectedToInternet = Utils.isConnectedToInternet(this.incomingContext);
        boolean connectedToWifi = Utils.isConnectedToWifi(this.incomingContext);

        if(connectedToInternet && !connectedToWifi){ // 3g
            // A pending logout suppresses the automatic attempt only for this show. Clearing the
            // flag means the next show tries 3g again.
            if("true".equalsIgnoreCase(loginPreferenceManIam.readRequiredPreference(PREFERENCE_LOGOUT))) {
                // Se borra la preferencia de logout sin intentar el login por 3g
                loginPreferenceManIam.saveRequiredPreference(PREFERENCE_LOGOUT, "false");

            }else{
                // AsyncTask instances run only once, so each start creates a new one. Its result
                // comes back on the UI thread in onPostExecute.
                HttpGetMsisdnAsyncTask getMsisdn = new HttpGetMsisdnAsyncTask(incomingTimeout);
                getMsisdn.execute();
            }
        }
    }

    private void initViews() {
        body_title_app_name = (TextView) this.findViewById(R.id.body_title_app_name);
        // Moving focus to the title keeps the input fields unfocused at first, so the focus
        // listener on editTextLinea fires only when the user taps it.
        body_title_app_name.setFocusableInTouchMode(true);
        body_title_app_name.requestFocus();
        body_title_app_name.setText(incomingConfiguration.getAppTitleToShow());

        rLProgress = (RelativeLayout) findViewById(R.id.rLProgress);
        // Stays hidden until HttpPostLoginAsyncTask starts.
        rLProgress.setVisibility(View.INVISIBLE);

        editTextCodArea = (EditText) this.findViewById(R.id.editTextCodArea);

        editTextLinea = (EditText) this.findViewById(R.id.editTextLinea);
        editTextLinea.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Converts 10dp to pixels at the screen density; a density of 2.0 gives 20px. All four
        // sides get the same value.
        int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.incomingContext.getResources().getDisplayMetrics());
        int paddingRigth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.incomingContext.getResources().getDisplayMetrics());
        int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.incomingContext.getResources().getDisplayMetrics());
        int paddingBotton = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.incomingContext.getResources().getDisplayMetrics());
        editTextCodArea.setPadding(paddingLeft, paddingTop, paddingRigth, paddingBotton);
        editTextLinea.setPadding(paddingLeft, paddingTop, paddingRigth, paddingBotton);

        helpTxt = (TextView) this.findViewById(R.id.login_body_no_key);
        btn_log_in = (Button) this.findViewById(R.id.btn_log_in);
        login_btn_sms_log_in = (Button) this.findViewById(R.id.login_btn_sms_log_in);

        advise3g = (LinearLayout) this.findViewById(R.id.advise3g);
        // The 3g banner starts hidden.
        advise3g.setVisibility(View.GONE);
        advise3gInfo = (ImageView) this.findViewById(R.id.advise3gInfo);
        advise3gLongText = (TextView) this.findViewById(R.id.advise3gLongText);
        advise3gCancel = (TextView) this.findViewById(R.id.advise3gCancel);
        advise3gLogin = (TextView) this.findViewById(R.id.advise3gLogin);
        advise3gQuestion = (TextView) this.findViewById(R.id.advise3gQuestion);

        // Set before initWatchers attaches the watcher, so the flag starts false.
        valuesChanged = false;
    }


    private void initListeners() {
        // Only the line field gets this listener; focusing the area-code field leaves the banner
        // alone.
        setOnFocusChangeListener(editTextLinea);

        advise3gInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the long explanation. When it collapses, the container is invalidated
                // and re-laid out so the freed space is reclaimed.
                if (advise3gLongText.getVisibility() == View.VISIBLE) {
                    advise3gLongText.setVisibility(View.GONE);
                    GetTokenAlternativesDialog.this.findViewById(R.id.login_ini_container).invalidate();
                    GetTokenAlternativesDialog.this.findViewById(R.id.login_ini_container).requestLayout();
                }else{
                    advise3gLongText.setVisibility(View.VISIBLE);
                }

            }
        });

        advise3gLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because is3gLogin is true, login skips the empty-input check.
                login(true,false);
            }
        });

        advise3gCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner; no login is started.
                advise3g.setVisibility(View.GONE);
            }
        });

        // Handles click event for the login button
        btn_log_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the PIN login first, then records the analytics hit. retry(1) reaches
                // this same handler.
                login(false,false);
                GoogleAnalyticsTrackerHelperLM.trackLoginWithPinBtn();
            }
        });

        login_btn_sms_log_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SMS login, then its analytics hit. retry(3) clicks this button.
                login(false,true);
                GoogleAnalyticsTrackerHelperLM.trackIngresoSMSBtn();

            }
        });
        // Handles click event for the no-pin textview
        helpTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAnalyticsTrackerHelperLM.trackHaveNoKey();
                // A new HelpDialog is created on every tap.
                helpDialog = new HelpDialog(incomingContext, 0);
                helpDialog.show();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setOnFocusChangeListener(TextView t) {
        t.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Ocultar banner 3g aun si el usuario solo toca el input
                    advise3g.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Routes a login request. The user text has its spaces removed, so "11 2345 6789" becomes
     * "1123456789". isSms takes priority over is3gLogin.
     */
    private void login(boolean is3gLogin, boolean isSms) {
        String user = editTextLinea.getText().toString().replace(" ", "");

        if (!isSms) {
            // Continues when there is input or when this is a 3g request. Otherwise it raises
            // error 2005 with no retry target.
            if ((user.length() > 0 && user.length() > 0) || is3gLogin) {


                // Check if the device is connected to the Internet...
                if (Utils.isConnectedToInternet(this.incomingContext)) {
                    boolean connectedToWifi = Utils.isConnectedToWifi(this.incomingContext);

                    // Checks credentials
                    if (!connectedToWifi && valuesChanged == false) {
                        // 3g case
                        HttpPostLoginAsyncTask postLogin = new HttpPostLoginAsyncTask(incomingTimeout, true, user);
                        postLogin.execute("user-session?type=3g");
                    } else {
                        // Text containing "@" must pass isValidEmail, or error 2007 is raised. Any
                        // other text must be numeric with exactly 10 characters: "123456789" gives
                        // 2009 and "12a" gives 2008.
                        if (user.contains("@")) {
                            if (Utils.isValidEmail(user)) {
                                GetTokenPin.getTokenFromServer(this.incomingContext, this.incomingGetTokenListener, this.incomingConfiguration, this.incomingTimeout, user);
                            } else {
                                new ProcessError(this.incomingContext, 2007, this.incomingGetTokenListener);
                            }
                        } else {
                            if (Utils.isNumeric(user) && user.length() == 10) {
                                GetTokenPin.getTokenFromServer(this.incomingContext, this.incomingGetTokenListener, this.incomingConfiguration, this.incomingTimeout, user);
                            } else {
                                if (!Utils.isNumeric(user)) {
                                    new ProcessError(this.incomingContext, 2008, this.incomingGetTokenListener);
                                } else {
                                    new ProcessError(this.incomingContext, 2009, this.incomingGetTokenListener);
                                }
                            }
                        }
                    }
                } else {
                    // With no connection, this dialog and the 3g flag go to ProcessError, so a
                    // retry can repeat the same kind of login.
                    new ProcessError(this, this.incomingContext, 1007, this.incomingGetTokenListener, is3gLogin);
                }
            } else {
                new ProcessError(null, this.incomingContext, 2005, this.incomingGetTokenListener);
            }
        }else{

            // Login by SMS
            GetTokenSendSms.getTokenSendSms(this.incomingContext, this.incomingGetTokenListener, this.incomingConfiguration, this.incomingTimeout, user);
        }
    }


    /**
     * Only the line field is watched; edits to the area code do not change valuesChanged.
     */
    private void initWatchers() {

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the text, including one made in code, marks the values as changed.
                valuesChanged = true;
            }
        };

        editTextLinea.addTextChangedListener(textWatcher);
    }

    /**
     * send message notifying the login screen was displayed
     */
    private void notifyLoginScreenDisplayed() {
        // The broadcast stays inside the app process; only receivers registered with
        // LocalBroadcastManager get it.
        Intent i = new Intent(ACTION_LOGIN_SCREEN_DISPLAYED);
        (LocalBroadcastManager.getInstance(this.incomingContext)).sendBroadcast(i);
    }

    private void setRefreshUserLoginDataWhenAvailable() {
        // Writes straight to SharedPreferences rather than through LoginPreferenceManager. apply
        // saves to disk asynchronously.
        SharedPreferences.Editor editor = incomingContext.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE, true);
        editor.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and reports null to the listener before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            incomingGetTokenListener.onComplete(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void retry(int tipoAction) {
        // Tipo de retry 1. Login con pin. 2. Login con 3g. 3. Login con sms
        if (tipoAction == 1) {
            btn_log_in.performClick();
        }else{
            if (tipoAction == 2) {
                advise3gLogin.performClick();
            } else {
                if (tipoAction == 3) {
                    login_btn_sms_log_in.performClick();
                }
            }
        }
    }

    /**
     * Closes the associate dialog, if any, along with the dialogs kept by GetTokenPin and
     * ProcessError.
     */
    public static void dismissDialogs() {
        if (associateDialog != null) {
            associateDialog.dismiss();
        }
        GetTokenPin.dismissDialogs();
        ProcessError.dismissDialogs();
    }

    /**
     * Fetches the device number in the background, fills the 3g prompt and then starts
     * login(true,false).
     */
    private class HttpGetMsisdnAsyncTask extends AsyncTask<String, Void, String> {

        int timeout;

        public HttpGetMsisdnAsyncTask(int timeout) {
            this.timeout = timeout;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The three checked exceptions are logged and the task returns null. Other
                // exceptions are not caught here.
                return Requests.getMsisdnFromServer(timeout);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            // A null response or one without a hyphen does nothing, so the dialog just waits for
            // manual input.
            if(response != null){

                // The hyphen must come after at least one character, so a leading hyphen is
                // ignored. For "11-" the split drops the empty trailing part, which leaves one
                // element.
                if(response.indexOf("-") > 0){
                    String[] recorte = null;
                    recorte = response.split("-");
                    codArea = recorte[0];
                    linea = recorte.length > 1 ? recorte[1] : null;

                    if(linea == null) {
                        // Campo no ingresado; ir al GA
                        GoogleAnalyticsTrackerHelperLM.track3gNotLineError();
                    }

                    linea3g = codArea + linea;
                    // The prompt text comes from the txtLogin3g format string with the combined
                    // number filled in.
                    advise3gQuestion.setText(String.format(incomingContext.getResources().getString(R.string.txtLogin3g), linea3g));
                    // Si no se modificaron los datos desde que se lanzo la pantalla
                    // El login por 3g intenta a continuacion
                    valuesChanged=false;

                    // At this point login takes the 3g branch if wifi is still off. Any exception
                    // is caught so the UI-thread callback does not crash.
                    try {
                        login(true,false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts the 3g session request and turns the JSON reply into a saved session, an associate
     * dialog, or a ProcessError.
     */
    private class HttpPostLoginAsyncTask extends AsyncTask<String, Void, String> {

        int timeout;
        /**
         * Decides which analytics hit and preference updates follow a success, and is passed to
         * ProcessError on failure.
         */
        Boolean incomingIs3gLogin;
        String incomingUser;

        public HttpPostLoginAsyncTask(int timeout, Boolean incomingIs3gLogin, String incomingUser) {
            this.timeout = timeout;
            this.incomingIs3gLogin = incomingIs3gLogin;
            this.incomingUser = incomingUser;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the request starts, and hidden again first thing in
            // onPostExecute.
            rLProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays "" for any other parameter or a caught exception, which onPostExecute reports
            // as error 1002.
            String response = "";

            try {
                if(params[0].equals("user-session?type=3g")) {
                    // The endpoint is the configured 3g base URI with the parameter appended.
                    response = Requests.loginPost(Configuration.get().getUri3g() + params[0], incomingConfiguration, timeout, null, null, true);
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
        protected void onPostExecute(String result) {
            // Hidden before any branch, so the spinner goes away whatever the outcome.
            rLProgress.setVisibility(View.INVISIBLE);

            if (result != null) {
                try {
                    if(!result.trim().equals("")) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            // Success needs all five keys. authenticationMethod is not checked
                            // here; if it is missing, getString throws, and the catch reports
                            // 1003.
                            if (resultJson.has("token") && resultJson.has("currentLine") && resultJson.has("defaultLine") && resultJson.has("isSwitchable") && resultJson.has("associatedLines")) {

                                String token = resultJson.getString("token");
                                String currentLine = resultJson.getString("currentLine");
                                String defaultLine = resultJson.getString("defaultLine");
                                Boolean isSwitchable = resultJson.getBoolean("isSwitchable");
                                String authenticationMethod = resultJson.getString("authenticationMethod");
                                JSONArray associatedLines = resultJson.getJSONArray("associatedLines");
                                // An empty array is only tracked; the login goes on.
                                if (associatedLines.length() == 0) {
                                    GoogleAnalyticsTrackerHelperLM.trackWithoutAssociatedLines();
                                }
                                // A blank token matches no branch, so the dialog stays open and
                                // the listener is not called.
                                if (!token.trim().equals("")) {
                                    // Login successfully
                                    if (currentLine.trim().equals("null") && Configuration.get().getTpUserWithLinesRequired()) {

                                        Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, false);

                                        associateDialog = new AssociateDialog(incomingContext, Session.getSession().getToken());
                                        associateDialog.show();
                                    } else {
                                        // Same save as above except for the last flag, followed by
                                        // the normal completion.
                                        Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, true);

                                        // Check if user is already connected with Wifi
                                        if(Utils.isConnectedToWifi(incomingContext)){
                                            // If user was connected with Wifi, Google Analytics hit user logged in
                                            GoogleAnalyticsTrackerHelperLM.trackUserLogin();
                                        }else {
                                            // A 3g login without wifi turns on autologin and its
                                            // banner and clears the logout flag, so the next
                                            // onStart tries 3g again.
                                            if (incomingIs3gLogin){
                                                GoogleAnalyticsTrackerHelperLM.track3gOtherLine();
                                                LoginPreferenceManager loginPreferenceManager = Configuration.get().getLoginPreferenceManager();
                                                // Activar autologin
                                                loginPreferenceManager.saveRequiredPreference(PREFERENCE_AUTOLOGIN, "true");
                                                // Activar para que se dispare el banner que muestra que se activo el autologin
                                                loginPreferenceManager.saveRequiredPreference(PREFERENCE_SHOW_AUTOLOGIN_BANNER, "true");
                                                loginPreferenceManager.saveRequiredPreference(PREFERENCE_LOGOUT, "false");
                                            }else {
                                                // If user was not connected with Wifi, hit user logged in with 3G
                                                GoogleAnalyticsTrackerHelperLM.track3gLogin();
                                            }
                                        }

                                        // The dialog is dismissed before the token is handed to
                                        // the listener.
                                        setRefreshUserLoginDataWhenAvailable();
                                        dismiss();
                                        incomingGetTokenListener.onComplete(token);
                                    }
                                }
                            } else {
                                // A reply without the success keys counts as a failure only if it
                                // has "code". Its integer goes to ProcessError, and without it
                                // nothing happens.
                                if (resultJson.has("code")) { // Error /failure
                                    int errorCode = resultJson.getInt("code");
                                    new ProcessError(GetTokenAlternativesDialog.this, incomingContext, errorCode, incomingGetTokenListener, incomingIs3gLogin);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse or missing-key errors are reported as 1003.
                            new ProcessError(GetTokenAlternativesDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
                            e.printStackTrace();
                        }
                    }else{
                        // An empty or whitespace-only reply is reported as 1002.
                        new ProcessError(GetTokenAlternativesDialog.this, incomingContext, 1002, incomingGetTokenListener, incomingIs3gLogin);
                    }
                } catch (Exception e) {
                    // Any other exception in the handling above, including one thrown from the
                    // listener callback, is reported as 1003.
                    new ProcessError(GetTokenAlternativesDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
                    e.printStackTrace();
                }
            } else {
                // A null reply is reported as 1003.
                new ProcessError(GetTokenAlternativesDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
            }
        }
    }

}
