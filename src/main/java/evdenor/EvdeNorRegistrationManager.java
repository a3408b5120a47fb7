/*
 * Drives device registration and unregistration for push delivery. init must run first: it stores
 * the context, creates persistence, picks the notification service, makes this enum the callback
 * of the request manager, fills the context-provider list and subscribes to tracked events.
 * scheduleRegistration leads to doRegistration, which checks the network and collects runtime
 * permissions, then either requests them or enqueues an FCM registration worker. registerApp
 * merges every provider's context into mRegistrationContexts and sends it only when a device token
 * exists and the payload, the location or the 12-hour window says so. onSuccess and onFailure
 * route responses by event type and update the persisted payload and timestamp that later checks
 * read.
 */
package evdenor;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.Data;

import util.ErrorFormatter;

import com.google.android.gms.common.GoogleApiAvailability;
import com.evdenor.manager.OCXFCMRegistrationWorker;
import com.evdenor.manager.EvdeNorBroadcastReceiver;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-instance enum, so every caller shares one set of contexts and listeners; it receives
 * request results through onSuccess and onFailure and tracked events through onEventTracked.
 */
public enum EvdeNorRegistrationManager implements ResponseCallback, EventManager.EventListener {

    INSTANCE;

    /**
     * These three constants are the keys of the map handed to sendRegistration; the type and
     * extra-data values are "registration" or "unregister", matching the event types checked in
     * onSuccess and onFailure.
     */
    private static final String PAYLOAD = "payload";

    private static final String REGISTRATION_TYPE = "registration_type";

    private static final String HTTPREQUEST_EXTRADATA = "httpRequestExtraData";

    /**
     * Set to true after the first detection in init, so detection reruns only while the configured
     * service is still empty.
     */
    private boolean mIsNotificationServiceDetected;

    /**
     * A copy-on-write list, so the populate loops can iterate while providers are added; because
     * each context is merged with putAll, a later provider overrides an earlier one on a duplicate
     * key.
     */
    private List<ContextProvider> mContextProviders = new CopyOnWriteArrayList<>();

    private Context mContext;

    private RegistrationManager mRegistrationRequestManager;

    private PersistenceManager mPersistenceManager;

    /**
     * Holds one pending unregister callback; it is cleared after a single notification.
     */
    private UnregisterCallback mUnregistrationListener;

    private NotificationServiceDiscoveryListener mNotificationServiceDiscoveryListener;

    private EvdeNorListener mEvdeNorListener;
    private EvdeNorBroadcastReceiver mRetryReceiver;

    /**
     * Rebuilt by populateRegistrationData and read by registerApp, isDeviceTokenAvailable and
     * hasRequestPayloadChanged; the unregistration map plays the same role for unregisterApp.
     */
    private HashMap<String, String> mRegistrationContexts = new HashMap<>();
    private HashMap<String, String> mUnregistrationContexts = new HashMap<>();


