/*
 * Records how a user reached the app (an engagement ID taken from an intent or from a
 * link-resolution response) and reports launches and conversions to the backend. The stored IDs
 * live in `PersistenceManager` preferences. `trackEngagement` fills the shared `contextMap` from
 * the registered `ContextProvider`s, then `buildPayload` turns it into a query string.
 * `EngagementRequestManager` sends that string and reports back through `onSuccess`/`onFailure`.
 * The request key placed in the parameters lets those two methods find and fire the caller's
 * one-time callback. `onRejected` handles a link-resolution response: it saves `_ei_`/`_ri_` and
 * hands the deep or web link to a registered handler or to `openUrl`.
 */
package evdenor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import util.ErrorFormatter;
import util.StringUtils;
import callback.EngagementCallback;

import org.json.JSONObject;

public class EngagementManager implements ResponseCallback, ValueCallback2 {
    /**
     * Shared instance created lazily by `getInstance`; later calls ignore their `Context` argument
     * once this is set.
     */
    public static EngagementManager instance;
    public PersistenceManager preferenceStore;

    public EngagementRequestManager requestManager;
    public LinkRequestManager sysLinkManager;

    /**
     * Sources of context key/value pairs, queried in list order; a later provider overwrites keys
     * written by an earlier one.
     */
    public List<ContextProvider> contextProviders = new CopyOnWriteArrayList<>();
    /**
     * Scratch map reused by every tracking call. `populateContexts` or `prepareEngagementContext`
     * must fill it before `buildPayload`, which adds the `ei`/`m` tags and serializes it.
     */
    public HashMap<String, String> contextMap = new HashMap<>();

    public List<EngagementCallback> engagementCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Per-request callbacks keyed by the `engagement`+UUID key from `trackEngagement`;
     * `completeEngagement` removes each entry when its response arrives, so each callback fires at
     * most once.
     */
    public HashMap<String, EngagementCallback> requestCallbacks = new HashMap<String, EngagementCallback>();
    public HashMap<String, Callback> conversionCallbacks = new HashMap<>();
    /**
     * Handlers keyed by engagement ID; when one matches the `_ei_` in a link response, it receives
     * the URLs instead of `openUrl`.
     */
    public HashMap<String, Callback2> deepLinkHandlers = new HashMap<>();

    public Context context;

    public EngagementManager(Context context) {
        this.context = context;
        preferenceStore = new PersistenceManager(context);

        // The list was just created by its field initializer, so this check passes on construction
        // and the two default providers are added.
        if (contextProviders.isEmpty()) {
            registerDefaultProviders();
        }

        requestManager = EngagementRequestManager.getInstance(context);
        // Subscribes this manager so that every response from the engagement request manager
        // reaches `onSuccess` or `onFailure` here.
        requestManager.addListener(this);

        sysLinkManager = LinkRequestManager.getInstance(context);
    }

    public static EngagementManager getInstance(Context context) {
        if (instance == null) {
            instance = new EngagementManager(context);
        }

        return instance;
    }

    /**
     * Adds the configuration and device-token providers. Without a context it adds nothing, so
     * later context maps carry only the caller's data.
     */
    private void registerDefaultProviders() {
        if (context == null) {
            EvdenorLog.warn("PIOEngM rCP Context missing.. call init");
            return;
        }

        contextProviders.add(ConfigurationManager.INSTANCE);
        contextProviders.add(DeviceTokenManager.INSTANCE);
    }

    public void storeNotificationToken(String data) {
        preferenceStore.putString("_nt_", data);
    }

