/*
 * Runs a password-change form. It creates a presenter around this activity and a
 * KeychangePassModel, sends every edit of the password field to the presenter for rule checking,
 * and sends every edit of the repeat field for the enable-button check. The presenter reports back
 * through the view methods. Each rule icon and its label can be in one of three states: grey
 * default, green success or error. Saving adds the typed password to the launching intent's extras
 * under "newKey" and hands them to the presenter. Its success or error callback opens a result
 * screen under request code 1, and result codes 1003 and 1002 from that screen are passed on to
 * this activity's caller.
 */
package ar.com.zalvafen.login;

import ar.com.zalvafen.login.view.error.ServerErrorActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ar.com.zalvafen.login.interfaces.KeychangeEmailPassInterface;
import ar.com.zalvafen.login.models.KeychangePassModel;
import ar.com.zalvafen.login.presenters.KeychangeEmailPassPresenter;

public class KeychangeEmailPassActivity extends AppCompatActivity implements KeychangeEmailPassInterface.View {

    private final static String TAG = KeychangeEmailPassInterface.class.getSimpleName();

    /**
     * Created in initViews with this activity as its view, so the presenter can call the show/hide
     * methods below. Both watchers and the save handler call through it.
     */
    KeychangeEmailPassInterface.Presenter presenter;

    /**
     * Loading overlay. It is shown by onClickSavePass, and in this activity it is hidden only when
     * the presenter calls hideProgressBar.
     */
    RelativeLayout progressBar;
    EditText passwordEditText;
    EditText passwordRepeatedEditText;

    /**
     * Each rule icon pairs with the label of the same suffix. Every show* method below sets both
     * views of a pair together, so they stay in the same state.
     */
    private ImageView checkPassContainsChartsCondition;
    private ImageView checkPassLenghtCondition;
    private ImageView checkPassSpaceCondition;
    private ImageView checkPassRepeatCondition;
    private ImageView checkPassConsecutiveCondition;
    private TextView labelPassConditions;
    private TextView labelPassContainsChartsCondition;
    private TextView labelPassLenghtCondition;
    private TextView labelPassSpaceCondition;
    private TextView labelPassRepeatCondition;
    private TextView labelPassConsecutiveCondition;
    /**
     * Shown under the repeat field when the presenter reports a mismatch. labelPassConditions does
     * the same job for the first field.
     */
    private TextView labelPassMatches;
    private Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because every findViewById there looks in this layout.
        setContentView(R.layout.activity_keychange_email_pass);

