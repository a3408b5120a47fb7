/*
 * Holds time-windowed event actions delivered in push messages and fires them when the app tracks
 * a matching event. onPushMessage parses the "p_event_action" JSON from an intent, resolveOverlap
 * decides whether it replaces a stored action, and storeEventData writes it into
 * PersistenceManager under four keys built from the event type: "<type>_startts", "<type>_endts",
 * "<type>_notifid" and "<type>_actionuri". As an EventManager listener, onEventTracked looks up
 * the stored action by the tracked event's request ID. If the current time falls in the action's
 * window, it hands the action URI to a WorkManager job and deletes the record. Only one record per
 * event type is kept, since a newer one overwrites it.
 */
package evdenor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.work.Data;

import com.evdenor.manager.OCXUrlHandlerWorker;

import java.text.ParseException;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import model.EventRecord;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Stores event actions received in push messages and launches them when the matching event is tracked.
 */
public class EventManager2 implements EventManager.EventListener, PushMessageDispatcher.PushMessageListener {
    /**
     * Set on the first getInstance call; EvdeNorManager's constructor makes that call with the
     * application context.
     */
    public static EventManager2 instance;
    public Context context;
    /**
     * Key-value store for all event records; every record method reads or writes it through the
     * "<event type>_<suffix>" keys.
     */
    public PersistenceManager persistence;

    public EventManager2(Context ctx) {
        EvdenorLog.verbose("PIOLEP init");
        this.context = ctx;
        // A newly constructed object always has this field null, so each construction creates a
        // PersistenceManager.
        if (persistence == null) {
            EvdenorLog.verbose("PIOLEP PIOPERM initialized");
            persistence = new PersistenceManager(ctx);
        }
        // Registering with EventManager is what routes onEventTracked calls here; without it,
        // stored actions would never fire.
        EventManager.INSTANCE.registerEventListener(this);
    }

    @Override
    public void onPushMessage(Context context, Intent intent) {
        EvdenorLog.verbose("PIOLEP PushMessageReceived");
        // Intents without the extra, or with an empty value, are ignored. A record that fails
        // parsing or URI validation is dropped, and one that loses the overlap check is not
        // stored.
        if (intent.hasExtra("p_event_action")) {
            String eventActionStr = intent.getStringExtra("p_event_action");
            if (!TextUtils.isEmpty(eventActionStr)) {
                EventRecord eventAction = parseEventJson(eventActionStr);
                EvdenorLog.verbose("PIOLEP eventAction: " + eventAction);
                if (null != eventAction) {
                    EventRecord eventData = resolveOverlap(eventAction);
                    if (eventData != null) {
                        storeEventData(eventData);
                    }
                }
            }
        }
    }

    /**
     * Compares the stored start timestamp for the same event type with the incoming one. A
     * negative result keeps the incoming record, and a positive result returns null so the stored
     * record stays. A zero or null result, or no stored record, also keeps the incoming record.
     * The synchronized block lets only one caller run the check at a time.
     */
    public EventRecord resolveOverlap(EventRecord event) {
        synchronized (this) {
            EvdenorLog.verbose("PIOLEP checkEventOverlap");
            String ruleName = event.getEventType();
            if (persistence.containsKey(ruleName + "_startts")) {
                EvdenorLog.verbose("PIOLEP mPersistenceManager.containsKey: " + ruleName + "_startts");
                Integer compareResult = PioUtils.compareTimestamps(persistence.getString(ruleName + "_startts"), event.getStartTs());
                EvdenorLog.verbose("PIOLEP compareTimestamp result: " + compareResult);
                if (compareResult != null) {
                    if (compareResult < 0)
                        return event;
                    else if (compareResult > 0)
                        return null;
                }
            }
            return event;
        }
    }

