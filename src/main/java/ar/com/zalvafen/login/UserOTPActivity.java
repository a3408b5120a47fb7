/*
 * Collects the user's identifier, asks the presenter to send an SMS code for it and then moves on
 * to PassOTPActivity. onCreate builds the views, adds the text watcher, tries to prefill the field
 * with the device line number and starts the SMS Retriever. It then either sends a code at once
 * for a "phone" extra or only tracks the screen. The presenter drives this screen back through the
 * interface methods: button state, errors, progress, setUserName and getPassOTPActivity. Results
 * that come back under request code 1 are passed on to this activity's caller, and the screen
 * closes.
 */
package ar.com.zalvafen.login;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import ar.com.zalvafen.login.view.error.ServerErrorActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.com.zalvafen.login.configuration.Configuration;
import com.personal.loginmobileuser.receivers.PersonalSMSBroadcastReceiver;
import ar.com.zalvafen.login.interfaces.CallBackResponse;
import ar.com.zalvafen.login.interfaces.UserOTPActivityInterface;
import ar.com.zalvafen.login.models.UserOTPActivityModel;
import ar.com.zalvafen.login.presenters.UserOTPActivityPresenter;
import ar.com.zalvafen.login.utils.BaseToolbar;
import ar.com.zalvafen.login.utils.SelectedCountryUtils;
import ar.com.zalvafen.login.utils.Utilities;

import org.forgerock.android.auth.Node;

public class UserOTPActivity extends BaseToolbar implements UserOTPActivityInterface.View {
    /**
     * Holds the message text that showErrorUser fills in from a string resource.
     */
    EditText linearErrorPopUpText;
    Button sendCodeButton;
    UserOTPActivityInterface.Presenter presenter;
    LinearLayout linearUserError;
    TextView labelUserError;
    RelativeLayout progressBar, tooltip, relativeLayout;
    private PersonalSMSBroadcastReceiver smsBroadcastReceiver;
    private static final String TAG = "UserOTPActivity";
    Context context;
    /**
     * Rewritten on every edit: true when the field has at least one character, then handed to
     * presenter.checkEnableButton after the change is applied.
     */
    Boolean validLenghtUser= false;
    FrameLayout frameLayout;
    Button recoveryUserButton;
    ImageView backArrow, infoUserName;
    TextView passTextView;
    /**
     * Set only by setUserName and forwarded to PassOTPActivity as the "isUserEmail" extra.
     */
    boolean isUserEmail;
    TextView mainOtpTitle, labelOtpUserAction, labelOtpUserField;

    @Override
    public int getLayoutResourcesId() {
        return AppResources.layout.activity_user_otp;
    }

