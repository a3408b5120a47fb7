/*
 * Runs the login screen as the view side of a presenter: it wires the user-name and password
 * fields, error displays and buttons to a LoginActivityPresenter. onCreate sets the layout, then
 * initViews creates the presenter, looks up every view and applies country-specific text, and
 * initListeners attaches the validation listeners. After that it requests the line number and lets
 * the presenter decide on SMS login. Text and focus listeners keep two flags from the presenter's
 * format checks and pass them to the presenter, which decides whether the login button is enabled.
 * The presenter calls back through the interface methods to show errors, progress and results, and
 * child screens started with request code 1 report back through onActivityResult.
 */
package ar.com.zalvafen.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import ar.com.zalvafen.login.configuration.Configuration;
import ar.com.zalvafen.login.interfaces.CallBackResponse;
import ar.com.zalvafen.login.interfaces.LoginScreenInterface;
import ar.com.zalvafen.login.models.LoginActivityModel;
import ar.com.zalvafen.login.models.TelecomCountries;
import ar.com.zalvafen.login.presenters.LoginActivityPresenter;
import ar.com.zalvafen.login.utils.DialogInfo;
import ar.com.zalvafen.login.utils.SelectedCountryUtils;
import ar.com.zalvafen.login.utils.Utilities;

/**
 * Every view field and the presenter are assigned in initViews, so no listener or callback that
 * uses them may run before onCreate reaches that call.
 */
public class LoginActivity extends AppCompatActivity implements LoginScreenInterface.View {

    private static final String TAG = "LoginActivity";
    EditText userNameEditText;
    EditText passwordEditText;

    TextView userLabelError;
    TextView passLabelError;
    TextView separatorLabels;
    TextView userRecoveryLabel;
    TextView reCaptchaDisclaimer;
    TextView labelUserField;
    TextView passwordInfoSubtitle;

    Button loginButton;
    Button smsButton;
    ProgressBar progressBar;
    /**
     * Created at the start of initViews; listeners, callBrowser and every tracking call go through
     * it.
     */
    LoginScreenInterface.Presenter presenter;
    /**
     * Set to this in onCreate before initViews, because setViewByCountry and getLineNumber's
     * main-thread Handler read it.
     */
    Context context;

    Group userPassErrorContainerGroup;
    Group passEqualsUserErrorContainerGroup;
    TextView labelCampoClave;
    TextView loginKeychangeLabel;
    TextView textErrorPassEqualsUserTextView;
    EditText errorBubble;
    ImageView loginBackArrow;

    /**
     * Last results of the presenter's format checks for each field. Both start false, so the
     * button check treats both fields as invalid until they are checked. Text watchers update them
     * on every edit, and focus-loss listeners update them again.
     */
    Boolean validLengthUserName = false;
    Boolean validLengthPassword = false;

    ConstraintLayout frameLayout;

    /**
     * Static entry point used by the clickable span in showPasswordEqualsLineError; it does the
     * same as recoverPassword.
     */
    public static void openPasswordRecovery(LoginActivity loginActivity) {
        loginActivity.recoverPassword();
    }

    /**
     * Uses request code 1, the same code as the SMS login screens, so onActivityResult handles all
     * of their results in one branch.
     */
    private void callKeychangeActivity(){
        Intent intentKeychange = new Intent(LoginActivity.this, KeychangeUserActivity.class);
        startActivityForResult(intentKeychange, 1);
    }


    /**
     * On success, writes the returned number into the user field on the main looper; errors leave
     * the field unchanged. That setText fires the user-name text watcher, which rechecks the
     * format and clears user errors.
     */
    private void getLineNumber(){
        Utilities.getLineNumber(context, new CallBackResponse() {
            @Override
            public void onResponse(String lineNumber) {
                // the callback may arrive off the main thread
                new Handler(context.getMainLooper()).post(() -> {
                    userNameEditText.setText(lineNumber);
                });
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Errors are cleared before leaving, so the screen is clean when the user returns.
     */
    private void recoverPassword(){
        hideAllErrors();
        callKeychangeActivity();
    }

    /**
     * Replaces the field's filters with one that drops an insertion when it is exactly one space;
     * returning null keeps the inserted text as is.
     */
    private static void setEditTextInhibitInputSpace(EditText target) {
        target.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Compares the whole inserted chunk, so a pasted "a b" passes unchanged and only a
                // lone typed space is removed.
                if (source.equals(" ")){
                    return "";
                }
                return null;
            }
        } });
    }

