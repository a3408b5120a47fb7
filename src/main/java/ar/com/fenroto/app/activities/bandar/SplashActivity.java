/*
 * Shows the splash layout, then starts the app's first navigation action, either after a fixed
 * delay or after the user confirms edited endpoints. In normal builds a Handler waits
 * MIN_DISPLAY_MS and then calls requestAction. requestAction first dispatches a one-time home
 * cache clear, then runs a RefreshContainerActionDTO aimed at the terms page or the home page.
 * When BuildConfig.EDIT_URLS_SPLASH is set, editUrls instead shows a form with URL fields and an
 * app id/secret picker. Go writes those choices into the shared application config and preferences
 * before calling requestAction.
 */
package ar.com.fenroto.app.activities.bandar;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import ar.com.fenroto.BuildConfig;
import ar.com.fenroto.R;
import ar.com.fenroto.app.BandarConfig;
import ar.com.fenroto.app.activities.base.BaseBandarActivity;
import ar.com.fenroto.app.constant.BandarConstants;

import com.android.volley.toolbox.Volley;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.adapter.AutoCompleteCustomAdapter;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.dto.action.ClearCacheActionDTO;
import com.personal.bandar.app.dto.action.RefreshContainerActionDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseBandarActivity {

    private static final String TAG = "SplashActivity";
    private AutoCompleteTextView bandarUrl;
    private AutoCompleteTextView serverUrl;
    private AutoCompleteTextView loginUrl;
    private Spinner spinnerAppIdSecret;
    private Button bEdit;
    private Button bGo;
    private Button bLogout;
    /**
     * Preference key read and set only in initializeNewVersionOnUpdate; once it is stored as true,
     * later launches skip the cache clear.
     */
    private static final String VERSION_INITIALIZED = "versionInitialized-LNF";
    /**
     * Preference key checked only when appData reports a first run; while it is absent or false,
     * the first run lands on the terms page.
     */
    private static final String TERMS_AND_CONDITIONS_ACCEPTED = "CP_TERMS_ACCEPTED";
    /**
     * Delay in milliseconds before requestAction runs in builds without the URL editor.
     */
    private final int MIN_DISPLAY_MS = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (BuildConfig.EDIT_URLS_SPLASH) {
            editUrls();
        } else {
            // After the delay, the posted task hands the Thread to runOnUiThread, which calls its
            // run() and so its requestAction target on the UI thread; no separate thread is
            // started.
            new Handler().postDelayed(() -> runOnUiThread(new Thread(this::requestAction)), MIN_DISPLAY_MS);
        }
    }

    private void requestAction() {
        Log.d(TAG, "requestAction");
        // Runs before the navigation action is built, so any one-time clear of the home URL's
        // cache is dispatched first.
        initializeNewVersionOnUpdate();
        ParamsDTO isSwitchable = new ParamsDTO();
        isSwitchable.type = "isSwitchable";
        ParamsDTO currentLine = new ParamsDTO();
        currentLine.type = "currentLine";
        ParamsDTO authenticate = new ParamsDTO();
        authenticate.type = "authenticate";
        // The three parameter descriptors are attached only on the home path; the terms action
        // carries none.
        ParamsDTO[] ncipParams = new ParamsDTO[3];
        ncipParams[0] = isSwitchable;
        ncipParams[1] = currentLine;
        ncipParams[2] = authenticate;
        RefreshContainerActionDTO action = new RefreshContainerActionDTO();
        // Example: first run with the terms flag unset gives TERMS_URL with no params; a later
        // run, or a first run with the flag already true, gives HOME_URL with the three params.
        if (appData.isFirstTime() && !SharedPrefUtil.get().getBoolean(TERMS_AND_CONDITIONS_ACCEPTED, false)) {
            action.url = BandarConstants.TERMS_URL;
        } else {
            action.url = BandarConstants.HOME_URL;
            action.requiredParams = ncipParams;
        }
        BandarActionFactory.runAction(this, action, null);
    }

    private void editUrls() {
        Log.d(TAG, "editUrls");
        findViewById(R.id.splash_edit_url).setVisibility(View.VISIBLE);
        bandarUrl = (AutoCompleteTextView) findViewById(R.id.splash_url_bandar_base);
        serverUrl = (AutoCompleteTextView) findViewById(R.id.splash_url_server_base);
        loginUrl = (AutoCompleteTextView) findViewById(R.id.splash_url_login_mobile);
        spinnerAppIdSecret = (Spinner) findViewById(R.id.splash_appid_secret);
        // Each field's current config value becomes both the first suggestion and the initial
        // text.
        initView(bandarUrl, BandarApplication.get().getConfig().getUrlBandarBase(), BandarConstants.BANDAR_BASE_URL_OPTIONS);
        initView(serverUrl, BandarApplication.get().getConfig().getUrlServerBase(), BandarConstants.SERVER_BASE_URL_OPTIONS);
        // The login URL comes from the "loginmobile_uri" preference, which Go writes back, so an
        // edited login URL survives restarts, while the other two URLs are set only on the
        // in-memory config.
        initView(loginUrl, SharedPrefUtil.get()
                .getString("loginmobile_uri", "https://login.example/api/"), BandarConstants.LOGIN_MOBILE_URL_OPTIONS);
        List<String> list = new ArrayList<>();
        // Each spinner row shows an app id and its secret on two lines; row order must match
        // APP_SECRETS so the selected position indexes the same pair in the Go
        // handler.
        for (int i = 0; i < BandarConstants.APP_SECRETS.length; i++) {
            list.add(BandarConstants.APP_SECRETS[i][0] + "\n"
                    + BandarConstants.APP_SECRETS[i][1]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, list);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerAppIdSecret.setAdapter(adapter);
        bLogout = (Button) findViewById(R.id.splash_edit_url_button_logout);
        // Logout ends the login session, resets non-permanent stored values and the analytics user
        // id, then empties the Volley request cache.
        bLogout.setOnClickListener(v -> {
            LoginMobileImpl.get(getApplicationContext(), BandarApplication.get().getConfig().getLoginMobileConfiguration())
                    .logout(this, null);
            StoreValueManager.resetNonPermanents();
            GATracker.get(this).resetUserId();
            Volley.newRequestQueue(this).getCache().clear();
        });
        bEdit = (Button) findViewById(R.id.splash_edit_url_button_edit);
        // Enables every input and hides Edit and Logout, leaving Go as the way to continue.
        bEdit.setOnClickListener(v -> {
            bandarUrl.setEnabled(true);
            loginUrl.setEnabled(true);
            serverUrl.setEnabled(true);
            spinnerAppIdSecret.setEnabled(true);
            bEdit.setVisibility(View.GONE);
            bLogout.setVisibility(View.GONE);
        });
        bGo = (Button) findViewById(R.id.splash_edit_url_button_go);
        // Go casts the config to BandarConfig, because the URL setters used here are called on
        // that type.
        bGo.setOnClickListener(v -> {
            ((BandarConfig) BandarApplication.get().getConfig()).setUrlBandarBase(
                    bandarUrl.getText().toString());
            ((BandarConfig) BandarApplication.get().getConfig()).setUrlServerBase(
                    serverUrl.getText().toString());
            SharedPrefUtil.get()
                    .saveString("loginmobile_uri", loginUrl.getText().toString());
            // The same typed login URL is set as both uri and uri3g.
            BandarApplication.get().getConfig().getLoginMobileConfiguration()
                    .setUri(loginUrl.getText().toString());
            BandarApplication.get().getConfig().getLoginMobileConfiguration()
                    .setUri3g(loginUrl.getText().toString());
            // The spinner's selected position picks the row in APP_SECRETS: column 0 is the app id
            // and column 1 the secret.
            BandarApplication.get().getConfig().getLoginMobileConfiguration()
                    .setAppId(BandarConstants.APP_SECRETS[spinnerAppIdSecret.getSelectedItemPosition()][0]);
            BandarApplication.get().getConfig().getLoginMobileConfiguration()
                    .setAppSecret(BandarConstants.APP_SECRETS[spinnerAppIdSecret.getSelectedItemPosition()][1]);
            // Called only after every setting above is applied, so the first action is built after
            // the new endpoints and credentials are in the config.
            requestAction();
        });
    }

    /**
     * Puts defaultValue first and then the options. Example: default "A" with options {"B","C"}
     * gives {"A","B","C"}. Threshold 1 shows suggestions after one typed character, and the
     * dropdown height of 150 goes through AndroidUtils.getPixel.
     */
    private void initView(AutoCompleteTextView autoCompleteTextView, String defaultValue,
                          String[] viewArray) {
        Log.d(TAG, "initView");
        String[] array = new String[viewArray.length + 1];
        array[0] = defaultValue;
        for (int i = 1; i < array.length; i++) {
            array[i] = viewArray[i - 1];
        }
        AutoCompleteCustomAdapter adapter = new AutoCompleteCustomAdapter(
                getApplicationContext(), R.layout.item_url_selector, array);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setDropDownHeight(AndroidUtils.getPixel(getApplicationContext(), 150));
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setText(array[0]);
    }


    /**
     * When a new version of the app is installed and its the first activity called. Remove cache for Dashboard
     */
    private void initializeNewVersionOnUpdate() {
        Log.d(TAG, "initializeNewVersionOnUpdate");
        SharedPrefUtil sharedPref = SharedPrefUtil.get();
        // A missing key reads as false, so a fresh install or cleared preferences counts as not
        // yet initialized.
        boolean versionInitialized = sharedPref.getBoolean(VERSION_INITIALIZED, false);
        if (!versionInitialized) {
            // The flag is saved before the clear action runs, so even if runAction throws, the
            // clear is not retried on the next launch.
            sharedPref.saveBoolean(VERSION_INITIALIZED, true);
            try {
                ClearCacheActionDTO action = new ClearCacheActionDTO();
                action.url = BandarConstants.HOME_URL;
                BandarActionFactory.runAction(this, action, null);
            } catch (Exception e) {
                Log.w(TAG, "Error executing ClearCacheAction for Dashboard.", e);
            }
        }
    }

    @Override
    public boolean shouldKeepActivityInBackStack() {
        return false;
    }
}
