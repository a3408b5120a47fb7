package evdenor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.evdenor.manager.exception.PIOInitException;
import com.evdenor.manager.exception.PIOMCMessageException;
import com.evdenor.manager.exception.ValidationException;

import java.util.Map;

import callback.EngagementCallback;
import constants.PushIOConstants;
import preference.Preference;

/**
 * This class is used to retrieve a reference of the SDK and to act as the initial setup.
 */
public class EvdeNorManager {
    /**
     * Log level constants: error is 1, warn is 2 and info is 3.
     */
    public static String pushStatusKey = "push_status";
    public static int levelError = 1;
    public static int levelWarn = 2;
    public static int levelInfo = 3;
    public static EvdeNorManager instance;
    public static String eventIdKey = "ei";
    public MessageCenterManager messageManager;
    public Context context;

    /**
     * A null context leaves context and messageManager null, and later calls then fail inside
     * their try blocks. Any exception during setup is only logged, so the instance can end up
     * partly initialized.
     */
    public EvdeNorManager(Context ctx) {
        EvdenorLog.info("Push IO Manager - " + ConfigurationManager.getLibVersion());
        if (ctx == null) {
            EvdenorLog.verbose("PIOM Null Context received");
            return;
        }
        try {
            Context appContext = ctx.getApplicationContext();
            // An Activity supplies its Application directly; otherwise the application context is
            // cast, which throws if it is not an Application and skips the rest of setup.
            Application app = ctx instanceof Activity ? ((Activity) ctx).getApplication() : (Application) appContext;
            if (app != null) {
                ActivityLifecycleTracker.INSTANCE.registerActivityLifecycleCallbacks(app);
            }
            // The permission name is derived from the package, e.g.
            // "com.example.permission.EVDENOR_MESSAGE". If it is missing, only a warning is logged.
            String MESSAGE_PERMISSION = ctx.getApplicationContext().getPackageName() + ".permission.EVDENOR_MESSAGE";
            if (!PioUtils.checkPermission(appContext, MESSAGE_PERMISSION)) {
                EvdenorLog.warn("PIOM EVDENOR_MESSAGE permission was not found.");
                EvdenorLog.warn("PIOM This permission is required to handle push notifications.");
            }
            // The application context is stored to avoid holding on to an Activity.
            this.context = appContext;
            // The managers are initialized in sequence before the message center and the in-app
            // and event managers that are created after them.
            PushPreferenceManager.INSTANCE.init(appContext);
            EvdeNorRegistrationManager.INSTANCE.init(appContext);
            ConfigurationManager.INSTANCE.init(appContext);
            CategoryManager.INSTANCE.init(appContext);
            UserIdentityManager.INSTANCE.init(appContext);
            DeviceTokenManager.INSTANCE.init(appContext);
            EventManager.INSTANCE.init(appContext);
            PushSettings.INSTANCE.init(appContext);
            PushNotificationManager.INSTANCE.init(appContext);
            messageManager = MessageCenterManager.getInstance(appContext);
            InAppManager.getInstance(appContext);
            OmcEventReporter.INSTANCE.init(app);
            // Creating the EventManager2 singleton registers it as an event listener.
            EventManager2.getInstance(context);

            ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver is registered on the application context and never unregistered here,
            // so it lives for the whole process.
            appContext.registerReceiver(connectivityReceiver, intentFilter);
        } catch (Exception e) {
            EvdenorLog.verbose("PIOM " + "Unable to instantiate Responsys SDK: " + e.getMessage());
        }
    }

    /**
     * Enables / disables verbose logging
     *
     * @param debug true to enable logging, false to disable.
     */

    public static void setDebugLogging(boolean debug) {
        EvdenorLog.setLoggingEnabled(debug);
    }

    /**
     * Get a reference to the single instance of the SDK required by the supplied Context.
     *
     * @param ctx Application or Activity context
     * @return The single instance of the SDK.
     */

    @Deprecated
    synchronized public static EvdeNorManager getInstanceDeprecated(Context ctx) {
        if (instance == null) {
            instance = new EvdeNorManager(ctx);
        }
        return instance;
    }

    /**
     * To get the supported library version
     *
     * @return The version of the Responsys SDK
     */

    public static String getLibraryVersion() {
        return ConfigurationManager.getLibVersion();
    }

    /**
     * Get a reference to the single instance of the SDK required by the supplied Context.
     *
     * @param ctx Application or Activity context
     * @return The single instance of the SDK.
     */

