/*
 * Keeps configuration flags in a private SharedPreferences file: a first-run flag, the stored app
 * version, and a coachmark flag keyed by that version's major.minor part. androidUtils must be
 * injected before any call that reaches setAppVersion, including the coachmark methods when no
 * version is stored yet.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class SharedPrefConfigUtils {

    private static final String FIRST_TIME = "isFirstTime";
    private static final String CURRENT_APP_VERSION = "currentAppVersion";
    private static final String ALREADY_SHOWN_COACHMARK = "alreadyShownCoachmark";

    private static final String SHARED_PREF_NAME = "MiCuentaSharedConfigPref";

    private SharedPreferences settings;
    private Context app;

    @Inject
    public AndroidUtils androidUtils;

    @Inject
    public SharedPrefConfigUtils(Context context) {
        this.app = context;
        this.settings = this.app
                .getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * With no stored version, it saves the current one and rereads it; this works because apply
     * updates the in-memory values at once. It then cuts at the last dot, so "2.3.1" gives "2.3";
     * a version without a dot makes substring throw.
     */
    private String getShortAppVersion() {
        String appVersion = getAppVersion();
        if (appVersion == null || "".equals(appVersion)) {
            setAppVersion();
            appVersion = getAppVersion();
            if (appVersion == null || "".equals(appVersion)) {
                return "";
            }
        }
        return appVersion.substring(0, appVersion.lastIndexOf("."));
    }

    public String getAppVersion() {
        return this.settings.getString(CURRENT_APP_VERSION, "");
    }

    public boolean hasAlreadyShownCoachmark() {
        SharedPreferences settings = this.settings;
        // The key looks like alreadyShownCoachmark2.3, so a different stored major.minor reads
        // false again.
        return settings.getBoolean(ALREADY_SHOWN_COACHMARK + this.getShortAppVersion(), false);
    }

    public boolean isFirstTime() {
        return this.settings.getBoolean(FIRST_TIME, true);
    }

    public void reset() {
        // Clears every key, including the stored version, so isFirstTime reads true again; apply
        // writes to disk asynchronously.
        settings = app
                .getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.settings.edit();
        editor.clear();
        editor.apply();
    }

    public void setAlreadyShownCoachmark(boolean alreadyShowCoachmark) {
        SharedPreferences.Editor editor = this.settings.edit();
        editor.putBoolean(ALREADY_SHOWN_COACHMARK + this.getShortAppVersion(), alreadyShowCoachmark);
        editor.apply();
    }

    public void setAppVersion() {
        String appVersion = this.androidUtils.getAppVersionFromContext();
        SharedPreferences.Editor editor = this.settings.edit();
        editor.putString(CURRENT_APP_VERSION, appVersion);
        editor.apply();
    }

    public void setFirstTime(boolean firstTime) {
        SharedPreferences.Editor editor = this.settings.edit();
        editor.putBoolean(FIRST_TIME, firstTime);
        editor.apply();
    }

}
