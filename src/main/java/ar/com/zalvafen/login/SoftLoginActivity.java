/*
 * Starts a login without its own form: onCreate builds the presenter with a model and the
 * "screenCallFrom" extra, starts the SMS retriever, registers as OTP listener and asks the
 * presenter to try logging in. The presenter then routes through the View callbacks to the
 * code-entry screens, the corner-case screen, the server error screen or straight to a result.
 * Shared SMS receiver data is cleaned before each hand-off to another screen. Results from screens
 * opened with request code 1 are passed on to this activity's caller, which then closes.
 */
package ar.com.zalvafen.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ar.com.zalvafen.login.entities.PersonalSMSBroadCastReceiverData;
import ar.com.zalvafen.login.entities.PersonalSMSBroadcastReceiver;
import ar.com.zalvafen.login.interfaces.OTPReceiverListener;
import ar.com.zalvafen.login.interfaces.SoftLoginActivityInterface;
import ar.com.zalvafen.login.models.SoftLoginActivityModel;
import ar.com.zalvafen.login.presenters.SoftLoginActivityPresenter;

import org.forgerock.android.auth.Node;

public class SoftLoginActivity extends AppCompatActivity implements SoftLoginActivityInterface.View, OTPReceiverListener {

    private static final String TAG = "SoftLoginActivity";

    private SoftLoginActivityInterface.Presenter presenter;

    private PersonalSMSBroadcastReceiver smsBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_soft_login);

        smsBroadcastReceiver = new PersonalSMSBroadcastReceiver();

        // The extra may be absent, in which case null is handed to the presenter.
        this.presenter = new SoftLoginActivityPresenter(this, new SoftLoginActivityModel(), this.getActivityCallFrom());
        smsListener();

        // Called after smsListener, so a code arriving during the login attempt already reaches
        // onOTPReceived.
        presenter.tryLogin(SoftLoginActivity.this);
    }

    private String getActivityCallFrom(){
        return getIntent().getStringExtra("screenCallFrom");
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void goPassOTP(Node node) {
        PersonalSMSBroadCastReceiverData.getPersonalSMSBroadcastReceiverData().cleanReceiverData();
        Intent iActivityPassOTP = new Intent(this, PassOTPActivity.class);
        // The node is sent as a Serializable extra; isUserEmail is always false from here, so
        // PassOTPActivity shows the SMS label.
        iActivityPassOTP.putExtra("incomingNode", node);
        iActivityPassOTP.putExtra("isUserEmail", false);
        startActivityForResult(iActivityPassOTP, 1);
    }

    @Override
    public void goUserOTP() {
        PersonalSMSBroadCastReceiverData.getPersonalSMSBroadcastReceiverData().cleanReceiverData();
        Intent iActivityUserOTP = new Intent(this, UserOTPActivity.class);
        startActivityForResult(iActivityUserOTP, 1);
    }

    @Override
    public void showResult(int result) {
        // The result argument is not read; success is always reported as 1001 with an empty
        // Intent.
        setResult(1001, new Intent());
        finish();
    }

    @Override
    public void callCornerCaseActivity() {
        PersonalSMSBroadCastReceiverData.getPersonalSMSBroadcastReceiverData().cleanReceiverData();
        Intent i = new Intent(this, CornerCaseActivity.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void callServerErrorActivity() {
        PersonalSMSBroadCastReceiverData.getPersonalSMSBroadcastReceiverData().cleanReceiverData();
        Intent i = new Intent(this, ServerErrorActivity.class);
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 covers the PassOTP, UserOTP and corner-case screens. Codes 1001 (with its
        // data), 1004, 1005 and RESULT_CANCELED are passed to the caller and this activity
        // finishes; any other code leaves it open.
        switch (requestCode) {
            case 1:
                if (resultCode == 1004) {
                    setResult(1004);
                    finish();
                } else if (resultCode == 1005) {
                    setResult(1005);
                    finish();
                } else if (resultCode == 1001) {
                    setResult(1001, data);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
        }
    }

    private void smsListener() {
        // Starts the retriever through SmsRetrieverClientProvider, then registers this activity as
        // listener on the shared singleton.
        SmsRetrieverClientProvider.Companion.forActivity(this).startSmsRetriever();
        PersonalSMSBroadCastReceiverData.getPersonalSMSBroadcastReceiverData().initOTPListener(this);
    }

    /**
     * receiver del otp
     */
    @Override
    public void onOTPReceived(String otp) {
        // A code that arrives while the activity is finishing is dropped instead of reaching the
        // presenter.
        if (!isFinishing()) {
            presenter.otpReceived(this, otp);
        }
    }

}
