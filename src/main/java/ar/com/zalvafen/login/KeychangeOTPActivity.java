/*
 * Collects a six-digit one-time code for a key change and hands it on to the next key-change
 * screen. The code is either typed into six single-character fields or filled from an SMS caught
 * by the SMS Retriever. Text watchers keep one flag per field, move focus forward and send all six
 * flags to the presenter after every edit, while key listeners move focus back on delete. The
 * launching intent's extras bundle is shared state: the code and refreshed tokens are written into
 * it, and it is forwarded whole to the next screen under request code 1. Results 1003 and 1002
 * from there close this screen too.
 */
package ar.com.zalvafen.login;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import ar.com.zalvafen.login.view.error.ServerErrorActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.com.zalvafen.login.configuration.Configuration;
import ar.com.zalvafen.login.entities.PersonalSMSBroadCastReceiverData;
import ar.com.zalvafen.login.interfaces.KeychangeOTPInterface;
import ar.com.zalvafen.login.interfaces.OTPReceiverListener;
import ar.com.zalvafen.login.persistence.LoginSharedPreferences;
import ar.com.zalvafen.login.presenters.KeychangeOTPPresenter;
import ar.com.zalvafen.login.utils.BaseToolbar;
import ar.com.zalvafen.login.utils.Countdown;

public class KeychangeOTPActivity extends BaseToolbar implements KeychangeOTPInterface.View, OTPReceiverListener{
    FrameLayout frameLayout;
    TextView passEditText1;
    TextView passEditText2;
    TextView passEditText3;
    TextView passEditText4;
    TextView passEditText5;
    TextView passEditText6;
    Button loginSmsButton;
    Button resendSmsButton;
    RelativeLayout progressBar;
    TextView actionOTPLabel;

    KeychangeOTPInterface.Presenter presenter;
    Context context;

    LinearLayout codeErrorLinear;

    String tokenCheck;
    String accessToken;
    boolean isUserEmail;
    String userName;
    private static final String TAG = "KeychangeOTPActivity";

    /**
     * The launching intent's extras, reused as the outgoing extras. It stays null when the intent
     * carried none, and the methods that put the code or tokens into it need it set.
     */
    Bundle incomingBundle;

    /**
     * One flag per digit field, true while that field holds text, kept current by the text
     * watchers and always sent to the presenter as a set of six.
     */
    Boolean isCompleteText1 = false;
    Boolean isCompleteText2 = false;
    Boolean isCompleteText3 = false;
    Boolean isCompleteText4 = false;
    Boolean isCompleteText5 = false;
    Boolean isCompleteText6 = false;


    @Override
    public int getLayoutResourcesId() {
        return AppResources.layout.activity_keychange_otp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initViews must come first: it creates the presenter and finds the fields that the
        // listeners attach to, and trackScreen below needs the presenter.
        initViews();
        initListener();


        // Starts the SMS Retriever, then registers this activity as the OTPReceiverListener on the
        // shared receiver data, whose callback is onOTPReceived.
        startSmsListener();
        PersonalSMSBroadCastReceiverData.getPersonalSMSBroadcastReceiverData().initOTPListener(this);

        presenter.trackScreen();
    }

    private void startSmsListener() {
        SmsRetriever.getClient(getApplicationContext()).startSmsRetriever();
    }

    /**
     * The presenter is built first because checkUserTypeLabel calls it. getIncomingData must run
     * before hideResendLabel and checkUserTypeLabel, since both read isUserEmail, which is false
     * until the extras are read.
     */
    public void initViews() {
        presenter = new KeychangeOTPPresenter(this);
        frameLayout = findViewById(AppResources.ViewIds.keychangeOtpFrame);
        passEditText1 = (TextView) findViewById(AppResources.ViewIds.passKeychangeEditText1);
        passEditText2 = (TextView) findViewById(AppResources.ViewIds.passKeychangeEditText2);
        passEditText3 = (TextView) findViewById(AppResources.ViewIds.passKeychangeEditText3);
        passEditText4 = (TextView) findViewById(AppResources.ViewIds.passKeychangeEditText4);
        passEditText5 = (TextView) findViewById(AppResources.ViewIds.passKeychangeEditText5);
        passEditText6 = (TextView) findViewById(AppResources.ViewIds.passKeychangeEditText6);
        actionOTPLabel = (TextView) findViewById(AppResources.ViewIds.labelKeychangeUserAction);
        loginSmsButton = (Button) findViewById(AppResources.ViewIds.keychangeOtpButton);
        resendSmsButton = (Button) findViewById(AppResources.ViewIds.keychangeResendButton);

        progressBar = (RelativeLayout) findViewById(AppResources.ViewIds.relativeProgressBar);
        progressBar.bringToFront();

        getIncomingData();

        hideResendLabel();
        presenter.checkUserTypeLabel(isUserEmail);


    }

