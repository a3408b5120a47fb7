/*
 * Shows a screen where the user enters a six-digit one-time code, either typing it into six
 * single-character fields or having it filled in from an SMS. onCreate binds the views, reads the
 * flow node and the email flag from the launching intent, and wires key and text listeners. It
 * then starts the SMS retriever and registers this activity as the OTP listener on the shared
 * receiver-data singleton. Every text change records whether its field is non-empty and passes all
 * six flags to the presenter, which answers through enableLoginSmsButton or disableLoginSmsButton.
 * Submitting joins the fields and sends the code with the node to the presenter, which reports
 * back through the View callbacks (errors, spinner, error screens, result).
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.com.zalvafen.login.configuration.Configuration;
import ar.com.zalvafen.login.view.error.CornerCaseActivity;
import ar.com.zalvafen.login.entities.PersonalSMSBroadCastReceiverData;
import ar.com.zalvafen.login.interfaces.OTPReceiverListener;
import ar.com.zalvafen.login.interfaces.PassOTPActivityInterface;
import ar.com.zalvafen.login.presenters.PassOTPActivityPresenter;
import ar.com.zalvafen.login.utils.BaseToolbar;
import ar.com.zalvafen.login.utils.Countdown;

import org.forgerock.android.auth.Node;

public class PassOTPActivity extends BaseToolbar implements PassOTPActivityInterface.View, OTPReceiverListener {
    private static final String TAG = "PassOTPActivity";

    /**
     * The six code fields, one character each, in reading order; key and text listeners move focus
     * along them and their contents are concatenated in the same order.
     */
    TextView passEditText1;
    TextView passEditText2;
    TextView passEditText3;
    TextView passEditText4;
    TextView passEditText5;
    TextView passEditText6;
    TextView actionOTPLabel;
    Button loginSmsButton;
    LinearLayout codeErrorlinear;
    Button resendSmsButton;
    /**
     * An EditText used only to display the invalid or expired code message inside codeErrorlinear.
     */
    EditText errorCodeMessage;
    Context context;
    FrameLayout frameLayout;
    PassOTPActivityInterface.Presenter presenter;
    RelativeLayout progressBar;
    /**
     * Flow node taken from the "incomingNode" extra and passed unchanged to every login and resend
     * call on the presenter.
     */
    Node node;
    /**
     * Non-empty flags, one per field, written in each field's onTextChanged and always sent to the
     * presenter together as a set of six.
     */
    Boolean isCompleteText1 = false;
    Boolean isCompleteText2 = false;
    Boolean isCompleteText3 = false;
    Boolean isCompleteText4 = false;
    Boolean isCompleteText5 = false;
    Boolean isCompleteText6 = false;
    /**
     * Read from the "isUserEmail" extra (default false); the presenter uses it to choose between
     * setEmailLabel and setSmsLabel.
     */
    Boolean isUserEmail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before initViews because hideResendLabel reads Configuration through this context
        // during initViews.
        context = this;

        initViews();
        // Must follow initViews, since every listener refers to the fields bound there.
        initListener();
        startSmsListener();
        PersonalSMSBroadCastReceiverData.getPersonalSMSBroadcastReceiverData().initOTPListener(this);
        // No field has text yet, so the button starts disabled until the presenter enables it
        // after all six flags turn true.
        loginSmsButton.setEnabled(false);
    }

    @Override
    public int getLayoutResourcesId() {
        return AppResources.layout.activity_pass_otp;
    }

    /**
     * inicializa los componentes de la activity
     */
    public void initViews() {
        // Created first because checkUserTypeLabel and trackScreen at the end of this method call
        // it.
        presenter = new PassOTPActivityPresenter(this);

        frameLayout = findViewById(AppResources.ViewIds.passOtpFrame);
        passEditText1 = findViewById(AppResources.ViewIds.passOTPEditText1);
        passEditText2 = findViewById(AppResources.ViewIds.passOTPEditText2);
        passEditText3 = findViewById(AppResources.ViewIds.passOTPEditText3);
        passEditText4 = findViewById(AppResources.ViewIds.passOTPEditText4);
        passEditText5 = findViewById(AppResources.ViewIds.passOTPEditText5);
        passEditText6 = findViewById(AppResources.ViewIds.passOTPEditText6);
        actionOTPLabel = findViewById(AppResources.ViewIds.labelOTPUserAction);
        loginSmsButton = findViewById(AppResources.ViewIds.loginSmsButton);
        resendSmsButton = findViewById(AppResources.ViewIds.otpResendButton);
        errorCodeMessage = findViewById(AppResources.ViewIds.editTextErrorCodeMessage);
        codeErrorlinear = findViewById(AppResources.ViewIds.linearErrorOTPCode);
        progressBar = findViewById(AppResources.ViewIds.relativeProgressBarPassOTP);

        // Runs before checkUserTypeLabel so isUserEmail already holds the intent value rather than
        // the field default.
        getIncomingData();
        // Opening the screen counts as a fresh send, so resend starts disabled and the countdown
        // starts at once.
        hideResendLabel();
        presenter.checkUserTypeLabel(isUserEmail);
        presenter.trackScreen();
    }

    /*
    Este metodo se utiliza para iniciar el listener de SMS
     */
    private void startSmsListener() {
        // Play services SMS Retriever listens for a matching message for a limited time; the
        // returned task is not observed here.
        SmsRetriever.getClient(getApplicationContext()).startSmsRetriever();
    }

    /**
     * inicializa los oyentes de la activity
     */
    public void initListener() {
        // Key listeners handle focus only: delete moves to the previous field, any other key to
        // the next. Returning false lets the field still process the key, so the character is
        // actually inserted or removed. The first field has no previous field and reacts to any
        // non-delete key event.
        passEditText1.setOnKeyListener((v, keyCode, event) -> {
            if (event.getKeyCode() != KeyEvent.KEYCODE_DEL) {
                passEditText2.requestFocus();
            }
            return false;
        });

        passEditText2.setOnKeyListener((v, keyCode, event) -> {
            // Checking ACTION_DOWN makes one key press move focus once instead of on both down and
            // up.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    passEditText1.requestFocus();
                } else {
                    passEditText3.requestFocus();
                }
            }
            return false;
        });

        passEditText3.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    passEditText2.requestFocus();
                } else {
                    passEditText4.requestFocus();
                }
            }
            return false;
        });

        passEditText4.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    passEditText3.requestFocus();
                } else {
                    passEditText5.requestFocus();
                }
            }
            return false;
        });

        passEditText5.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    passEditText4.requestFocus();
                } else {
                    passEditText6.requestFocus();
                }
            }
            return false;
        });

        // Last field: there is no next field, so only delete moves focus (back to field five).
        passEditText6.setOnKeyListener((v, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                passEditText5.requestFocus();
            }
            return false;
        });

        passEditText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A field counts as complete as soon as it holds any text; the content itself is
                // not checked here.
                isCompleteText1 = (s.length() != 0);
                // Any edit clears an error shown from the previous attempt.
                hideCodeError();
                if (isCompleteText1) {
                    passEditText2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flags are sent in afterTextChanged so the presenter sees the value just set
                // in onTextChanged. Example: fields one to five filled and a digit typed in field
                // six gives six true flags, and the presenter can enable the button.
                callCheckButtonStatus(isCompleteText1, isCompleteText2, isCompleteText3, isCompleteText4, isCompleteText5, isCompleteText6);
            }
        });
        passEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText2 = (s.length() != 0);
                hideCodeError();
                if (isCompleteText2) {
                    passEditText3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1, isCompleteText2, isCompleteText3, isCompleteText4, isCompleteText5, isCompleteText6);
            }
        });
        passEditText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText3 = (s.length() != 0);
                hideCodeError();
                if (isCompleteText3) {
                    passEditText4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1, isCompleteText2, isCompleteText3, isCompleteText4, isCompleteText5, isCompleteText6);
            }
        });
        passEditText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText4 = (s.length() != 0);
                hideCodeError();
                if (isCompleteText4) {
                    passEditText5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1, isCompleteText2, isCompleteText3, isCompleteText4, isCompleteText5, isCompleteText6);
            }
        });
        passEditText5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText5 = (s.length() != 0);
                hideCodeError();
                if (isCompleteText5) {
                    passEditText6.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1, isCompleteText2, isCompleteText3, isCompleteText4, isCompleteText5, isCompleteText6);
            }
        });
        passEditText6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isCompleteText6 = (s.length() != 0);
                // Unlike the other five watchers there is no field to advance to, so this one only
                // records the flag and clears the error.
                hideCodeError();
            }

            @Override
            public void afterTextChanged(Editable s) {
                callCheckButtonStatus(isCompleteText1, isCompleteText2, isCompleteText3, isCompleteText4, isCompleteText5, isCompleteText6);
            }
        });
    }

    /**
     * obtiene los datos recibidos en el intent de la activity
     */
    public void getIncomingData() {
        Intent i = getIntent();
        // If the extra is missing the cast gets null and null is forwarded to the presenter calls.
        node = (Node) i.getSerializableExtra("incomingNode");
        isUserEmail = i.getBooleanExtra("isUserEmail", false);
    }

    /**
     * metodo que se llama en el onclick del boton
     */
    public void onClickLoginSmsButton(View v) {
        hideCodeError();
        presenter.trackOnClickSmsLogin();

        // Empty fields add nothing, so the string has fewer than six characters if any field is
        // empty. Example: "4","8","2","9","1","3" gives "482913".
        String mCode = passEditText1.getText().toString() + passEditText2.getText().toString() + passEditText3.getText().toString() + passEditText4.getText().toString() +
                passEditText5.getText().toString() + passEditText6.getText().toString();
        presenter.callLoginService(mCode, this.context, node);
    }

    public void onClickResendSms(View v) {
        hideCodeError();
        presenter.trackOnClickSmsResend();

        // Resend is disabled and the countdown restarted before the new code is requested, so the
        // button cannot be pressed again during the wait.
        hideResendLabel();
        presenter.reCallOtpService(getApplicationContext(), node);
    }

    /**
     * metodo que se llama en el startActivityForResult de la activity
     *
     * @param requestCode 1 - corner case
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the corner-case screen started by callCornerCaseActivity. Result codes
        // 1004 and 1005 are passed up to the caller and this screen closes. Any other result
        // leaves the user here to retry.
        switch (requestCode) {
            case 1:
                if (resultCode == 1004) {
                    setResult(1004);
                    finish();
                } else if (resultCode == 1005) {
                    setResult(1005);
                    finish();
                }
                break;
        }
    }

    @Override
    public void enableLoginSmsButton() {
        loginSmsButton.setEnabled(true);
    }

    @Override
    public void disableLoginSmsButton() {
        loginSmsButton.setEnabled(false);
    }

    /**
     * Only forwards the flags; the rule for enabling the button lives in the presenter, which
     * calls back enableLoginSmsButton or disableLoginSmsButton.
     */
    public void callCheckButtonStatus(boolean mText1, boolean mText2, boolean mText3, boolean mText4, Boolean mText5, Boolean mText6) {
        this.presenter.checkLoginSmsButtonStatus(mText1, mText2, mText3, mText4, mText5, mText6);
    }

    @Override
    public void showResult(int result) {
        // The result argument is not read; the caller always receives code 1001 with an empty
        // Intent, which SoftLoginActivity passes on with its own 1001.
        setResult(1001, new Intent());
        finish();
    }

    @Override
    public void showInvalidCodeError() {
        // Sets the message text first, then shows the message container and red field borders.
        errorCodeMessage.setText(AppResources.string.pass_otp_invalid_code);
        showErrorShape();
    }

    @Override
    public void showExpiredCodeError() {
        errorCodeMessage.setText(AppResources.string.pass_otp_expired_code);
        showErrorShape();
    }

    @Override
    public void hideCodeError() {
        // Restores every field's normal selector background, undoing showErrorShape; called on
        // each text change and each button press.
        codeErrorlinear.setVisibility(View.GONE);
        passEditText1.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
        passEditText2.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
        passEditText3.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
        passEditText4.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
        passEditText5.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
        passEditText6.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
    }

    private void showErrorShape() {
        codeErrorlinear.setVisibility(View.VISIBLE);
        passEditText1.setBackgroundResource(AppResources.drawable.shape_edittext_error);
        passEditText2.setBackgroundResource(AppResources.drawable.shape_edittext_error);
        passEditText3.setBackgroundResource(AppResources.drawable.shape_edittext_error);
        passEditText4.setBackgroundResource(AppResources.drawable.shape_edittext_error);
        passEditText5.setBackgroundResource(AppResources.drawable.shape_edittext_error);
        passEditText6.setBackgroundResource(AppResources.drawable.shape_edittext_error);
    }

    /**
     * muestra un spinner
     */
    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * oculta el spinner
     */
    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * metodo que llama a la activity para mostrar un mensaje
     */
    @Override
    public void callCornerCaseActivity() {
        Intent i = new Intent(this, CornerCaseActivity.class);
        // Request code 1 matches the case handled in onActivityResult.
        startActivityForResult(i, 1);
    }

    /**
     * metodo que llama a la activity para mostrar un mensaje cuando hay un servidor con problemas
     */
    @Override
    public void callServerErrorActivity() {
        Intent i = new Intent(this, ServerErrorActivity.class);
        // Started without a result, so this screen stays on the back stack beneath the error
        // screen.
        startActivity(i);
    }

    /**
     * metodo que le cambia el texto al label de la pantalla
     */
    @Override
    public void setEmailLabel() {
        actionOTPLabel.setText(AppResources.string.pass_otp_email_action_label);
    }

    /**
     * metodo que le cambia el texto al label de la pantalla
     */
    @Override
    public void setSmsLabel() {
        actionOTPLabel.setText(AppResources.string.pass_otp_sms_action_label);
    }

    /**
     * deshabilita el boton de reenvio y arranca la cuenta regresiva
     */
    public void hideResendLabel() {
        resendSmsButton.setEnabled(false);
        // The countdown helper receives the resend button, the resend time from Configuration, the
        // login button and the "code" string.
        Countdown.startAnimationCountdown(resendSmsButton, Configuration.getInstance(context).getresendTimeOTPKC(), loginSmsButton, getString(AppResources.string.code));
    }

    /**
     * receiver del otp
     */
    @Override
    public void onOTPReceived(String otp) {
        // Only a code of exactly six characters is used; any other length is ignored and the
        // fields stay as they are. Each setText runs that field's text watcher, so the flags,
        // focus and button state update before the code goes out. Example: "482913" puts "4" in
        // field one through "3" in field six, then submits "482913" at once without a button
        // press.
        if (otp.length() == 6) {
            passEditText1.setText(otp.substring(0, 1));
            passEditText2.setText(otp.substring(1, 2));
            passEditText3.setText(otp.substring(2, 3));
            passEditText4.setText(otp.substring(3, 4));
            passEditText5.setText(otp.substring(4, 5));
            passEditText6.setText(otp.substring(5, 6));

            presenter.callLoginService(otp, this.context, node);
        }
    }
}