        // initViews creates the presenter, so it must run before initListeners attaches watchers
        // that dereference it.
        initViews();
        initListeners();

    }

    public void initViews() {
        presenter = new KeychangeEmailPassPresenter(this,new KeychangePassModel());

        this.progressBar = findViewById(R.id.relativeEmailProgressBar);
        this.passwordEditText = findViewById(R.id.editTextEmailPassword);
        this.passwordRepeatedEditText = findViewById(R.id.editTextRepeatEmailPassword);
        this.checkPassContainsChartsCondition = findViewById(R.id.imageEmailPassValidationContainsCharts);
        this.checkPassLenghtCondition = findViewById(R.id.imageEmailPassValidationLenght);
        this.checkPassSpaceCondition = findViewById(R.id.imageEmailPassValidationSpace);
        this.checkPassRepeatCondition = findViewById(R.id.imageEmailPassValidationRepeat);
        this.checkPassConsecutiveCondition = findViewById(R.id.imageEmailPassValidationConsecutive);
        this.labelPassContainsChartsCondition = findViewById(R.id.labelEmailPassValidationContainsCharts);
        this.labelPassLenghtCondition = findViewById(R.id.labelEmailPassValidationLenght);
        this.labelPassSpaceCondition = findViewById(R.id.labelEmailPassValidationSpace);
        this.labelPassRepeatCondition = findViewById(R.id.labelEmailPassValidationRepeat);
        this.labelPassConsecutiveCondition = findViewById(R.id.labelEmailPassValidationConsecutive);
        this.confirmButton = findViewById(R.id.saveEmailPassButton);
        this.labelPassMatches= findViewById(R.id.keychangePassMatchLabelError);
        this.labelPassConditions= findViewById(R.id.keychangeEmailPassLabelError);

        // Called after the presenter is constructed, once per onCreate.
        presenter.trackScreen();
    }

    public void initListeners() {
        this.passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires after the buffer has changed, so getText already holds the
                // new value. It runs on every keystroke, including deletions; clearing the field
                // passes "".
                presenter.validatePassCondition(passwordEditText.getText().toString());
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
                // Fires only when the repeat field changes, sending the current first-field value
                // and the repeat text together. Edits made to the first field afterwards do not
                // run this check.
                presenter.checkEnableButton(passwordEditText.getText().toString(), s.toString());
            }
        });
    }

    /**
     * A public void method taking a View is the form that android:onClick in a layout calls. No
     * click listener is set in this class.
     */
    public void onClickSavePass(View view) {
        presenter.trackOnClickSavePass();
        // The button is disabled and the overlay shown before anything is sent, so further taps
        // cannot start a second save. They are undone only when the presenter calls enableButton
        // and hideProgressBar.
        confirmButton.setEnabled(false);
        showProgressBar();
        Bundle extras = getIntent().getExtras();
        // If the activity was started without extras, nothing is sent, and the button stays
        // disabled with the overlay visible.
        if(extras!=null){
            // The new password travels in the same Bundle as whatever the caller supplied, so the
            // presenter receives both together.
            extras.putString("newKey",passwordEditText.getText().toString());
            presenter.saveNewPassword(getApplicationContext() ,extras);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent _data) {
        super.onActivityResult(requestCode, resultCode, _data);
        // Request code 1 matches the result screens started in onSuccesPassSaving and
        // onErrorPassSaving. A result of 1003 or 1002 is copied, with its data, into this
        // activity's own result and the form closes. Any other code, such as RESULT_CANCELED (0)
        // from a back press, keeps the user on this form.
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
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void enableButton() {
        confirmButton.setEnabled(true);
    }

    @Override
    public void disableButton() {
        confirmButton.setEnabled(false);
    }

    /**
     * Success state: green check icon with the label in lm_white. The other showSuccess* methods
     * apply the same pair to their own rule.
     */
    @Override
    public void showSuccessConditionRepeat() {
        checkPassRepeatCondition.setImageResource(R.drawable.check_green);
        labelPassRepeatCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }

    @Override
    public void showSuccessConditionConsecutive() {
        checkPassConsecutiveCondition.setImageResource(R.drawable.check_green);
        labelPassConsecutiveCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }

    @Override
    public void showSuccessConditionContainsCharts() {
        checkPassContainsChartsCondition.setImageResource(R.drawable.check_green);
        labelPassContainsChartsCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }

    @Override
    public void showSuccessConditionSpace() {
        checkPassSpaceCondition.setImageResource(R.drawable.check_green);
        labelPassSpaceCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }

    @Override
    public void showSuccessConditionLenght() {
        checkPassLenghtCondition.setImageResource(R.drawable.check_green);
        labelPassLenghtCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }

    /**
     * Resets the contains, length, space and repeat rules only. The consecutive rule keeps its
     * current state unless showDefaultConditionConsecutive is called separately.
     */
    @Override
    public void showDefaultConditions() {
        showDefaultConditionContainsCharts();
        showDefaultConditionLenght();
        showDefaultConditionSpace();
        showDefaultConditionRepeat();
    }

    /**
     * Default state: grey check icon with the label in the disableIngresarButton color.
     */
    @Override
    public void showDefaultConditionContainsCharts() {
        checkPassContainsChartsCondition.setImageResource(R.drawable.check_grey);
        labelPassContainsChartsCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultConditionLenght() {
        checkPassLenghtCondition.setImageResource(R.drawable.check_grey);
        labelPassLenghtCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultConditionSpace() {
        checkPassSpaceCondition.setImageResource(R.drawable.check_grey);
        labelPassSpaceCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultConditionRepeat() {
        checkPassRepeatCondition.setImageResource(R.drawable.check_grey);
        labelPassRepeatCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultConditionConsecutive() {
        checkPassConsecutiveCondition.setImageResource(R.drawable.check_grey);
        labelPassConsecutiveCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    /**
     * Error state: check_error icon with the label in shape_error_password. The other showError*
     * methods mirror this for their own rule.
     */
    @Override
    public void showErrorConditionRepeat() {
        checkPassRepeatCondition.setImageResource(R.drawable.check_error);
        labelPassRepeatCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorConditionConsecutive() {
        checkPassConsecutiveCondition.setImageResource(R.drawable.check_error);
        labelPassConsecutiveCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorConditionContainsCharts() {
        checkPassContainsChartsCondition.setImageResource(R.drawable.check_error);
        labelPassContainsChartsCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorConditionSpace() {
        checkPassSpaceCondition.setImageResource(R.drawable.check_error);
        labelPassSpaceCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorConditionLenght() {
        checkPassLenghtCondition.setImageResource(R.drawable.check_error);
        labelPassLenghtCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorPassMatch() {
        // The error background marks the repeat field itself. hideErrorPassMatch puts back
        // selector_main_edit_text, the field's normal background.
        passwordRepeatedEditText.setBackgroundResource(R.drawable.shape_edittext_error);
        labelPassMatches.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorPassMatch() {
        passwordRepeatedEditText.setBackgroundResource(R.drawable.selector_main_edit_text);
        labelPassMatches.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorPassConditions() {
        // The same show/hide pair as for the match error, applied to the first password field and
        // its own label.
        passwordEditText.setBackgroundResource(R.drawable.selector_main_edit_text);
        labelPassConditions.setVisibility(View.GONE);
    }

    @Override
    public void showErrorPassConditions() {
        passwordEditText.setBackgroundResource(R.drawable.shape_edittext_error);
        labelPassConditions.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccesPassSaving() {
        // Request code 1 is what routes this screen's result into onActivityResult.
        startActivityForResult(new Intent(this, KeychangeOnSuccessActivity.class),1);
    }

    @Override
    public void onErrorPassSaving() {
        startActivityForResult(new Intent(this, KeychangeOnErrorActivity.class),1);
    }

    @Override
    public void callServerErrorActivity() {
        startActivity(new Intent(this, ServerErrorActivity.class));
        // Finishing removes this form from the back stack, so going back from the error screen
        // does not return here.
        finish();
    }
}
