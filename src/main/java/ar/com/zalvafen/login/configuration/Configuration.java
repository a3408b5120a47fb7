/*
 * Gives the older sign-in screens one shared place to read their settings. The first getInstance
 * call builds the single instance, which keeps only the application context. URL and timer values
 * come from the remote configuration manager by key, flags come from its isAvailable, and the
 * client id comes from a string resource. Nothing is cached: each getter reads its source again.
 */
package ar.com.zalvafen.login.configuration;

import android.content.Context;

import ar.com.zalvafen.login.R;
import ar.com.zalvafen.login.remoteConfiguration.RemoteConfigurationManager;

/**
 * Settings of the sign-in library's older screens: the service base URL set in LoginConfig, the
 * OAuth client id, and the remote-config values (recovery and registration pages, code timer,
 * trace switches).
 */
public class Configuration {

    private static Configuration instance;

    private final Context context;

    private Configuration(Context context) {
        // The application context outlives any screen, so the singleton keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot both build an instance; later calls ignore their context
     * argument.
     */
    public static synchronized Configuration getInstance(Context context) {
        if (instance == null) {
            instance = new Configuration(context);
        }
        return instance;
    }

    /**
     * Both URI getters return the same base URL from LoginConfig.
     */
    public String getOtpUri() {
        return LoginConfig.Companion.getBaseUrl();
    }

    public String getLoginWhiteUri() {
        return LoginConfig.Companion.getBaseUrl();
    }

    public String getApplicationId() {
        return context.getString(R.string.forgerock_oauth_client_id);
    }

    public String getRecoveryUserUri() {
        return remoteString("RECOVERY_USER_URL");
    }

    public String RemoteConfigRegistryMailUrl() {
        return remoteString("EMAIL_REGISTRY_URL");
    }

    /** Seconds before a new code can be asked for. */
    public int getresendTimeOTPKC() {
        try {
            // Surrounding spaces are trimmed, so " 60 " gives 60. Text that is empty or not a
            // whole number is caught and gives 0.
            return Integer.parseInt(remoteString("OTP_TIMER").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isAvailableTrace() {
        return RemoteConfigurationManager.Companion.getRemoteManager().isAvailable("LOGIN_TRACE");
    }

    public boolean isAvailableTraceStacktrace() {
        return RemoteConfigurationManager.Companion.getRemoteManager().isAvailable("LOGIN_TRACE_STACKTRACE");
    }

    public boolean isAvailableTracePing() {
        return RemoteConfigurationManager.Companion.getRemoteManager().isAvailable("LOGIN_TRACE_PING");
    }

    public boolean isAvailiableGetPhoneNumber() {
        return RemoteConfigurationManager.Companion.getRemoteManager().isAvailable("LOGIN_GET_PHONENUMBER");
    }

    private String remoteString(String key) {
        return RemoteConfigurationManager.Companion.getRemoteManager().isAvailableString(key);
    }
}
