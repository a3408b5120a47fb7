/*
 * Keeps the push device token and a per-install ID for the SDK, posts the token to the server when
 * it changes, and builds the parameter map for each request type. init must run first: it stores
 * the context, creates the persistence store that almost every other method reads and writes,
 * registers this object as a response listener on the request manager, and registers it as a
 * config listener under the install ID. A token given to setDeviceToken is posted only when it
 * differs from the stored one. On a failed post, status 429 schedules backoff retries, while other
 * retryable statuses set a persisted flag. That flag is cleared and acted on when SDK
 * configuration finishes or an app-open event is tracked.
 */
package evdenor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import util.ErrorFormatter;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A single enum constant, so INSTANCE is the one shared manager; its fields stay null until init
 * runs.
 */
public enum DeviceTokenManager implements ContextProvider, ResponseCallback, SdkConfigListener, EventManager.EventListener {
    INSTANCE;
    /**
     * Equals 2^20; disk sizes are divided by it and truncated to whole megabytes.
     */
    private final int ONE_MB_IN_BYTES = 1048576;

    /**
     * Set only by the first init call; the context builders and isPushNotificationEnabled check it
     * to detect that init has not run.
     */
    private Context mContext;
    private PersistenceManager mPersistenceManager;
    /**
     * Counts backoff retries after 429 responses; it starts at zero and is never reset in this
     * class, so retryFetch stops scheduling once it passes five.
     */
    private AtomicInteger mRetryCount;
    /**
     * Bound to the main looper, so delayed resends run on the main thread.
     */
    private Handler mThreadHandler;
    private DeviceTokenRequestManager mRequestManager;

    DeviceTokenManager() {
    }

    /**
     * Checks that the process could be started and exited with status zero; the command's output
     * is never read.
     */
    private boolean canExecuteCommand(String command) {
        boolean success = false;
        try {
            // waitFor blocks until the process exits; any exception, such as a missing binary,
            // leaves success false.
            success = Runtime.getRuntime().exec(command).waitFor() == 0;
        } catch (Exception e) {
            // Ignore
        }
        return success;
    }

    private long createInstalledAt() {
        // Whole seconds since the epoch; for example, 12,345 ms becomes 12.
        return System.currentTimeMillis() / 1000L;
    }

    private String createUUID() {
        return UUID.randomUUID().toString();
    }

    private Map<String, String> getConversionContext() {
        if (mContext == null) {
            EvdenorLog.verbose("PIODP gEC Context missing.. call init");
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();
        // The same install ID goes under both keys.
        params.put("device_id", getUUID());
        params.put("di", getUUID());
        return params;
    }

    /**
     * The appVer entry is missing when the package lookup fails; the other entries are always
     * present once init has run.
     */
    private Map<String, String> getCrashReportContext() {
        if (mContext == null) {
            EvdenorLog.verbose("PIODP gCRC Context missing.. call init");
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceId", getUUID());
        params.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
        params.put("jailbroken-rooted", Boolean.toString(isRooted()));
        params.put("model", Build.MODEL);
        // Both disk figures are whole megabytes for the volume holding the app's files directory.
        params.put("freeDiskSpace", String.valueOf(getFreeDiskSpace(mContext)));
        params.put("availableDiskSpace", String.valueOf(getTotalDiskSpace(mContext)));
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            params.put("appVer", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return params;
    }

    private Map<String, String> getEngagementContext() {
        if (mContext == null) {
            EvdenorLog.verbose("PIODP gEC Context missing.. call init");
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("di", getUUID());
        return params;
    }

    private Map<String, String> getPushConversionContext() {
        if (mContext == null) {
            EvdenorLog.verbose("PIODP gPCC Context missing.. call init");
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("di", getUUID());
        return params;
    }

    private Map<String, String> getRegistrationContext() {
        if (mContext == null) {
            EvdenorLog.verbose("PIODP gRC Context missing.. call init");
            return null;
        }

        TimeZone timeZone = TimeZone.getDefault();
        Map<String, String> params = new HashMap<String, String>();
        params.put("dt", getDeviceToken());
        params.put("di", getUUID());
        // getInstalledAt creates and stores the timestamp on first read, so this value is set even
        // on a fresh install.
        params.put("ins", "" + getInstalledAt());
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            params.put("appv", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The network operator string comes from TelephonyManager for the current network.
        params.put("cr", ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator());
        params.put("l", Locale.getDefault().toString());
        params.put("mf", Build.MANUFACTURER);
        params.put("mod", Build.MODEL);
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
        params.put("w", String.valueOf(mContext.getResources().getDisplayMetrics().widthPixels));
        params.put("h", String.valueOf(mContext.getResources().getDisplayMetrics().heightPixels));
        params.put("d", String.valueOf(mContext.getResources().getDisplayMetrics().density));

        if (timeZone != null) {
            params.put("tz", timeZone.getID());
            // getOffset gives milliseconds at the current instant, daylight saving included;
            // dividing by 1000 gives seconds, so 10,800,000 becomes 10800.
            params.put("utc", String.valueOf(timeZone.getOffset(new Date().getTime()) / 1000));
        }

        return params;
    }

    private Map<String, String> getUnregistrationContext() {
        if (mContext == null) {
            EvdenorLog.verbose("PIODP gUC Context missing.. call init");
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("dt", getDeviceToken());
        params.put("di", getUUID());
        return params;
    }

    /**
     * Check if rooted
     *
     * @return true if rooted
     */
    private boolean isRooted() {
        String tags = Build.TAGS;
        // A build signed with test keys counts as rooted without any further checks.
        if (tags != null && tags.contains("test-keys"))
            return true;

        try {
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
        } catch (Exception e) {
            EvdenorLog.verbose(ErrorFormatter.format(e, new StringBuilder("PIODP iR ")));
        }

        // Tries which su from three locations and stops at the first one that exits with status
        // zero; each attempt blocks until its process ends.
        return canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su")
                || canExecuteCommand("which su");
    }

    private void retryFetch() {
        // This check runs on the calling thread before the increment, so counts 0 through 5 allow
        // a retry.
        if (mRetryCount.get() <= 5) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The increment happens on the worker thread, so the first retry asks PioUtils
                    // for the delay of attempt 1.
                    long backoffDelay = PioUtils.computeBackoffDelay(mRetryCount.incrementAndGet());
                    EvdenorLog.verbose("PIODP rF waiting " + backoffDelay + "...");
                    // The wait is done by the main-thread handler, so this worker thread ends
                    // right after posting.
                    mThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This passes the stored token and skips the comparison with the
                            // stored value.
                            sendDeviceToken(getDeviceToken(), true);
                        }
                    }, backoffDelay);
                }
            }).start();
        }
    }

