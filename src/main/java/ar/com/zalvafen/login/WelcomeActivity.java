/*
 * Landing screen for the login flow: it offers login, soft login and registration, and hands the
 * final result back to its caller. onCreate inflates the layout and initViews wires the presenter,
 * which adjusts the texts by country and checks the registration URL. The screen view is then
 * tracked and window insets are handled. Login and soft login start with request code 1, and
 * onActivityResult turns their results into this activity's own result before finishing.
 */
package ar.com.zalvafen.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.com.zalvafen.login.configuration.Configuration;
import ar.com.zalvafen.login.interfaces.WelcomeActivityInterface;
import ar.com.zalvafen.login.presenters.WelcomeActivityPresenter;
import ar.com.zalvafen.login.utils.SelectedCountryUtils;

import instrumentation.ClickCallbacks;
import v2.InsetsCompat;

public class WelcomeActivity extends AppCompatActivity implements WelcomeActivityInterface.View {
    ImageView backArrow;
    Button registerButton;
    ConstraintLayout constraintLayout;
    WelcomeActivityInterface.Presenter presenter;
    Context context;
    TextView registerUserDescription, registerUserClickText;
    View brandMainLine;
    private static final String TAG = "WelcomeActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_welcome);
        // Must be set before initViews, which reads the selected country and Configuration through
        // it.
        context = this;
        initViews();
        this.presenter.trackWelcomeScreen();
        setParamsToEdgeToEdgeConfiguration();
    }

    public  void initViews()
    {
        this.presenter = new WelcomeActivityPresenter(this);
        // Callbacks this may trigger (setWelcomeMessage, showSubtitle) look their views up
        // directly, so they work before the fields below are assigned.
        this.presenter.setViewByCountry(SelectedCountryUtils.Companion.getSelectedCountry(context));
        this.registerButton = findViewById(AppResources.ViewIds.loginLibWelcomeRegisterButton);
        this.backArrow = findViewById(AppResources.ViewIds.welcome_back_arrow);
        this.registerUserDescription = findViewById(AppResources.ViewIds.registerUserDescription);
        this.registerUserClickText = findViewById(AppResources.ViewIds.registerUserClickeableText);
        // Runs after the register button and both texts are found, so a hideWelcomeButton callback
        // would not touch null fields.
        this.presenter.validateUrl(Configuration.getInstance(context).getRegisterUserUri());
        brandMainLine = findViewById(AppResources.ViewIds.brand_main_line);
        // When the configuration flag is set, the register controls are made INVISIBLE, so they
        // keep their layout space and nothing shifts.
        if(isAvailableLoginRegisterFlag()) {
            hideWelcomeButton();
        }
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickCallbacks.onClickEnter(v);
                try {
                    onBackPressed();
                } finally {
                    ClickCallbacks.onClickExit();
                }
            }
        });

    }

    @Override
    public void hideWelcomeButton() {
        this.registerButton.setVisibility(View.INVISIBLE);
        this.registerUserDescription.setVisibility(View.INVISIBLE);
        this.registerUserClickText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void callBrowser(String url){
        // The URL is trimmed, and the browser is started only when some activity can resolve the
        // intent; otherwise the call has no effect.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }
    }
    
    @Override
    public void goToRegisterActivity() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 300 forwards the returned data unchanged; result 1001 becomes result 200 with an
        // empty intent; other codes keep this screen open.
        if (requestCode == 1) {
            switch (resultCode) {
                case 300: {
                    showResult(data);
                    break;
                }
                case 1001: {
                    showResult();
                    break;
                }
            }
        }
    }

    public void showResult(Intent data) {
        // Finishing right after setResult delivers the result to this activity's caller.
        this.setResult(300, data);
        finish();
    }

    public void showResult() {
        Intent intent = new Intent();
        this.setResult(200, intent);
        finish();
    }

    public void onClickWelcomeEnterButton(View view) {
        this.presenter.trackWelcomeEnterButton();
        Intent intent = new Intent(this, ar.com.zalvafen.login.view.login.LoginActivity.class);
        startActivityForResult(intent, 1);

    }

    public void onClickRegisterButton(View view) {
        this.presenter.trackWelcomeRegisterButton();
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    public void onClickRegisterText(View view) {
        this.presenter.trackWelcomeRegisterButton();
        // The presenter picks the redirection from the selected country and the registry mail URL
        // read from remote configuration.
        this.presenter.registerUserClickRedirection(SelectedCountryUtils.Companion.getSelectedCountry(context), Configuration.getInstance(WelcomeActivity.this).RemoteConfigRegistryMailUrl());
    }

    @Override
    public void setWelcomeMessage(int resourcesMessageID) {
        ((TextView) this.findViewById(AppResources.ViewIds.loginLibWelcomText)).setText(this.getString(resourcesMessageID));
    }

    @Override
    public void showSubtitle() {
        ((TextView) this.findViewById(AppResources.ViewIds.loginLibWelcomeSubtitle)).setVisibility(View.VISIBLE);
    }

    public boolean isAvailableLoginRegisterFlag() {
        return Configuration.getInstance(this).isAvailableLoginRegister();
    }

    public void onClickSoftLogin(View view){
        // This class's TAG is sent as the "screenCallFrom" extra so the soft-login screen can tell
        // where it was opened from; the tap is tracked after the launch.
        final String screenCallFrom = TAG;
        Intent intent = new Intent(this, SoftLoginActivity.class);
        intent.putExtra("screenCallFrom", screenCallFrom);
        startActivityForResult(intent, 1);            presenter.trackLoginOTPButton();
    }
    private void setParamsToEdgeToEdgeConfiguration() {
        View decorView = findViewById(android.R.id.content);
        constraintLayout = findViewById(AppResources.ViewIds.container);
        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Only on API 30 and above: fitting to system windows is turned off on the
                    // container and the content is padded by the system bars' top inset, keeping
                    // its other padding. On older versions nothing changes, and in both cases the
                    // insets are returned unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        constraintLayout.setFitsSystemWindows(false);
                        Insets systemBars = insets.getInsets(InsetsCompat.TypeMasks.systemBars());
                        v.setPadding(v.getPaddingLeft(), systemBars.top, v.getPaddingRight(), v.getPaddingBottom());
                    }
                    return insets;
                }
            });
    }
}