    /**
     * Replaces any earlier attribution with the engagement ID carried by a launch intent. That
     * value becomes both the `evdenor_eid` push ID and the `_nt_` token, stamped with the device
     * time.
     */
    public void storeEngagementIdFromIntent(Intent intent) {
        if (intent != null && intent.hasExtra(EvdeNorManager.eventIdKey)) {

            // Clearing first drops the `_ei_`/`_ri_` pair, so a later conversion can no longer be
            // sent as an email conversion tied to the previous link.
            clearEngagementData();

            String value = intent.getStringExtra(EvdeNorManager.eventIdKey);
            saveEngagementIdPref(value);
            storeNotificationToken(value);

            String dts = PioUtils.getFormattedTimestamp("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            saveTimestamp(dts);
            EvdenorLog.verbose("PIOEngM sEK Stored ei: " + value + ", at device time: " + dts);
        }
    }

    /**
     * Does the same as the intent variant for a plain string; an empty ID leaves all stored values
     * unchanged.
     */
    public void storeEngagementId(String ei) {
        if (!TextUtils.isEmpty(ei)) {

            clearEngagementData();

            saveEngagementIdPref(ei);
            storeNotificationToken(ei);

            String timestamp = PioUtils.getFormattedTimestamp("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            saveTimestamp(timestamp);
            EvdenorLog.verbose("PIOEngM sEKi Stored ei: " + ei + ", at device time: " + timestamp);
        } else {
            EvdenorLog.verbose("PIOEngM sEKi ei empty");
        }
    }

    /**
     * Type 1 (launch) is sent as an engagement; any other type is sent as a conversion. The
     * payload is built synchronously, the request is submitted, and the result arrives later
     * through `onSuccess`/`onFailure`.
     */
    public void trackEngagement(final int engagementType, final String notificationToken,
                                 final String extraData, Map<String, String> contextData,
                                 final EngagementCallback callback) {

        boolean isEmailConversion = false;
        RequestType requestType = RequestType.TYPE_ENGAGEMENT;

        // A conversion counts as an email conversion only when both `_ri_` and `_ei_` are stored,
        // which happens after `onRejected` saved a resolved link.
        if (engagementType != 1) {
            if (!TextUtils.isEmpty(getRequestId()) && !TextUtils.isEmpty(getEngagementId())) {
                isEmailConversion = true;
                requestType = RequestType.TYPE_EMAIL_CONVERSION;
            } else {
                requestType = RequestType.TYPE_CONVERSION;
            }
            // Passing `false` for the push flag means this path always asks the providers for
            // conversion context, never push-conversion context.
            populateContexts(engagementType, contextData, isEmailConversion, false);
        } else {
            /*
             * Prepare Engagement context
             * whenever track engagement is called with param as Launch Type(1)
             */
            prepareEngagementContext();
        }

        String extra = buildPayload(engagementType, notificationToken, extraData, isEmailConversion);
        EvdenorLog.verbose(StringUtils.concat("PIOEngM tE extra: ", extra));

        // A null or empty payload fails at once with no network request; the callback is told and
        // nothing is registered.
        if (TextUtils.isEmpty(extra)) {
            if (callback != null) {
                callback.onFailure("Engagement ID not available");
            }

            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("payload", extra);

        if (callback != null) {
            // The `engagement` prefix lets `onSuccess`/`onFailure` route the response back to
            // `completeEngagement` by matching the event type's prefix.
            String requestKey = "engagement"+ UUID.randomUUID().toString();
            requestCallbacks.put(requestKey, callback);
            params.put("httpRequestExtraData", requestKey);
        }

        /*
         * Now submit track engagement request to backend.
         */
        EvdenorLog.debug("[PIOEngagement] Tracking engagement with type: " +
                getEngagementTypeName(engagementType));
        requestManager.submitRequest(params, requestType);
    }

    /**
     * Returns null only when analytics is disabled and none of the token, `_ri_` or `_ei_` is
     * present; with analytics enabled it builds a payload even without any ID.
     */
    public final String buildPayload(int engagementType, String notificationToken,
                                   String extraData, boolean isEmailConversion) {

        HashMap<String, String> engagementData = new HashMap<>();

        // Without an explicit token it falls back to the stored `evdenor_eid` push ID.
        if (TextUtils.isEmpty(notificationToken)) {
            notificationToken = getPushEngagementId();
        }

        if (!PushSettings.INSTANCE.isAnalyticsEnabled() &&
                TextUtils.isEmpty(notificationToken) &&
                TextUtils.isEmpty(getRequestId()) &&
                TextUtils.isEmpty(getEngagementId())) {

            EvdenorLog.verbose(new StringBuilder("PIOEngM bE ").append(isEmailConversion ?
                    "conversion" : "engagement").append("not reported. '_ei_/_ri_/ei' missing")
                    .toString());
            EvdenorLog.debug("[PIOEngagement] Engagement tracking failed. Error: Engagement ID" +
                    " not available to report the conversion.");
            return null;
        }

        /*
         * Add engagement ID and type tags unless this is an email conversion
         */
        if (!isEmailConversion) {
            if (!TextUtils.isEmpty(notificationToken)) {
                engagementData.put("ei", notificationToken);
            }

            // For type 6 the caller's `extraData` becomes the `m` value; for example, type 6 with
            // `"promo"` sends `m=promo`. Type 6 with empty data sends `m=other`. An unmapped type
            // such as 2 puts a null `m`.
            if ((engagementType == 6) && !TextUtils.isEmpty(extraData)) {
                engagementData.put("m", extraData);

            } else {
                engagementData.put("m",
                        getEngagementTypeName(engagementType));
            }
        }

        // The `ei`/`m` tags are merged into the shared map, so they override any provider value
        // stored under the same keys.
        if (contextMap != null) {
            contextMap.putAll(engagementData);
        }

        // Email conversions skip the tags above and send only the context map, which
        // `populateContexts` filled with `_ri_`, `_ei_`, `_nt_` and `conversion_type`.
        return PioUtils.mapToQueryString(contextMap, isEmailConversion);
    }

    @Override
    public void onAccepted(String res) {
        EvdenorLog.verbose(StringUtils.concat("PIOEngM RsysLinkReq oF ", res));
        if (sysLinkManager != null) sysLinkManager.removeListener(this);
    }

    /**
     * Handles a link-resolution response body. It detaches itself from the link manager first, so
     * it reacts to one response per registration.
     */
    @Override
    public void onRejected(String res) {
        EvdenorLog.verbose(StringUtils.concat("PIOEngM RsysLinkReq oS ", res));
        if (sysLinkManager != null) sysLinkManager.removeListener(this);

        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject jobj = new JSONObject(res);

                String ei = PioUtils.getJsonString(jobj, "_ei_");
                String ri = PioUtils.getJsonString(jobj, "_ri_");

                EvdenorLog.verbose("PIOEngM oS ri: " + ri + ", ei: " + ei +
                        ", nt: " + getNotificationToken());

                // `max-age` is saved even when the IDs are missing; an absent field stores -1.
                long maxAge = jobj.optLong("max-age", -1l);
                saveMaxAge(maxAge);

                EvdenorLog.verbose("PIOEngM oS Max-age :" + maxAge);

                // The IDs are saved only as a pair, so email conversions (which need both) never
                // see one without the other from this path.
                if (!TextUtils.isEmpty(ei) && !TextUtils.isEmpty(ri)) {
                    boolean res1 = saveEngagementId(ei);
                    boolean res2 = saveRequestId(ri);

                    EvdenorLog.verbose("PIOEngM oS res1: " + res1 + ", res2: " + res2);

                    // The token is cleared because attribution now comes from the saved
                    // `_ei_`/`_ri_` pair.
                    storeNotificationToken(null);

                    String dts = PioUtils.getFormattedTimestamp("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                    saveTimestamp(dts);
                    EvdenorLog.verbose("PIOEngM oS TimeStamp : "+ getTimestamp());
                }


                String deepUrl = PioUtils.getJsonString(jobj, "mobileDeepLinkUrl");
                String webUrl = PioUtils.getJsonString(jobj, "webLinkUrl");

                EvdenorLog.verbose("PIOEngM oS Deeplink: " + deepUrl + ", Weblink: " + webUrl);

                // A handler registered for this engagement ID takes the URLs and suppresses the
                // automatic `openUrl`.
                if (!TextUtils.isEmpty(ei)) {
                    Callback2 deepLinkCallback = deepLinkHandlers.get(ei);

                    if (deepLinkCallback != null) {
                        deepLinkCallback.onResult(deepUrl, webUrl);
                        return;
                    }
                }

                openUrl(deepUrl, webUrl);
            } catch (Exception e) {
                EvdenorLog.verbose("PIOEngM oS error parsing E2A JSON");
                EvdenorLog.verbose(ErrorFormatter.format(e,
                        new StringBuilder("PIOEngM oS ")));
            }
        }
    }

    public String getEngagementId() {
        EvdenorLog.verbose("PIOEngM gEEI _ei_: " + preferenceStore.getString("_ei_"));
        return preferenceStore.getString("_ei_");
    }

    public String getRequestId() {
        EvdenorLog.verbose("PIOEngM gERI _ri_: " + preferenceStore.getString("_ri_"));
        return preferenceStore.getString("_ri_");
    }

    public String getPushEngagementId() {
        return preferenceStore.getString("evdenor_eid");
    }

    public String getTimestamp() {
        return preferenceStore.getString("_ets_");
    }

    public String getBi() {
        return preferenceStore.getString("bi");
    }

    public String getCi() {
        return preferenceStore.getString("ci");
    }

    public String getNotificationToken() {
        return preferenceStore.getString("_nt_");
    }

    /**
     * Maps numeric engagement types to the names sent as `m` or `conversion_type`; 1 gives
     * `launch` and 7 gives `purchase`. Type 2 and any value outside 1 and 3–13 give null.
     */
    public final String getEngagementTypeName(int engagement) {
        String requestName = null;

        switch (engagement) {
            case 1:
                requestName = "launch";
                break;
            case 3:
                requestName = "iap";
                break;
            case 4:
                requestName = "premium";
                break;
            case 5:
                requestName = "social";
                break;
            case 6:
                requestName = "other";
                break;

            case 7:
                requestName = "purchase";
                break;
            case 8:
                requestName = "like";
                break;
            case 9:
                requestName = "save";
                break;
            case 10:
                requestName = "review";
                break;
            case 11:
                requestName = "view_in_ar";
                break;
            case 12:
                requestName = "more_like_this";
                break;

            case 13:
                requestName = "complete_the_look";
                break;
        }
        return requestName;
    }

    /**
     * Fires and removes the callback registered under this key; an unknown key does nothing. On
     * failure the error text is wrapped in an `Exception`.
     */
    public final void completeConversion(boolean isSuccess, String requestKey, String errorTs) {
        if (conversionCallbacks != null && conversionCallbacks.containsKey(requestKey)) {
            Callback callback = conversionCallbacks.remove(requestKey);

            if (callback != null) {
                if (isSuccess) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(new Exception(errorTs));
                }
            }
        }
    }

    /**
     * Removes the callback before invoking it, so a second response with the same key finds
     * nothing to call.
     */
    public final void completeEngagement(boolean isSuccess, String requestKey, String errorTs) {
        if (requestCallbacks != null) {
            EngagementCallback callback = requestCallbacks.remove(requestKey);

            if (callback != null) {
                if (isSuccess) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(errorTs);
                }
            }
        }
    }

