/*
 * Screen where the user types a line number to request an SMS code. It creates a
 * KeychangeLinePresenter with itself as the view and forwards text edits and the send tap to it.
 * The presenter drives the screen through the view methods: toggling the button, showing the line
 * error, progress and snackbar, setting the number, or opening the OTP screen. The OTP screen is
 * started for result with request code 1, and a 1003 result is passed back to this screen's own
 * caller together with the typed number. Lifecycle overrides notify the instrumentation callback
 * before calling the superclass.
 */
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ar.com.zalvafen.login.analytics.AnalyticsTrackers;
import ar.com.zalvafen.login.interfaces.LineKeychangeInterface;
import ar.com.zalvafen.login.presenters.KeychangeLinePresenter;
import ar.com.zalvafen.login.utils.BaseToolbar;
import ar.com.zalvafen.login.utils.SnackBarError;
import ar.com.zalvafen.login.utils.TooltipAnimation;

public class KeychangeLineActivity extends BaseToolbar implements LineKeychangeInterface.View{

    public FrameLayout frameLayout;
    public static final String TAG = KeychangeLineActivity.class.getSimpleName();
    public TextView lineaTextView;
    public Button sendCodeButton;
    public LinearLayout linearLineError;
    public LineKeychangeInterface.Presenter presenter;
    public RelativeLayout relativeLayout;
    public Context context;
    /**
     * True when the field holds at least one character. It is recomputed on every edit and handed
     * to the presenter after each change.
     */
    public Boolean validLenghtLine = false;
    public ImageView infoLineNumber;
    public RelativeLayout tooltip;
    public SnackBarError snackBarError;
    public RelativeLayout progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) { com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        context = this;

        // initViews must run before initListeners, because the listeners use lineaTextView,
        // infoLineNumber, tooltip and presenter, which initViews assigns.
        initViews();
        initListeners();

        AnalyticsTrackers.generatePassScreen();

    }

    /**
     * Método para inicializar los diferentes views
     */
    public void initViews(){
        // The presenter gets this activity as its view, so the view methods it calls depend on the
        // fields looked up below.
        this.presenter = new KeychangeLinePresenter(this);

        this.relativeLayout = (RelativeLayout) findViewById(R.id.mainRelative);
        this.lineaTextView = (TextView) findViewById(R.id.keychangeLineaEditText);
        this.frameLayout = (FrameLayout) findViewById(R.id.lineOtpFrame);
        this.sendCodeButton = (Button) findViewById(R.id.keychangeSendCodeButton);
        this.linearLineError = (LinearLayout) findViewById(R.id.linearErrorLineKeychange);
        this.infoLineNumber = (ImageView) findViewById(R.id.infoLineNumberOtp);
        this.tooltip = (RelativeLayout) findViewById(R.id.tooltip);
        this.progressBar = (RelativeLayout) findViewById(R.id.relativeProgressBar);
        // Raises the progress overlay to the top of its siblings' drawing order, so it covers the
        // form when it is visible.
        progressBar.bringToFront();
        this.snackBarError = (SnackBarError) findViewById(R.id.errorSnackLine);

        setBackToolbar(TAG, null);
    }

    public void initListeners(){
        lineaTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only emptiness is checked: a single typed digit already sets the flag to true.
                // No minimum length or format is enforced in this class.
                if(s.length() == 0)
                    validLenghtLine= false;
                else
                    validLenghtLine = true;

                // Any edit clears a shown line error, so the error stays visible only until the
                // user types again.
                hideErrorLine();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged has updated the flag, so the presenter receives the
                // value for the text now shown.
                presenter.checkEnableButton(validLenghtLine);
            }
        });

        //Animacion del tooltip
        infoLineNumber.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) { com.dynatrace.android.callback.Callback.onClick_ENTER(v);
                // The try/finally makes the instrumentation exit call run even if the tooltip
                // animation throws.
                try {
                    TooltipAnimation.startAnimationTooltip(tooltip);
                }
                finally {
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                }
            }
        });
    }

    @Override
    public int getLayoutResourcesId() {
        // Layout resource for this screen, supplied to BaseToolbar through this override rather
        // than set here.
        return R.layout.activity_line_keychange;
    }

    public void onClickKeychangeSendCode(View view) {
        // The analytics label is the literal button text.
        AnalyticsTrackers.onClickGeneratePassButton("Enviar SMS");
        // Sends the typed text exactly as entered, with no trimming or validation here.
        presenter.sendSmsCode(getApplicationContext(), lineaTextView.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the one used in getKeychangeOTPActivity. Any other request code or result
        // code is ignored and this screen stays open.
        if (requestCode == 1) {
            // 1003: the OTP screen ended the flow; hand the line number back to the caller
            if (resultCode == 1003) {
                Intent returnIntent = new Intent();
                // The number is read again from the field, so it is whatever text the field shows
                // at this moment.
                returnIntent.putExtra("lineNumber",lineaTextView.getText().toString());
                setResult(1003,returnIntent);
                finish();
            }
        }
    }

    @Override
    public void getKeychangeOTPActivity(String token) {
        // Passes the current line number and the token under the keys lineNumber and tokenCheck;
        // the OTP screen must read them with the same keys.
        Intent oTPKeychange = new Intent(this, KeychangeOTPActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("lineNumber", lineaTextView.getText().toString());
        bundle.putString("tokenCheck", token);
        oTPKeychange.putExtras(bundle);
        startActivityForResult(oTPKeychange, 1);
    }

    @Override
    public void showErrorSnackBar(){

        // Fades from full to zero opacity; the fade starts after a 3000 ms delay and lasts 10 ms.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(10);
        animation.setStartOffset(3000);
        // The snackbar is made visible before the animation starts, so the fade runs on a view
        // that is already shown.
        snackBarError.setVisibility(View.VISIBLE);
        snackBarError.startAnimation(animation);
    }

    @Override
    public void showErrorLine(){
        // showErrorLine and hideErrorLine change the error row and the field background together,
        // keeping the two in step.
        linearLineError.setVisibility(View.VISIBLE);
        lineaTextView.setBackgroundResource(R.drawable.shape_edittext_error);
    }

    @Override
    public void hideErrorLine(){
        linearLineError.setVisibility(View.GONE);
        lineaTextView.setBackgroundResource(R.drawable.shape_edittext);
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
    public void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar(){
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void setLineNumber(String linenumber){
        // Setting the text fires the TextWatcher, so validLenghtLine, the presenter's button check
        // and hiding the line error all happen as if the user had typed.
        lineaTextView.setText(linenumber);
    }


    /**
     * Each lifecycle override below calls the instrumentation callback before the superclass
     * method.
     */
    @Override
    public void onDestroy() { com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() { com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) { com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() { com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() { com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() { com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() { com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() { com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }
}
