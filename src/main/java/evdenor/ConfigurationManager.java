/*
 * Keeps the SDK's account configuration in one process-wide singleton and stores every setting in
 * PersistenceManager under fixed string keys. The first init call sets everything up: it loads the
 * bundled config asset when no keys are stored yet, reads the app label, and registers this
 * instance as the ConfigRequestManager callback and as an EventManager listener. configure checks
 * an incoming PushConfig against the stored config_active JSON and then does one of three things:
 * keeps it, switches accounts after unregistering the old one, or writes it fresh through
 * overwriteConfig. Listeners are told the outcome through a map keyed by account token plus API
 * key. The remote config is requested at most once per 24 hours per account, on configure and on
 * app-open events, and onSuccess writes it back. The URL builders map a RequestType to an
 * endpoint, using the global routing URL when one is stored and the apiHost scheme otherwise.
 */
package evdenor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.oracle.cx.mobilesdk.BaseConfigSetting;
import com.oracle.cx.mobilesdk.OraSdk;
import com.oracle.cx.mobilesdk.TextJoiner;
import com.evdenor.manager.PIOPermissionsActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import settings.ConfigStore;

/**
 * Single-element enum used as a singleton, so its mutable fields are shared by every caller in the
 * process; init must run before configure, the getters or the URL builders, because they
 * dereference the context and persistence manager it sets.
 */