    /**
     * Runs doRegistration on a newly created single-thread scheduler after 5 seconds, so the work
     * happens off the caller's thread.
     */
    private void delayRegistration() {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                EvdenorLog.verbose("PIORegM dR Starting registration");
                doRegistration();
            }
        }, 5L, TimeUnit.SECONDS);
    }

    /**
     * Sets the configured service to "FCM" only when Play services reports availability; otherwise
     * it only logs, so the service stays unset and registerWithNotificationService later reports
     * that no service was found.
     */
    private void detectNotificationService() {
        EvdenorLog.verbose("PIORegM dNS Detecting notification service...");

        try {
            // Lets the handler below catch a missing Play services library.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Touching the Play services classes fails when the library is missing.
            int playServicesVersion = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            int gcm = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
            EvdenorLog.verbose("PIORegM dNS gcm " + gcm);
            // Zero is the Play services success code; any other value, such as missing or outdated
            // services, falls through to the warning.
            if (gcm == 0) {
                EvdenorLog.verbose("PIORegM dNS Google Play Services found");
                ConfigurationManager.INSTANCE.setNotificationService("FCM");
                return;
            } else {
                EvdenorLog.warn("PIORegM dNS Google Play services library not found: " + gcm);
            }
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            EvdenorLog.verbose("PIORegM dNS Google Play services library not found.");
            EvdenorLog.verbose("PIORegM dNS This library is a required dependency as of EvdeNor SDK 2.11.0");
        }

        EvdenorLog.warn("PIORegM dNS Device supports no known notification services");
    }

    /**
     * Permissions are gathered into the configuration manager's list, and whether that list ends
     * up empty decides the next step at the end.
     */
    private void doRegistration() {
        //First check for internet
        if (!PioUtils.isNetworkAvailable(mContext)) {
            EvdenorLog.verbose("PIORegM dR Network unavailable");
            notifyEvdeNorListener(false, "Network Unavailable");
        } else {
            ConfigurationManager configManager = ConfigurationManager.INSTANCE;

            // Clearing first keeps permissions gathered on an earlier run from being requested
            // again once they are no longer missing.
            configManager.clearPermissions();

            if (configManager.isUsingLocationForRegistration()) {
                if (PioUtils.isOracleLocationAvailable()) {
                    // Without location permission, the manifest-declared location permission is
                    // queued for request; with it, location updates start right away.
                    if (!PioUtils.hasLocationPermission(mContext)) {
                        PushPermission permission = PushPermission.getByName(getLocationPermissionDeclaredInManifest());
                        configManager.addPermission(permission);
                    } else {
                        requestLocationUpdates();
                    }
                } else {
                    EvdenorLog.verbose("PIORegM dR Location SDK not included");
                }
            }

            int sdkVersion = android.os.Build.VERSION.SDK_INT;
            EvdenorLog.verbose("PIORegM dR API level is " + sdkVersion);

            // The runtime notification permission only exists from API 33, so older devices skip
            // this whole block.
            if (sdkVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
                if (!configManager.arePushNotificationsEnabled()) {
                    EvdenorLog.verbose("PIORegM dR Push notifications disabled");
                } else {
                    EvdenorLog.verbose("PIORegM dR Push notifications requested by App");
                    if (PioUtils.hasPermission(mContext, PushPermission.PUSH_NOTIFICATION)) {
                        EvdenorLog.verbose("PIORegM dR Push notifications permission already available");
                    } else {
                        int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;
                        EvdenorLog.verbose("PIORegM dR targetSdkVersion is " + targetSdkVersion);
                        // An app targeting API 33 or higher must request the permission itself;
                        // for lower targets the system shows its own prompt when the first
                        // notification channel is created, so a channel is created only if none
                        // exists yet.
                        if (targetSdkVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            configManager.addPermission(PushPermission.PUSH_NOTIFICATION);
                        } else {
                            PushNotificationManager pnm = PushNotificationManager.INSTANCE;
                            Object notificationChannel = pnm.getNotificationChannel();
                            if (notificationChannel == null) {
                                EvdenorLog.verbose("PIORegM dR Creating channel to show push permission prompt");
                                pnm.createNotificationChannel();
                            }
                        }
                    }
                }
            }

            // When any permission is pending, registration with the notification service is not
            // started from here.
            if(!configManager.getPermissionsList().isEmpty()) {
                EvdenorLog.verbose("PIORegM dR Requesting runtime permission(s)");
                configManager.requestPermissions();
            } else {
                EvdenorLog.verbose("PIORegM dR Runtime permission(s) skipped");
                registerWithNotificationService();
            }
        }
    }

    /**
     * Calls the optional location manager by reflection; any failure, including a missing class or
     * method, is logged and yields null.
     */
    private String getLocationPermissionDeclaredInManifest() {
        String permission = null;
        try {
            Class<?> locationClass = Class.forName("com.oracle.cx.mobile.location.OracleCXLocationManager");
            Method getInstanceMethod = locationClass.getDeclaredMethod("getInstance", Context.class);
            Object instance = getInstanceMethod.invoke(null, mContext);
            Method method = locationClass.getDeclaredMethod("getLocationPermissionDeclaredInManifest");
            permission = (String) method.invoke(instance);
        } catch (Exception e) {
            EvdenorLog.verbose(ErrorFormatter.format(e, new StringBuilder("PIOM eLM Method not available: ")));
        }
        return permission;
    }

    /**
     * The value -999 means no FCM reason, which gives an empty Bundle; any other value is stored
     * under "FCM".
     */
    private Bundle getNotifServicesErrorReason(int fcmErrorReason) {
        Bundle errorReasons = new Bundle();

        if (fcmErrorReason != -999) {
            errorReasons.putInt("FCM", fcmErrorReason);
        }

        return errorReasons;
    }

    /**
     * The same "registration_request_payload" key is used by saveRequestPayload and
     * removeSavedRequestPayload.
     */
    private String getSavedRequestPayload() {
        return mPersistenceManager.getString("registration_request_payload");
    }

    /**
     * Returns true when a location shows up where none was saved, or when the two points are at
     * least 500 m apart.
     */
    private boolean hasLocationChanged(String oldLat, String oldLng, String nLat, String nLng) {
        EvdenorLog.verbose("PIORegM hLC oLat: " + oldLat);
        EvdenorLog.verbose("PIORegM hLC nLat: " + nLat);

        EvdenorLog.verbose("PIORegM hLC oLng: " + oldLng);
        EvdenorLog.verbose("PIORegM hLC nLng: " + nLng);

        // With no saved coordinates, a change is reported only if both new coordinates exist; if
        // both sides are missing, it reports no change.
        if (TextUtils.isEmpty(oldLat) || TextUtils.isEmpty(oldLng)) {
            if (TextUtils.isEmpty(nLat) || TextUtils.isEmpty(nLng)) {
                EvdenorLog.verbose("PIORegM hLC Unable to determine location change");
                return false;
            } else {
                EvdenorLog.verbose("PIORegM hLC Possible location change");
                return true;
            }
        } else {
            double oLatitude = Double.parseDouble(oldLat);
            double oLongitude = Double.parseDouble(oldLng);
            double nLatitude = Double.parseDouble(nLat);
            double nLongitude = Double.parseDouble(nLng);

            float[] results = new float[4];
            try {
                // distanceBetween writes the distance in metres to results[0]; if it throws
                // IllegalArgumentException, the catch below counts that as a change.
                Location.distanceBetween(oLatitude, oLongitude, nLatitude, nLongitude, results);

            float distance = results[0];

            EvdenorLog.verbose("PIORegM hLC Location change distance: " + distance + "m");
            // Example: a move of 499.9 m returns false and a move of 500 m returns true.
            return distance >= 500.0f ? true : false;
            } catch (IllegalArgumentException e) {
                EvdenorLog.verbose("PIORegM hLC " + e.getMessage());
                return true;
            }
        }
    }

    /**
     * Defaults to true, so a missing saved payload, a JSON parse error or a NullPointerException
     * all lead to registration.
     */
    private boolean hasRequestPayloadChanged() {
        boolean hasPayloadChanged = true;
        try {
            // The copy is trimmed below, while registerApp still serializes the untouched
            // mRegistrationContexts.
            HashMap<String, String> newRequestParams = new HashMap(mRegistrationContexts);

            String oldPayload = getSavedRequestPayload();
            if (TextUtils.isEmpty(oldPayload)) {
                EvdenorLog.verbose("PIORegM hRPC No previous request payload found");
                return hasPayloadChanged;
            }

            HashMap<String, String> oldRequestParams = PioUtils.parseJsonToMap(oldPayload);

            // Location keys are removed from both maps so small GPS drift does not count as a
            // change; latitude and longitude are instead compared by distance.
            String nLat = newRequestParams.remove("lat");
            String nLong = newRequestParams.remove("lon");
            newRequestParams.remove("alt");
            newRequestParams.remove("acc");
            newRequestParams.remove("lt");

            String oLat = oldRequestParams.remove("lat");
            String oLong = oldRequestParams.remove("lon");
            oldRequestParams.remove("alt");
            oldRequestParams.remove("acc");
            oldRequestParams.remove("lt");


            boolean hasLocationChanged = hasLocationChanged(oLat, oLong, nLat, nLong);
            EvdenorLog.verbose("PIORegM hRPC hasLocationChanged: " + hasLocationChanged);

            // Any added, removed or different non-location key, such as a new device token, makes
            // the maps unequal.
            boolean areFingerprintsEqual = newRequestParams.equals(oldRequestParams);

            return !areFingerprintsEqual || hasLocationChanged;

        } catch (JSONException | NullPointerException e) {
            EvdenorLog.verbose(ErrorFormatter.format(e, new StringBuilder("PIORegM hRPC ")));
        }

        return hasPayloadChanged;
    }


    /**
     * Fires only once per stored callback, because the field is nulled right after the call.
     */
    private void notifyUnregistrationListener(boolean isSuccess, String errorMessage) {
        if (null != mUnregistrationListener) {
            if (isSuccess) {
                mUnregistrationListener.onSuccess();
            } else {
                mUnregistrationListener.onFailure(errorMessage);
            }
            mUnregistrationListener = null;
        }
    }

    private void notifyEvdeNorListener(boolean isSuccess, String errorMessage) {


    }

    /**
     * The token is read from the "dt" key that a context provider put into mRegistrationContexts;
     * a missing or empty value means no token.
     */
    private boolean isDeviceTokenAvailable() {
        String deviceToken = null;

        if (null != mRegistrationContexts && mRegistrationContexts.containsKey("dt")) {
            deviceToken = mRegistrationContexts.get("dt");
        }

        EvdenorLog.verbose("PIORegM iDTA dt: " + deviceToken);

        return !TextUtils.isEmpty(deviceToken);
    }

    /**
     * Both checks run before they are combined, so both values are always logged.
     */
    private boolean isReadyForRegistration() {
        boolean hasRequestPayloadChanged = hasRequestPayloadChanged();
        EvdenorLog.verbose("PIORegM iRFR hRPC: " + hasRequestPayloadChanged);

        boolean isTimeForRegistration = isTimeForRegistration();
        EvdenorLog.verbose("PIORegM iRFR iTFR: " + isTimeForRegistration);

        return hasRequestPayloadChanged || isTimeForRegistration ? true : false;
    }

    /**
     * Integer division rounds down to whole hours. For example, 11 h 59 min gives 11, which is
     * false, while 12 h gives 12, which is true. A stored time of 0, the default or the value
     * after a reset, always gives true.
     */
    private boolean isTimeForRegistration() {
        final long SECOND_DIVISOR = 1000;
        final long HOUR_OF_DAY = 3600;
        long diff = (System.currentTimeMillis() - mPersistenceManager.getLong("last_registration_time_in_millis", 0L))/SECOND_DIVISOR;
        diff = diff / HOUR_OF_DAY;
        EvdenorLog.verbose("PIORegM iTFR diff: " + diff);
        return diff >= 12L;
    }

    private boolean removeSavedRequestPayload() {
        return mPersistenceManager.remove("registration_request_payload");
    }

    /**
     * Starts updates through the optional location manager by reflection; failures are only
     * logged.
     */
    private void requestLocationUpdates() {
        try {
            Class<?> locationClass = Class.forName("com.oracle.cx.mobile.location.OracleCXLocationManager");
            Method getInstanceMethod = locationClass.getDeclaredMethod("getInstance", Context.class);
            Object instance = getInstanceMethod.invoke(null, mContext);
            Method method = locationClass.getDeclaredMethod("requestLocationUpdates");
            method.invoke(instance);
        } catch (Exception e) {
            EvdenorLog.verbose(ErrorFormatter.format(e, new StringBuilder("PIOM eLM Method not available: ")));
        }
    }

    private boolean saveRequestPayload(String payload) {
        return mPersistenceManager.putString("registration_request_payload", payload);
    }

    /**
     * The null check on mContext makes init run once; later calls, even with another context,
     * change nothing.
     */
    public void init(Context context) {
        if (null == mContext) {
            mContext = context;
            mPersistenceManager = new PersistenceManager(context);
            ConfigurationManager.INSTANCE.init(mContext);

            if (TextUtils.isEmpty(ConfigurationManager.INSTANCE.getNotificationService()) || !mIsNotificationServiceDetected) {
                detectNotificationService();
                mIsNotificationServiceDetected = true;
            }

            mRegistrationRequestManager = RegistrationManager.getInstance();
            mRegistrationRequestManager.init(mContext);
            mRegistrationRequestManager.setCallback(this);

            // Providers are added only while the list is empty, since each call to
            // registerContextProviders appends.
            if (mContextProviders.isEmpty()) {
                registerContextProviders();
            }

            EventManager.INSTANCE.registerEventListener(this);
        }
    }

    /**
     * Only the three app-open request ids start registration with the notification service, and
     * only after configuration; other ids and null data are ignored.
     */
    @Override
    public void onEventTracked(EngagementData engagementData) {
        EvdenorLog.verbose("PIORegM oET " + engagementData);

        final String DEEPLINK_APP_OPEN = "$DeepLinkAppOpen";
        final String EXPLICIT_APP_OPEN = "$ExplicitAppOpen";
        final String PUSH_APP_OPEN = "$PushAppOpen";

        ConfigurationManager cm = ConfigurationManager.INSTANCE;
        if (cm.isConfigured() && null != engagementData) {
            switch (engagementData.getRequestId()) {
                case DEEPLINK_APP_OPEN:
                case EXPLICIT_APP_OPEN:
                case PUSH_APP_OPEN:
                    registerWithNotificationService();
                    break;
            }
        }
    }

    /**
     * On a registration failure, the saved payload is deleted so the next registerApp finds no
     * previous payload and sends again, even inside the 12-hour window.
     */
    @Override
    public void onFailure(FetchResponse response) {
        String eventType = response.getEventType();
        if (!TextUtils.isEmpty(eventType)) {
            if (eventType.equalsIgnoreCase("registration")) {
                EvdenorLog.verbose(MessageFormatter.buildMessage(response,
                        new StringBuilder("PIORegM oF Registration failed. Response: ")));

                removeSavedRequestPayload();

                notifyEvdeNorListener(false, response.getContent());

            } else if (eventType.equalsIgnoreCase("unregister")) {
                EvdenorLog.verbose(MessageFormatter.buildMessage(response,
                        new StringBuilder("PIORegM oF Unregistration failed. Response: ")));

                notifyUnregistrationListener(false, response.getContent());
            }
        } else {
            notifyEvdeNorListener(false, response.getContent());
        }
    }

    /**
     * A successful registration stores the current time for isTimeForRegistration; a successful
     * unregistration sets it back to 0, so the next registerApp passes the time check.
     */
    @Override
    public void onSuccess(FetchResponse response) {
        String eventType = response.getEventType();
        if (!TextUtils.isEmpty(eventType)) {
            if (eventType.equalsIgnoreCase("registration")) {
                EvdenorLog.verbose(MessageFormatter.buildMessage(response,
                        new StringBuilder("PIORegM oS Registration Successful. Response: ")));
                //Save the registration time-stamp
                mPersistenceManager.putLong("last_registration_time_in_millis", System.currentTimeMillis());
                notifyEvdeNorListener(true, null);
            } else if (eventType.equalsIgnoreCase("unregister")) {
                EvdenorLog.verbose(MessageFormatter.buildMessage(response,
                        new StringBuilder("PIORegM oS Unregistration Successful. Response: ")));
                //Reset reg time , by doing this registration will again happen

                resetLastRegistrationTime();
                notifyUnregistrationListener(true, null);
            }
        } else {
            notifyEvdeNorListener(true, null);
        }
    }

    /**
     * Clears the map and then merges each provider's REGISTER context in list order; providers
     * that return null are skipped.
     */
    public void populateRegistrationData() {
        EvdenorLog.verbose("PIORegM pRD");

        if (null != mRegistrationContexts) {
            mRegistrationContexts.clear();
        }

        EvdenorLog.verbose("PIORegM pRD dumping reg data..");
        for (ContextProvider provider : mContextProviders) {
            Map<String, String> context = provider.provideContext(RequestType2.REGISTER);
            if (context != null) {
                PioUtils.logMap(context);
                mRegistrationContexts.putAll(context);
            }
        }
    }

    public void populateUnregistrationData() {
        EvdenorLog.verbose("PIORegM pUD");

        if (null != mUnregistrationContexts) {
            mUnregistrationContexts.clear();
        }

        EvdenorLog.verbose("PIORegM pUD dumping unreg data..");
        for (ContextProvider provider : mContextProviders) {
            Map<String, String> context = provider.provideContext(RequestType2.UNREGISTER);
            if (context != null) {
                PioUtils.logMap(context);
                mUnregistrationContexts.putAll(context);
            }
        }
    }

    /**
     * The payload is saved before sending, so the next change check compares against what was
     * sent; onFailure removes it again.
     */
    public void registerApp() {
        EvdenorLog.verbose("PIORegM rA");

        populateRegistrationData();
        EvdenorLog.verbose("PIORegM rA data added");

        if (isDeviceTokenAvailable() && isReadyForRegistration()) {
            EvdenorLog.verbose("PIORegM rA ready for registration..");

            JSONObject payload = new JSONObject(mRegistrationContexts);
            EvdenorLog.verbose("PIORegM rA saving payload: " + payload);
            saveRequestPayload(payload.toString());

            HashMap<String, String> params = new HashMap<>();
            // The server gets a query string built from the same map that was saved as JSON for
            // later comparison.
            params.put(PAYLOAD, PioUtils.mapToQueryString(mRegistrationContexts, false));
            params.put(REGISTRATION_TYPE, "registration");
            params.put(HTTPREQUEST_EXTRADATA, "registration");
            mRegistrationRequestManager.sendRegistration(params);
        } else {
            EvdenorLog.verbose("PIORegM rA Skipping registration");
            notifyEvdeNorListener(true, null);
        }
    }

    /**
     * Requires init to have set mContext. Order matters because later providers override earlier
     * keys. The location provider is added only when its instance is found, and the user identity
     * and push notification managers are initialized before they are added.
     */
    public void registerContextProviders() {
        if (mContext == null) {
            EvdenorLog.warn("PIORM rCP Context missing.. call init");
            return;
        }

        mContextProviders.add(CategoryManager.INSTANCE);
        mContextProviders.add(PushPreferenceManager.INSTANCE);
        mContextProviders.add(DeviceTokenManager.INSTANCE);
        mContextProviders.add(PushSettings.INSTANCE);
        mContextProviders.add(ConfigurationManager.INSTANCE);

        Object provider = PioUtils.getLocationManagerInstance(mContext);
        if (provider != null) {
            mContextProviders.add((ContextProvider) provider);
        }

        UserIdentityManager.INSTANCE.init(mContext);
        mContextProviders.add(UserIdentityManager.INSTANCE);

        PushNotificationManager.INSTANCE.init(mContext);
        mContextProviders.add(PushNotificationManager.INSTANCE);
    }

    public void registerEvdeNorListener(EvdeNorListener evdeNorListener) {
        // Intentionally empty.
    }

    public void registerEvdeNorNotificationServiceDiscoveryListener(NotificationServiceDiscoveryListener notificationServiceDiscoveryListener) {
        // Intentionally empty.
    }

    /**
     * The sender ID is checked before the service; either one missing ends in a failure notice
     * with a message. With "FCM", a worker is enqueued with the sender ID and the method returns.
     * Any other service is only logged.
     */
    public void registerWithNotificationService() {
        ConfigurationManager configManager = ConfigurationManager.INSTANCE;
        String sender = configManager.getProjectId();
        String service = configManager.getNotificationService();
        String message = "";

        if (TextUtils.isEmpty(sender)) {
            EvdenorLog.verbose("PIORegM rWNS FCM Error: Sender ID not set");
            message = "Sender ID not set. Call EvdeNorManager.configure() again.";
        } else if(TextUtils.isEmpty(service)) {
            EvdenorLog.verbose("PIORegM rWNS No supported notification service was detected, skipping registration.");
            message = "SDK Not Configured Correctly. Call EvdeNorManager.configure() again.";
        } else {
            if ("FCM".equalsIgnoreCase(service)) {
                EvdenorLog.verbose(String.format("PIORegM rWNS Registering device with '%s' servers...", service));

                Data.Builder builder = new Data.Builder();
                Data inputData = builder.putString("sender", sender).build();

                // A random id per request means repeated calls each enqueue a separate one-time
                // worker.
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(OCXFCMRegistrationWorker.class);
                OneTimeWorkRequest workRequest = requestBuilder
                        .setId(UUID.randomUUID())
                        .setInputData(inputData)
                        .build();

                WorkManager.getInstance(mContext).enqueue(workRequest);
                DeviceTokenManager.INSTANCE.init(mContext);
                EvdenorLog.verbose("PIORegM rWNS Your EvdeNor Device ID is: " + DeviceTokenManager.INSTANCE.getUUID());
            } else {
                EvdenorLog.verbose("PIORegM rWNSx No supported notification service was detected, skipping registration.");
            }
            return;
        }

        notifyEvdeNorListener(false, message);
    }


    /**
     * Setting the time to 0 makes isTimeForRegistration return true on its next call.
     */
    public void resetLastRegistrationTime() {
        mPersistenceManager.putLong("last_registration_time_in_millis", 0L);
    }

    /**
     * Start the registration process.
     */

    public void scheduleRegistration(boolean isRegistrationDelayed) {
        // true defers doRegistration by 5 seconds on a background scheduler; false runs it right
        // away on the caller's thread.
        EvdenorLog.verbose("PIORegM sR isRegistrationDelayed: " + isRegistrationDelayed);

        if (isRegistrationDelayed) {
            EvdenorLog.verbose("PIORegM sR Initiating registration in 5 seconds");
            delayRegistration();
        } else {
            EvdenorLog.verbose("PIORegM sR Initiating registration");
            doRegistration();
        }
    }

    /**
     * Without a network, the given callback is notified directly and is not stored. Otherwise the
     * UNREGISTER contexts go through the same sendRegistration path, and the outcome comes back
     * through onSuccess or onFailure as "unregister".
     */
    public void unregisterApp(boolean showSwitchKey, UnregisterCallback unregistrationListener) {
        //First check for Internet
        if (!PioUtils.isNetworkAvailable(mContext)) {
            EvdenorLog.verbose("PIORegM uA Network unavailable");
            if (null != unregistrationListener) {
                unregistrationListener.onFailure("Network Unavailable");
            }
            return;
        }

        populateUnregistrationData();
        if (showSwitchKey) {
            // The switch flag adds a reason entry to the unregistration payload.
            mUnregistrationContexts.put(PushConstants.REASON_KEY, PushConstants.SWITCH_KEY);
        }

        // A null argument leaves any earlier pending callback in place to receive this request's
        // result.
        if (null != unregistrationListener) {
            mUnregistrationListener = unregistrationListener;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(PAYLOAD, PioUtils.mapToQueryString(mUnregistrationContexts, false));
        params.put(REGISTRATION_TYPE, "unregister");
        params.put(HTTPREQUEST_EXTRADATA, "unregister");

        mRegistrationRequestManager.sendRegistration(params);
    }

    private void unregisterEvdeNorListener() {
        // Intentionally empty.
    }
}
