/*
 * Base for Bandar SDK screens that wires up login and logout handling. onCreate turns off retry,
 * registers a local receiver that records in shared preferences when the login screen has been
 * shown, and picks progress and failure layouts on the shared application config according to the
 * plan. onResume announces a resume to local listeners, except on the splash screen. logout reads
 * and clears that flag to choose between relaunching the app from its launcher entry and opening
 * the login app link, then finishes.
 */
package ar.com.fenroto.app.activities.base;

import com.dynatrace.android.callback.Callback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ar.com.fenroto.app.BandarConfig;
import ar.com.fenroto.app.activities.bandar.BandarSplashActivity;
import ar.com.fenroto.data.AppData;
import ar.com.fenroto.domain.Plan;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivityConcrete;
import com.personal.bandar.app.utils.SharedPrefUtil;

import ar.com.fenroto.R;

import com.dynatrace.android.agent.Dynatrace;

import javax.inject.Inject;

/**
 * <strong>Description:</strong><br>
 * Base class for activities using the Bandar SDK.
 *
 */
public class BaseBandarActivity extends BandarActivityConcrete {

    /**
     * Query parameter names used in the login link that openLoginScreen builds.
     */
    public static final String LOGIN_PARAM_LOGOUT = "shouldLogout";
    public static final String LOGIN_PARAM_HAS_SESSION_EXPIRED = "hasSessionExpired";

    @Inject
    public AppData appData;

    /**
     * Kept in a field so onDestroy unregisters the same receiver instance that onCreate
     * registered.
     */
    public BroadcastReceiver loginScreenReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        this.bandarActivityUtils.setShowRetry(false);

        LocalBroadcastManager.getInstance(this).registerReceiver(loginScreenReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only sets the came-from-login flag; logout later reads it and resets it.
                handleLoginScreenDisplayed(BaseBandarActivity.this);
            }
        }, new IntentFilter("TP_LOGIN_SCREEN_DISPLAYED"));

        // The config object is shared by the whole application, so each new activity rewrites
        // these layout ids for every screen that reads them afterwards.
        if (new Plan().isPlanBlack()) {
            ((BandarConfig)BandarApplication.get().getConfig()).setProgressCustomId(R.layout.installing_bp);
            ((BandarConfig)BandarApplication.get().getConfig()).setFailCustomId(R.layout.fail_retry_activity_bp);
        } else {
            ((BandarConfig)BandarApplication.get().getConfig()).setProgressCustomId(R.layout.installing);
            ((BandarConfig)BandarApplication.get().getConfig()).setFailCustomId(R.layout.fail_retry_activity_dialog);
        }
    }


    public final void saveCameFromLoginFlag() {
        SharedPrefUtil.get().saveBoolean("KEY_CAME_FROM_LOGIN", true);
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginScreenReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();

        changedActionBarTitle(getString(R.string.app_name));

        // The comparison is on the exact class, so only BandarSplashActivity itself is skipped and
        // its subclasses still send the broadcast.
        if (!this.getClass().equals(BandarSplashActivity.class)) {
            final Intent intent = new Intent("RESUME_APP_EVENT");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void logout(boolean hasSessionExpired) {
        // Clears the monitored user identity before either branch runs.
        Dynatrace.identifyUser(null);

        // When the came-from-login flag is unset the app relaunches from its launcher entry; otherwise the flag is
        // reset and the login app link is opened.
        if (!SharedPrefUtil.get().getBoolean("KEY_CAME_FROM_LOGIN", false)) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // getLaunchIntentForPackage can return null when the package has no launcher entry. In
            // that case nothing is started, and the activity still finishes below.
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
            }
        } else {
            SharedPrefUtil.get().saveBoolean("KEY_CAME_FROM_LOGIN", false);
            openLoginScreen(hasSessionExpired);
        }

        finish();
    }

    public final void openLoginScreen(boolean hasSessionExpired) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = String.format("mobile-telecom://%1$s/login?%2$s=%3$s&%4$s=%5$s", getString(R.string.appLinkHost),
                LOGIN_PARAM_LOGOUT, true, LOGIN_PARAM_HAS_SESSION_EXPIRED, hasSessionExpired);
        intent.setData(Uri.parse(url));
        // If the target activity is already in the task, the activities above it are closed rather
        // than a new instance being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public static void handleLoginScreenDisplayed(BaseBandarActivity activity) {
        activity.saveCameFromLoginFlag();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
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