    public void initViews() {
        // The presenter must exist before setViewByCountry runs at the end of this method, because
        // that method calls presenter.validateUrl.
        this.presenter = new UserOTPActivityPresenter(this, new UserOTPActivityModel());
        this.frameLayout = findViewById(AppResources.ViewIds.userOtpFrame);
        this.passTextView = findViewById(AppResources.ViewIds.otpUserEditText);
        this.sendCodeButton = findViewById(AppResources.ViewIds.sendCodeButton);
        this.linearUserError = findViewById(AppResources.ViewIds.linearErrorUserOTP);
        this.labelUserError = findViewById(AppResources.ViewIds.userOTPLabelError);
        this.relativeLayout = findViewById(AppResources.ViewIds.mainRelative);
        this.recoveryUserButton = findViewById(AppResources.ViewIds.loginLibRecoveryOTPButton);
        this.linearErrorPopUpText = findViewById(AppResources.ViewIds.linearErrorPopUpText);
        this.progressBar = findViewById(AppResources.ViewIds.relativeProgressBar);
        this.mainOtpTitle = findViewById(AppResources.ViewIds.mainOtpTitle);
        this.labelOtpUserAction = findViewById(AppResources.ViewIds.labelOtpUserAction);
        this.labelOtpUserField = findViewById(AppResources.ViewIds.labelOtpUserField);
        // Raises the progress overlay above its siblings so it covers the form while it is
        // visible.
        progressBar.bringToFront();
        this.backArrow = findViewById(AppResources.ViewIds.user_otp_back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                net.Initializer.onClickEnter(v);
                try {
                    onBackPressed();
                } finally {
                    net.Initializer.onClickExit();
                }
            }
        });
        // Runs after all lookups because it writes the title, the labels, the hint and the error
        // text.
        setViewByCountry();
    }

    public void initListeners() {
        this.passTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit clears both error states, which also re-enables the button;
                // afterTextChanged then lets the presenter decide. For example, deleting the last
                // character gives length 0, so false is passed.
                validLenghtUser = s.length() != 0;
                hideErrors();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.checkEnableButton(validLenghtUser);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one getPassOTPActivity uses; result 1001 also forwards the
        // returned data, and any other result code leaves this screen open.
        if (requestCode == 1) {
            switch (resultCode) {
                case 1004: {
                    setResult(1004);
                    finish();
                    break;
                }
                case 1001: {
                    setResult(1001, data);
                    finish();
                    break;
                }
                case 1005: {
                    setResult(1005);
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * On click listeners
     */

    public void onClickSendCode(View view) {
        // Errors are cleared before sending so a stale message does not stay beside the new
        // request; the current field text is what gets sent.
        hideErrors();
        this.presenter.trackOnClickSendSmsButton();
        sendSmsCode(this.passTextView.getText().toString());
    }

    private void onClickRecoveryOTPButton(String recoveryUserUri) {
        callBrowser(recoveryUserUri);
        this.presenter.trackOnClickRecoveryUserButton();
    }

    private void hideErrors() {
        hideErrorUser();
        hideErrorFormatUser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        initViews();
        initListeners();
        // The field may be filled later when the line number arrives; if lookup fails, onError
        // does nothing and the field keeps whatever was typed.
        getLineNumber();
        startSmsListener();
        Bundle extras = getIntent().getExtras();
        // A non-null "phone" extra triggers an immediate send with that value and skips the
        // screen-view tracking.
        if (extras != null && extras.getString("phone") != null)
            sendSmsCode(extras.getString("phone"));
        else
            presenter.trackUserNameSmsScreen();
    }

    private void getLineNumber() {
        Utilities.getLineNumber(context, new CallBackResponse() {
            @Override
            public void onResponse(String response) {
                // Posting to the main looper keeps setText on the UI thread whatever thread
                // delivers the callback; the text watcher then fires as if the user had typed it.
                new Handler(context.getMainLooper()).post(() -> passTextView.setText(response));
            }

            @Override
            public void onError(String error) {
            }
        });
    }


    public void sendSmsCode(String message) {
        // The retriever is restarted before each request so it is listening when the code SMS
        // arrives, including on resends.
        startSmsListener();
        this.presenter.sendSmsCode(this.getApplicationContext(), message, SelectedCountryUtils.Companion.getSelectedCountry(this));
    }

    private void setRecoveryUserButton(final String recoveryUserUri) {

        // The click goes through the static helper to reach the private onClickRecoveryOTPButton
        // with the same URI.
        this.recoveryUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                net.Initializer.onClickEnter(v);
                try {
                    UserOTPActivity.clickRecoveryOtpButtonOf(UserOTPActivity.this, recoveryUserUri);
                } finally {
                    net.Initializer.onClickExit();
                }
            }
        });
    }
    private void callBrowser(String url){
        // The URL is trimmed before parsing; if no installed app can handle it, the click does
        // nothing instead of failing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }
    }
    private void setViewByCountry() {
        // The click listener below is installed whatever this validation decides; hiding the
        // button is left to the hideRecoveryUserButton callback.
        presenter.validateUrl(Configuration.getInstance(context).getRecoveryUserUri());
        setRecoveryUserButton(Configuration.getInstance(context).getRecoveryUserUri());
        // Argentina changes three texts; Uruguay also replaces the input hint and the format-error
        // text; other countries keep the layout's defaults.
        switch (SelectedCountryUtils.Companion.getSelectedCountry(this)) {
            case ARGENTINA:
                mainOtpTitle.setText(AppResources.string.keychange_user_title);
                labelOtpUserAction.setText(AppResources.string.user_otp_action_label);
                labelOtpUserField.setText(AppResources.string.user_name_label);
                break;
            case URUGUAY:
                mainOtpTitle.setText(AppResources.string.user_otp_uy_title);
                labelOtpUserAction.setText(AppResources.string.user_otp_uy_subtitle);
                labelOtpUserField.setText(AppResources.string.user_name_uy_label);
                this.passTextView.setHint(AppResources.string.user_name_uy_hint);
                labelUserError.setText(AppResources.string.user_input_error_uy_label);
                break;
            default:
                break;
        }
    }

    /**
     * Start SMS listener for OTP
     */
    private void startSmsListener() {
        SmsRetriever.getClient(getApplicationContext()).startSmsRetriever();
    }

    @Override
    public void disableButton() {
        this.sendCodeButton.setEnabled(false);
    }

    @Override
    public void enableButton() {
        this.sendCodeButton.setEnabled(true);
    }

    @Override
    public void showErrorUser(int resource_id) {
        // The show/hide pairs share the field background and the button state, so hiding either
        // error restores the normal background and enables the button even if the other error is
        // still shown.
        this.linearErrorPopUpText.setText(getString(resource_id));
        this.linearUserError.setVisibility(View.VISIBLE);
        this.passTextView.setBackgroundResource(AppResources.drawable.shape_edittext_error);
        disableButton();
    }

    @Override
    public void hideErrorUser() {
        this.linearUserError.setVisibility(View.GONE);
        this.passTextView.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
        enableButton();
    }

    @Override
    public void showErrorFormatUser() {
        this.labelUserError.setVisibility(View.VISIBLE);
        this.passTextView.setBackgroundResource(AppResources.drawable.shape_edittext_error);
        disableButton();
    }

    @Override
    public void hideErrorFormatUser() {
        this.labelUserError.setVisibility(View.GONE);
        this.passTextView.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
        enableButton();
    }

    @Override
    public void getPassOTPActivity(Node incomingNode) {
        // Request code 1 ties this launch to the relay in onActivityResult; the Node from the
        // presenter travels as the "incomingNode" extra.
        Intent intent = new Intent(this, PassOTPActivity.class);
        intent.putExtra("incomingNode", incomingNode);
        intent.putExtra("isUserEmail", isUserEmail);
        startActivityForResult(intent, 1);
    }

    @Override
    public void hideProgressBar() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void callServerErrorActivity() {
        // The error screen is opened on top of this one; this activity is not finished.
        Intent in = new Intent(this, ServerErrorActivity.class);
        startActivity(in);
    }

    @Override
    public void hideRecoveryUserButton() {
        this.recoveryUserButton.setVisibility(View.GONE);
    }

    @Override
    public void setUserName(String text, boolean isAnEmail) {
        // Setting the text fires the text watcher, which clears errors and re-evaluates the
        // button.
        this.passTextView.setText(text);
        isUserEmail = isAnEmail;
    }

    /**
     * Static helpers give outside callers access to the private hideErrors and
     * onClickRecoveryOTPButton.
     */
    public static void hideErrorsOf(UserOTPActivity userOTPActivity) {
        userOTPActivity.hideErrors();
    }

    public static void clickRecoveryOtpButtonOf(UserOTPActivity userOTPActivity, String recoveryUserUri) {
        userOTPActivity.onClickRecoveryOTPButton(recoveryUserUri);
    }
}