    /**
     * Prefers the deep link over the web link and tries only one of them per call.
     */
    public final void openUrl(String deepUrl, String webUrl) {
        String url = null;
        if (!TextUtils.isEmpty(deepUrl)) {
            url = deepUrl;
        } else if (!TextUtils.isEmpty(webUrl)) {
            url = webUrl;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A deep link is restricted to this app's own package, so only this app's activities
            // can resolve it.
            if (!TextUtils.isEmpty(deepUrl)) {
                intent.setPackage(context.getPackageName());
            }

            // `FLAG_ACTIVITY_NEW_TASK` is required to start an activity from a non-Activity
            // context such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            EvdenorLog.verbose(StringUtils.concat("Incorrect URI: ", url));
            EvdenorLog.verbose("PIOEngM oU " + e.getMessage());

            // If the deep link has no matching activity, it retries once with only the web link.
            // That retry passes a null deep link, so it cannot recurse again.
            if (!TextUtils.isEmpty(deepUrl) && !TextUtils.isEmpty(webUrl)) {
                EvdenorLog.verbose(StringUtils.concat("PIOEngM oU attempting to open ", webUrl));
                openUrl(null, webUrl);
            }
        } catch (Exception e) {
            EvdenorLog.verbose(ErrorFormatter.format(e,
                    new StringBuilder("PIOEngM oU ")));
        }
    }

