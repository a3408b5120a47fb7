/*
 * Sends locally stored events to the server as batched JSON POST requests and keeps count of
 * failed tries. Geofence and beacon entry or exit events reach onEventTracked, which calls
 * scheduleSync; that posts a runnable to the main looper, and the runnable runs syncBatches while
 * holding lock. syncBatches checks connectivity, pending events, a running request and the try
 * count, then sendBatch loads the batch's events, builds the body through getBatchPayload and
 * buildEventsJson, and calls sendRequest. handleResponse later clears the flags and either deletes
 * the batch or counts one more try. init must run first so the identity managers are ready and
 * this listener is registered.
 */
package evdenor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends tracked events to the server in batches.
 */
public final class BatchRequestManager
        extends BaseRequestManager
        implements EventManager.EventListener {

    private static final String LOG_TAG = "PIOBatReqM ";

    /**
     * Created lazily by getInstance on its first call; the same object is returned on every later
     * call.
     */
    public static BatchRequestManager instance;
    /**
     * The class object is the monitor that the sync runnable holds around syncBatches.
     */
    public Object lock = BatchRequestManager.class;

    /**
     * The batch last handed to sendBatch; handleResponse deletes it or raises its offset, so it
     * must still refer to the sent batch when the response arrives.
     */
    public EventBatch currentBatch;
    /**
     * Set by syncBatches just before a batch is taken and cleared by handleResponse or by the
     * early exits, so a second sync does not start another request meanwhile.
     */
    public boolean requestInProgress;
    /**
     * True from the moment a sync runnable is posted until a response or an early exit clears it;
     * scheduleSync posts nothing while it is set.
     */
    public boolean syncScheduled;

    /**
     * Get a singleton instance of the batch request manager
     */
    public static BatchRequestManager getInstance() {
        if (instance == null) {
            instance = new BatchRequestManager();
        }

        return instance;
    }

    @Override
    public void init(final Context pContext) {
        // Base setup runs first, then the two identity managers are initialised, because
        // buildEventsJson reads the device UUID and the registered user id from them.
        super.init(pContext);

        // Init the components
        DeviceTokenManager.INSTANCE.init(pContext);
        UserIdentityManager.INSTANCE.init(pContext);

        EventManager.INSTANCE.registerEventListener(this);
    }

    @Override
    public void onConnectivityChanged(final boolean pHasConnectivity) {
        // Do nothing
    }

    @Override
    public void handleResponse(FetchResponse pResponse) {
        // Reset current batch details
        requestInProgress = false;
        syncScheduled = false;

        EvdenorLog.debug(LogFormatter.buildMessage(pResponse, new StringBuilder(LOG_TAG + "oARR")));

        // Only 200 and 202 count as success. A failed batch is kept with one more try counted, so
        // a later sync sends it again until syncBatches drops it over the maximum.
        if (pResponse.getStatusCode() == HttpURLConnection.HTTP_ACCEPTED ||
                pResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
            // Delete saved events from local storage
            deleteBatchSilently(currentBatch);
        } else {
            currentBatch.setOffset(currentBatch.getOffset() + 1);
            EventManager.INSTANCE.updateBatch(currentBatch);
        }
    }

    /**
     * Same deletion as deleteBatchSilently, but the log lines include the batch count; syncBatches
     * uses it for batches past the try limit.
     */
    public final void discardBatch(EventBatch pBatch) {
        boolean lIsBatchDeleted = EventManager.INSTANCE.deleteBatch(pBatch);
        if (lIsBatchDeleted) {
            EvdenorLog.verbose(LOG_TAG + "cBSF Batch successfully deleted: " + pBatch.getCount());
        } else {
            EvdenorLog.verbose(LOG_TAG + "cBSF Unable to delete batch: " + pBatch.getCount());
        }
    }

    /**
     * Delete batch from local storage
     */
    public final void deleteBatchSilently(EventBatch pSuccessfulBatch) {
        boolean lIsBatchDeleted = EventManager.INSTANCE.deleteBatch(pSuccessfulBatch);
        if (lIsBatchDeleted) {
            EvdenorLog.verbose(LOG_TAG + "cBSS Batch successfully deleted");
        } else {
            EvdenorLog.verbose(LOG_TAG + "cBSS Unable to delete batch");
        }
    }

    /**
     * Builds an object with a global part holding sent_at and client_id, and an events array with
     * one object per event holding type, id, user_id, timestamp, session_id and, when present,
     * attributes. If any JSON put fails the method returns null, and that null becomes the
     * payload.
     */
    public final String buildEventsJson(List<EngagementData> pEventsList) {
        String lJsonContent = null;

        try {
            JSONObject lJsonObj = new JSONObject();

            JSONObject lGlobalJson = new JSONObject();
            lGlobalJson.put("sent_at", PioUtils.getFormattedTimestamp(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            lGlobalJson.put("client_id", DeviceTokenManager.INSTANCE.getUUID());

            JSONArray lEventsArray = new JSONArray();
            for (EngagementData lEvent : pEventsList) {
                JSONObject lRegEventJsonObj = new JSONObject();

                lRegEventJsonObj.put("type", lEvent.getRequestId());
                lRegEventJsonObj.put("id", lEvent.getEngagementId());
                lRegEventJsonObj.put("user_id", UserIdentityManager.INSTANCE
                        .getRegisteredUserId());
                lRegEventJsonObj.put("timestamp", lEvent.getWebLinkUrl());
                lRegEventJsonObj.put("session_id", lEvent.getDeepLinkUrl());

                // The string from getTimestamp is parsed as a query string; a null or empty one
                // adds no attributes key, otherwise its parsed map becomes the attributes object.
                String lEventData = lEvent.getTimestamp();
                EvdenorLog.verbose(LOG_TAG + "cJFE extra: " + lEventData);
                if (!TextUtils.isEmpty(lEventData)) {
                    Map<String, ?> lAttributes = PioUtils.parseQueryToObjectMap(lEventData);
                    lRegEventJsonObj.put("attributes", new JSONObject(lAttributes));
                }
                lEventsArray.put(lRegEventJsonObj);
            }

            lJsonObj.put("global", lGlobalJson);
            lJsonObj.put("events", lEventsArray);

            lJsonContent = lJsonObj.toString();
            EvdenorLog.verbose(LOG_TAG + "cJFE " + lJsonContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lJsonContent;
    }

    public final String getBatchPayload(EventBatch pCurrBatch) {
        EvdenorLog.verbose(LOG_TAG + "gBSRP");
        String lPayload = null;

        List<EngagementData> lEvents = pCurrBatch.getEvents();
        EvdenorLog.verbose(LOG_TAG + "gBSRP events: " + lEvents);
        // A batch whose events list is null yields a null payload; an empty list still yields a
        // body with an empty events array.
        if (lEvents != null) {
            lPayload = buildEventsJson(lEvents);
        }
        return lPayload;
    }

    public String getBatchUrl() {
        // Null when the configuration has no batch URL, in which case sendBatch deletes the batch
        // instead of sending it.
        return ConfigurationManager.INSTANCE.getURLForRequestType(RequestType.TYPE_BATCH);
    }

    public final Runnable createSyncRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Runs syncBatches while holding lock, so it cannot overlap other code
                // synchronized on the same monitor.
                synchronized (lock) {
                    syncBatches();
                }
            }
        };
    }

    @Override
    public void onEventTracked(EngagementData pStampedEvent) {
        EvdenorLog.verbose(LOG_TAG + "oET " + pStampedEvent);
        if (pStampedEvent == null) {
            EvdenorLog.verbose(LOG_TAG + "oET event null");
            return;
        }

        String lEventType = pStampedEvent.getRequestId();
        EvdenorLog.verbose(LOG_TAG + "oET " + lEventType);
        if (TextUtils.isEmpty(lEventType)) {
            return;
        }

        // Only these four types trigger an upload right away; any other event stays stored until a
        // later sync. Each comparison ignores case against the constant's toString.
        if (lEventType.equalsIgnoreCase(EventType.GEOFENCE_ENTRY.toString())
                || lEventType.equalsIgnoreCase(EventType.GEOFENCE_EXIT.toString())
                || lEventType.equalsIgnoreCase(EventType.BEACON_ENTRY.toString())
                || lEventType.equalsIgnoreCase(EventType.BEACON_EXIT.toString())) {
            scheduleSync();
        }
    }

    public final void scheduleSync() {
        // The flag merges repeated calls into one pending run: a burst of ten beacon events posts
        // a single runnable until the flag is cleared.
        if (!syncScheduled) {
            syncScheduled = true;
            // The runnable goes to the main looper after 1 ms, so syncBatches runs on the main
            // thread, not on the caller's thread.
            Handler delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(createSyncRunnable(), 1);
        }
    }

    /**
     * Synchronize all batched events to the server
     * The synchronization happens via batch call.
     */
    public void syncBatches() {
        EvdenorLog.verbose(LOG_TAG + "sB");
        // syncScheduled is cleared when offline, so a later scheduleSync call can post a new run.
        if (!ConnectivityMonitor.INSTANCE.hasInternetConnection()) {
            // Fall silently, if connection is not available.
            requestInProgress = false;
            syncScheduled = false;
            return;
        }
        boolean eventsAvailableForSync = EventManager.INSTANCE.isEventAvailableForSync();
        // With nothing to send, both flags are cleared and the method returns.
        if (!eventsAvailableForSync) {
            requestInProgress = false;
            syncScheduled = false;
            return;
        } else {
            EvdenorLog.verbose(LOG_TAG + "sB Events available for sync");

            // While a request is still running no batch is taken; the follow-up scheduleSync posts
            // only if syncScheduled has already been cleared.
            if (requestInProgress) {
                scheduleSync();
                return;
            }

            EvdenorLog.debug(LOG_TAG + "sB Request now in progress");
            requestInProgress = true;

            EventBatch nextBatch = EventManager.INSTANCE.getCurrentBatch();
            // Fall silently, no batch is available.
            if (nextBatch != null) {
                // The offset counts failed sends and is raised by handleResponse. Example: with a
                // maximum of 3, a batch at offset 3 is still sent, and once a fourth failure lifts
                // it to 4 it is discarded here.
                int maxTryCount = ConfigurationManager.INSTANCE.maxBatchSyncTryCount();
                if (nextBatch.getOffset() > maxTryCount) {
                    // The batch was tried too many times.
                    requestInProgress = false;
                    syncScheduled = false;

                    discardBatch(nextBatch);
                    return;
                }
                EvdenorLog.verbose(LOG_TAG + "sB Sync Batch");
                sendBatch(nextBatch);
            }

        }
    }

    public final void sendBatch(EventBatch pBatch) {
        // currentBatch must be set before sendRequest so that handleResponse acts on this batch.
        currentBatch = pBatch;
        int limit = (int) System.currentTimeMillis();
        currentBatch.setLimit(limit);


        if (currentBatch != null) {
            // Fetch events from local storage if the batch holds none
            List<EngagementData> lEvents = currentBatch.getEvents();
            // Events already attached to the batch are reused; only a null or empty list triggers
            // a load from storage.
            if (lEvents == null || lEvents.isEmpty()) {
                lEvents = EventManager.INSTANCE.getBatchEvents(currentBatch);
                currentBatch.setEvents(lEvents);
            }

            if (currentBatch.getEvents() == null || currentBatch.getEvents().isEmpty()) {
                EvdenorLog.verbose(LOG_TAG + "syB No events to fetch so deleting from local storage");
                deleteBatchSilently(currentBatch);
            }

            /* Perform request */
            String lUrl = getBatchUrl();
            EvdenorLog.debug(LOG_TAG + "syB Request Url: " + lUrl);
            // Without a URL the flags are cleared and the batch is deleted, so it is never
            // retried.
            if (lUrl == null) {
                requestInProgress = false;
                syncScheduled = false;

                deleteBatchSilently(currentBatch);
            } else {
                // The request is described as a parameter map for sendRequest: a JSON POST to the
                // batch URL with the payload as its body; the result comes back through
                // handleResponse.
                String payload = getBatchPayload(currentBatch);
                Map<String, String> lParams = new HashMap<>();
                lParams.put("httpRequestUrl", lUrl);
                lParams.put("payload", payload);
                lParams.put("httpRequestContentType", "application/json");
                lParams.put("httpRequestHeaderAccept", "application/json");
                lParams.put("httpRequestType", "POST");
                sendRequest(lParams);
            }
        }
    }
}