    /**
     * Rebuilds a record from the persisted keys. Only the presence of the _startts key decides
     * whether a record exists; the other fields are read without being checked.
     */
    public final EventRecord getEventData(String ruleName) {
        EvdenorLog.verbose("PIOLEP getEventData: " + ruleName);
        if (persistence.containsKey(ruleName + "_startts")) {
            EvdenorLog.verbose("PIOLEP mPersistenceManager.containsKey: " + ruleName + "_startts");
            EventRecord eventAction = new EventRecord();
            eventAction.setEventType(ruleName);
            eventAction.setActionUri(persistence.getString(ruleName + "_actionuri"));
            eventAction.setExpiryTs(persistence.getString(ruleName + "_endts"));
            eventAction.setStartTs(persistence.getString(ruleName + "_startts"));
            eventAction.setId(persistence.getString(ruleName + "_notifid"));
            return eventAction;
        }
        return null;
    }

    /**
     * Only the expiry timestamp decides: the result is true once now is at or after it, e.g.
     * expiry 10:00:00 and now 10:00:00 gives true. The start timestamp is parsed only for the log
     * line. A null record or an unparseable timestamp gives false, so such records are never
     * treated as expired.
     */
    public final boolean isExpired(EventRecord eventData) {
        if (eventData != null) {
            try {
                Date startTS = PioUtils.parseDate(eventData.getStartTs(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                Date expirTS = PioUtils.parseDate(eventData.getExpiryTs(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                Date currentTime = new Date(System.currentTimeMillis());
                EvdenorLog.verbose("PIOLEP startTS: " + startTS + ", expiryTS: " + expirTS + ", currenTime: " + currentTime);
                if (currentTime.getTime() >= expirTS.getTime()) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns true only inside the inclusive window start <= now <= expiry. For example, with
     * start 09:00 and expiry 10:00, now 10:00 gives true and now 10:00:01 gives false. A parse
     * failure gives false.
     */
    public final boolean isTimeForEvent(EventRecord event) {
        EvdenorLog.verbose("PIOLEP isTimeForEvent: " + event);
        String startTS = event.getStartTs();
        String expiryTS = event.getExpiryTs();
        try {
            Date startTimestamp = PioUtils.parseDate(startTS, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            Date expiryTimestamp = PioUtils.parseDate(expiryTS, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            Date currentTime = new Date(System.currentTimeMillis());
            EvdenorLog.verbose("PIOLEP startTS: " + startTimestamp + ", expiryTS: " + expiryTimestamp + ", currenTime: " + currentTime);
            if (startTimestamp.getTime() <= currentTime.getTime() && currentTime.getTime() <= expiryTimestamp.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requires all four of action_uri, expiry_ts, start_ts and event_type. getString throws
     * JSONException when one is missing; that exception is caught and yields null. The variable
     * eventType holds the action_uri value, and only a URI accepted by PioUtils.isValidAppUri
     * produces a record.
     */
    public final EventRecord parseEventJson(String json) {
        EvdenorLog.verbose("PIOLEP parseEventJSON ::" + json);
        EventRecord record;
        JSONObject jsonData;
        try {
            jsonData = new JSONObject(json);
            String eventType = jsonData.getString("action_uri");
            boolean isValidUri = false;
            if (!TextUtils.isEmpty(eventType)) {
                Uri actionUri = Uri.parse(eventType);
                isValidUri = PioUtils.isValidAppUri(context, actionUri);
            }
            if (isValidUri) {
                String expiryTS = jsonData.getString("expiry_ts");
                String startTS = jsonData.getString("start_ts");
                String eventName = jsonData.getString("event_type");
                // The record ID is the current System.nanoTime value as a string, not a value from
                // the payload.
                String notifId = String.valueOf(System.nanoTime());
                record = new EventRecord();
                record.setId(notifId);
                record.setExpiryTs(expiryTS);
                record.setStartTs(startTS);
                record.setActionUri(eventType);
                record.setEventType(eventName);
                return record;
            } else {
                return null;
            }
        } catch (JSONException e) {
            EvdenorLog.verbose("Exception parsing IAM ::" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any key containing _startts, _endts or _actionuri has that suffix stripped to recover the
     * event type, and removeEventData then deletes all four keys for it. Keys containing only
     * _notifid are skipped.
     */
    public void removeAllEventData() {
        EvdenorLog.verbose("PIOLEP rAE");
        Set<String> keys = persistence.getAll().keySet();
        for (String key : keys) {
            String suffix = "_startts";
            if (!key.contains(suffix)) {
                suffix = "_endts";
                if (!key.contains(suffix)) {
                    suffix = "_actionuri";
                    if (!key.contains(suffix)) {
                        continue;
                    }
                }
            }
            removeEventData(key.replace(suffix, ""));
        }
    }

    /**
     * Deletes records whose expiry has passed, with the rule name formed by stripping _startts.
     * getEventData returns null for a name that has no start key, and isExpired returns false for
     * null, so such names are left in place.
     */
    public void removeExpiredEvents() {
        EvdenorLog.verbose("PIOLEP rAEE ");
        Set<String> sharedPreKeys = persistence.getAll().keySet();
        for (String key : sharedPreKeys) {
            if (key.contains("_startts") == true ||
                    key.contains("_endts") == true ||
                    key.contains("_actionuri") == true) {
                String ruleName = key.replace("_startts", "");
                EventRecord eventData = getEventData(ruleName);
                if (isExpired(eventData)) {
                    removeEventData(ruleName);
                }
            }
        }
    }

    /**
     * Deletes all four keys of one record, so none of its fields outlive the others.
     */
    public final void removeEventData(String ruleName) {
        EvdenorLog.verbose("PIOLEP removeEventData " + ruleName);
        persistence.remove(ruleName + "_startts");
        persistence.remove(ruleName + "_endts");
        persistence.remove(ruleName + "_notifid");
        persistence.remove(ruleName + "_actionuri");
    }

    /**
     * Clears any existing record of the same event type first, then writes all four fields. The
     * stored notifid therefore always belongs to the start, expiry and URI written with it.
     */
    public void storeEventData(EventRecord event) {
        EvdenorLog.verbose("PIOLEP storeEventData");
        String ruleName = event.getEventType();
        if (persistence.containsKey(ruleName + "_startts")) {
            removeEventData(ruleName);
        }
        persistence.putString(ruleName + "_startts", event.getStartTs());
        persistence.putString(ruleName + "_endts", event.getExpiryTs());
        persistence.putString(ruleName + "_notifid", event.getId());
        persistence.putString(ruleName + "_actionuri", event.getActionUri());
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore the passed
     * context.
     */
    public static EventManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new EventManager2(context);
        }
        return instance;
    }


    /**
     * The request ID is the event ID passed to EvdeNorManager.trackEventWithParams, which matches
     * the event_type key that a push stored. A record outside its window stays stored for a later
     * track call.
     */
    @Override
    public void onEventTracked(EngagementData engagementData) {
        EvdenorLog.verbose("PIOLEP" + " " + "onEventTracked ");
        if (engagementData != null) {
            String eventRequestId = engagementData.getRequestId();
            EvdenorLog.verbose("PIOLEP onEventTracked: " + eventRequestId);
            if (!TextUtils.isEmpty(eventRequestId)) {
                EventRecord eventAction = getEventData(eventRequestId);
                EvdenorLog.verbose("PIOLEP eventAction: " + eventAction);
                if (null != eventAction && isTimeForEvent(eventAction)) {
                    EvdenorLog.verbose("PIOLEP call URLHandlerWorker");
                    // The URI and event type reach OCXUrlHandlerWorker as input data under
                    // evdenor_uri and evdenor_event_type.
                    Data data = new Data.Builder()
                            .putString("evdenor_uri", eventAction.getActionUri())
                            .putString("evdenor_event_type", eventRequestId)
                            .build();
                    OneTimeWorkRequest urlOWorkRequest = new OneTimeWorkRequest.Builder(OCXUrlHandlerWorker
                            .class)
                            .setId(UUID.randomUUID())
                            .setInputData(data)
                            .build();
                    WorkManager.getInstance(context).enqueue(urlOWorkRequest);
                    // Removing the record after enqueueing makes each stored action fire at most
                    // once.
                    removeEventData(eventRequestId);
                }
            }
        }
    }
}
