package com.personal.bandar.app;

import com.personal.bandar.app.activity.BandarActivityConcrete;
import com.personal.bandar.app.utils.SharedPrefUtil;

/**
 * Client-side settings of the screen engine: the activity that hosts new screens, the login
 * mobile token sent as Authorization (kept in the engine's preferences) and whether the screens
 * may use the device location.
 */
public final class BandarClient {

    private static final String KEY_LOGIN_MOBILE_TOKEN = "login_mobile_token";

    private static BandarClient instance;

    private boolean geoLocEnabled = true;

    private BandarClient() {
    }

    public static synchronized BandarClient get() {
        if (instance == null) {
            instance = new BandarClient();
        }
        return instance;
    }

    public boolean isGeoLocEnabled() {
        return geoLocEnabled;
    }

    /** The configured screen activity, or the engine's own one. */
    public static Class<?> getAppActivityBase() {
        Class<?> base = BandarApplication.get().getConfig().getBandarActivityBase();
        return base != null ? base : BandarActivityConcrete.class;
    }

    public static String getLoginMobileToken() {
        return SharedPrefUtil.get().getString(KEY_LOGIN_MOBILE_TOKEN, null);
    }

    public static void setLoginMobileToken(String token) {
        SharedPrefUtil.get().saveString(KEY_LOGIN_MOBILE_TOKEN, token);
    }
}