public enum ConfigurationManager
        implements ContextProvider, ResponseCallback, EventManager.EventListener
{
    INSTANCE;

    /**
     * Returned by getLibVersion and sent as libv in the registration context.
     */
    private static final String LIB_VERSION = "7.0.1";

    /**
     * Set only by the first init call; once it is non-null, later init calls do nothing.
     */
    private Context mContext;
    /**
     * Backing store for every setting here; it is null until init, so isConfigured returns false
     * before then.
     */
    private PersistenceManager mPersistenceManager;

    /**
     * Application label captured in init and sent as app_name in the conversion context.
     */
    private String mAppName;

    /**
     * Permissions queued by addPermission and passed to the permissions activity; copy-on-write,
     * so iterating in getPermissionsList tolerates concurrent adds or clears.
     */
    private List<PushPermission> mPermissions;

    /**
     * Holds the listeners waiting for configure's outcome. configure registers them under account
     * token concatenated with API key. A listener stored under the device UUID acts as a generic
     * listener and is told about every account.
     */
    private HashMap<String, SdkConfigListener> mConfigurationListenerMap;

    /**
     * Does work only while mContext is null, so repeated calls with other contexts keep the first
     * one.
     */
    public void init(Context context)
    {
        if (mContext == null)
        {
            mContext = context;

            mPersistenceManager = new PersistenceManager(context);

            mConfigurationListenerMap = new HashMap<>();
            mPermissions = new CopyOnWriteArrayList<>();

            // init by reading the config file
            if (!isConfigured())
            {
                // Reads the bundled asset only when API key, account token and project id are not
                // all stored; the null listener means any failure is only logged.
                configure(PushConstants.CONFIG_FILE_NAME, null);
            }

            // Get the application label as the app name
            final ApplicationInfo applicationInfo = context.getApplicationInfo();

            PackageManager pm = context.getPackageManager();
            // The user-visible label from the application info becomes the app name.
            mAppName = pm.getApplicationLabel(applicationInfo).toString();

            // Config request
            final ConfigRequestManager configRequestManager = ConfigRequestManager.getInstance();
            configRequestManager.init(context);
            // With this registration, fetched configs arrive in onSuccess and onFailure below.
            configRequestManager.setCallback(this);

            // Register Event listener
            EventManager.INSTANCE.registerEventListener(this);
        }
    }

    // provider methods
    public String getAccountToken()
    {
        // Written by overwriteAccountToken during overwriteConfig.
        return mPersistenceManager.getString("accountToken");
    }

    public String getAccountName()
    {
        return mPersistenceManager.getString("account");
    }

    public String getApiHost()
    {
        return mPersistenceManager.getString("apiHost");
    }

    public String getApiKey()
    {
        // Written by overwriteApiKey during overwriteConfig; every legacy URL ends with this
        // value.
        return mPersistenceManager.getString("apiKey");
    }

    public String getRIAppId()
    {
        return mPersistenceManager.getString("riAppId");
    }

    public String getProjectId()
    {
        // Written by setProjectId; overwriteConfig refuses configs without it.
        return mPersistenceManager.getString("project_id");
    }

    /**
     * Array form of getPermissionsList, passed as the permission extra to the permissions
     * activity.
     */
    public String[] getPermissions()
    {
        final List<String> permissionsList = getPermissionsList();
        return permissionsList.toArray(new String[]{});
    }

    /**
     * Builds a fresh list of names, so changes to it do not touch the queue; it is empty when
     * nothing is queued.
     */
    public List<String> getPermissionsList()
    {
        List<String> permStrList = new ArrayList<>();
        if (mPermissions != null && !mPermissions.isEmpty())
        {
            for (PushPermission permission : mPermissions)
            {
                permStrList.add(permission.getName());
            }
        }

        return permStrList;
    }

    public static String getLibVersion()
    {
        return LIB_VERSION;
    }

    /**
     * Constant values for batch syncing that stored configuration cannot override.
     */
    public int batchSyncInterval()
    {
        return 1;
    }

    public int batchSyncIntervalAfterSuccessResponse()
    {
        return 5;
    }

    public boolean isUsingLocationForRegistration()
    {
        // Defaults to false when never set.
        return mPersistenceManager.getBoolean( "useLocation", false );
    }

    public String getConversionUrl()
    {
        return mPersistenceManager.getString("conversionUrl");
    }

    public void setNotificationService(String notificationService)
    {
        mPersistenceManager.putString("notification_service", notificationService);
    }

    public String getNotificationService() {
        return mPersistenceManager.getString(
                "notification_service");
    }

    public void setPushNotificationsEnabled( boolean isEnabled )
    {
        mPersistenceManager.putBoolean("push_notification_permission",
                isEnabled);
    }

    /**
     * Defaults to true, so push counts as enabled until it is explicitly turned off.
     */
    public boolean arePushNotificationsEnabled() {
        return mPersistenceManager.getBoolean(
                "push_notification_permission",
                true);
    }

    public void setUseLocationForRegistration( final boolean status )
    {
        mPersistenceManager.putBoolean( "useLocation", status);
    }

    public void setAccountName(String accountName)
    {
        mPersistenceManager.putString("account", accountName);
    }

    public void setApiHost(String apiHost)
    {
        mPersistenceManager.putString("apiHost", apiHost);
    }

    public void setConversionUrl( final String conversionUrl )
    {
        mPersistenceManager.putString("conversionUrl", conversionUrl);
    }

    public void setRIAppId(final String riAppId )
    {
        mPersistenceManager.putString("riAppId", riAppId);
    }

    /**
     * True only when API key, account token and project id are all non-empty. overwriteConfig
     * writes all three, so a config with a project id normally makes this true.
     */
    public boolean isConfigured()
    {
        boolean isConfigured = false;
        if( mPersistenceManager == null )
        {
            return isConfigured;
        }

        isConfigured = !TextUtils.isEmpty(getApiKey()) && !TextUtils.isEmpty(getAccountToken()) &&
                !TextUtils.isEmpty( getProjectId() );

        return isConfigured;
    }

    /**
     * Null until init has run.
     */
    public String getAppName()
    {
        return mAppName;
    }

    /**
     * A stored status of -1 counts as denied; an unset key reads as 0 and counts as not denied.
     */
    public boolean hasUserDeniedPushPermission() {
        return getRuntimePermissionStatus(
                "push_runtime_permission") == -1;
    }

    public boolean hasUserDeniedLocationPermission() {
        return getRuntimePermissionStatus(
                "location_runtime_permission") == -1;
    }

    /**
     * Returns false when the OCX core library is missing, when the same GUID (ignoring case) is
     * already stored, or when any step throws. Otherwise it returns whether ConfigStore saved the
     * endpoint JSON.
     */
    public boolean setOCXAccountId( String accountId )
    {
        if(PioUtils.isOCXCoreAvailable()){
            String existingId = getOCXAccountId();
            if(!TextUtils.isEmpty( existingId ) &&
                    existingId.equalsIgnoreCase( accountId ))
            {
                EvdenorLog.verbose("PIOConfM sOCXAI Account GUID already set");
                return false;
            }

            try
            {
                Application application = (Application) mContext.getApplicationContext();
                // OraSdk is registered with the application before its endpoint setting is
                // written.
                OraSdk.registerLifecycle( application );

                // Saves a one-element JSON array holding the collection URL and the GUID under the
                // endpoint config setting.
                final ConfigStore configStore = new ConfigStore( mContext );
                //noinspection ConstantConditions
                boolean saved = configStore.save( BaseConfigSetting.END_POINT_CONFIG,
                        "[" +
                                "{" +
                                "\"ora_dc_collection_url\": \"https://dc.oracleinfinity.io/v3/\"," +
                                "\"ora_dc_account_guid\": \"" + accountId + "\"" +
                                "}" +
                                "]" );

                // Stored locally, so a later call with the same GUID stops at the equality check
                // above.
                mPersistenceManager.putString( "ocx_account_guid", accountId );
                return saved;
            }
            catch ( Exception e )
            {
                EvdenorLog.verbose( "PIOConfM sOCXAI " +  e.getMessage() );
                return false;
            }
        }
        else{
            EvdenorLog.verbose("PIOConfM sOCXAI OCX Core library unavailable");
            return false;
        }
    }

    /**
     * Defaults to true; only a successful unregister in the disable path writes false.
     */
    public boolean isSDKEnabled()
    {
        return mPersistenceManager.getBoolean( "sdk_enabled", true);
    }

    /**
     * Disabling is asynchronous and takes effect only after unregistration succeeds. Enabling
     * happens at once and schedules a new registration.
     */
    public void setSDKEnabled(final boolean enable)
    {
        EvdenorLog.verbose("PIOConfM sSE Changing SDK Status to " + enable);
        if ( ! enable )
        {
            EvdenorLog.verbose( "PIOConfM sSE Disabling SDK..." );
            EvdeNorRegistrationManager.INSTANCE.unregisterApp(false,
                    new UnregisterCallback() {
                        @Override
                        public void onSuccess() {
                            EvdenorLog.verbose("PIOConfM sSE App Unregistered");

                            // The flag and the feature switches change only after unregister
                            // succeeds, so a failed unregister leaves the SDK enabled.
                            mPersistenceManager.putBoolean("sdk_enabled",
                                    false);

                            MessageCenterManager.getInstance(mContext).setEnabled(false);

                            InAppManager.getInstance(mContext).setPrefetchEnabled(false);

                            OraSdk.getInstance().setEnabled(false);

                            EvdenorLog.verbose("PIOConfM sSE Analytics Disabled");

                            EvdenorLog.verbose("PIOConfM sSE SDK Disabled Successfully");
                        }

                        @Override
                        public void onFailure(String description) {
                            // Nothing changes on failure; only the description is logged.
                            EvdenorLog.verbose(
                                    "PIOConfM sSE SDK Not Disabled. " + description
                            );
                        }
                    });
        }
        else
        {
            EvdenorLog.verbose( "PIOConfM sSE Enabling SDK..." );

            // Unlike disabling, these steps do not wait for any server response.
            mPersistenceManager.putBoolean("sdk_enabled", true);

            EvdeNorRegistrationManager.INSTANCE.scheduleRegistration(false);

            MessageCenterManager.getInstance(mContext).setEnabled(true);

            InAppManager.getInstance(mContext).setPrefetchEnabled(true);

            OraSdk.getInstance().setEnabled(true);

            EvdenorLog.verbose( "PIOConfM sSE Analytics Enabled" );

            EvdenorLog.verbose("PIOConfM sSE SDK Enabled Successfully");
        }
    }

    /**
     * Stores the raw status under the given key; the denial checks read the push and location keys
     * and treat -1 as denied.
     */
    public void setRuntimePermissionStatus(String key, int status ) {
        mPersistenceManager.putInt(key, status);
    }

    public void showPushNotificationPermissionPrompt() {
        // Acts only on API 33 and above, where posting notifications is a runtime permission; on
        // older versions the method does nothing.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            if ( PioUtils.hasPermission(mContext, PushPermission.PUSH_NOTIFICATION ) ) {
                EvdenorLog.verbose("PIOConfM sPNPP Push notifications permission already available");
                return;
            }

            // Once the user has denied the permission, request it explicitly here;
            // otherwise registerApp() takes care of the request
            boolean userDenied = hasUserDeniedPushPermission();
            // If the user has not denied it before, nothing is queued here and the request is left
            // to registration.
            if( userDenied ) {
                EvdenorLog.verbose("PIOConfM sPNPP Requesting push notification permission");
                addPermission(PushPermission.PUSH_NOTIFICATION);
                requestPermissions();
            } else {
                EvdenorLog.verbose(
                        "PIOConfM sPNPP registerApp() will request for push permission.");
            }
        }
    }

    /**
     * Null is ignored and duplicates are skipped, so the queue holds each permission at most once;
     * the list is recreated only if it is still null, which happens before init.
     */
    public void addPermission(PushPermission permission) {
        EvdenorLog.verbose("PIOConfM rP Need " + permission);

        if ( permission == null) {
            EvdenorLog.verbose("PIOConfM rP Permission is null");
            return;
        }

        if (mPermissions == null) {
            mPermissions = new CopyOnWriteArrayList<>();
        }

        if ( ! mPermissions.contains(permission) ) {
            EvdenorLog.verbose("PIOConfM rP Adding permission: " + permission);
            mPermissions.add(permission);
        } else {
            EvdenorLog.verbose("PIOConfM rP " + permission + " already added");
        }
    }

    public void requestPermissions() {
        // Launches the activity with every queued permission name; the new-task flag lets the
        // activity start from a non-activity context.
        final Intent intent = new Intent(mContext, PIOPermissionsActivity.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.putExtra("permission", getPermissions());

        try
        {
            // The queue is not cleared after launching; clearPermissions must be called to empty
            // it.
            mContext.startActivity( intent );
        }
        catch ( Exception e )
        {
            // A missing activity or any other launch error is only logged.
            EvdenorLog.verbose( "PIOConfM rP Permissions Activity not found:  " +  e.getMessage() );
        }
    }

    /**
     * True once storeConfig has written config_active, even if that JSON later fails to parse.
     */
    public boolean isStoredConfigAvailable() {
        return mPersistenceManager.contains("config_active");
    }

    public void clearPermissions() {
        if (mPermissions != null) {
            mPermissions.clear();
        }
    }

    /**
     * Keeps at most one listener per key, so a second registration under the same key replaces the
     * first; null listeners and empty keys are dropped.
     */
    public void addConfigListenerForAccount(String accountToken,
                                            SdkConfigListener listener) {
        EvdenorLog.verbose(
                "PIOConfM Adding config listener for " + accountToken
        );

        if (mConfigurationListenerMap != null
                && listener != null
                && !TextUtils.isEmpty(accountToken)) {
            mConfigurationListenerMap.put(accountToken, listener);
        }
    }

    /**
     * Early failures go straight to the given listener and never pass through the map.
     */
    private void notifyConfigFailed(
            SdkInitError initError,
            SdkConfigListener listener) {
        notifyConfigFailed(initError.getDescription(), listener);
    }

    private void notifyConfigFailed(String errorDescription,
                                    SdkConfigListener listener) {
        if (listener != null) {
            // Listeners get a non-null Exception on failure and null on success, always through
            // onSDKConfigured.
            listener.onSDKConfigured(new Exception(errorDescription));
        }
    }

    /**
     * Synchronized so two completions, such as an unregister callback and a direct configure path,
     * cannot interleave their reads and removals on the map.
     */
    private synchronized void notifyConfigListenerForAccount(final String accountToken,
                                                             boolean isConfigured) {
        Exception error = null;
        if (!isConfigured) {
            // Every failure reported here uses the same generic message, whatever the cause.
            error = new Exception("SDK configuration failed");
        }

        if (mConfigurationListenerMap != null) {

            // Check if there is a generic listener added and notify
            final String uuid = DeviceTokenManager.INSTANCE.getUUID();
            // The UUID-keyed listener is read but not removed, so it hears every later result too.
            if (mConfigurationListenerMap.containsKey(uuid)) {
                SdkConfigListener listener = mConfigurationListenerMap.get(uuid);
                if (listener != null) {
                    listener.onSDKConfigured(error);
                }
            }

            // Check if there is a config listener added for the specific accountToken and notify
            final SdkConfigListener specificListener = mConfigurationListenerMap.remove(accountToken);
            // The account listener was removed just above, so it fires once. For example, token T
            // with key K registers under TK, and the first notify for TK consumes it.
            if (specificListener != null) {
                specificListener.onSDKConfigured(error);
            }
        }
    }

    /**
     * Checks token and key, registers the listener, then takes one of three paths. If the stored
     * account matches, it notifies and may refetch. If the account differs, it unregisters first
     * and then overwrites. If nothing is stored, it overwrites. Matching ignores case.
     */
    public void configure(PushConfig config,
                          SdkConfigListener listener) {
        final String apiKey = config.getApiKey();
        final String accountToken = config.getAccountToken();

        // The token is checked before the key, so when both are empty the listener receives
        // INVALID_ACCOUNT_TOKEN.
        if (TextUtils.isEmpty(accountToken)) {
            EvdenorLog.verbose("PIOConfM c Unable to configure the SDK, kindly provide the correct Account Token value.");
            notifyConfigFailed(SdkInitError.INVALID_ACCOUNT_TOKEN, listener);
            return;
        }

        if (TextUtils.isEmpty(apiKey)) {
            EvdenorLog.verbose("PIOConfM c Unable to configure the SDK, kindly provide the correct API Key value.");
            notifyConfigFailed(SdkInitError.INVALID_APIKEY, listener);
            return;
        }

        // Plain concatenation: token T1 with key K1 registers under T1K1.
        addConfigListenerForAccount(accountToken + apiKey, listener);

        Application application = (Application) mContext.getApplicationContext();
        // Lifecycle registration happens on every configure call, before any branch is chosen.
        OraSdk.registerLifecycle(application);

        // Save config and request config for the given account
        if (isStoredConfigAvailable()) {
            // If the stored JSON does not parse, storedConfig is null, none of the branches below
            // run and the listener is not notified.
            PushConfig storedConfig = getStoredConfig();
            if (storedConfig != null) {
                String activeApiKey = storedConfig.getApiKey();
                String activeAccountToken = storedConfig.getAccountToken();

                // Compare active and the new incoming request
                // If same, notify the listener and return
                if (apiKey.equalsIgnoreCase(activeApiKey) &&
                        accountToken.equalsIgnoreCase(activeAccountToken)) {

                    // Nothing is rewritten on this path, so isConfigured reflects the keys already
                    // stored.
                    notifyConfigListenerForAccount(TextJoiner.join(activeAccountToken, activeApiKey),
                            isConfigured());

                    // A refetch happens only when no fetch for this account was recorded in the
                    // last 24 hours.
                    if ( isTimeForFetch(TextJoiner.join(activeAccountToken, activeApiKey)) ) {
                        ConfigRequestManager.getInstance().requestConfig(activeAccountToken, activeApiKey);
                    }

                    return;
                } else {

                    // Account switch: unregister the active account first,
                    // then apply the new configuration and notify the status
                    final String finalStoredApiKey = activeApiKey;

                    EvdeNorRegistrationManager mgr = EvdeNorRegistrationManager.INSTANCE;

                    // The new config is written only after the old account unregisters. On failure
                    // the stored config stays as it was and the listener is told configuration
                    // failed.
                    mgr.unregisterApp(
                        true,
                        new UnregisterCallback() {
                            @Override
                            public void onSuccess() {
                                // Queued engagement data belongs to the old account, so it is
                                // cleared before the new keys are written.
                                EvdenorLog.verbose(
                                        "PIOConfM c Unregistered " + finalStoredApiKey + " successfully"
                                );

                                // Clear request queue
                                EngagementManager.getInstance(mContext)
                                        .clearEngagementData();

                                // First time configuration after unregistering previous
                                // configuration
                                overwriteConfig(config);

                                // Runs after overwriteConfig, so isConfigured reports the new
                                // keys; it is false if overwriteConfig returned early because the
                                // project id was missing.
                                notifyConfigListenerForAccount(accountToken + apiKey,
                                        isConfigured());

                                // The fetch key is the same token-plus-key string onSuccess uses
                                // when recording the fetch time.
                                if ( isTimeForFetch(accountToken + apiKey) ) {
                                    ConfigRequestManager.getInstance().requestConfig(accountToken, apiKey);
                                }
                            }

                            @Override
                            public void onFailure(String description) {
                                EvdenorLog.verbose(
                                    "PIOConfM c Unregister failed for " + finalStoredApiKey + ": " + description
                                );

                                EvdenorLog.verbose( "PIOConfM c Account switch aborted" );

                                // Failure is reported without touching any stored setting.
                                notifyConfigListenerForAccount(
                                        accountToken + apiKey,
                                        false);
                            }
                        });
                }
            }
        } else {
            // First time configuration
            overwriteConfig(config);

            // Also false here when the config lacks a project id, because overwriteConfig then
            // writes nothing.
            notifyConfigListenerForAccount(accountToken + apiKey,
                    isConfigured());

            if ( isTimeForFetch(TextJoiner.join(accountToken, apiKey)) ) {
                ConfigRequestManager.getInstance().requestConfig(accountToken, apiKey);
            }
        }
    }

    /**
     * Reads the named asset, parses it as a PushConfig and hands it to the other configure. Each
     * failure along the way reaches the listener as a specific SdkInitError or as the exception
     * message.
     */
    public void configure(String configFileName,
                          SdkConfigListener listener) {
        // Guards against use before init, since reading assets needs the context.
        if (mContext == null) {
            EvdenorLog.verbose("PIOConfM c Context is null.. call init() first");
            notifyConfigFailed(SdkInitError.CONTEXT_NULL, listener);
            return;
        }

        if (!TextUtils.isEmpty(configFileName)) {
            // An empty string comes back on any read error, which leads to the FILE_UNREADABLE
            // branch.
            String configFileStr = getConfigFileAsStr(configFileName);

            if (!TextUtils.isEmpty(configFileStr)) {
                try {
                    final PushConfig pushConfig = new PushConfig(configFileStr);
                    configure(pushConfig, listener);
                } catch (Exception e) {
                    EvdenorLog.verbose("PIOConfM c " + e.getMessage());
                    notifyConfigFailed(e.getMessage(), listener);
                }
            } else {
                EvdenorLog.verbose("PIOConfM c unable to read config file");
                notifyConfigFailed(SdkInitError.FILE_UNREADABLE, listener);
            }
        } else {
            EvdenorLog.verbose("PIOConfM c configuration failed... configFileName is required");
            notifyConfigFailed(SdkInitError.MISSING_CONFIG_FILENAME, listener);
        }
    }

    public void setProjectId(String projectId) {
        mPersistenceManager.putString("project_id", projectId);
    }

    public int maxBatchSyncTryCount() {
        return 2;
    }

    /**
     * Events per normal batch, compared with 100 when flushing.
     */
    public int numberOfeventsPerBatch() {
        return 10;
    }

    public int numberOfeventsPerBatchForFlush() {
        return 100;
    }

    public void setGlobalRoutingUrl(String url) {
        mPersistenceManager.putString("globalRoutingUrl", url);
    }

    /**
     * onSuccess calls this with account token plus API key as the key; onFailure calls it with the
     * response's event type and a null timestamp.
     */
    public void setLastFetchTSForAccount(String key, String timeStamp) {
        mPersistenceManager.putString(key, timeStamp);
    }

    /**
     * Returns null when nothing is stored or the string does not parse, and isTimeForFetch treats
     * null as due for a fetch.
     */
    public Date getLastFetchTSForAccount(String key) {
        Date lastFetchDate = null;
        String lastFetchStr = mPersistenceManager.getString(key);
        EvdenorLog.verbose(
                "PIOConfM gLFTS lastFetchTS: " + lastFetchStr
        );

        if (!TextUtils.isEmpty(lastFetchStr)) {
            try {
                // Uses the same pattern the URL builders use to format modifiedSince.
                lastFetchDate = PioUtils.parseDate(lastFetchStr, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            } catch (ParseException e) {
                EvdenorLog.verbose("PIOConfM gLFTS " + e.getMessage());
            }
        }
        return lastFetchDate;
    }

    public String composeConfirmDeliveryUrl(String messageId) {
        final String globalRoutingUrl = getGlobalRoutingUrl();
        EvdenorLog.verbose(
                "PIOConfM cCDU requestUrl: " + globalRoutingUrl
        );

        String url = null;
        try {
            // A malformed routing URL makes the method return null instead of throwing.
            URL requestUrl = new URL(globalRoutingUrl);
            url = requestUrl.getProtocol() + "://" + requestUrl.getHost();
            EvdenorLog.verbose("PIOConfM cCDU requestUrl: " + url);
        } catch (MalformedURLException e) {
            EvdenorLog.verbose("PIOConfM cCDU " + e.getMessage());
            return null;
        }

        // Returns null when the scheme and host together are empty.
        if (TextUtils.isEmpty(url)) {
            EvdenorLog.debug("[PIONotification] Unable to create URL for Confirm Delivery");
            return null;
        }

        StringBuilder buff = new StringBuilder();
        buff.append(url);
        buff.append("/pushreceipt/api/");
        buff.append(messageId);
        buff.append("/confirmdelivery/");

        EvdenorLog.verbose("PIOConfM cIAMCU url: " + buff.toString());
        return buff.toString();
    }

    /**
     * The parameter named mContext shadows the field, so the device and in-app managers are
     * initialised with the caller's context.
     */
    public String composeIAMFetchUrl(final Context mContext,
                                     RequestType requestType) {
        final String baseUrl = getURLForRequestType(requestType);
        if (TextUtils.isEmpty(baseUrl)) {
            EvdenorLog.debug("[PIOInApp] Unable to create URL for InApp message");
            return null;
        }

        StringBuilder buff = new StringBuilder();
        buff.append(baseUrl);

        // Query parameters are added only for TYPE_INAPP_MSG; any other type returns its bare base
        // URL.
        if (requestType.equals(RequestType.TYPE_INAPP_MSG)) {
            final DeviceTokenManager deviceTokenManager = DeviceTokenManager.INSTANCE;
            deviceTokenManager.init(mContext);
            buff.append("?");
            buff.append("deviceId=" + deviceTokenManager.getUUID());

            final InAppManager ccm = InAppManager.getInstance(mContext);
            // modifiedSince is sent only after the in-app manager has recorded a date; it is
            // formatted in UTC and URL-encoded because the timestamp contains colons.
            final Date modDate = ccm.getModifiedSince();
            if (modDate != null) {
                String dateStr = PioUtils.formatDateUtc(modDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                try {
                    dateStr = URLEncoder.encode(dateStr, "UTF-8");
                    buff.append("&modifiedSince=" + dateStr);
                } catch (UnsupportedEncodingException e) {
                    EvdenorLog.debug("PIOConfM cIAMCU " + e.getMessage());
                }
            }
        }

        EvdenorLog.verbose("PIOConfM cIAMCU url: " + buff.toString());
        return buff.toString();
    }

    /**
     * Only TYPE_MESSAGE_CENTER gets ver, deviceId, userID, the optional verifiedUserId and
     * modifiedSince, and a trailing empty inbox parameter; other types return the base URL.
     */
    public String composeMessageCenterUrl(final Context ctx,
                                          final RequestType requestType) {
        String baseUrl = getURLForRequestType(requestType);
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }

        StringBuilder buff = new StringBuilder();
        buff.append(baseUrl);

        if (requestType.equals(RequestType.TYPE_MESSAGE_CENTER)) {
            final UserIdentityManager identityManager = UserIdentityManager.INSTANCE;
            identityManager.init(ctx);

            final DeviceTokenManager tokenMgr = DeviceTokenManager.INSTANCE;
            tokenMgr.init(ctx);

            buff.append("?ver=2&");
            buff.append("deviceId=" + tokenMgr.getUUID());

            String userName = identityManager.getRegisteredUserId();
            // userID is always present and is empty when no user is registered.
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            } else {
                try {
                    userName = URLEncoder.encode(userName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the raw user id is still appended below.
                    final String orgStr = userName;
                    EvdenorLog.debug(
                            "PIOConfM cMCU encoding error for " + orgStr
                    );
                    EvdenorLog.debug("PIOConfM cMCU error:  " + e.getMessage());
                }
            }
            buff.append("&userID=" + userName);

            String verifiedUserName = UserIdentityManager.INSTANCE.getVerifiedUserId();
            // verifiedUserId is sent only when set; if encoding fails, the raw value is used.
            if (!TextUtils.isEmpty(verifiedUserName)) {
                try {
                    verifiedUserName = URLEncoder.encode(verifiedUserName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                buff.append("&verifiedUserId=" + verifiedUserName);
            }

            final MessageCenterManager mcMgr = MessageCenterManager.getInstance(ctx);
            final Date modDate = mcMgr.getModifiedSince();
            if (modDate != null) {
                String dateStr = PioUtils.formatDateUtc(modDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                try {
                    dateStr = URLEncoder.encode(dateStr, "UTF-8");
                    buff.append("&modifiedSince=" + dateStr);
                } catch (UnsupportedEncodingException e) {
                    EvdenorLog.debug("PIOConfM cMCU " + e.getMessage());
                }
            }

            // The query always ends with an empty inbox parameter.
            buff.append("&inbox=");
        }

        EvdenorLog.verbose("PIOConfM cMCU url: " + buff.toString());
        return buff.toString();
    }

    public String composeMsgCenterBadgingUrl(Context context,
                                             RequestType requestType) {
        // Rejects every type except TYPE_MSG_CENTER_BADGE, then appends the device UUID as di.
        if (!requestType.equals(RequestType.TYPE_MSG_CENTER_BADGE)) {
            EvdenorLog.verbose("PIOConfM cMCBU Invalid requestType: " + requestType);
            return null;
        }

        String baseUrl = getURLForRequestType(requestType);
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }

        final DeviceTokenManager deviceTokenManager = DeviceTokenManager.INSTANCE;
        deviceTokenManager.init(context);

        StringBuilder buff = new StringBuilder();
        buff.append(baseUrl);
        buff.append("?");
        buff.append("di=" + deviceTokenManager.getUUID());

        EvdenorLog.verbose("PIOConfM cIAMCU url: " + buff.toString());
        return buff.toString();
    }

    /**
     * Global routing is used whenever a routing URL is stored; otherwise the host-based scheme
     * applies.
     */
    public String getURLForRequestType(final RequestType requestType) {
        String url;

        if (!TextUtils.isEmpty(getGlobalRoutingUrl())) {
            url = getGRURLForRequestType(requestType);
        } else {
            url = getLegacyURLForRequestType(requestType);
        }

        return url;
    }

    /**
     * Builds base/token/key/suffix. For example, routing URL R, token T, key K and TYPE_REGISTER
     * give R/T/K/reg. The token and key are appended without being checked.
     */
    public String getGRURLForRequestType(RequestType requestType) {
        if (requestType == null) {
            return null;
        }

        EvdenorLog.verbose("PIOConfM gGRUFRT requestType: " + requestType);

        StringBuilder buff = new StringBuilder();

        String baseUrl = getGlobalRoutingUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            EvdenorLog.verbose("PIOConfM gGRUFRT globalRoutingUrl not set");
            return null;
        }

        buff.append(baseUrl);
        buff.append("/");

        String accountToken = getAccountToken();
        buff.append(accountToken);
        buff.append("/");

        String apiKey = getApiKey();
        buff.append(apiKey);
        buff.append("/");

        switch (requestType) {
            case TYPE_CONFIG:
                buff.append("fc/");
                break;

            case TYPE_REGISTER:
                buff.append("reg");
                break;

            case TYPE_ENGAGEMENT:
                buff.append("open");
                break;

            // A stored conversion URL is returned unchanged. With none stored, the case falls
            // through to the conv suffix shared with the other conversion types.
            case TYPE_EMAIL_CONVERSION: {
                final String conversionUrl = getConversionUrl();
                EvdenorLog.verbose("PIOConfM gUFRT conversion url: " +
                        conversionUrl);
                if (!TextUtils.isEmpty(conversionUrl)) {
                    return conversionUrl;
                }
            }

            case TYPE_CONVERSION:
            case TYPE_PUSH_CONVERSION:
                buff.append("conv");
                break;

            case TYPE_UNREGISTER:
                buff.append("del");
                break;

            case TYPE_BATCH:
                buff.append("rei");
                break;

            case TYPE_MESSAGE_CENTER:
                buff.append("ibox");
                break;

            case TYPE_MC_DISPLAY_EVENT:
                buff.append("iboxdisplayed");
                break;

            case TYPE_MC_OPEN_EVENT:
                buff.append("iboxopened");
                break;

            case TYPE_MC_RICH_CONTENT:
                buff.append("rcont");
                break;

            case TYPE_INAPP_MSG:
                buff.append("inapp");
                break;

            case TYPE_GEOFENCE_BEACON:
                buff.append("geo");
                break;

            case TYPE_CRASH_REPORT:
                buff.append("clog");
                break;

            case TYPE_MSG_CENTER_BADGE:
                buff.append("bcnt");
                break;

            case TYPE_DEVICE_TOKEN:
                buff.append("devicetoken/");
                break;

            // Types with no case keep the base/token/key/ path and get no suffix.
            default:
                break;
        }

        EvdenorLog.verbose("PIOConfM gGRUFRT url: " + buff.toString());
        return buff.toString();
    }

    /**
     * Builds an https URL from the host, an optional v2/token segment, a suffix and the API key.
     * For example, host H, token T, key K and TYPE_REGISTER give H/v2/T/r/K after the scheme.
     * Returns null when the host or key is empty.
     */
    public String getLegacyURLForRequestType(final RequestType requestType) {
        if (requestType == null) {
            return null;
        }

        EvdenorLog.verbose("PIOConfM gUFRT requestType: " + requestType);

        StringBuilder buff = new StringBuilder("https://");

        final String apiHost = getApiHost();
        if (TextUtils.isEmpty(apiHost)) {
            EvdenorLog.verbose("PIOConfM gUFRT apiHost not set");
            return null;
        }
        buff.append(apiHost);
        buff.append("/");

        String accountToken = getAccountToken();
        // Without a token the v2/token segment is left out, and message center and batch requests
        // return null.
        if (!TextUtils.isEmpty(accountToken)) {
            buff.append("v2/");
            buff.append(accountToken);
            buff.append("/");
        } else if (requestType == RequestType.TYPE_MESSAGE_CENTER ||
                requestType == RequestType.TYPE_BATCH) {
            // Message center and batching requires a valid account token
            return null;
        }

        switch (requestType) {
            case TYPE_CONFIG:
                buff.append("fc/");
                break;

            case TYPE_REGISTER:
                buff.append("r/");
                break;

            case TYPE_ENGAGEMENT:
            case TYPE_PUSH_CONVERSION:
            case TYPE_CONVERSION:
                buff.append("e/");
                break;

            // A stored conversion URL is returned before the API key check, so it is used even
            // when no key is stored.
            case TYPE_EMAIL_CONVERSION: {
                final String conversionUrl = getConversionUrl();
                EvdenorLog.verbose("PIOConfM gUFRT conversion url: " +
                        conversionUrl);
                if (!TextUtils.isEmpty(conversionUrl)) {
                    return conversionUrl;
                }
                buff.append("e/");
                break;
            }

            case TYPE_UNREGISTER:
                buff.append("d/");
                break;

            case TYPE_BATCH:
                buff.append("events/");
                break;

            case TYPE_MESSAGE_CENTER:
                buff.append("i/");
                break;

            case TYPE_GEOFENCE_BEACON:
                buff.append("events/");
                break;

            case TYPE_CRASH_REPORT:
                buff.append("ce/");
                break;

            case TYPE_INAPP_MSG:
                buff.append("iam/");
                break;

            case TYPE_MSG_CENTER_BADGE:
                buff.append("ub/");
                break;

            case TYPE_MC_DISPLAY_EVENT:
                buff.append("id/");
                break;

            case TYPE_MC_OPEN_EVENT:
                buff.append("io/");
                break;

            case TYPE_DEVICE_TOKEN:
                buff.append("devicetoken/");
                break;

            default:
                break;
        }

        // Every legacy URL ends with the API key, so an empty key makes the whole result null.
        if (!TextUtils.isEmpty(getApiKey())) {
            buff.append(getApiKey());
        } else {
            return null;
        }

        EvdenorLog.verbose("PIOConfM gUFRT url: " + buff.toString());
        return buff.toString();
    }

    /**
     * Sends the API key and device UUID to OraSdk as an rsys event, after registering the
     * lifecycle and initialising the device token manager; overwriteConfig calls it last.
     */
    private void setResponsysCXIdentifiers() {
        final Application application = (Application) mContext.getApplicationContext();
        OraSdk.registerLifecycle(application);

        DeviceTokenManager deviceTokenManager = DeviceTokenManager.INSTANCE;
        deviceTokenManager.init(mContext.getApplicationContext());

        HashMap<String, String> rsysIdentifiers = new HashMap<String, String>();
        rsysIdentifiers.put("rsys.apiKey", getApiKey());
        rsysIdentifiers.put("rsys.deviceId", deviceTokenManager.getUUID());

        OraSdk dataCollector = OraSdk.getInstance();
        dataCollector.trackEvent("rsys", rsysIdentifiers);
    }

    public String getGlobalRoutingUrl() {
        return mPersistenceManager.getString("globalRoutingUrl");
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse, and configure and
     * fetchConfig treat that as having no active config.
     */
    public PushConfig getStoredConfig() {
        String configStr = mPersistenceManager.getString("config_active");
        if (!TextUtils.isEmpty(configStr)) {
            try {
                final PushConfig storedConfig = new PushConfig(configStr);
                return storedConfig;
            } catch (Exception ex) {
                EvdenorLog.verbose("PIOConfM gSC " + ex.getMessage());
            }
        }

        return null;
    }

    /**
     * Serialises the whole config, so getStoredConfig can rebuild it and configure can compare
     * keys against it.
     */
    public void storeConfig(PushConfig config) {
        mPersistenceManager.putString("config_active", config.toJsonString());
    }

    // The config is fetched at most once every 24 hours per account
    private boolean isTimeForFetch(String accountKey) {
        // For example, a fetch recorded 23 hours ago gives a difference below 24 and the fetch is
        // skipped; at 24 hours or more, or with no stored timestamp, it proceeds.
        final Date lastFetchDT = getLastFetchTSForAccount(accountKey);
        final Date currentDT = new Date();

        EvdenorLog.verbose(
                "PIOConfM iTFF lastFetchDT: " + lastFetchDT + " | currentDT: " + currentDT);
        if (lastFetchDT != null) {
            long timeDiff = PioUtils.getTimeDifference(lastFetchDT, currentDT, TimeUnit.HOURS);
            if (timeDiff < 24L) {
                EvdenorLog.verbose("PIOConfM iTFF Skipping config fetch");
                return false;
            }
        }

        return true;
    }

    /**
     * Context attached to conversion requests through provideContext.
     */
    private Map<String, String> getConversionContext() {
        Map<String, String> context = new HashMap();
        context.put("app_name", getAppName());
        context.put("evdenor_api_key", getApiKey());
        context.put("ri_app_id", getRIAppId());
        return context;
    }

    private Map<String, String> getRegistrationContext() {
        Map<String, String> context = new HashMap();
        context.put("libv", getLibVersion());
        return context;
    }

    @Override
    public Map<String, String> provideContext(RequestType2 type) {
        switch (type) {
            case REGISTER:
                return getRegistrationContext();

            case CONVERSION:
                return getConversionContext();

            default:
                return null;
        }
    }

    /**
     * Called on app-open events. It requests the stored account's config once its 24-hour window
     * has passed and does nothing when no config is stored.
     */
    private void fetchConfig() {
        PushConfig storedConfig = getStoredConfig();
        EvdenorLog.verbose("PIOConfM fC " + storedConfig);

        if (storedConfig != null) {
            String activeApiKey = storedConfig.getApiKey();
            String activeAccountToken = storedConfig.getAccountToken();

            if (isTimeForFetch(TextJoiner.join(activeAccountToken, activeApiKey))) {
                ConfigRequestManager.getInstance().requestConfig(activeAccountToken, activeApiKey);
            }
        }
    }

    /**
     * Unset statuses read as 0, which neither denial check treats as denied.
     */
    private int getRuntimePermissionStatus(final String key) {
        return mPersistenceManager.getInt(key, 0);
    }

    private String getOCXAccountId(){
        return mPersistenceManager.getString( "ocx_account_guid" );
    }

    // Response callback
    @Override
    public void onSuccess(FetchResponse response) {
        // Parses the fetched body and overwrites the settings only when the result differs from
        // the stored config. It then records the fetch time under token plus key, so
        // isTimeForFetch waits 24 hours. An empty body or a parse failure records no timestamp, so
        // the next trigger tries again.
        EvdenorLog.verbose("PIOConfM oS response: " + response);

        String responseStr = response.getContent();
        if (!TextUtils.isEmpty(responseStr)) {
            try {
                PushConfig newConfig = new PushConfig(responseStr);

                final PushConfig activeConfig = getStoredConfig();

                // Compared with PushConfig's equals; when no config is stored, the new one is
                // written.
                if (!newConfig.equals(activeConfig)) {
                    overwriteConfig(newConfig);
                }

                final String timestampStr = PioUtils.getCurrentTimestamp();
                // The key is the same concatenation configure uses, so the 24-hour check finds
                // this timestamp.
                final String configFetchKey =
                        newConfig.getAccountToken() +
                                newConfig.getApiKey();
                setLastFetchTSForAccount(configFetchKey, timestampStr);
            } catch (Exception e) {
                EvdenorLog.verbose("PIOConfM oS " + e.getMessage());
            }
        } else {
            EvdenorLog.verbose("PIOConfM oS Empty config-json received");
        }
    }

    @Override
    public void onFailure(FetchResponse response) {
        EvdenorLog.verbose("PIOConfM oF response: " + response);

        // Writes a null timestamp under the key taken from the response's event type.
        final String eventType = response.getEventType();
        if (!TextUtils.isEmpty(eventType)) {
            setLastFetchTSForAccount(eventType, null);
        }
    }

    // Event Listener
    @Override
    public void onEventTracked(final EngagementData engagementData) {
        EvdenorLog.verbose("PIOConfM oET " + engagementData);

        if (engagementData != null) {
            // Only the three app-open request ids trigger a config fetch; every other event is
            // ignored.
            switch (engagementData.getRequestId()) {
                case "$PushAppOpen":
                case "$ExplicitAppOpen":
                case "$DeepLinkAppOpen":
                    fetchConfig();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reads an asset as UTF-8 and ends each line with a newline. On failure it returns whatever
     * was read so far, usually an empty string. A missing file also logs setup guidance.
     */
    private String getConfigFileAsStr(String configFileName) {
        BufferedReader in = null;
        StringBuilder buff = new StringBuilder();

        try {
            in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(configFileName), "UTF-8"));
            String line = null;
            while ((line = in.readLine()) != null) {
                buff.append(line);
                buff.append("\n");
            }
        } catch (Exception ex) {
            EvdenorLog.verbose( "PIOConfM rCF " + ex.getMessage() );
            if( ex instanceof FileNotFoundException )
            {
                EvdenorLog.verbose(
                        String.format(
                                "Local %s not found. " +
                                        "Ensure that you have downloaded the %s from Responsys -> Mobile App Console, and included it in " +
                                        "the assets directory.",
                                configFileName, configFileName) );

                EvdenorLog.verbose( "You can also use `EvdeNorManager.configure( )` to configure the SDK" );
            }
        } finally {
            // The reader is closed whether or not reading succeeded; close errors are only logged.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                EvdenorLog.verbose( "PIOConfM rCF " + e.getMessage() );
            }
        }

        return buff.toString();
    }

    /**
     * Without a project id nothing is written, so isConfigured and the stored config stay
     * unchanged. Optional fields are written only when non-empty, so earlier values survive. The
     * routing URL, key, token and project id always replace the stored ones.
     */
    public void overwriteConfig(final PushConfig config) {
        EvdenorLog.verbose("PIOConfM oC overwriting with " + config.getApiKey());
        if (TextUtils.isEmpty(config.getProjectId())) {
            EvdenorLog.verbose("Unable to configure the SDK, kindly provide the correct Sender Id / Google Project Number.");
            return;
        }

        if (!TextUtils.isEmpty(config.getConversionUrl())) {
            setConversionUrl(config.getConversionUrl());
        }

        if (!TextUtils.isEmpty(config.getRiAppId())) {
            setRIAppId(config.getRiAppId());
        }

        if (!TextUtils.isEmpty(config.getAccount())) {
            setAccountName(config.getAccount());
        }

        if (TextUtils.isEmpty(config.getApiHost())) {
            // Falls back to a fixed default host when the config names none.
            setApiHost("api.evdenor.com");
        } else {
            setApiHost(config.getApiHost());
        }

        // Written even when empty, which sends getURLForRequestType back to host-based URLs.
        setGlobalRoutingUrl(config.getGlobalRoutingUrl());

        overwriteApiKey(config.getApiKey());

        overwriteAccountToken(config.getAccountToken());

        setProjectId(config.getProjectId());

        // Stored after the separate keys, so config_active and those keys agree once this returns.
        storeConfig(config);

        // The identifiers are sent on every overwrite, including ones from a remote fetch.
        setResponsysCXIdentifiers();
    }

    public void overwriteAccountToken(String accountToken) {
        // Written without validation, so an empty token makes isConfigured false.
        mPersistenceManager.putString("accountToken", accountToken);
    }

    public void overwriteApiKey(String apiKey) {
        mPersistenceManager.putString("apiKey", apiKey);
    }
}