    synchronized public static EvdeNorManager getInstance(Context ctx) throws PIOInitException {
        // A null context is rejected before the singleton is created. Once an instance exists,
        // later contexts are ignored.
        if (ctx == null) {
            throw new PIOInitException("Invalid Context");
        }
        if (instance == null) {
            instance = new EvdeNorManager(ctx);
        }
        return instance;

    }

    /**
     * @param category The ButtonCategory object with the button details.
     * @return True if the category button is valid, false otherwise
     */

    public boolean addInteractiveCategory(ButtonCategory category) {
        boolean isCategoryAdded = false;
        try {
            isCategoryAdded = PushNotificationManager.INSTANCE.addInteractiveNotificationCategory(category);
        } catch (Exception e) {
            reportError(e);
        }
        return isCategoryAdded;
    }


    /**
     * The application can request a preference to be supplied by SDK.
     *
     * @param preferenceName  The name of the preference
     * @param defaultValue    The default value to be set for the preference
     * @param keyValueType The type of the preference
     * @throws ValidationException Thrown if the preference is rejected.
     */
    public void declarePreference(String preferenceName, String defaultValue, PushIOConstants.KeyValueType keyValueType) throws ValidationException {
        try {
            PushPreferenceManager.INSTANCE.declarePreference(preferenceName, defaultValue, Preference.ValueType.valueOf(keyValueType.name()));
        } catch (Exception exception) {
            // Validation failures reach the caller; every other exception is only reported.
            if (exception instanceof ValidationException) {
                throw (ValidationException) exception;
            }
            reportError(exception);
        }
    }

    /**
     * This method fetches the messages associated with the provided listId.
     *
     * @param listId The id of the list to be fetched
     * @param callback  Listener to return Message Center messages.
     */

    public void sendMessage(String listId, InboxCallback callback) throws PIOMCMessageException {
        try {
            messageManager.fetchMessagesForCenter(listId, callback);
        } catch (Exception e) {
            // Message center errors are rethrown to the caller; every other exception is reported.
            if (e instanceof PIOMCMessageException) {
                throw (PIOMCMessageException) e;
            }
            reportError(e);
        }
    }

    /**
     * Returns the API key associated with the SDK.
     *
     * @return String API key
     */
    public String getApiKey() {
        String apiKey = null;
        try {
            apiKey = ConfigurationManager.INSTANCE.getApiKey();
        } catch (Exception e) {
            reportError(e);
        }
        return apiKey;
    }

    /**
     * To get the device UUID
     *
     * @return The Universally Unique Identifier (UUID) associated with the application
     */
    public String getUuid() {
        String uuid = null;
        try {
            uuid = DeviceTokenManager.INSTANCE.getUUID();
        } catch (Exception e) {
            reportError(e);
        }
        return uuid;
    }

    /**
     * This method handles the push payload received from the messaging service to extract PIO specific data from it.
     *
     * @param message  message received from service
     */
    public void handlePush(RemoteMessage message) {
        try {
            PushNotificationManager.INSTANCE.handleMessage(message);
        } catch (Exception e) {
            reportError(e);
        }
    }

    /**
     * Check if the application is successfully registered
     *
     * @return true if the application is registered else false.
     */
    public boolean isRegistered() {
        boolean isRegistered = false;
        try {
            isRegistered = messageManager.isEnabled();
        } catch (Exception e) {
            reportError(e);
        }
        return isRegistered;
    }

    /**
     * This method inspects the payload to determine whether this message is a push notification from
     * Responsys
     *
     * @param message message received from service
     * @return true if the push is from Responsys.
     */
    public boolean isResponsysPush(RemoteMessage message) {
        boolean isResponsysPush = false;
        try {
            isResponsysPush = PushNotificationManager.INSTANCE.isResponsysPush(message);
        } catch (Exception e) {
            reportError(e);
        }
        return isResponsysPush;
    }

    /**
     * Schedules a registration call.
     */
    public void registerDevice() {
        try {
            EvdeNorRegistrationManager.INSTANCE.scheduleRegistration(false);
        } catch (Exception e) {
            reportError(e);
        }
    }

    /**
     * Function to set location permission during registration.
     *
     * @param isLocationUpdateEnabled True to set location request during registration
     */
    public void setLocationForRegistration(boolean isLocationUpdateEnabled) {
        try {
            ConfigurationManager.INSTANCE.setUseLocationForRegistration(isLocationUpdateEnabled);
            EvdeNorRegistrationManager.INSTANCE.scheduleRegistration(false);
        } catch (Exception e) {
            reportError(e);
        }
    }

