package evdenor;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * PushSettings manages global settings that are stored as preferences by
 * {@link PersistenceManager}. Provides and managed contextual information.
 *
 * This is a singleton class and its singleton instance must be accessed using
 * {@link #INSTANCE}.
 */
public enum PushSettings implements ContextProvider {

    INSTANCE;

    /**
     * Application context
     */
    private Context mContext;

    /**
     * Persistence manager instance.
     */
    private PersistenceManager mPersistenceManager;

    /**
     * Returns crash report context parameters.
     *
     * @return Crash report as key/value pairs.
     */
    private Map<String, String> getCrashReportContext() {
        // Null tells the caller there is no crash report context to add.
        return null;
    }

    /**
     * Returns device context parameter key/values for device registration.
     *
     * @return Device registration key/value pairs.
     */
    private Map<String, String> getRegistrationContext() {

        final Map<String, String> regContextMap = new HashMap<String, String>();

        // Identifiers that are empty or unset are left out, so the map may be empty but is never
        // null.
        if (!TextUtils.isEmpty(getAdvertisingID())) {
            regContextMap.put("adid", getAdvertisingID());
        }

        if (!TextUtils.isEmpty(getExternalDeviceTrackingID())) {
            regContextMap.put("edti",
                    getExternalDeviceTrackingID());
        }

        return regContextMap;
    }

    /**
     * Returns the advertising identifier used to retarget or reengage users.
     *
     * @return The advertising identifier.
     */
    public String getAdvertisingID() {
        return mPersistenceManager.getString("orcl_adid");
    }

    /**
     * Returns the default icon used to display in notifications.
     *
     * @return Drawable integer which can be used as an icon.
     */
    public int getDefaultLargeIcon() {
        return mPersistenceManager.getInt("large_icon_res");
    }

    /**
     * Returns the default icon used to display in notifications.
     *
     * @return Drawable integer which can be used as an icon.
     */
    public int getDefaultSmallIcon() {
        return mPersistenceManager.getInt("small_icon_res");
    }

    /**
     * Returns the external device tracking identifier.
     *
     * This identifier can be used as a unique device identifier for system
     * communication devices such as smart TVs, gaming systems, and tablets.
     *
     * @return The external device tracking identifier.
     */
    public String getExternalDeviceTrackingID() {
        return mPersistenceManager.getString("orcl_edti");
    }

    /**
     * Returns status of BroadcastReceiver registration.
     *
     * @return true if receiver is registered, otherwise false.
     */
    public boolean getIsBroadcastRegistered() {
        return mPersistenceManager.getBoolean("broadcast_registered_key");
    }

    /**
     * Returns the number of notifications already displayed to user.
     *
     * @return Number of notifications already displayed to user.
     */
    public int getNotificationCount() {
        return mPersistenceManager.getInt("notification_count");
    }

    /**
     * Returns true if notifications are enabled to be stacked.
     *
     * @return true if notifications are enabled to be stacked.
     */
    public boolean getNotificationStacked() {
        return mPersistenceManager.getBoolean("stack_notifications");
    }

    public int getSmallIconColor() {
        // 0 is returned when no color has been stored.
        return mPersistenceManager.getInt("small_icon_color", 0);
    }

    /**
     * Initializes the application's context for system wide usage.
     *
     * @param context Application context.
     */
    public void init(final Context context) {
        // Each call replaces the context and persistence manager. Getters and setters need init
        // first.
        mContext = context;
        mPersistenceManager = new PersistenceManager(mContext);
    }

    /**
     * Returns true if analytics is enabled.
     */
    public boolean isAnalyticsEnabled() {
        return mPersistenceManager.getBoolean("analytics");
    }

    /**
     * Provides application context for easier usage.
     *
     * @param contextScope kind of data asked for.
     */
    @Override
    public Map<String, String> provideContext(final RequestType2 contextScope) {
        switch (contextScope) {
            case REGISTER:
                final Map<String, String> registrationContext = getRegistrationContext();
                return registrationContext;
            // Any other scope falls through to null.
            case CRASH_REPORT:
                // Null means do nothing
                return getCrashReportContext();
        }
        return null;
    }

    /**
     * Stores the advertising identifier used to retarget or reengage users.
     *
     * @param adId The optional advertising identifier.
     */
    public void setAdvertisingID(final String adId) {
        mPersistenceManager.putString("orcl_adid", adId);
    }

    /**
     * Enables the analytics module.
     * @param value true to enable analytics.
     */
    public void setAnalyticsEnabled(final boolean value) {
        mPersistenceManager.setBoolean("analytics", value);
    }

    /**
     * Set the default icon used to display in notifications.
     *
     * @param resId Drawable resource id for the icon.
     */
    public void setDefaultLargeIcon(final int resId) {
        mPersistenceManager.putInt("large_icon_res", resId);
    }

    /**
     * Stores the external device tracking identifier.
     *
     * This identifier can be used as a unique device identifier for system
     * communication devices such as smart TVs, gaming systems, and tablets.
     *
     * @param externalDeviceTrackingID The external device tracking identifier
     */
    public void setExternalDeviceTrackingID(final String externalDeviceTrackingID) {
        mPersistenceManager.putString("orcl_edti",
                externalDeviceTrackingID);
    }

    /**
     * Set the status of BroadcastReceiver registration.
     *
     * @param value true if receiver is registered, otherwise false.
     */
    public void setIsBroadcastRegistered(final boolean value) {
        mPersistenceManager.setBoolean("broadcast_registered_key", value);
    }

    /**
     * Sets the number of notifications already displayed to user.
     *
     * @param count Number of notifications already displayed to user.
     */
    public void setNotificationCount(final int count) {
        mPersistenceManager.putInt("notification_count", count);
    }

    /**
     * Set whether notifications should be stacked.
     *
     * @param value Set to true if notifications should be stacked.
     */
    public void setNotificationsStacked(final boolean value) {
        mPersistenceManager.setBoolean("stack_notifications", value);
    }

    /**
     * Set the default icon used to display in notifications.
     *
     * @param resId Drawable resource id for the icon.
     */
    public void setSmallDefaultIcon(final int resId) {
        mPersistenceManager.putInt("small_icon_res", resId);
    }

    /**
     * Set the color of the small notification icon.
     *
     * @param resId Color int for the icon.
     */
    public void setSmallIconColor(final int resId) {
        // The value is a color int, not a resource id, and getSmallIconColor reads it back.
        mPersistenceManager.putInt("small_icon_color", resId);
    }

}