    /**
     * The two link phrases are found with indexOf inside the full disclaimer, so each phrase
     * string must appear word for word in the disclaimer text of every locale for setSpan to get
     * valid bounds.
     */
    private void setRecaptchaDisclaimer() {
        String mainDisclaimer = getString(AppResources.string.recaptcha_disclaimer);
        SpannableString spannableDisclaimer = new SpannableString(mainDisclaimer);

        int indexPolicyString = mainDisclaimer.indexOf(getString(AppResources.string.recaptcha_disclaimer_policy));
        int indexGoogleString = mainDisclaimer.indexOf(getString(AppResources.string.recaptcha_disclaimer_google_services));

        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                callBrowser(getString(AppResources.string.recaptcha_disclaimer_policy_url));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link colour and no underline replace the default link styling of ClickableSpan.
                ds.setColor(getResources().getColor(AppResources.color.main_edit_text_stroke_on_focus));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpanGoogle = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                callBrowser(getString(AppResources.string.recaptcha_disclaimer_google_services_url));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(AppResources.color.main_edit_text_stroke_on_focus));
                ds.setUnderlineText(false);
            }
        };

        // The span end is the start plus the phrase length; for example, a phrase found at index
        // 10 with length 6 covers characters 10 to 15.
        spannableDisclaimer.setSpan(clickableSpanPolicy,indexPolicyString,indexPolicyString + getString(AppResources.string.recaptcha_disclaimer_policy).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableDisclaimer.setSpan(clickableSpanGoogle,indexGoogleString,indexGoogleString + getString(AppResources.string.recaptcha_disclaimer_google_services).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        reCaptchaDisclaimer.setText(spannableDisclaimer);
        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        reCaptchaDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The URL is captured once at setup, so later configuration changes are not picked up until
     * this runs again.
     */
    private void setRecoveryUserButton(String url) {
        userRecoveryLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBrowser(url);
            }
        });
    }

    /**
     * Reads the recovery URI from Configuration, hands it to the presenter for validation and
     * binds it to the recovery label, then adjusts texts for the selected country.
     */
    private void setViewByCountry() {
        String urlRecoveryUser = Configuration.getInstance(context).getRecoveryUserUri();
        presenter.validateUrl(urlRecoveryUser);
        setRecoveryUserButton(urlRecoveryUser);


        // No default branch: a country other than these two keeps the layout's own texts.
        switch (SelectedCountryUtils.Companion.getSelectedCountry(this)) {
            case URUGUAY:
                // Uruguay changes the label, hint, subtitle and button text; Argentina below
                // changes only the label and hint.
                labelUserField.setText(AppResources.string.user_name_uy_label);
                userNameEditText.setHint(AppResources.string.user_name_uy_hint);
                passwordInfoSubtitle.setText(AppResources.string.login_sms_description_uy_label);
                loginButton.setText(AppResources.string.registry_login_access);
                break;

            case ARGENTINA:
                labelUserField.setText(AppResources.string.user_name_label);
                userNameEditText.setHint(AppResources.string.user_name_hint);
                break;
        }
    }

    /**
     * Every link, including the disclaimer links, is tracked as a recovery-user click. The browser
     * starts only when some activity resolves the trimmed URI; otherwise the tap does nothing.
     */
    public void callBrowser(String url){
        presenter.trackOnClickRecoveryUser();
        Intent callWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (callWebIntent.resolveActivity(context.getPackageManager())!=null) {
            startActivity(callWebIntent);
        }
    }

    /**
     * The caller's method name travels under the "login_method" extra; the error screen is started
     * without expecting a result.
     */
    @Override
    public void callServerErrorActivity(String method) {
        Intent intent = new Intent(LoginActivity.this, ServerErrorActivity.class);
        intent.putExtra("login_method",method);
        startActivity(intent);
    }

    @Override
    public void disableLoginButton() {
        loginButton.setEnabled(false);
    }

    @Override
    public void enableLoginButton() {
        loginButton.setEnabled(true);
    }

    /**
     * Called on every focus change of the user field and before opening password recovery, so all
     * four error states reset together.
     */
    @Override
    public void hideAllErrors() {
        hideUserError();
        hidePasswordError();
        hideErrorCredentials();
        hidePasswordEqualsLineError();
    }

    /**
     * Restores the normal selector on both fields; the other hide methods set the same selector,
     * so the calls in hideAllErrors can run in any order.
     */
    @Override
    public void hideErrorCredentials() {
        userPassErrorContainerGroup.setVisibility(View.GONE);

        userNameEditText.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
        passwordEditText.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
    }

    @Override
    public void hideLoginSmsButton() {
        smsButton.setVisibility(View.GONE);
    }

    /**
     * Undoes showPasswordEqualsLineError: it restores the password label text and colour and shows
     * the key-change label again.
     */
    @Override
    public void hidePasswordEqualsLineError() {
        passEqualsUserErrorContainerGroup.setVisibility(View.GONE);

        labelCampoClave.setText(getString(AppResources.string.pass_label));
        labelCampoClave.setTextColor(getResources().getColor(AppResources.color.main_labels));
        loginKeychangeLabel.setVisibility(View.VISIBLE);

        passwordEditText.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
    }

    /**
     * The key-change label is shown again here, and showPasswordEqualsLineError also hides it,
     * which is why the password text watcher calls both hide methods together.
     */
    @Override
    public void hidePasswordError() {
        passLabelError.setVisibility(View.GONE);
        loginKeychangeLabel.setVisibility(View.VISIBLE);

        passwordEditText.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideRecoveryUserButton() {
        userRecoveryLabel.setVisibility(View.GONE);
        separatorLabels.setVisibility(View.GONE);
    }

    /**
     * Brings back the recovery label, which showUserError hides while the error is visible.
     */
    @Override
    public void hideUserError() {
        userLabelError.setVisibility(View.GONE);
        userRecoveryLabel.setVisibility(View.VISIBLE);
        userNameEditText.setBackgroundResource(AppResources.drawable.selector_main_edit_text);
    }

    /**
     * Must run after initViews, because every listener reads view fields and the presenter.
     */
    public void initListeners() {
        //Info Nombre de Usuario
        if (SelectedCountryUtils.Companion.getSelectedCountry(this) == TelecomCountries.ARGENTINA) {
            // Adds an info icon at the right of the user field. On ACTION_UP, a touch within the
            // icon's width from the field's right edge opens the info dialog; with getRight() 1000
            // and a 48-pixel icon, a raw X of 952 or more opens it.
            userNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.drawable.ic_info, 0);
            userNameEditText.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getRawX() >= (userNameEditText.getRight() - userNameEditText.getCompoundDrawables()[2].getBounds().width())) {
                        DialogInfo.ShowDialogInfo(this, AppResources.string.user_name_info_title, AppResources.string.user_name_info_description);
                        return true;
                    }
                }
                // Returning false for other touches lets the EditText still handle focus and
                // cursor placement.
                return false;
            });
        }


        // Errors clear whenever focus enters or leaves the field; only on leaving is the format
        // rechecked and the button state recomputed.
        userNameEditText.setOnFocusChangeListener((view, hasFocus) -> {
            hideAllErrors();
            if (!hasFocus) {
                validLengthUserName = presenter.checkUserNameFormat(userNameEditText.getText().toString());
                presenter.checkLoginButton(validLengthUserName, validLengthPassword);
            }

        });
        // Android calls onTextChanged before afterTextChanged, so the flag updated there is
        // already fresh when afterTextChanged asks the presenter about the button.
        userNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.checkLoginButton(validLengthUserName, validLengthPassword);
            }

            @Override
            public void onTextChanged(CharSequence userName, int start, int before, int count) {
                // The CharSequence passed here is the field's whole new text, not just the
                // inserted part.
                validLengthUserName = presenter.checkUserNameFormat(userName.toString());
                hideUserError();
                hidePasswordEqualsLineError();

            }
        });

        // Unlike the user field, losing focus here rechecks the format but does not clear any
        // errors.
        passwordEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                validLengthPassword = presenter.checkPasswordFormat(passwordEditText.getText().toString());
                presenter.checkLoginButton(validLengthUserName,validLengthPassword);
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence userPassword, int start, int before, int count) {
                // Reads the field's text, which at this point equals the full new text passed in.
                validLengthPassword = presenter.checkPasswordFormat(passwordEditText.getText().toString());
                hidePasswordError();
                hidePasswordEqualsLineError();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                presenter.checkLoginButton(validLengthUserName,validLengthPassword);
            }
        });
    }

    /**
     * The presenter is created first because setViewByCountry calls it. setViewByCountry and
     * setRecaptchaDisclaimer run last because they need the views already looked up.
     */
    public void initViews() {
        // CORE de login
        presenter = new LoginActivityPresenter(this, new LoginActivityModel());

        // user EditText
        userNameEditText = findViewById(AppResources.ViewIds.editTextUserName);
        // setAutofillHints exists only from API level 26, so older devices skip the hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            userNameEditText.setAutofillHints("phone");
        }

        // Password EditText
        passwordEditText = findViewById(AppResources.ViewIds.editTextPassword);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passwordEditText.setAutofillHints("password");
        }

        // The filters are installed only after both fields have been found.
        setEditTextInhibitInputSpace(userNameEditText);
        setEditTextInhibitInputSpace(passwordEditText);

        // conexion de errores LAYOUT
        frameLayout = findViewById(AppResources.ViewIds.loginActivityFrame);
        userPassErrorContainerGroup = findViewById(AppResources.ViewIds.userPassErrorContainerGroup);
        passEqualsUserErrorContainerGroup = findViewById(AppResources.ViewIds.passEqualsUserErrorContainerGroup);
        labelCampoClave = findViewById(AppResources.ViewIds.labelCampoClave);
        loginKeychangeLabel = findViewById(AppResources.ViewIds.loginKeychangeLabel);
        textErrorPassEqualsUserTextView = findViewById(AppResources.ViewIds.textErrorPassEqualsUserTextView);

        // Progress bar
        progressBar = findViewById(AppResources.ViewIds.progressBar);

        // Boton de Login
        loginButton = findViewById(AppResources.ViewIds.loginButton);

        // Boton de Login por SMS
        smsButton = findViewById(AppResources.ViewIds.smsIngresarButton);

        // Leyendas de error
        userLabelError = findViewById(AppResources.ViewIds.editUserLabelError);
        passLabelError = findViewById(AppResources.ViewIds.editPassLabelError);
        userRecoveryLabel = findViewById(AppResources.ViewIds.userRecoveryLabel);

        separatorLabels = findViewById(AppResources.ViewIds.separatorLabels);

        errorBubble = findViewById(AppResources.ViewIds.errorBubble);

        reCaptchaDisclaimer = findViewById(AppResources.ViewIds.reCaptchaDisclaimer);

        labelUserField = findViewById(AppResources.ViewIds.labelUserField);

        passwordInfoSubtitle = findViewById(AppResources.ViewIds.passwordInfoSubtitleText);

        loginBackArrow = findViewById(AppResources.ViewIds.login_back_arrow);

        loginBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setViewByCountry();

        setRecaptchaDisclaimer();
    }

    /**
     * Only request code 1 is handled. When data is present, result 1001 forwards the result and
     * data to this screen's caller and finishes, and 1003 refills the user name. Without data,
     * 1005 reopens the key-change screen. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data!=null) {
                if (resultCode == 1001) {
                    setResult(1001, data);
                    finish();
                }else if (resultCode == 1003) {
                    // a user name came back: fill it in and ask for the password again
                    String destPhoneLineNumber = data.getStringExtra("userName");
                    if (destPhoneLineNumber!=null) {
                        // These setText calls fire the text watchers, so both flags are
                        // recomputed, the errors are hidden and the button state is rechecked.
                        userNameEditText.setText(destPhoneLineNumber);
                        passwordEditText.setText("");
                        passwordEditText.requestFocus();
                    }
                }

            } else {
                if (resultCode == 1005){
                    callKeychangeActivity();
                }
            }
        }
    }

    public void onClickGeneratePassword(View view) {
        presenter.trackOnClickGeneratePassword();
        recoverPassword();
    }

    public void onClickLoginButton(View view) {
        presenter.trackOnClickLogin();
        // A blank user name never reaches the presenter; it disables the button and shows the
        // empty-user error instead. An empty password is passed on for the presenter to judge.
        if (!userNameEditText.getText().toString().isBlank()) {
            presenter.validateUserPin(
                    userNameEditText.getText().toString(),
                    passwordEditText.getText().toString(),
                    this,
                    SelectedCountryUtils.Companion.getSelectedCountry(this)
            );
        } else {
            disableLoginButton();
            showUserError(AppResources.string.user_input_error_empty_label);
        }
    }

    /**
     * Argentina opens the soft-login screen with this screen's tag under "screenCallFrom", and
     * Uruguay opens the OTP screen. Both use request code 1, and other countries do nothing.
     */
    public void onClickLoginSMS(View view) {
        presenter.trackOnClickLoginSMS();

        switch (SelectedCountryUtils.Companion.getSelectedCountry(this)) {
            case ARGENTINA: {
                Intent softLoginIntent = new Intent(this, SoftLoginActivity.class);
                softLoginIntent.putExtra("screenCallFrom", TAG);
                startActivityForResult(softLoginIntent, 1);
                break;
            }
            case URUGUAY: {
                Intent intentOTP = new Intent(LoginActivity.this, UserOTPActivity.class);
                startActivityForResult(intentOTP, 1);
            }
            break;
        }
    }

    /**
     * The order matters: context is needed by initViews, the views by initListeners, and the
     * listeners are attached before the line number can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.login_mainscreen);

        context = this;

        initViews();
        initListeners();

        getLineNumber();

        presenter.trackScreen();
        presenter.enableLoginSmsButton(context);
    }

    @Override
    public void setKeyboardInputNumber() {
        // This replaces the whole input type, keeping the password masking flag on the number
        // keyboard.
        passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public void setKeyboardInputText() {
        // The password variation is set together with TYPE_CLASS_TEXT.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * setText fires the user-name text watcher, which revalidates the name and hides user errors.
     */
    @Override
    public void setUserName(String userName) {
        userNameEditText.setText(userName);
    }

    /**
     * Only the exact code "002" selects the low-score message. Any other code, including null (the
     * comparison starts from the literal), shows the bad-credentials message, and both fields turn
     * red.
     */
    @Override
    public void showErrorCredentials(String errorCode) {
        userPassErrorContainerGroup.setVisibility(View.VISIBLE);

        if("002".equals(errorCode)) {
            errorBubble.setText(AppResources.string.error_low_recaptcha_score_text);
        } else {
            errorBubble.setText(AppResources.string.error_bad_credentials_text);
        }

        userNameEditText.setBackgroundResource(AppResources.drawable.shape_edittext_error);
        passwordEditText.setBackgroundResource(AppResources.drawable.shape_edittext_error);
    }

    @Override
    public void showLoginSmsButton() {
        smsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the password label with the error label, hides the key-change label, marks the
     * field red and makes the tail of the error text a link that tracks the tap and opens password
     * recovery.
     */
    @Override
    public void showPasswordEqualsLineError() {
        passEqualsUserErrorContainerGroup.setVisibility(View.VISIBLE);

        labelCampoClave.setText(getString(AppResources.string.error_pass_equals_user_label));
        labelCampoClave.setTextColor(getResources().getColor(AppResources.color.shape_error_password));
        loginKeychangeLabel.setVisibility(View.GONE);

        passwordEditText.setBackgroundResource(AppResources.drawable.shape_edittext_error);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.trackOnClickChangePasswordError();
                openPasswordRecovery(LoginActivity.this);
            }
        };
        // the link runs from this offset to the end of the text
        int start = 46;

        //añadimos el texto y el formato
        SpannableString ss = new SpannableString(getResources().getString(AppResources.string.error_pass_equals_user_text));
        // The span runs from start to the string's end, so the error text must be longer than
        // start in every locale.
        ss.setSpan(clickableSpan, start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textErrorPassEqualsUserTextView.setText(ss);
        textErrorPassEqualsUserTextView.setLinkTextColor(getResources().getColor(AppResources.color.main_edit_text_stroke_on_focus));

        //para que se pueda hacer click al link
        textErrorPassEqualsUserTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The full error text is reported to the presenter each time the error is shown.
        presenter.trackChangePasswordError(getResources().getString(AppResources.string.error_pass_equals_user_text));
    }

    @Override
    public void showPasswordError() {
        passLabelError.setVisibility(View.VISIBLE);
        loginKeychangeLabel.setVisibility(View.GONE);
        passwordEditText.setBackgroundResource(AppResources.drawable.shape_edittext_error);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Finishes with result 1001 and an empty Intent, the same code onActivityResult forwards from
     * the key-change screen.
     */
    @Override
    public void showResult() {
        setResult(1001, new Intent());
        finish();
    }

    /**
     * The recovery label is hidden while the user error shows; hideUserError brings it back.
     */
    @Override
    public void showUserError(int errorId) {
        userLabelError.setVisibility(View.VISIBLE);
        userRecoveryLabel.setVisibility(View.GONE);
        userLabelError.setText(getString(errorId));
        userNameEditText.setBackgroundResource(AppResources.drawable.shape_edittext_error);
    }

    /**
     * Returns the cookie under the "cookieLogin" extra with result 300, after a login event is
     * sent to the presenter.
     */
    @Override
    public void showResult(String cookieLogin) {
        Intent returnWithCookie = new Intent();
        returnWithCookie.putExtra("cookieLogin", cookieLogin);
        presenter.trackLoginEvent(userNameEditText.toString());
        setResult(300, returnWithCookie);
        finish();
    }
}