    /**
     * A keyed `conversion` failure stops after its own callback. An `engagement` failure, or one
     * without a key, is also broadcast to every global engagement callback.
     */
    @Override
    public void onFailure(FetchResponse response) {
        EvdenorLog.verbose(LogFormatter.buildMessage(response, new StringBuilder("PIOEngM oF ")));
        EvdenorLog.debug(LogFormatter.buildMessage(response,
                new StringBuilder("[PIOEngagement] Engagement tracking failed. Error: ")));
        String id = response.getEventType();

        if (!TextUtils.isEmpty(id)) {
            if (id.startsWith("engagement")) {
                completeEngagement(false, id, response.getContent());
            } else if (id.startsWith("conversion")) {
                completeConversion(false, id, response.getContent());
                return;
            }
        }

        if (engagementCallbacks != null) {
            for (EngagementCallback callback : engagementCallbacks) {
                callback.onFailure(response.getContent());
            }
        }
    }

    @Override
    public void onSuccess(FetchResponse response) {
        EvdenorLog.verbose("PIOEngM oS " + response.getStatusCode());
        EvdenorLog.debug("[PIOEngagement] Engagement tracked successfully.");
        String id = response.getEventType();

        if (!TextUtils.isEmpty(id)) {
            if (id.startsWith("engagement")) {
                completeEngagement(true, id, null);
            } else if (id.startsWith("conversion")) {
                completeConversion(true, id, null);
                return;
            }
        }

        if (engagementCallbacks != null) {
            for (EngagementCallback callback : engagementCallbacks) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Rebuilds the shared map from scratch, so nothing from a previous request leaks into this
     * one.
     */
    public void populateContexts(int engagementType,
                               Map<String, String> contextData,
                               boolean isEmailConversion,
                               boolean isPushConversion) {

        EvdenorLog.verbose("PIOEngM pCD");
        if (contextMap != null) {
            contextMap.clear();
        } else {
            contextMap = new HashMap<>();
        }

        EvdenorLog.verbose("PIOEngM pCD dumping contexts..");
        // The push flag selects which context type each provider is asked for; a provider
        // returning null adds nothing.
        for (ContextProvider provider: contextProviders) {
            Map<String, String> contexts = provider.provideContext(isPushConversion ?
                    RequestType2.PUSH_CONVERSION : RequestType2.CONVERSION);

            if (contexts != null) {
                PioUtils.logMap(contexts);
                contextMap.putAll(contexts);
            }
        }

        String conversionType = getEngagementTypeName(engagementType);

        // These IDs are read fresh from preferences; any missing one is put into the map as null.
        if (isEmailConversion) {
            contextMap.put("conversion_type", conversionType);

            contextMap.put("_ri_", getRequestId());
            contextMap.put("_ei_", getEngagementId());
            contextMap.put("_nt_", getNotificationToken());
        }

        // Caller data only fills keys not already present, so provider and email values win. For
        // example, a caller's `_ri_` is ignored in an email conversion.
        if (contextData != null) {
            for (Map.Entry<String, String> entry : contextData.entrySet()) {
                if (!contextMap.containsKey(entry.getKey())) {
                    contextMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        PioUtils.logMap(contextMap);
    }

    /**
     * Builds the launch context from the providers and adds the stored batch ID `bi` and campaign
     * ID `ci`.
     */
    public void prepareEngagementContext() {
        if (contextMap != null) {
            contextMap.clear();
        }

        EvdenorLog.verbose("PIOEngM pED dumping contexts..");
        for (ContextProvider provider: contextProviders) {
            Map<String, String> contexts = provider.provideContext(RequestType2.ENGAGEMENT);

            if (contexts != null) {
                PioUtils.logMap(contexts);
                contextMap.putAll(contexts);
            }
        }

        /*
         * Add BI and CI for Tracking Launch.
         */
        EvdenorLog.verbose("PIOEngM pED "+ getBi() + getCi());

        contextMap.put("bi", getBi());
        contextMap.put("ci", getCi());

        // Clearing after reading means `bi`/`ci` are sent with only the next launch report.
        saveBi(null);
        saveCi(null);
    }

    /**
     * Removes every stored attribution value: push ID, timestamp, max-age, engagement ID, request
     * ID and token.
     */
    public void clearEngagementData() {
        EvdenorLog.verbose("PIOEngM eEC Clearing values for ei, _ri_, _ei_, nt, max-age, ts");

        preferenceStore.remove("evdenor_eid");
        preferenceStore.remove("_ets_");
        preferenceStore.remove("max-age");
        preferenceStore.remove("_ei_");
        preferenceStore.remove("_ri_");
        preferenceStore.remove("_nt_");
    }

    public boolean saveEngagementId(String value) {
        return preferenceStore.putString("_ei_", value);
    }

    public boolean saveRequestId(String value) {
        return preferenceStore.putString("_ri_", value);
    }

    /**
     * Empty values are skipped, so `evdenor_eid` stays absent after a clear instead of being
     * stored as empty.
     */
    public final void saveEngagementIdPref(String value) {
        if (!TextUtils.isEmpty(value)) {
            preferenceStore.putString("evdenor_eid", value);
        }
    }

    public void saveMaxAge(long value) {
        preferenceStore.putLong("max-age", value);
    }

    public void saveTimestamp(String timestamp) {
        preferenceStore.putString("_ets_", timestamp);
    }

    public void saveBi(String batchId) {
        preferenceStore.putString("bi", batchId);
    }

    public void saveCi(String campaignId) {
        preferenceStore.putString("ci", campaignId);
    }
}
