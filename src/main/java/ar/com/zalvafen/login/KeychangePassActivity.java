package ar.com.zalvafen.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.com.zalvafen.login.analytics.AnalyticsTrackers;
import ar.com.zalvafen.login.interfaces.KeychangePassInterface;
import ar.com.zalvafen.login.models.KeychangePassModel;
import ar.com.zalvafen.login.presenters.KeychangePassPresenter;
import ar.com.zalvafen.login.utils.BaseToolbar;
import ar.com.zalvafen.login.utils.SnackBarError;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/**
 * Acts as the view half of a presenter pair: it owns every widget, and the presenter decides which
 * of the methods below to call.
 */
public class KeychangePassActivity extends BaseToolbar implements KeychangePassInterface.View{

    /**
     * Passed to setBackToolbar in initViews.
     */
    public static final String TAG = KeychangePassActivity.class.getSimpleName();
    public Context context;
    public TextView passwordEditText;
    public RelativeLayout progressBar;
    public Button savePassButton;
    public FrameLayout frameLayout;
    public SnackBarError snackBarError;
    public KeychangePassInterface.Presenter presenter;
    /**
     * Filled by getLineNumber from the "lineNumber" extra and sent unchanged to the presenter on
     * each keystroke; stays null when the intent has no extras or lacks that key.
     */
    public String lineNumber;
    public TextView labelPassLenghtCondition;
    public TextView labelPassPinCondition;
    public TextView labelPassRepeatCondition;
    public TextView labelPassConsecutiveCondition;
    public TextView errorPassLabel;
    public ImageView checkPassLenghtCondition;
    public ImageView checkPassPinCondition;
    public ImageView checkPassRepeatCondition;
    public ImageView checkPassConsecutiveCondition;
    public ImageView infoPassHelp;
    public RelativeLayout tooltip;
    public RelativeLayout relativeLayout;

    @Override
    public void showProgressBar() {
        // progressBar is an overlay layout raised above its siblings in initViews, so making it
        // visible covers the form while a save is in progress.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorSnackBar(){
        // The snack bar is shown and stays fully visible for 3000 ms (start offset), then fades to
        // transparent over 10 ms and is hidden when the animation ends.
        AlphaAnimation fadeOutAnimation =
                new AlphaAnimation((float) 1.0,(float) 0.0);
        fadeOutAnimation.setDuration(10);
        fadeOutAnimation.setStartOffset(3000);
        snackBarError.setVisibility(View.VISIBLE);
        snackBarError.startAnimation(fadeOutAnimation);
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.activity_keychange_pass;
    }

    /**
     * Creates the presenter before any listener can use it, then binds every widget; each cast
     * must match the view type in activity_keychange_pass, or startup fails with a
     * ClassCastException.
     */
    public void initViews() {
        presenter = new KeychangePassPresenter(this, new KeychangePassModel());
        frameLayout = (FrameLayout)findViewById(R.id.keychangePassFrame);
        passwordEditText = (TextView)findViewById(R.id.editTextPassword);
        savePassButton = (Button)findViewById(R.id.savePassButton);
        relativeLayout = (RelativeLayout) findViewById(R.id.mainRelative);
        infoPassHelp = (ImageView) findViewById(R.id.infoPassHelp);
        tooltip = (RelativeLayout) findViewById(R.id.tooltip);
        progressBar = (RelativeLayout) findViewById(R.id.relativeProgressBar);
        // Moves the overlay to the end of its parent's drawing order so it paints above the form
        // when shown.
        progressBar.bringToFront();
        snackBarError = (SnackBarError) findViewById(R.id.errorSnackPass);
        setBackToolbar(TAG, null);
        checkPassLenghtCondition = (ImageView) findViewById(R.id.passDefinitionImageLenght);
        checkPassPinCondition = (ImageView) findViewById(R.id.passDefinitionImagePin);
        checkPassRepeatCondition = (ImageView) findViewById(R.id.passDefinitionImageRepeat);
        checkPassConsecutiveCondition = (ImageView) findViewById(R.id.passDefinitionImageConsecutive);
        labelPassLenghtCondition = (TextView) findViewById(R.id.passDefinitionLabelLenght);
        labelPassPinCondition = (TextView) findViewById(R.id.passDefinitionLabelDefaultPin);
        labelPassRepeatCondition = (TextView) findViewById(R.id.passDefinitionLabelRepeatedNumb);
        labelPassConsecutiveCondition = (TextView) findViewById(R.id.passDefinitionLabelConsecutiveNumb);
        errorPassLabel = (TextView) findViewById(R.id.passwordLabelError);
    }

