/*
 * A password-change screen built on BaseToolbar. Its presenter checks each typed password together
 * with the userName read from the launching intent. Rule state for length, pin, repeat and
 * consecutive is shown as grey default, green success or error through the view methods. Edits to
 * the first field go to validatePassCondition, and edits to the repeat field go to
 * checkEnableButton with both values. Saving sends the intent extras plus "newKey" to the
 * presenter, whose success or error callback opens a result screen under request code 1. Result
 * codes 1003 and 1002 from that screen are handed to this activity's caller before it closes.
 */
package ar.com.zalvafen.login;

import ar.com.zalvafen.login.view.error.ServerErrorActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.com.zalvafen.login.interfaces.KeychangeLineNumberPassInterface;
import ar.com.zalvafen.login.models.KeychangePassModel;
import ar.com.zalvafen.login.presenters.KeychangeLineNumberPassPresenter;
import ar.com.zalvafen.login.utils.BaseToolbar;

public class KeychangeLineNumberPassActivity extends BaseToolbar implements KeychangeLineNumberPassInterface.View {

    private static final String TAG = "KeychangeLineNumberPassActivity";

    /**
     * Built in initViews with this activity as its view, so the presenter can drive the show/hide
     * methods below.
     */
    KeychangeLineNumberPassInterface.Presenter presenter;

    FrameLayout frameLayout;
    RelativeLayout progressBar;
    Button savePassButton;
    EditText passwordEditText;
    EditText passwordRepeatedEditText;
    ImageView infoPassHelp;
    RelativeLayout relativeLayout;
    RelativeLayout tooltip;
    Context context;

    /**
     * Stays null until getUserName finds it in the extras. It remains null when there are no
     * extras or no "userName" key, and is passed as-is to every validation.
     */
    String userName;

