/*
 * Launch screen that loads the start container either after a short wait or after a form where the
 * base URLs, login URL and app id and secret are chosen; the form appears only when
 * DebugFlags.EDIT_URL_ENABLED is on. Both paths end in loadStartContainer. It clears the cache
 * once per install and loads the terms URL while the user is new and has not accepted. Otherwise
 * it loads the home URL with three required parameters. The form's Go button writes its choices
 * into the shared config first, and TermsAndLegalActivity writes the same accepted flag.
 */
package ar.com.fenroto.app.activities.bandar;

import com.dynatrace.android.callback.Callback;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import ar.com.fenroto.app.BandarConfig;
import ar.com.fenroto.app.activities.base.BaseBandarActivity;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.adapter.AutoCompleteCustomAdapter;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.dto.action.ClearCacheActionDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.dto.action.RefreshContainerActionDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.SharedPrefUtil;

import ar.com.fenroto.app.constant.DebugFlags;
import ar.com.fenroto.R;
import ar.com.fenroto.app.constant.BandarConstants;

import com.android.volley.toolbox.Volley;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

public class BandarSplashActivity extends BaseBandarActivity {

    /**
     * Must equal the key in TermsAndLegalActivity, which sets the flag this screen reads.
     */
    public static final String TERMS_AND_CONDITIONS_ACCEPTED = "CP_TERMS_ACCEPTED";

    /**
     * These views are assigned only in initViews, so they stay null when URL editing is disabled.
     */
    public AutoCompleteTextView bandarBaseUrlInput;
    public AutoCompleteTextView loginMobileUrlInput;
    public AutoCompleteTextView serverBaseUrlInput;
    public Spinner appSecretSpinner;
    public Button logoutButton;
    public Button editUrlButton;
    public Button goButton;