    public Long getBackOffTime() {
        return mPersistenceManager.getLong("retry_backoff_time");
    }

    public String getDeviceToken() {
        // Only setDeviceToken writes this key, so the value is whatever token was last set.
        String token = mPersistenceManager.getString("registration_key");
        EvdenorLog.verbose("PIODP gDT Device token: " + token);
        return token;
    }

    public long getFreeDiskSpace(Context context) {
        StatFs stats = new StatFs(context.getFilesDir().getAbsolutePath());
        return stats.getAvailableBytes() / ONE_MB_IN_BYTES;
    }

    public long getInstalledAt() {
        long installedAt = mPersistenceManager.getLong("installed_at");
        // A stored zero counts as unset; the install ID is created too if missing, so both values
        // exist afterwards.
        if (installedAt == 0) {
            if (TextUtils.isEmpty(mPersistenceManager.getString("uuid"))) {
                String uuid = createUUID();
                mPersistenceManager.putString("uuid", uuid);
            }
            // Set installed at
            installedAt = createInstalledAt();
            mPersistenceManager.putLong("installed_at", installedAt);
        }

        return installedAt;
    }

    public int getLastVersionCode() {
        return mPersistenceManager.getInt("last_version");
    }

    public long getTotalDiskSpace(Context context) {
        StatFs stats = new StatFs(context.getFilesDir().getAbsolutePath());
        return stats.getTotalBytes() / ONE_MB_IN_BYTES;
    }

