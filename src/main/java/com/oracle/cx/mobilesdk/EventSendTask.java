/*
 * Its constructors pick one of two modes: a single event (no event manager, batch size 1) or
 * batches of stored events. runTask2 does nothing while paused or without network. In batch mode
 * it fetches up to the batch size, sends, and removes the batch only after success; with sendAll
 * it repeats until the store is empty, a send fails or the task is paused. send reads the end
 * point list anew and posts one payload to each entry.
 */
package com.oracle.cx.mobilesdk;

import com.oracle.cx.mobilesdk.log.Logger;
import com.oracle.cx.mobilesdk.request.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends events to every collection end point of the config (its collection URL followed by its
 * account guid): one given event, or batches of the stored events, which are removed from the
 * store once every end point took them.
 */
public class EventSendTask extends AbstractTask {

    private static final String LOGTAG = "ORAEventSendTask";
    private static final int DEFAULT_BATCH_SIZE = 100;

    private final boolean sendAll;
    private final BaseConfig config;
    private final NetworkMonitor monitor;
    private final EventManager eventManager;
    private final Event event;
    private final int batchSize;
    /**
     * Volatile so pause or resume called from another thread is seen by the loop check between
     * batches.
     */
    private volatile boolean paused;

    public EventSendTask(boolean sendAll, BaseConfig config, NetworkMonitor monitor, EventManager eventManager, boolean paused) {
        this(sendAll, config, monitor, eventManager, paused, -1);
    }

    /** A batch size of -1 sends the stored events in batches of the default size. */
    public EventSendTask(boolean sendAll, BaseConfig config, NetworkMonitor monitor, EventManager eventManager, boolean paused, int batchSize) {
        this.sendAll = sendAll;
        this.config = config;
        this.monitor = monitor;
        this.eventManager = eventManager;
        this.paused = paused;
        this.batchSize = batchSize;
        this.event = null;
    }

    public EventSendTask(BaseConfig config, NetworkMonitor monitor, boolean paused, Event event) {
        this.sendAll = false;
        this.config = config;
        this.monitor = monitor;
        this.eventManager = null;
        this.paused = paused;
        this.batchSize = 1;
        // eventManager is null in this mode, so runTask2 must take the event branch before the
        // manager is ever used.
        this.event = event;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    public Object runTask2() {
        if (paused || !monitor.isAvailable()) {
            return null;
        }
        if (event != null) {
            EventBatch batch = new EventBatch(config.getContext());
            batch.addEvent(0, event);
            send(batch);
            return null;
        }
        // Zero or negative sizes fall back to 100: the default -1 gives 100, while 25 gives
        // batches of 25.
        int size = batchSize > 0 ? batchSize : DEFAULT_BATCH_SIZE;
        do {
            EventBatch batch = eventManager.getEvents(size);
            // On failure the batch stays stored for a later run, and the loop stops so the same
            // batch is not re-sent right away.
            if (batch == null || batch.size() == 0 || !send(batch)) {
                break;
            }
            eventManager.removeEvents(batch);
        } while (sendAll && !paused);
        return null;
    }

    /** Posts the batch to every end point; true when all of them accepted it. */
    private boolean send(EventBatch batch) {
        JSONArray endPoints;
        try {
            // Read on each send, so a changed end point config applies from the next batch on.
            endPoints = new JSONArray(BaseConfigSetting.END_POINT_CONFIG.getValue());
        } catch (JSONException e) {
            Logger.error(LOGTAG, "Invalid end point config", e);
            return false;
        }
        if (endPoints.length() == 0) {
            // An empty list counts as failure, which keeps the stored events.
            return false;
        }
        // Serialized once and reused for every end point.
        String payload = batch.toJson();
        boolean sent = true;
        for (int i = 0; i < endPoints.length(); i++) {
            JSONObject endPoint = endPoints.optJSONObject(i);
            if (endPoint == null) {
                continue;
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            String url = endPoint.optString("ora_dc_collection_url") + endPoint.optString("ora_dc_account_guid");
            try {
                HttpResponse response = new HttpTransport().sendPost(url, headers, payload, false);
                // With &=, one failure stays false while the rest are still tried: a 200 followed
                // by a 503 gives false.
                sent &= response != null && response.getStatusCode() >= 200 && response.getStatusCode() < 300;
            } catch (Exception e) {
                Logger.warn(LOGTAG, "Error sending events: " + e.getMessage());
                sent = false;
            }
        }
        return sent;
    }
}