    /**
     * With no extras every field keeps its default, so isUserEmail stays false and the SMS wording
     * is chosen.
     */
    public void getIncomingData() {
        incomingBundle = getIntent().getExtras();
        if (incomingBundle != null) {
            userName = incomingBundle.getString("userName");
            accessToken = incomingBundle.getString("accessToken");
            tokenCheck = incomingBundle.getString("tokenCheck");
            isUserEmail = incomingBundle.getBoolean("isUserEmail");
        }
    }

    /**
     * Key listeners move focus on key events: delete goes to the previous field, any other key to
     * the next. Each returns false, so the field still handles the key itself.
     */
    public void initListener() {
        // The first field has no previous one, so delete does nothing here. This listener does not
        // filter on ACTION_DOWN, so both the press and the release of a key move focus.
        passEditText1.setOnKeyListener((view, i, keyEvent) -> {
            if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL){
            }else{
                passEditText2.requestFocus();
            }
            return false;
        });
        passEditText2.setOnKeyListener((view, i, keyEvent) -> {
            // Acting only on the press moves focus once per keystroke rather than twice.
            if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    passEditText1.requestFocus();

                } else {
                    passEditText3.requestFocus();

                }
            }
                return false;
        });
        passEditText3.setOnKeyListener((view, i, keyEvent) -> {
            if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    passEditText2.requestFocus();

                } else {
                    passEditText4.requestFocus();
                }
            }
                return false;
        });

        passEditText4.setOnKeyListener((view, i, keyEvent) -> {
            if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    passEditText3.requestFocus();

                } else {
                    passEditText5.requestFocus();
                }
            }
                return false;
        });

        passEditText5.setOnKeyListener((view, i, keyEvent) -> {
            if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    passEditText4.requestFocus();

                } else {
                    passEditText6.requestFocus();
                }
            }
                return false;
        });
        // The last field has no next one, so only delete acts, moving back to field five.
        passEditText6.setOnKeyListener((view, i, keyEvent) -> {
            if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL){
                passEditText5.requestFocus();
            }else{
            }
            return false;
        });

        // For typed or pasted text, a non-empty field sets its flag and passes focus on. For
        // example, typing 4 into field one sets isCompleteText1 to true and focuses field two,
        // while clearing it resets the flag without moving focus.
        passEditText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText1 = s.length() != 0;
                if(isCompleteText1) {
                    passEditText2.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // All six flags are sent after every edit, so the presenter sees every field's
                // state and not only the one just changed.
                callCheckButtonStatus(isCompleteText1,isCompleteText2,isCompleteText3,isCompleteText4,isCompleteText5,isCompleteText6);

            }
        });

        passEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText2 = s.length() != 0;
                if(isCompleteText2) {
                    passEditText3.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1,isCompleteText2,isCompleteText3,isCompleteText4,isCompleteText5,isCompleteText6);
            }
        });

        passEditText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText3 = s.length() != 0;
                if(isCompleteText3) {
                    passEditText4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1,isCompleteText2,isCompleteText3,isCompleteText4,isCompleteText5,isCompleteText6);
            }
        });

        passEditText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText4 = s.length() != 0;
                if(isCompleteText4) {
                    passEditText5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1,isCompleteText2,isCompleteText3,isCompleteText4,isCompleteText5,isCompleteText6);
            }
        });

        passEditText5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText5 = s.length() != 0;
                if(isCompleteText5) {
                    passEditText6.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1,isCompleteText2,isCompleteText3,isCompleteText4,isCompleteText5,isCompleteText6);
            }
        });

        passEditText6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText6 = s.length() != 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1,isCompleteText2,isCompleteText3,isCompleteText4,isCompleteText5,isCompleteText6);
            }
        });
    }

    /**
     * Disables resend and starts the countdown on it for the configured key-change resend time,
     * passing the login button and a mail or SMS label picked by isUserEmail. It runs at start and
     * again on each resend.
     */
    public void hideResendLabel() {

        resendSmsButton.setEnabled(false);

        String label = isUserEmail ? getString(AppResources.string.mail):getString(AppResources.string.sms);

        Countdown.startAnimationCountdown(resendSmsButton, Configuration.getInstance(context).getresendTimeOTPKC(),loginSmsButton, label);
    }

    @Override
    public void disableLoginSmsButton(){
        loginSmsButton.setEnabled(false);
    }

    @Override
    public void enableLoginSmsButton(){
        loginSmsButton.setEnabled(true);
    }

    @Override
    public void showJsonResult() {
        setResult(1001, new Intent());
        finish();
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Joins the fields in order, so 1,2,3,4,5,6 gives 123456, and an empty field drops out and
     * shortens the code. The code goes into incomingBundle before the presenter routes, because
     * the chosen screen receives that bundle.
     */
    public void onClickIngresarButton(View view) {
        presenter.trackOnClickSiguiente();

        String passCodeInputOne = passEditText1.getText().toString();
        String passCodeInputTwo = passEditText2.getText().toString();
        String passCodeInputThree = passEditText3.getText().toString();
        String passCodeInputFour = passEditText4.getText().toString();
        String passCodeInputFive = passEditText5.getText().toString();
        String passCodeInputSix = passEditText6.getText().toString();

        String passCodeOtp = passCodeInputOne + passCodeInputTwo + passCodeInputThree + passCodeInputFour + passCodeInputFive + passCodeInputSix;
        incomingBundle.putString("code", passCodeOtp);

       presenter.callKeychangePassActivity(isUserEmail);

    }

    /**
     * Skips the presenter's routing and always opens the line-number screen, whatever isUserEmail
     * holds. CLEAR_TOP with SINGLE_TOP reuses an instance already in the task, clearing the
     * screens above it. Request code 1 sends its result through onActivityResult.
     */
    public void onReceiveAutomaticSMS(String message){
        presenter.trackOnClickSiguiente();
        Intent otpActivity = new Intent(this, KeychangeLineNumberPassActivity.class);
        otpActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        incomingBundle.putString("code", message);
        otpActivity.putExtras(incomingBundle);
        startActivityForResult(otpActivity, 1);
    }

    /**
     * Locks resend again with a fresh countdown, then asks the presenter for a new code for the
     * same user name and the country saved in login preferences.
     */
    public void onClickResendSms(View view) {
        presenter.trackOnClickSmsResend();
        hideResendLabel();
        presenter.reCallOtpService(getApplicationContext(), userName, new LoginSharedPreferences(this).getLoginCountrySelected());
    }

    @Override
    public void setEmailLabel() {
        actionOTPLabel.setText(AppResources.string.pass_otp_email_action_label);
    }

    @Override
    public void setSmsLabel() {
        actionOTPLabel.setText(AppResources.string.pass_otp_sms_action_label);
    }

    /**
     * Request code 1 covers every screen started here for a result. 1003 is passed upward with its
     * data; 1002 only closes this screen and sets no result of its own. Any other code leaves the
     * user here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1){
            if (resultCode == 1003){
                setResult(1003, data);
                finish();
            }else if(resultCode == 1002){
                finish();
            }
        }
    }

    /**
     * Only the bundle copies change, so screens opened afterwards get the new pair, while the
     * accessToken and tokenCheck fields keep their old values.
     */
    @Override
    public void saveTokenCheckParam(String accessToken, String tokenCheck) {
        incomingBundle.putString("accessToken", accessToken);
        incomingBundle.putString("tokenCheck", tokenCheck);
    }

    /**
     * Only a message of exactly six characters is used, one character per field: 482913 puts 4 in
     * field one and 3 in field six. Each setText fires that field's watcher, so flags and focus
     * update as if typed, and then the code is submitted at once.
     */
    @Override
    public void onOTPReceived(String message) {
        if(message.length() == 6) {
            passEditText1.setText(message.substring(0, 1));
            passEditText2.setText(message.substring(1, 2));
            passEditText3.setText(message.substring(2, 3));
            passEditText4.setText(message.substring(3, 4));
            passEditText5.setText(message.substring(4, 5));
            passEditText6.setText(message.substring(5, 6));
            onReceiveAutomaticSMS(message);
        }
    }

    /**
     * Forwards the whole incomingBundle, code and tokens included, under request code 1.
     */
    @Override
    public void callEmailPassActivity() {
        Intent otpActivity = new Intent(this, KeychangeEmailPassActivity.class);
        otpActivity.putExtras(incomingBundle);
        startActivityForResult(otpActivity, 1);
    }

    @Override
    public void callLineNumberPassActivity() {
        Intent otpActivity = new Intent(this, KeychangeLineNumberPassActivity.class);
        otpActivity.putExtras(incomingBundle);
        startActivityForResult(otpActivity, 1);
    }


    /**
     * No request code is given, so nothing from the error screen comes back to onActivityResult.
     */
    @Override
    public void callServerErrorActivity() {
        startActivity(new Intent(this, ServerErrorActivity.class));
    }

    public void callCheckButtonStatus(Boolean boolCodeOne,Boolean boolCodeTwo,Boolean boolCodeThree,Boolean boolCodeFour,Boolean boolCodeFive,Boolean boolCodeSix) {
        presenter.checkLoginSmsButtonStatus(boolCodeOne,boolCodeTwo,boolCodeThree,boolCodeFour,boolCodeFive,boolCodeSix);
    }

}
