/*
 * Screen where the user enters a phone line number and asks for an SMS code. A text watcher marks
 * the entry valid when it is non-empty, clears any shown error, and asks the presenter whether to
 * enable the send button. The presenter answers through the enable/disable, error, progress and
 * snack bar methods. Tapping send passes the typed number to the presenter's sendSmsCode, and its
 * getPassOTPActivity callback opens the next screen with the number as the "lineNumber" extra.
 * Result code 1001 from that screen is forwarded to this screen's caller and closes it.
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
import ar.com.zalvafen.login.interfaces.LineOTPActivityInterface;
import ar.com.zalvafen.login.models.LineOTPActivityModel;
import ar.com.zalvafen.login.presenters.LineOTPActivityPresenter;
import ar.com.zalvafen.login.utils.BaseToolbar;
import ar.com.zalvafen.login.utils.SnackBarError;
import ar.com.zalvafen.login.utils.TooltipAnimation;

public class LineOTPActivity extends BaseToolbar implements LineOTPActivityInterface.View{

    public static final String TAG = LineOTPActivity.class.getSimpleName();
    public FrameLayout frameLayout;
    public TextView lineaTextView;
    public Button sendCodeButton;
    public Context context;
    public LinearLayout linearLineError;
    public RelativeLayout progressBar;
    public SnackBarError snackBarError;
    public LineOTPActivityInterface.Presenter presenter;
    /**
     * Boxed flag set in onTextChanged and read in afterTextChanged for the same edit; starts
     * false, matching an empty field.
     */
    public Boolean validLenghtLine = false;
    public ImageView infoLineNumber;
    public RelativeLayout relativeLayout;
    public RelativeLayout tooltip;

    @Override
    public void setLineNumber(String lineNumber) {
        // Once initListeners has run, setText triggers the text watcher, so a number set here also
        // updates the flag and the button state.
        lineaTextView.setText(lineNumber);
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
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorSnackBar(){
        AlphaAnimation fadeOutAnimation =
                new AlphaAnimation((float) 1.0,(float) 0.0);
        fadeOutAnimation.setDuration(10);
        fadeOutAnimation.setStartOffset(3000);
        snackBarError.setVisibility(View.VISIBLE);
        snackBarError.startAnimation(fadeOutAnimation);
    }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.activity_line_otp;
    }

    public void initViews() {
        presenter = new LineOTPActivityPresenter(this, new LineOTPActivityModel());
        frameLayout = (FrameLayout)findViewById(R.id.lineOtpFrame);
        lineaTextView = (TextView)findViewById(R.id.otpLineaEditText);
        sendCodeButton = (Button)findViewById(R.id.sendCodeButton);
        linearLineError = (LinearLayout)findViewById(R.id.linearErrorLineOTP);
        relativeLayout = (RelativeLayout) findViewById(R.id.mainRelative);
        infoLineNumber = (ImageView) findViewById(R.id.infoLineNumberOtp);
        tooltip = (RelativeLayout) findViewById(R.id.tooltip);
        progressBar = (RelativeLayout) findViewById(R.id.relativeProgressBar);
        // Raises the progress overlay above the form in its parent's drawing order.
        progressBar.bringToFront();
        snackBarError = (SnackBarError) findViewById(R.id.errorSnackLine);
        setBackToolbar(null, null);
    }

    /**
     * Must follow initViews, since the watcher and click handler use the views and presenter it
     * creates.
     */
    public void initListeners() {
        lineaTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked: "" gives false and "1" gives true, and the presenter
                // decides from this flag alone.
                validLenghtLine = s.length() != 0;
                // Any edit removes a shown error until the presenter reports a new one.
                hideErrorLine();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after onTextChanged for the same edit, so the presenter sees the flag for
                // the current text.
                presenter.checkEnableButton(validLenghtLine);
            }
        });
        infoLineNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.dynatrace.android.callback.Callback.onClick_ENTER(v);
                try {
                    // The tooltip animation is delegated to TooltipAnimation with the tooltip
                    // layout; the finally block keeps the monitoring enter/exit calls paired.
                    TooltipAnimation.startAnimationTooltip(tooltip);
                } finally {
                    com.dynatrace.android.callback.Callback.onClick_EXIT();
                }
            }
        });
    }

    @Override
    public void hideErrorLine() {
        linearLineError.setVisibility(View.GONE);
        lineaTextView.setBackgroundResource(R.drawable.shape_edittext);
    }

    @Override
    public void showErrorLine() {
        linearLineError.setVisibility(View.VISIBLE);
        // Error state pairs the visible error row with the error-shaped field background;
        // hideErrorLine reverses both.
        lineaTextView.setBackgroundResource(R.drawable.shape_edittext_error);
    }

    public void onClickSendCode(View v){
        AnalyticsTrackers.onClickSendSmsButton();
        // The number is read at click time, so the presenter gets exactly what is in the field
        // when send is tapped.
        presenter.sendSmsCode(getApplicationContext(), lineaTextView.getText().toString());
    }

    @Override
    public void getPassOTPActivity() {
        Intent passOtpIntent = new Intent(this, PassOTPActivity.class);
        // The key "lineNumber" matches the extra that KeychangePassActivity reads in
        // getLineNumber.
        passOtpIntent.putExtra("lineNumber", lineaTextView.getText().toString());
        startActivityForResult(passOtpIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with result code 1001 closes this screen and forwards the data; any
        // other outcome leaves the user here to retry.
        if (requestCode == 1){
            if (resultCode == 1001 ) {
                setResult(1001, data);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Monitoring callback before super, as in every lifecycle override of this screen.
        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        this.context = this;
        initViews();
        initListeners();
        // Screen-view analytics event sent after views and listeners are ready.
        AnalyticsTrackers.numberLineSmsScreen();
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