    /**
     * The application can register userid to associate the user with the device,
     * then a registration call is scheduled.
     *
     * @param userId The userid of the user to be associated with the device
     */

    public void registerUserId(String userId) {
        try {
            UserIdentityManager.INSTANCE.registerUserId(userId);
            registerDevice();
        } catch (Exception e) {
            reportError(e);
        }
    }

    /**
     * The utility method to report the errors occurred internally in the library
     *
     * @param e Exception to report
     */
    public final void reportError(Exception e) {
        if (e == null) {
            EvdenorLog.error("PIOM rE Nothing to report");
            return;
        }
        if (context == null) {
            EvdenorLog.error("PIOM" + " " + "rE Exception: " + e.getMessage());
            e.printStackTrace();
            return;
        }

        try {
            CrashReporter crashReporter = CrashReporter.getInstance(context);
            if (crashReporter != null) {
                crashReporter.recordException(e, Thread.currentThread());
            } else {
                EvdenorLog.error("PIOM rE Exception: " + e.getMessage());
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            EvdenorLog.error("PIOM" + " " + "rE " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * The application can set the desired small notification icon.
     *
     * @param resourceId Resource ID of the small icon.
     */


    public void setSmallIcon(int resourceId) {
        try {
            PushSettings.INSTANCE.setSmallDefaultIcon(resourceId);
        } catch (Exception e) {
            reportError(e);
        }
    }


    /**
     * Sets the device token used to receive push notifications. Empty tokens are ignored.
     *
     * @param deviceToken - Sender token
     */
    public void setDeviceToken(String deviceToken) {
        // Null or empty tokens are ignored silently.
        if (!TextUtils.isEmpty(deviceToken)) {
            DeviceTokenManager.INSTANCE.setDeviceToken(deviceToken);
        }
    }

    /**
     * Set the registration to enabled or disabled.
     */
    public void setRegistrationEnabled(boolean enabled) {
        try {
            messageManager.setEnabled(enabled);
        } catch (Exception e) {
            reportError(e);
        }
    }



    /**
     * Sends an engagement request of the given type for the given URI.
     */

    public void sendRequest(int requestType, String uri, EngagementCallback callback) {
        try {
            EngagementManager.getInstance(context).trackEngagement(requestType, uri, null, null, callback);
        } catch (Exception e) {
            reportError(e);
        }
    }

    /**
     * Generates a user action event and sends it to the Platform, without any additional data associated
     * with the event.
     *
     * @param eventId The ID of the event trigger that is to be recorded.
     */
    public void trackEvent(String eventId) {
        try {
            // The null attributes mean no extra data is added to the event.
            trackEventWithParams(eventId, null);
        } catch (Exception e) {
            reportError(e);
        }
    }

    /**
     * Generates a user action event and sends it to the Platform, with additional data associated
     * with the event.
     *
     * @param eventId           The ID of the event trigger that is to be recorded.
     * @param itemizedAttributes The data associated with the event, or null.
     */
    public void trackEventWithParams(String eventId, Map<String, Object> itemizedAttributes) {
        try {
            EngagementData engagementData = new EngagementData();
            EventManager eventManager = EventManager.INSTANCE;
            // The setter names do not match their contents: the session id goes into the deep link
            // field, the timestamp into the web link field, and the query string into the
            // timestamp field.
            engagementData.setEngagementId(eventManager.generateEventID());
            engagementData.setRequestId(eventId);
            engagementData.setDeepLinkUrl(SessionIdGenerator.INSTANCE.getSessionId());
            engagementData.setWebLinkUrl(PioUtils.getFormattedTimestamp("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            if (itemizedAttributes != null)
                engagementData.setTimestamp(PioUtils.mapToQueryString(itemizedAttributes, false));
            eventManager.trackEvent(engagementData);
        } catch (Exception e) {
            reportError(e);
        }
    }

    /**
     * The application can unregister the userid from the Push platform,
     * then a registration call is scheduled.
     */
    public void unregisterUser() {
        try {
            UserIdentityManager.INSTANCE.unregisterUserId();
            EvdeNorRegistrationManager.INSTANCE.scheduleRegistration(false);
        } catch (Exception e) {
            reportError(e);
        }
    }
}
