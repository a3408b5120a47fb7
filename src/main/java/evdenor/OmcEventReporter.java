/*
 * Forwards a fixed set of commerce events tracked by EventManager to a separate analytics
 * endpoint. The enum singleton registers itself as an EventManager listener on first use. init
 * wires up OmcRequestManager, adds the reporter as its response listener and registers a context
 * provider. For each matching event, reportEvent merges provider context data with the event's
 * query-string criteria, buildOMCEventPayload prefixes the keys and adds device, account and user
 * identifiers, and the request manager sends the result. Responses are only logged.
 */
package evdenor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum OmcEventReporter implements EventManager.EventListener, ResponseCallback {
    INSTANCE;

    private OmcRequestManager mRequestManager;
    private Application mApplication;
    /**
     * A synchronized list. populateEventData only ever uses the first provider that returns data.
     */
    private List<ContextProvider> mContextProviders;

    OmcEventReporter() {
        EvdenorLog.verbose("PIOOCX");
        EventManager.INSTANCE.registerEventListener(this);
        mContextProviders = Collections.synchronizedList(new ArrayList<ContextProvider>());
    }

    /**
     * Every incoming key gets the "rsys." prefix, so "eventname" becomes "rsys.eventname".
     * Identifier keys added afterwards overwrite any incoming keys of the same name. Returns null
     * for null input.
     */
    private Map<String, String> buildOMCEventPayload(Map<String, String> data, String omcEventName) {
        Map<String, String> map = null;
        if (data != null) {
            map = new HashMap<String, String>();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                map.put("rsys." + entry.getKey(), entry.getValue());
            }
            map.put("rsys.deviceId", DeviceTokenManager.INSTANCE.getUUID());
            ConfigurationManager cm = ConfigurationManager.INSTANCE;
            map.put("rsys.apiKey", cm.getApiKey());
            map.put("rsys.accountToken", cm.getAccountToken());
            map.put("rsys.riAppId", cm.getRIAppId());
            final String userId = UserIdentityManager.INSTANCE.getRegisteredUserId();
            // The user id is included only for a registered user; an empty id leaves the key out.
            if (!TextUtils.isEmpty(userId)) {
                map.put("rsys.userID", userId);
            }
            map.put("dcsuri", "");
            // The unprefixed wt.dl key carries the code that getOMCEvent returns for this event.
            map.put("wt.dl", omcEventName);
        }
        return map;
    }

    @Override
    public void onEventTracked(EngagementData item) {
        EvdenorLog.verbose("PIOOCX oET " + item);
        ConfigurationManager configManager = ConfigurationManager.INSTANCE;
        boolean isSDKNotConfigured = !configManager.isConfigured();

        // Nothing is reported before the SDK is configured. Reporting also needs init to have run,
        // since it uses the request manager that init sets.
        if (!isSDKNotConfigured && item != null) {
            String eventName = item.getRequestId();
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(getOMCEvent(eventName))) {
                reportEvent(item);
            }
        }
    }

    /**
     * Seven event names map to code strings. Any other name yields null, which onEventTracked and
     * reportEvent treat as not reportable.
     */
    private String getOMCEvent(String eventName) {
        switch (eventName) {
            case "$Browsed":
                return "302";
            case "$Searched":
                return "301";
            case "$AddedItemToCart":
                return "303";
            case "$RemovedItemFromCart":
                return "304";
            case "$ClearedCart":
                return "305";
            case "$UpdatedStageOfCart":
                return "306";
            case "$PurchasedCart":
                return "307";
            default:
                return null;
        }
    }

    private void reportEvent(EngagementData item) {
        EvdenorLog.verbose("PIOOCX rE " + item.getRequestId());
        // Starts from the first provider's context data, or from an empty map when no provider has
        // data.
        Map<String, String> map = populateEventData();
        if (map == null) {
            map = new HashMap<>();
        }
        String omcEventName = getOMCEvent(item.getRequestId());
        EvdenorLog.verbose("PIOOCX rE omcEventDL: " + omcEventName);
        if (!TextUtils.isEmpty(omcEventName)) {
            map.put("eventname", item.getRequestId());
            // The value read from getTimestamp is parsed as a query string. Its pairs overwrite
            // keys of the same name already in the map, including eventname.
            String criteria = item.getTimestamp();
            if (!TextUtils.isEmpty(criteria)) {
                Map<String, String> criteriaMap = PioUtils.parseQueryToStringMap(criteria);
                map.putAll(criteriaMap);
            }
            Map<String, String> eventData = buildOMCEventPayload(map, omcEventName);
            mRequestManager.sendEvent(eventData);
        } else {
            EvdenorLog.verbose("PIOOCX rE Ignoring event (" + item.getRequestId() + ")");
        }
    }

    private Map<String, String> populateEventData() {
        EvdenorLog.verbose("PIOOCX pED" + " dumping event data..");

        // Returns a copy of the first non-null map, so later providers are not consulted and
        // changes to the copy leave the provider's map untouched.
        for (ContextProvider object : mContextProviders) {
            Map<String, String> contextData = object.provideContext(RequestType2.OCX_EVENT);
            if (contextData != null) {
                Map<String, String> copy = new HashMap<>();
                for (Map.Entry<String, String> entry : contextData.entrySet()) {
                    copy.put(entry.getKey(), entry.getValue());
                    EvdenorLog.verbose("PIOOCX pED" + " [" + entry.getKey()
                            + ", " + entry.getValue() + " ]");
                }
                return copy;
            }
        }
        return null;
    }

    @Override
    public void onSuccess(FetchResponse fetchResponse) {
        EvdenorLog.verbose("PIOOCX oS " + fetchResponse.getStatusCode());
    }

    @Override
    public void onFailure(FetchResponse fetchResponse) {
        EvdenorLog.verbose("PIOOCX oF " + fetchResponse.getStatusCode());
    }

    /**
     * Registers the context provider obtained for the given context.
     *
     * @param context valid android context object is required.
     */
    public void registerContextProviders(Context context) {
        if (context == null) {
            EvdenorLog.verbose("PIOOCX rCP" + " Context missing.. call init");
            return;
        }
        Object instance;

        // A null result leaves the list unchanged. Each call that succeeds appends another
        // provider.
        instance = PioUtils.instantiateContextProvider(context);

        if (instance != null) {
            mContextProviders.add((ContextProvider) instance);
        }
    }

    /**
     * Instantiates the request manager and registers this reporter for its response callbacks.
     */
    public void init(Application application) {
        EvdenorLog.verbose("PIOOCX init");
        // Only the first Application is used; later calls do nothing. The request manager is
        // initialised before addListener because addListener ignores callers until its listener
        // list exists.
        if (mApplication == null) {
            mApplication = application;
            mRequestManager = OmcRequestManager.getInstance();
            mRequestManager.init(application);
            mRequestManager.addListener(this);
            registerContextProviders(application.getApplicationContext());
            com.oracle.cx.mobilesdk.OraSdk.registerLifecycle(application);
        }
    }
}