    /**
     * Each rule icon pairs with the label of the same suffix, and every show* method updates both
     * views of a pair together.
     */
    private ImageView checkPassLenghtCondition;
    private ImageView checkPassPinCondition;
    private ImageView checkPassRepeatCondition;
    private ImageView checkPassConsecutiveCondition;
    private TextView labelPassLenghtCondition;
    private TextView labelPassPinCondition;
    private TextView labelPassRepeatCondition;
    private TextView labelPassConsecutiveCondition;
    private TextView labelPassMatches;
    private TextView labelPassConditionsError;
    /**
     * Supplies this screen's layout to BaseToolbar. initViews looks up every view by an id in this
     * layout.
     */
    @Override
    public int getLayoutResourcesId() {
        return R.layout.activity_keychange_line_number_pass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // initViews creates the presenter, which the watchers and trackScreen both use, so it runs
        // first. getUserName runs after the watchers are attached. That works because the watchers
        // fire only on later user edits, by which time userName is already set.
        initViews();
        initListeners();
        getUserName();
        presenter.trackScreen();
    }
    private void getUserName(){
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // getString returns null when the key is absent.
            userName=extras.getString("userName");
        }
    }

    public void initViews(){
        presenter = new KeychangeLineNumberPassPresenter(this,new KeychangePassModel());

        frameLayout = findViewById(R.id.keychangePassFrame);
        this.passwordEditText = findViewById(R.id.editTextPassword);
        this.passwordRepeatedEditText = findViewById(R.id.editTextRepeatPassword);
        this.savePassButton = findViewById(R.id.savePassButton);
        relativeLayout = findViewById(R.id.mainRelative);
        this.progressBar = findViewById(R.id.relativeProgressBar);
        // Raises the overlay above its siblings so that, once visible, it is drawn over the form
        // instead of behind it.
        this.progressBar.bringToFront();
        this.checkPassLenghtCondition = findViewById(R.id.passDefinitionImageLenght);
        this.checkPassPinCondition = findViewById(R.id.passDefinitionImagePin);
        this.checkPassRepeatCondition = findViewById(R.id.passDefinitionImageRepeat);
        this.checkPassConsecutiveCondition = findViewById(R.id.passDefinitionImageConsecutive);
        this.labelPassLenghtCondition = findViewById(R.id.passDefinitionLabelLenght);
        this.labelPassPinCondition = findViewById(R.id.passDefinitionLabelDefaultPin);
        this.labelPassRepeatCondition = findViewById(R.id.passDefinitionLabelRepeatedNumb);
        this.labelPassConsecutiveCondition = findViewById(R.id.passDefinitionLabelConsecutiveNumb);
        this.labelPassMatches =  findViewById(R.id.keychangeNumberPassMatchLabelError);
        this.labelPassConditionsError=  findViewById(R.id.keychangeNumberPassConditionsLabelError);
    }

    public void initListeners() {
        this.passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The new text is already in the buffer when onTextChanged fires. Every keystroke,
                // including one that empties the field, re-runs validation with the stored
                // userName.
                presenter.validatePassCondition(passwordEditText.getText().toString(),userName);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.passwordRepeatedEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only on edits to the repeat field, pairing them with the first field's
                // current value. Later edits to the first field do not trigger this check.
                presenter.checkEnableButton(passwordEditText.getText().toString(), s.toString());
            }
        });
    }

    /**
     * The public (View) signature is the form that android:onClick in a layout calls. This handler
     * neither disables the button nor shows the overlay; both change only through presenter
     * callbacks.
     */
    public void onClickSavePass(View view) {
        presenter.trackOnClickSavePass();
        Bundle extras = getIntent().getExtras();
        // Without extras, no save request is made.
        if(extras!=null){
            // The new password is added to the caller's Bundle, so the presenter gets it together
            // with the original extras.
            extras.putString("newKey",passwordEditText.getText().toString());
            presenter.saveNewPassword(getApplicationContext() ,extras);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent _data) {
        super.onActivityResult(requestCode, resultCode, _data);
        // Request code 1 belongs to the result screens started below. A result of 1003 or 1002 is
        // forwarded, with its data, as this activity's own result, and the form closes. Any other
        // code, such as RESULT_CANCELED (0), leaves the user here.
        if(requestCode == 1){
            if(resultCode == 1003){
                setResult(1003,_data);
                finish();
            }else if(resultCode == 1002){
                setResult(1002,_data);
                finish();
            }
        }
    }

    @Override
    public void showSuccessPinCondition() {
        // Success state: green check icon with the label in lm_white. The other success methods
        // apply the same pair to their own rule.
        checkPassPinCondition.setImageResource(R.drawable.check_green);
        labelPassPinCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }

    @Override
    public void showSuccessRepeatCondition() {
        checkPassRepeatCondition.setImageResource(R.drawable.check_green);
        labelPassRepeatCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }

    @Override
    public void showSuccessConsecutiveCondition() {
        checkPassConsecutiveCondition.setImageResource(R.drawable.check_green);
        labelPassConsecutiveCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }

    @Override
    public void showSuccesLenghtCondition() {
        checkPassLenghtCondition.setImageResource(R.drawable.check_green);
        labelPassLenghtCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }


    /**
     * Resets all four rule pairs to the grey default.
     */
    @Override
    public void showDefaultConditions() {
        showDefaultLenghtCondition();
        showDefaultPinCondition();
        showDefaultRepeatCondition();
        showDefaultConsecutiveCondition();
    }

    @Override
    public void showDefaultLenghtCondition() {
        // Default state: grey check icon with the label in the disableIngresarButton color.
        checkPassLenghtCondition.setImageResource(R.drawable.check_grey);
        labelPassLenghtCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultPinCondition() {
        checkPassPinCondition.setImageResource(R.drawable.check_grey);
        labelPassPinCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultRepeatCondition() {
        checkPassRepeatCondition.setImageResource(R.drawable.check_grey);
        labelPassRepeatCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultConsecutiveCondition() {
        checkPassConsecutiveCondition.setImageResource(R.drawable.check_grey);
        labelPassConsecutiveCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showErrorPinCondition() {
        // Error state: check_error icon with the label in shape_error_password. The other
        // showError* methods mirror this for their own rule.
        checkPassPinCondition.setImageResource(R.drawable.check_error);
        labelPassPinCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorRepeatCondition() {
        checkPassRepeatCondition.setImageResource(R.drawable.check_error);
        labelPassRepeatCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorConsecutiveCondition() {
        checkPassConsecutiveCondition.setImageResource(R.drawable.check_error);
        labelPassConsecutiveCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorLenghtCondition() {
        checkPassLenghtCondition.setImageResource(R.drawable.check_error);
        labelPassLenghtCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void enableButton() {
        savePassButton.setEnabled(true);
    }

    @Override
    public void disableButton() {
        savePassButton.setEnabled(false);
    }

    @Override
    public void showErrorPassMatch() {
        // Shows the mismatch label and switches the repeat field to the error background.
        // hideErrorPassMatch restores selector_main_edit_text.
        labelPassMatches.setVisibility(View.VISIBLE);
        passwordRepeatedEditText.setBackgroundResource(R.drawable.shape_edittext_error);
    }

    @Override
    public void hideErrorPassMatch() {
        labelPassMatches.setVisibility(View.GONE);
        passwordRepeatedEditText.setBackgroundResource(R.drawable.selector_main_edit_text);
    }

    @Override
    public void hideErrorPassConditions() {
        // Hides the rules error label and returns the first field to its normal selector
        // background. showErrorPassConditions reverses both steps.
        labelPassConditionsError.setVisibility(View.GONE);
        passwordEditText.setBackgroundResource(R.drawable.selector_main_edit_text);
    }

    @Override
    public void showErrorPassConditions() {
        labelPassConditionsError.setVisibility(View.VISIBLE);
        passwordEditText.setBackgroundResource(R.drawable.shape_edittext_error);
    }

    @Override
    public void onSuccesPassSaving() {
        // Request code 1 routes this screen's result into onActivityResult.
        startActivityForResult(new Intent(this, KeychangeOnSuccessActivity.class),1);
    }

    @Override
    public void onErrorPassSaving() {
        startActivityForResult(new Intent(this, KeychangeOnErrorActivity.class),1);
    }

    @Override
    public void callServerErrorActivity() {
        // This activity is not finished, so it stays in the back stack beneath the server error
        // screen.
        startActivity(new Intent(this, ServerErrorActivity.class));
    }
}