    /**
     * Must run after initViews, because both listeners dereference views and the presenter created
     * there.
     */
    public void initListeners() {
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, deletions included, so clearing the field sends an empty
                // string to the presenter; the text is re-read from the field and matches s.
                presenter.validatePassCondition(passwordEditText.getText().toString(),lineNumber);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        infoPassHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.dynatrace.android.callback.Callback.onClick_ENTER(v);
                try {
                    // Captures the current state so each tap toggles the tooltip: visible becomes
                    // GONE, anything else becomes VISIBLE.
                    boolean visibility = tooltip.getVisibility() == View.VISIBLE;
                    final Transition transition = new AutoTransition();
                    transition.setDuration(1000);
                    // With a target set, the transition animates only the view with id image;
                    // other changes inside relativeLayout are applied without animation.
                    transition.addTarget(R.id.image);
                    // Has to precede the visibility change so the transition records the
                    // before-state of the scene.
                    TransitionManager.beginDelayedTransition(relativeLayout, transition);
                    tooltip.setVisibility(visibility ? View.GONE : View.VISIBLE);
                    // hide the tooltip again after four seconds
                    new Thread() {
                        @Override
                        public void run() {
                            // The wait runs on this background thread so the UI stays responsive;
                            // if the thread is interrupted, the trace is printed and the hide
                            // happens at once. Each tap starts its own thread, so a tooltip shown
                            // at 0 s, hidden by a tap at 1 s and shown again at 2 s is hidden at 4
                            // s by the first thread.
                            try { Thread.sleep(4000); } catch (InterruptedException e) { e.printStackTrace(); }
                            // View changes must happen on the UI thread, so the hide is posted
                            // back to it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TransitionManager.beginDelayedTransition(relativeLayout, transition);
                                    tooltip.setVisibility(View.GONE);
                                }  });
                        }  }.start();
                } finally {
                    // The finally block reports the exit to the monitoring callback even when the
                    // body throws, keeping enter and exit paired.
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                }
            }
        });
    }

    @Override
    public void showErrorLenghtCondition() {
        // Each of the four rules (Lenght, Pin, Repeat, Consecutive) has three states written the
        // same way: error sets check_error with the error colour, default sets check_grey with the
        // disabled colour, success sets check_green with white text.
        checkPassLenghtCondition.setImageResource(R.drawable.check_error);
        labelPassLenghtCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorPinCondition() {
        checkPassPinCondition.setImageResource(R.drawable.check_error);
        labelPassPinCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorConsecutiveCondition() {
        checkPassConsecutiveCondition.setImageResource(R.drawable.check_error);
        labelPassConsecutiveCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showErrorRepeatCondition() {
        checkPassRepeatCondition.setImageResource(R.drawable.check_error);
        labelPassRepeatCondition.setTextColor(getResources().getColor(R.color.shape_error_password));
    }

    @Override
    public void showDefaultLenghtCondition() {
        // Neutral grey state, also applied to all four rules at once through
        // showDefaultConditions.
        checkPassLenghtCondition.setImageResource(R.drawable.check_grey);
        labelPassLenghtCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultPinCondition() {
        checkPassPinCondition.setImageResource(R.drawable.check_grey);
        labelPassPinCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultConsecutiveCondition() {
        checkPassConsecutiveCondition.setImageResource(R.drawable.check_grey);
        labelPassConsecutiveCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void showDefaultRepeatCondition() {
        checkPassRepeatCondition.setImageResource(R.drawable.check_grey);
        labelPassRepeatCondition.setTextColor(getResources().getColor(R.color.disableIngresarButton));
    }

    @Override
    public void disableButton() {
        // The save button stays disabled until the presenter calls enableButton.
        savePassButton.setEnabled(false);
    }

    @Override
    public void enableButton() {
        savePassButton.setEnabled(true);
    }

    @Override
    public void showSuccessPinCondition() {
        // Success state: green check icon and white label.
        checkPassPinCondition.setImageResource(R.drawable.check_green);
        labelPassPinCondition.setTextColor(getResources().getColor(R.color.lm_white));
    }

    @Override
    public void showSuccesLenghtCondition() {
        checkPassLenghtCondition.setImageResource(R.drawable.check_green);
        labelPassLenghtCondition.setTextColor(getResources().getColor(R.color.lm_white));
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
    public void showPasswordError() {
        // The error label and the error-shaped background are set together; showPasswordSuccess
        // and hidePasswordError each clear the label and set a different background.
        errorPassLabel.setVisibility(View.VISIBLE);
        passwordEditText.setBackgroundResource(R.drawable.shape_edit_text_pass_error);
    }

    @Override
    public void showPasswordSuccess() {
        errorPassLabel.setVisibility(View.GONE);
        passwordEditText.setBackgroundResource(R.drawable.shape_edit_text_pass_success);
    }

    @Override
    public void onErrorPassSaving() {
        Intent onErrorIntent = new Intent(this, KeychangeOnErrorActivity.class);
        // Both result screens are started with request code 1, the only request code
        // onActivityResult acts on.
        startActivityForResult(onErrorIntent, 1);
    }

    @Override
    public void onSuccesPassSaving() {
        Intent onSuccessIntent = new Intent(this, KeychangeOnSuccessActivity.class);
        startActivityForResult(onSuccessIntent, 1);
    }

    public void hidePasswordError() {
        errorPassLabel.setVisibility(View.GONE);
        // Restores the plain field background used before any validation, unlike the success
        // background set by showPasswordSuccess.
        passwordEditText.setBackgroundResource(R.drawable.shape_edittext);
    }

    @Override
    public void showDefaultConditions() {
        // Resets all four rules to grey and clears the field error, returning the form to its
        // untouched look.
        showDefaultLenghtCondition();
        showDefaultPinCondition();
        showDefaultRepeatCondition();
        showDefaultConsecutiveCondition();
        hidePasswordError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and any result code other than 1002 or 1003, leave this screen
        // open.
        if (requestCode == 1){
            if (resultCode == 1003 || resultCode == 1002) {
                // Passes the same code and data up to whoever started this screen, then closes it
                // so the caller handles the outcome.
                setResult(resultCode, data);
                finish();
            }
        }
    }

    private void getLineNumber() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns null when the key is absent, which leaves lineNumber null.
            lineNumber = extras.getString("lineNumber");
        }
    }

    /**
     * Sends the analytics event with a fixed label, then saves only when the launching intent
     * carried extras; without extras nothing is sent and no feedback is shown.
     */
    public void onClickSavePass(View v){

        AnalyticsTrackers.onClickSavePassButton("Confirmar Clave");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The new key travels in the same bundle as the launching intent's extras, so the
            // presenter receives it alongside the line number.
            extras.putString("newKey",passwordEditText.getText().toString());
            presenter.saveNewPassword(getApplicationContext(), extras);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        com.dynatrace.android.callback.Callback.onCreate(this);
        // The lifecycle hooks call the monitoring agent's Callback before super, matching the pattern every override in
        // this class follows.
        super.onCreate(savedInstanceState);
        // Holds the activity itself as its Context.
        this.context = this;
        // Views first, then listeners that depend on them, then the line number; no keystroke can
        // reach the watcher before getLineNumber runs within this same call.
        initViews();
        initListeners();
        getLineNumber();
        // The screen-view analytics event is sent only after the screen is fully set up.
        AnalyticsTrackers.generatePassScreenClave();
    }

    @Override
    public void onDestroy() {
        com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }
}
