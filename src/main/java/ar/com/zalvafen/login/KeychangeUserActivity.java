/*
 * Collects a user identifier, asks the presenter to send an SMS code for it, and, when the
 * presenter calls back with tokens, opens KeychangeOTPActivity with the name, tokens and email
 * flag. Text edits clear any error state and let the presenter decide whether the send button is
 * enabled. The selected country chooses titles, labels, hints and error messages. onCreate must
 * run initViews before initListeners, because the listeners use the presenter and the input field
 * that initViews sets up. When the OTP screen returns result 1003, this screen passes the user
 * name back to its caller with the same code and finishes.
 */
package ar.com.zalvafen.login;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import ar.com.zalvafen.login.view.error.ServerErrorActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import ar.com.zalvafen.login.interfaces.KeychangeUserInterface;
import ar.com.zalvafen.login.models.TelecomCountries;
import ar.com.zalvafen.login.persistence.LoginSharedPreferences;
import ar.com.zalvafen.login.presenters.KeychangeUserPresenter;
import ar.com.zalvafen.login.utils.BaseToolbar;
import ar.com.zalvafen.login.utils.SelectedCountryUtils;

public class KeychangeUserActivity extends BaseToolbar implements KeychangeUserInterface.View {

    private static final String TAG = "KeychangeUserActivity";

    /**
     * Created in initViews; it stays null until onCreate has run initViews, so any presenter call
     * before that fails.
     */
    KeychangeUserInterface.Presenter presenter;

    Button sendCodeButton;
    TextView userTextView;
    LinearLayout linearUserError;
    TextView userKeychangeLabelError;
    FrameLayout frameLayout;
    RelativeLayout progressBar;
    RelativeLayout relativeLayout;
    Button recoveryUserButton;
    RelativeLayout tooltip;
    ImageView infoUserName;
    /**
     * Set to this in onCreate before initViews; setViewByCountry and callBrowser read it.
     */
    Context context;
    /**
     * True when the field is non-empty; onTextChanged writes it and afterTextChanged hands it to
     * the presenter.
     */
    Boolean validLenghtUser = false;
    /**
     * Stays false unless setUserName is called; it is forwarded unchanged to the OTP screen.
     */
    boolean isUserEmail;
    TextView labelUserField;
    TextView labelUserActiond;
    TextView mainTitle;
    EditText errorEditText;

    /**
     * Static entry points that take the activity explicitly; the click and text listeners call
     * these instead of the private methods.
     */
    public static void browseUrl(KeychangeUserActivity view, String recoveryUserUri) {
        view.callBrowser(recoveryUserUri);
    }

    public static void clearErrors(KeychangeUserActivity view) {
        view.hideErrors();
    }