    /**
     * Synchronized so only one thread at a time runs the read-create-store sequence. Creating a
     * new ID here also overwrites installed_at with the current time.
     */
    public synchronized String getUUID() {
        String deviceID = mPersistenceManager.getString("uuid");
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = createUUID();
            long installedAt = createInstalledAt();
            mPersistenceManager.putString("uuid", deviceID);
            mPersistenceManager.putLong("installed_at", installedAt);
        }
        EvdenorLog.verbose("PIODP gU Device Id: " + deviceID);
        return deviceID;
    }

    public void init(Context mContext) {
        // Only the first call has any effect; contexts passed in later calls are ignored.
        if (this.mContext == null) {
            this.mContext = mContext;
            mRequestManager = DeviceTokenRequestManager.getInstance(mContext);
            mRequestManager.addListener(this);
            mRetryCount = new AtomicInteger();
            mRetryCount.set(0);
            mThreadHandler = new Handler(Looper.getMainLooper());
            // Must be created before getUUID on the next line, which reads and writes through it.
            mPersistenceManager = new PersistenceManager(mContext);
            // Registering under the install ID is what delivers onSDKConfigured to this object.
            ConfigurationManager.INSTANCE.addConfigListenerForAccount(getUUID(), this);
        }
    }

    public boolean isDeviceTokenResendEnabled() {
        return mPersistenceManager.getBoolean("flagDTRetry", false);
    }

    public boolean isPushNotificationEnabled() {
        if (mContext == null) {
            EvdenorLog.verbose("Context is null. Call init() first");
            // Notifications are reported as enabled when init has not run or when the check
            // throws.
            return true;
        }
        try {
            return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        } catch (Exception e) {
            EvdenorLog.verbose(ErrorFormatter.format(e, new StringBuilder("Could not retrieve notification permission status: ")));
        }
        return true;
    }

    @Override
    public void onEventTracked(EngagementData engagementData) {
        EvdenorLog.verbose("PIODP oET " + engagementData);
        ConfigurationManager configManager = ConfigurationManager.INSTANCE;
        // Events arriving before configuration, and null events, are ignored.
        if (!configManager.isConfigured() || null == engagementData) {
            return;
        }
        switch (engagementData.getRequestId()) {
            case "$PushAppOpen":
            case "$DeepLinkAppOpen":
            case "$ExplicitAppOpen":
                if (isDeviceTokenResendEnabled()) {
                    // The flag is cleared before sending so that a new failure can set it again.
                    setDeviceTokenResendEnabled(false);
                    sendDeviceToken(getDeviceToken(), true);
                }
                break;
        }
    }

    @Override
    public void onFailure(FetchResponse fetchResponse) {
        if (null == fetchResponse) {
            EvdenorLog.verbose("PIODP oF response is null");
            return;
        }
        EvdenorLog.verbose(LogFormatter.buildMessage(fetchResponse, new StringBuilder("PIODP oF response: ")));
        int statusCode = fetchResponse.getStatusCode();
        // 429 leads to timed retries; other retryable codes defer a resend until the next
        // configuration or app-open event; any other status is only logged.
        if (statusCode == 429) {
            retryFetch();
        } else if (PioUtils.isRetryableStatus(statusCode)) {
            setDeviceTokenResendEnabled(true);
        }
    }

    @Override
    public void onSDKConfigured(Exception e) {
        // The exception argument is not read; a pending resend is sent on every call.
        if (isDeviceTokenResendEnabled()) {
            setDeviceTokenResendEnabled(false);
            sendDeviceToken(getDeviceToken(), true);
        }
    }

    @Override
    public void onSuccess(FetchResponse fetchResponse) {
        EvdenorLog.verbose(LogFormatter.buildMessage(fetchResponse, new StringBuilder("PIODP oS response: ")));
    }

    @Override
    public Map<String, String> provideContext(RequestType2 type) {
        // Types without a case, and any builder called before init, yield null.
        Map<String, String> params = null;
        switch (type) {
            case REGISTER:
                params = getRegistrationContext();
                break;
            case UNREGISTER:
                params = getUnregistrationContext();
                break;
            case ENGAGEMENT:
                params = getEngagementContext();
                break;
            case CONVERSION:
                params = getConversionContext();
                break;
            case CRASH_REPORT:
                params = getCrashReportContext();
                break;
            case PUSH_CONVERSION:
                params = getPushConversionContext();
                break;
        }

        return params;
    }

    public void sendDeviceToken(String token) {
        // The unforced send is skipped when the token matches the stored one.
        sendDeviceToken(token, false);
    }

    private void sendDeviceToken(String token, boolean force) {
        ConfigurationManager configManager = ConfigurationManager.INSTANCE;
        if (!configManager.isConfigured()) {
            EvdenorLog.verbose("PIODP sDT SDK not configured");
            // The token is not kept here; the later resend posts whatever token is stored by then.
            setDeviceTokenResendEnabled(true);
        } else if (TextUtils.isEmpty(token)) {
            EvdenorLog.verbose("PIODP sDT Device token is null");
        } else {
            String prevDeviceToken = getDeviceToken();
            if (TextUtils.isEmpty(prevDeviceToken)) {
                prevDeviceToken = "";
            }
            // The match ignores case, so "ABC" against a stored "abc" counts as unchanged; an
            // empty stored value never matches a non-empty token.
            if (force || !prevDeviceToken.equalsIgnoreCase(token)) {
                EvdenorLog.verbose("PIODP sDT Device token changed, sending updated token");
                Map<String, String> params = new HashMap<>();
                params.put("di", getUUID());
                params.put("dt", token);
                Map<String, String> payloadMap = new HashMap<>();
                // di and dt are encoded into a single payload entry; configureRequest then adds
                // the URL, content type and method.
                payloadMap.put("payload", PioUtils.mapToQueryString(params, false));
                mRequestManager.configureRequest(payloadMap);
            } else {
                EvdenorLog.verbose("PIODP sDT Device token unchanged");
            }
        }
    }

    public void setBackOffTime(long backoffTime) {
        mPersistenceManager.putLong("retry_backoff_time", backoffTime);
    }

    public void setDeviceToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            // The send must come before storing, because sendDeviceToken compares against the
            // stored token, and storing first would make every new token look unchanged. The token
            // is stored even when the send is skipped or deferred.
            sendDeviceToken(token);
            mPersistenceManager.putString("registration_key", token);
        }
    }

    public void setDeviceTokenResendEnabled(boolean enabled) {
        // onSDKConfigured and onEventTracked read this flag to decide whether to resend.
        mPersistenceManager.putBoolean("flagDTRetry", enabled);
    }

    public void setLastVersionCode(int versionCode) {
        mPersistenceManager.putInt("last_version", versionCode);
    }
}