    @Override
    public boolean shouldKeepActivityInBackStack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        // Injection before super.onCreate makes the injected appData available to
        // loadStartContainer.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        if(DebugFlags.EDIT_URL_ENABLED)
            initViews();
        else {
            // Waits 2000 ms on a Handler bound to the thread running onCreate, then continues to
            // the start container.
            new Handler().postDelayed(this::continueAfterSplash, 2000);
        }
    }

    private void logout2(View v) {
        // Logout also resets non-permanent stored values, the analytics user id and the Volley
        // request cache, so no earlier session state is carried over.
        LoginMobileImpl.get(getApplicationContext(), BandarApplication.get().getConfig().getLoginMobileConfiguration()).logout(this, null);
        StoreValueManager.resetNonPermanents();
        GATracker.get(this).resetUserId();
        Volley.newRequestQueue(this).getCache().clear();
    }

    private void enableUrlEditing(View v) {
        bandarBaseUrlInput.setEnabled(true);
        loginMobileUrlInput.setEnabled(true);
        serverBaseUrlInput.setEnabled(true);
        appSecretSpinner.setEnabled(true);
        // Only the Go button stays visible after editing is turned on.
        editUrlButton.setVisibility(View.GONE);
        logoutButton.setVisibility(View.GONE);
    }

    /**
     * Every value is written to the shared config before loadStartContainer, so the container
     * loads with the chosen endpoints.
     */
    private void saveUrlsAndContinue(View v) {
        ((BandarConfig) BandarApplication.get().getConfig()).setUrlBandarBase(bandarBaseUrlInput.getText().toString());
        ((BandarConfig) BandarApplication.get().getConfig()).setUrlServerBase(serverBaseUrlInput.getText().toString());
        // Saved under the same key initViews reads, so the chosen login URL is prefilled on the
        // next launch.
        SharedPrefUtil.get().saveString("loginmobile_uri", loginMobileUrlInput.getText().toString());
        BandarApplication.get().getConfig().getLoginMobileConfiguration().setUri(loginMobileUrlInput.getText().toString());
        BandarApplication.get().getConfig().getLoginMobileConfiguration().setUri3g(loginMobileUrlInput.getText().toString());
        // The spinner position indexes APP_SECRETS rows, column 0 as id and column 1 as secret,
        // matching the labels built in initViews; the adapter and array order must stay aligned.
        BandarApplication.get().getConfig().getLoginMobileConfiguration().setAppId(BandarConstants.APP_SECRETS[appSecretSpinner.getSelectedItemPosition()][0]);
        BandarApplication.get().getConfig().getLoginMobileConfiguration().setAppSecret(BandarConstants.APP_SECRETS[appSecretSpinner.getSelectedItemPosition()][1]);

        loadStartContainer();
    }

    private void continueAfterSplash() {
        runOnUiThread(new Thread(this::loadStartContainer));
    }

    public final void initViews() {
        findViewById(R.id.splash_edit_url).setVisibility(View.VISIBLE);
        bandarBaseUrlInput = findViewById(R.id.splash_url_bandar_base);
        serverBaseUrlInput = findViewById(R.id.splash_url_server_base);
        loginMobileUrlInput = findViewById(R.id.splash_url_login_mobile);
        appSecretSpinner = findViewById(R.id.splash_appid_secret);
        // Each field is prefilled with the current config value, which also heads its suggestion
        // list.
        setupAutoComplete(bandarBaseUrlInput, BandarApplication.get().getConfig().getUrlBandarBase(), BandarConstants.BANDAR_BASE_URL_OPTIONS);
        setupAutoComplete(serverBaseUrlInput, BandarApplication.get().getConfig().getUrlServerBase(), BandarConstants.SERVER_BASE_URL_OPTIONS);
        // When no login URL has been saved, a fixed default is shown instead.
        setupAutoComplete(loginMobileUrlInput, SharedPrefUtil.get().getString("loginmobile_uri", "https://login.example/api/"), BandarConstants.LOGIN_MOBILE_URL_OPTIONS);

        List<String> secrets = new ArrayList<>();

        for(int i = 0; i < BandarConstants.APP_SECRETS.length; i++) {
            // Each spinner label shows the id and secret on two lines, in the same order as
            // APP_SECRETS.
            secrets.add(BandarConstants.APP_SECRETS[i][0] + "\n" + BandarConstants.APP_SECRETS[i][1]);
        }

        ArrayAdapter<String> secretsAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, secrets);
        secretsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        appSecretSpinner.setAdapter(secretsAdapter);

        logoutButton = findViewById(R.id.splash_edit_url_button_logout);
        // Each button goes through a static wrapper that brackets the click with trace calls.
        logoutButton.setOnClickListener((View.OnClickListener) v -> onLogoutClick(this, v));

        editUrlButton = findViewById(R.id.splash_edit_url_button_edit);
        editUrlButton.setOnClickListener((View.OnClickListener) v -> onEditClick(this, v));

        goButton = findViewById(R.id.splash_edit_url_button_go);
        goButton.setOnClickListener((View.OnClickListener) v -> onGoClick(this, v));
    }

    public final void setupAutoComplete(AutoCompleteTextView input, String configOptionValue, String[] predefinedUrls) {
        // One extra slot holds the current value: with 3 predefined URLs the array has 4 entries,
        // index 0 the config value and 1 to 3 the copies; with none, only the config value
        // remains.
        String[] urlBandarBaseOptions = new String[1 + predefinedUrls.length];
        urlBandarBaseOptions[0] = configOptionValue;
        System.arraycopy(predefinedUrls, 0, urlBandarBaseOptions, 1, urlBandarBaseOptions.length - 1);

        AutoCompleteCustomAdapter adapter = new AutoCompleteCustomAdapter(getApplicationContext(), R.layout.autocomplete_item, urlBandarBaseOptions);
        // Suggestions appear after one typed character, in a dropdown whose height comes from
        // AndroidUtils.getPixel applied to 150.
        input.setThreshold(1);
        input.setDropDownHeight(AndroidUtils.getPixel(getApplicationContext(), 150));
        input.setAdapter(adapter);
        input.setText(urlBandarBaseOptions[0]);
    }

    public final void clearCacheOnFirstRun() {
        SharedPrefUtil prefs = SharedPrefUtil.get();

        // The flag is saved before the action runs, so a failed clear is not retried on later
        // launches.
        if (!prefs.getBoolean("versionInitialized-LNF", false)) {
            prefs.saveBoolean("versionInitialized-LNF", true);

            try {
                RefreshCompositeCommonsDTO action = new ClearCacheActionDTO();
                action.url = BandarConstants.HOME_URL;
                BandarActionFactory.runAction(this, action, null);
            } catch (Exception es) {
                // Cualquier error, no bloquea el inicio
            }
        }
    }

    public final void loadStartContainer() {
        clearCacheOnFirstRun();
        // Three params identified only by their type strings, attached only when loading home.
        ParamsDTO isSwitchable = new ParamsDTO();
        isSwitchable.type = "isSwitchable";
        ParamsDTO currentLine = new ParamsDTO();
        currentLine.type = "currentLine";
        ParamsDTO authenticate = new ParamsDTO();
        authenticate.type = "authenticate";
        ParamsDTO[] requiredParams = new ParamsDTO[] { isSwitchable, currentLine, authenticate };

        RefreshContainerActionDTO action = new RefreshContainerActionDTO();

        // Terms are loaded only while the user is new and has not accepted; accepting in
        // TermsAndLegalActivity changes both values, so later launches load home.
        if (appData.isFirstTime() && !SharedPrefUtil.get().getBoolean(TERMS_AND_CONDITIONS_ACCEPTED, false)) {
            action.url = BandarConstants.TERMS_URL;
        } else {
            action.url = BandarConstants.HOME_URL;
            action.requiredParams = requiredParams;
        }

        BandarActionFactory.runAction(this, action, null);
    }

    // Click handlers wrapped in the tracing callbacks.
    public static void onLogoutClick(BandarSplashActivity activity, View view) {
        Callback.onClick_ENTER(view);
        try {
            activity.logout2(view);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            // EXIT runs on both the normal and the failing path, so every ENTER is paired, and the
            // error is rethrown.
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public static void onEditClick(BandarSplashActivity activity, View view) {
        Callback.onClick_ENTER(view);
        try {
            activity.enableUrlEditing(view);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public static void onGoClick(BandarSplashActivity activity, View view) {
        Callback.onClick_ENTER(view);
        try {
            activity.saveUrlsAndContinue(view);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    /**
     * Each lifecycle override reports to the tracing callback, then delegates.
     */
    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