    private void callBrowser(String recoveryUserUri) {
        // Surrounding whitespace in the configured URI is trimmed before parsing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(recoveryUserUri.trim()));

        // The resolve check can miss handlers hidden by package visibility, so the intent is still
        // tried. Starting an ACTION_VIEW intent that no installed app handles throws
        // ActivityNotFoundException, which is caught.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
            return;
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open the link; stay on this screen.
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Each hide call also enables the send button, so clearing errors always leaves the button
     * enabled until the presenter rechecks it.
     */
    private void hideErrors() {
        hideErrorUser();
        hideErrorFormatUser();
    }

    private void setRecoveryButtonListener(final String recoveryUserUri) {
        recoveryUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click tracking wraps the handler
                net.Initializer.onClickEnter(v);
                try {
                    getTag();
                    presenter.trackOnClickRecoveryUserButton();
                    browseUrl(KeychangeUserActivity.this, recoveryUserUri);
                } finally {
                    net.Initializer.onClickExit();
                }
            }
        });
    }

    private void setViewByCountry() {
        // The URI goes to the presenter for validation and is also bound to the button listener;
        // the listener is attached whatever the validation result.
        presenter.validateUrl(Configuration.getInstance(context).getRecoveryUserUri());
        setRecoveryButtonListener(Configuration.getInstance(context).getRecoveryUserUri());

        // Only Uruguay sets a hint, Argentina keeps the layout's hint, and any other country keeps
        // all the layout's texts.
        switch (SelectedCountryUtils.Companion.getSelectedCountry(this)) {
            case URUGUAY:
                mainTitle.setText(R.string.keychange_user_uy_title);
                labelUserActiond.setText(R.string.user_keychange_action_uy_label);
                labelUserField.setText(R.string.user_name_uy_label);
                userTextView.setHint(R.string.user_name_uy_hint);
                break;
            case ARGENTINA:
                mainTitle.setText(R.string.keychange_user_title);
                labelUserActiond.setText(R.string.user_keychange_action_label);
                labelUserField.setText(R.string.user_name_label);
                break;
            default:
                break;
        }
    }

    private void startSmsListener() {
        // Called both in onCreate and on every send click, so a listening window is open when the
        // code SMS arrives.
        SmsRetriever.getClient(this.getApplicationContext()).startSmsRetriever();
    }

    @Override
    public void callServerErrorActivity() {
        startActivity(new Intent(this, ServerErrorActivity.class));
    }

    @Override
    public void disableButton() {
        sendCodeButton.setEnabled(false);
    }

    @Override
    public void enableButton() {
        sendCodeButton.setEnabled(true);
    }

    @Override
    public void getKeychangeOTPActivity(String accessToken, String tokenCheck) {
        // These bundle keys are what the OTP screen receives; the user name is read from the field
        // at the moment of the callback.
        Intent intent = new Intent(this, KeychangeOTPActivity.class);
        Bundle datosBundle = new Bundle();
        datosBundle.putString("userName", userTextView.getText().toString());
        datosBundle.putString("accessToken", accessToken);
        datosBundle.putString("tokenCheck", tokenCheck);
        datosBundle.putBoolean("isUserEmail", isUserEmail);
        intent.putExtras(datosBundle);

        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.activity_user_keychange;
    }

    @Override
    public void hideErrorFormatUser() {
        userKeychangeLabelError.setVisibility(View.GONE);
        userTextView.setBackgroundResource(R.drawable.selector_main_edit_text);

        enableButton();
    }

    @Override
    public void hideErrorUser() {
        linearUserError.setVisibility(View.GONE);
        userTextView.setBackgroundResource(R.drawable.selector_main_edit_text);

        enableButton();
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideRecoveryUserButton() {
        recoveryUserButton.setVisibility(View.GONE);
    }

    public void initListeners() {
        userTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: deleting the last character gives length 0, so validLenghtUser becomes
                // false.
                validLenghtUser = s.length() != 0;
                // Clearing errors enables the button first; afterTextChanged then lets the
                // presenter recompute the button state from the new length.
                clearErrors(KeychangeUserActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.checkEnableButton(validLenghtUser);
            }
        });
    }

    public void initViews() {
        presenter = new KeychangeUserPresenter(this);

        frameLayout = findViewById(R.id.userOtpFrame);
        userTextView = findViewById(R.id.keychangeUserEditText);
        sendCodeButton = findViewById(R.id.keychangeSendCodeButton);
        linearUserError = findViewById(R.id.linearErrorUserKeychange);
        userKeychangeLabelError = findViewById(R.id.userKeychangeLabelError);
        relativeLayout = findViewById(R.id.mainRelative);
        recoveryUserButton = findViewById(R.id.loginLibRecoveryKeychangeButton);
        progressBar = findViewById(R.id.relativeProgressBar);
        // Raising the progress overlay makes it draw above its sibling views in the same parent.
        progressBar.bringToFront();
        mainTitle = findViewById(R.id.mainTitle);
        labelUserField = findViewById(R.id.labelUserField);
        labelUserActiond = findViewById(R.id.labelKeyChangeUserAction);
        errorEditText = findViewById(R.id.loginInputError);

        // Must come after the findViewById calls, since it writes to those views and to
        // recoveryUserButton.
        setViewByCountry();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with result 1003 is propagated. Example: the OTP screen finishes with
        // 1003, so this screen returns 1003 with the user name and closes. Any other result, such
        // as a cancel, leaves the user here.
        if (requestCode == 1 && resultCode == 1003) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("userName", userTextView.getText().toString());
            setResult(1003, returnIntent);
            finish();
        }
    }

    public void onClickKeychangeSendCode(View view) {
        startSmsListener();
        // Errors from a previous attempt are cleared before the new request goes out.
        hideErrors();
        presenter.trackOnClickGeneratePassButton();

        // The third argument is true only when the selected country is Uruguay; the fourth is the
        // login country stored in preferences.
        presenter.sendSmsCode(getApplicationContext(),
                userTextView.getText().toString(),
                SelectedCountryUtils.Companion.getSelectedCountry(this) == TelecomCountries.URUGUAY,
                new LoginSharedPreferences(this).getLoginCountrySelected());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        initViews();
        // Listeners are attached after the views exist and before the screen is tracked.
        initListeners();
        startSmsListener();
        presenter.trackScreen();
    }

    @Override
    public void setUserName(String userName, boolean isUserEmail) {
        // setText fires the TextWatcher, which clears errors and rechecks the button before the
        // flag below is stored.
        userTextView.setText(userName);
        this.isUserEmail = isUserEmail;
    }

    @Override
    public void showErrorFormatUser() {

        // Uruguay gets its own message; every other country gets the generic one.
        if (SelectedCountryUtils.Companion.getSelectedCountry(this) == TelecomCountries.URUGUAY) {
            userKeychangeLabelError.setText(R.string.user_input_error_uy_label);
        } else {
            userKeychangeLabelError.setText(R.string.user_input_error_label);
        }

        userKeychangeLabelError.setVisibility(View.VISIBLE);
        userTextView.setBackgroundResource(R.drawable.shape_edittext_error);

        // The button stays disabled until the next text edit or hide call re-enables it.
        disableButton();
    }

    @Override
    public void showErrorUser() {

        // Unlike the format error, a country other than these two gets no new text, so
        // errorEditText keeps whatever it showed before.
        switch (SelectedCountryUtils.Companion.getSelectedCountry(this)) {
            case URUGUAY:
                errorEditText.setText(R.string.user_server_error_uy_label);
                break;
            case ARGENTINA:
                errorEditText.setText(R.string.user_server_error_label);
                break;
            default:
                break;
        }

        linearUserError.setVisibility(View.VISIBLE);
        userTextView.setBackgroundResource(R.drawable.shape_edittext_error);

        disableButton();
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
