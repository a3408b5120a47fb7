/*
 * Keeps a local store of tracked engagement events and groups them into numbered batches for
 * sending, as a single enum instance. trackEvent hands each event to every registered listener
 * and, unless it is an app-open event, writes it as a row in the "events" table together with
 * context data gathered from the registered providers. getCurrentBatch returns the batch row
 * already in the "batches" table, or else builds a new batch from rows in "events". deleteBatch
 * removes a batch's events and then its row. Event and batch IDs come from counters held by
 * PersistenceManager, and init must run first because the database, persistence and sync calls all
 * use the context and managers it sets.
 */
package evdenor;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public enum EventManager
{
    /**
     * The only instance, so the constructor runs once, when the enum class is initialized.
     */
    INSTANCE;

    private Context                     mContext;
    /**
     * Filled by registerContextProviders and read in populateEventData; the list does not reject
     * duplicates.
     */
    private List<ContextProvider>       mContextProviders;
    /**
     * Scratch map rebuilt by populateEventData before each stored event; when several providers
     * give the same key, the later provider in the list wins.
     */
    private Map<String,String>          mEventContexts;
    /**
     * Copy-on-write, so trackEvent iterates a snapshot and a listener added during a callback does
     * not disturb that loop.
     */
    private List<EventListener>         mEventListeners;
    private BatchRequestManager         mBatchRequestManager;
    private PersistenceManager mPersistenceManager;

    public interface EventListener {
        public void onEventTracked( EngagementData event );
    }

    /**
     * Only the collections are created here; the context and the managers stay null until init.
     */
    EventManager() {
        EvdenorLog.verbose("PIOEM");
        mContextProviders 	= Collections.synchronizedList(new ArrayList<ContextProvider>());
        mEventContexts 		= new HashMap<String,String>();
        mEventListeners 	= new CopyOnWriteArrayList<EventListener>();
    }

    public void init( Context context ) {
        EvdenorLog.verbose("PIOEM init");
        // Once a context is stored, later calls do nothing and keep the first context and
        // managers; a call with null leaves mContext null, so the next call initializes again.
        if (mContext == null) {
            mContext = context;
            mBatchRequestManager = BatchRequestManager.getInstance();
            mBatchRequestManager.init( mContext );

            // used to initialize the counter for batches
            mPersistenceManager = new PersistenceManager(context);
            registerContextProviders(context);
        }
    }

    /**
     * The argument is only null-checked; the provider is looked up from mContext and added, cast
     * to ContextProvider, only when the lookup returns non-null. Each call can add the same
     * provider again.
     */
    public void registerContextProviders(Context context) {
        if ( context == null ) {
            EvdenorLog.warn( "PIOEM rCP Context missing.. call init" );
        } else {
            Object contextProvider = PioUtils.getLocationManagerInstance(mContext);
            if ( contextProvider != null ) {
                mContextProviders.add( (ContextProvider) contextProvider );
            }
        }
    }

    /**
     * A listener already present (by equals) is skipped; a null listener throws
     * NullPointerException when its class name is logged.
     */
    public void registerEventListener( EventListener listener ) {
        EvdenorLog.verbose("PIOEM rEL");
        if ( mEventListeners != null ) {
            if ( !mEventListeners.contains(listener) ) {
                EvdenorLog.verbose("PIOEM rEL Adding: "+listener.getClass().getSimpleName());
                mEventListeners.add(listener);
            }
        }
    }

    /**
     * Clears the shared map and refills it from each provider's EVENT context; a provider
     * returning null adds nothing. Example: providers giving {a=1} then {a=2, b=3} leave {a=2,
     * b=3}.
     */
    public void populateEventData() {
        EvdenorLog.verbose("PIOEM pED");
        if ( mEventContexts != null ) {
            mEventContexts.clear();
        }

        EvdenorLog.verbose("PIOEM pED dumping event data..");
        // setting up context data
        for( ContextProvider contextProvider : mContextProviders ) {
            Map<String, String> eventData = contextProvider.provideContext(RequestType2.EVENT);
            if ( eventData != null ) {
                Iterator<Map.Entry<String,String>> iterator = eventData.entrySet().iterator();
                while ( iterator.hasNext() ) {
                    Map.Entry<String,String> entry = iterator.next();
                    mEventContexts.put(entry.getKey(), entry.getValue());
                    EvdenorLog.verbose("PIOEM pED ["+entry.getKey()+", "+entry.getValue() + " ]");
                }
            }
        }
    }

    /**
     * Builds a new batch from up to numberOfeventsPerBatch rows of the events table. Returns null
     * when the query fails or finds no rows, so a batch ID is used up only when there are events.
     * The batch gets an ID and events but no first or last event ID, and it is not written to the
     * batches table here.
     */
    private EventBatch createBatch() {
        final int batchSize = ConfigurationManager.INSTANCE.numberOfeventsPerBatch();
        List<ContentValues> contentValuesList = null;
        try {
            contentValuesList = EventDatabase.getInstance(mContext).queryTable("events", batchSize);
        } catch (SQLiteException sqe) {
            EvdenorLog.debug("PIOEM cB error: "+sqe.getMessage());
        }

        EventBatch batch = null;
        if ((contentValuesList != null) && !contentValuesList.isEmpty()) {
            List<EngagementData> eventList = contentValuesToEvents(contentValuesList);

            int batchCount = generateBatchID();
            batch = new EventBatch();
            batch.setCount(batchCount);
            batch.setEvents(eventList);
        }
        return batch;
    }

    /**
     * Prefers the first row of the batches table: its fields are copied onto an EventBatch, its
     * events are reloaded by event-ID range, and the batch is written again through storeBatch.
     * With no batch row it falls back to createBatch, so the result is null when there are no
     * events either.
     */
    public EventBatch getCurrentBatch() {
        EventBatch batch = new EventBatch();

        List<ContentValues> contentValuesList = null;
        List<EngagementData> eventList = null;
        try {
            contentValuesList = EventDatabase.getInstance(mContext).queryTable("batches", 1);
        } catch (SQLiteException sqe) {
            EvdenorLog.debug("PIOEM gCB error: "+sqe.getMessage());
        } catch ( IllegalStateException e ) {
            EvdenorLog.debug("PIOEM gCB error: "+e.getMessage());
        }

        if ((contentValuesList != null) && !contentValuesList.isEmpty()) {
            ContentValues cv  = contentValuesList.get(0);
            batch.setCount(cv.getAsInteger("batchID"));
            String[] batchIDRange = new String[] {
                    cv.getAsString("startEventID"),
                    cv.getAsString("endEventID")
            };
            batch.setFirstId(batchIDRange[0]);
            batch.setLastId(batchIDRange[1]);
            // This column-to-field pairing mirrors batchToContentValues: retryCount is held in
            // offset and sendTimestamp in limit, so a change on one side needs the same change on
            // the other.
            batch.setOffset(cv.getAsInteger("retryCount"));
            batch.setLimit(cv.getAsInteger("sendTimestamp"));
            try {
                contentValuesList = EventDatabase.getInstance(mContext).queryRange("events", "eventID", batchIDRange);
            } catch (SQLiteException sqe) {
                EvdenorLog.debug("PIOEM gCB error: "+sqe.getMessage());
                contentValuesList = null;
            }

            // A failed range query leaves contentValuesList null, which gives the batch null
            // events.
            eventList = contentValuesToEvents(contentValuesList);
            batch.setEvents(eventList);
            storeBatch(batch);
        } else { // We don't have a batch
            batch = createBatch();
        }

        return batch;
    }

    /**
     * The next ID is the stored value plus one, or 101 when the stored value is not positive; it
     * is saved before returning, so each call yields a new ID. Example: stored 104 returns 105 and
     * stores 105.
     */
    public int generateBatchID() {
        int batchID;
        int maxBatchID = mPersistenceManager.getInt("PIOBatchIDStorageKey");
        if ( maxBatchID > 0 ) {
            batchID = maxBatchID +1;
        } else {
            batchID = 101;
        }
        storeCurrentBatchID(batchID);
        return batchID;
    }

    /**
     * Same scheme as generateBatchID, but the counter is kept as a string and starts at 10001.
     * Example: "10050" gives "10051", while empty or "0" gives "10001". A stored value that is not
     * a decimal integer makes parseInt throw NumberFormatException.
     */
    public String generateEventID() {
        String eventID = null;
        Integer eventIDInt;
        String max = mPersistenceManager.getString("PIOEventIDStorageKey");
        if ( !TextUtils.isEmpty(max) ) {
            eventIDInt = Integer.parseInt(max);
            if ( eventIDInt > 0 ) {
                eventIDInt += 1;
            } else {
                eventIDInt = 10001;
            }
        } else {
            eventIDInt = 10001;
        }

        eventID = String.valueOf(eventIDInt);
        storeCurrentEventID(eventID);
        return eventID;
    }

    /**
     * Writes the batch row with insertRow, as storeBatch does; returns false for a null batch or a
     * database error.
     */
    public boolean updateBatch( EventBatch batch ) {
        boolean updated = false;
        if ( batch != null ) {
            ContentValues cv = batchToContentValues(batch);
            try {
                updated = EventDatabase.getInstance(mContext).insertRow( "batches", cv );
            } catch (SQLiteException sqe) {
                EvdenorLog.debug("PIOEM uB error: "+sqe.getMessage());
            }
        }
        return updated;
    }

    public boolean storeBatch( EventBatch batch ) {
        boolean stored = false;
        if ( batch != null ) {
            ContentValues cv = batchToContentValues(batch);
            try {
                stored = EventDatabase.getInstance(mContext).insertRow("batches", cv);
            } catch (SQLiteException sqe) {
                EvdenorLog.debug("PIOEM sB error: "+sqe.getMessage());
            }
        }
        return stored;
    }

    /**
     * Reloads a batch's events by its first and last event IDs; null for a null batch or when the
     * query fails.
     */
    public List<EngagementData> getBatchEvents(EventBatch batch) {
        List<EngagementData> events = null;
        if (batch != null) {
            List<ContentValues> contentValuesList = null;
            try {
                contentValuesList = EventDatabase.getInstance(mContext).queryRange("events", "eventID",
                        new String[]{batch.getFirstId(), batch.getLastId()});
            } catch (SQLiteException sqe) {
                EvdenorLog.debug("PIOEM gBE error: "+sqe.getMessage());
            }
            events = contentValuesToEvents(contentValuesList);
        }
        return events;
    }

    /**
     * Deletes rows by the events' IDs; false for null or empty input or on a database error.
     */
    private boolean deleteEvents(List<EngagementData> events) {
        boolean eventsDeleted = false;
        if ((events != null) && !events.isEmpty()) {
            try {
                eventsDeleted = EventDatabase.getInstance(mContext).deleteIn("events", "eventID", eventIDListToArray(events));
            } catch (SQLiteException sqe) {
                EvdenorLog.debug("PIOEM dE error: "+sqe.getMessage());
            }
        }
        return eventsDeleted;
    }

    /**
     * Uses the batch's own events when present, otherwise reloads them by ID range. The batch row
     * is removed only after its events were deleted, so a batch whose events cannot be found or
     * deleted keeps its row and the method returns false.
     */
    public boolean deleteBatch(EventBatch batch) {
        boolean batchDeleted = false;
        if (batch != null) {
            List<EngagementData> events = batch.getEvents();
            if ((events == null) || events.isEmpty()) {
                events = getBatchEvents(batch);
            }
            EvdenorLog.verbose("PIOEM dB events: " + events);
            if (deleteEvents(events)) {
                if (!events.isEmpty()) {
                    try {
                        batchDeleted = EventDatabase.getInstance(mContext).deleteById("batches", "batchID", batch.getCount());
                    } catch (SQLiteException sqe) {
                        EvdenorLog.debug("PIOEM dB error: "+sqe.getMessage());
                    }
                    if (!batchDeleted) {
                        EvdenorLog.verbose("PIOEM dB Unable to delete batch");
                    }
                }
            }
        }
        return batchDeleted;
    }


    /**
     * Null for a null list; otherwise one engagement ID per event, in list order.
     */
    private String[] eventIDListToArray(List<EngagementData> eventList) {
        String[] eventIDArray = null;

        if ( eventList != null ) {
            eventIDArray = new String[eventList.size()];
            for( int i=0; i<eventList.size(); i++ ) {

                eventIDArray[i] = eventList.get(i).getEngagementId();
            }
        }
        return eventIDArray;
    }

    /**
     * Column mapping is the inverse of storeEvent: eventName goes to requestId, extra to
     * timestamp, sessionID to deepLinkUrl and timestamp to webLinkUrl. Null input gives null and
     * an empty list gives an empty list.
     */
    private List<EngagementData> contentValuesToEvents(List<ContentValues> contentValuesList) {
        List<EngagementData> events = null;
        EngagementData event = null;

        if ( contentValuesList != null ) {
            events = new ArrayList<>();
            for( ContentValues values : contentValuesList ) {
                event = new EngagementData();
                event.setEngagementId( values.getAsString( "eventID" ) );
                event.setRequestId( values.getAsString( "eventName" ) );
                event.setTimestamp( values.getAsString( "extra" ) );
                event.setDeepLinkUrl( values.getAsString( "sessionID" ) );
                event.setWebLinkUrl( values.getAsString( "timestamp" ) );
                events.add(event);
            }
        } else {
            events = null;
        }
        return events;
    }

    /**
     * Null for a null batch; the column names must match those read back in getCurrentBatch.
     */
    private ContentValues batchToContentValues(EventBatch batch) {
        ContentValues cv = null;
        if ( batch != null ) {
            cv = new ContentValues();
            cv.put( "batchID", batch.getCount() );
            cv.put("startEventID", batch.getFirstId());
            cv.put("endEventID", batch.getLastId());
            cv.put("retryCount", batch.getOffset());
            cv.put("sendTimestamp", batch.getLimit());
        }
        return cv;
    }

    /**
     * Every non-null event reaches all listeners, but only an event whose name is non-empty and is
     * none of the three app-open names (compared ignoring case) is also stored. Example:
     * "$pushappopen" goes to listeners but is not stored. The storage result is not checked.
     */
    public void trackEvent(EngagementData event){
        String eventName;

        if ( event != null ) {
            eventName = event.getRequestId();
            EvdenorLog.verbose("PIOEM tE "+eventName);
            // app-open events are not stored
            if ( !TextUtils.isEmpty(eventName)) {
                    if ( !eventName.equalsIgnoreCase("$ExplicitAppOpen") &&
                            !eventName.equalsIgnoreCase("$PushAppOpen") &&
                            !eventName.equalsIgnoreCase("$DeepLinkAppOpen") ) {

                        storeEvent(event);
                }
            }
            if ( mEventListeners != null ) {
                EvdenorLog.verbose("PIOEM tE CallbackList not null");
                    for ( EventListener callback : mEventListeners ) {
                        EvdenorLog.verbose("PIOEM tE Callback: "+callback.getClass().getSimpleName());
                        callback.onEventTracked( event );
                    }
                }
        } else {
            EvdenorLog.verbose("PIOEM tE event null");
        }
    }

    /**
     * Starts a batch sync and returns true whatever its outcome; needs init, which sets
     * mBatchRequestManager.
     */
    public boolean flushEvents() {
        mBatchRequestManager.syncBatches();
        return true;
    }

    /**
     * False also when the query throws SQLiteException.
     */
    public boolean isEventAvailableForSync() {
        boolean hasRecords = false;
        try {
            hasRecords = EventDatabase.getInstance(mContext).hasRecords("events");
        } catch (SQLiteException sqe) {
            EvdenorLog.debug("PIOEM iEAFS error: "+sqe.getMessage());
        }
        return hasRecords;
    }

    public boolean isBatchAvailableForSync() {
        boolean hasRecords = false;
        try {
            hasRecords = EventDatabase.getInstance(mContext).hasRecords("batches");
        } catch (SQLiteException sqe) {
            EvdenorLog.debug("PIOEM iBAFS error: "+sqe.getMessage());
        }
        return hasRecords;
    }

    /**
     * The event's timestamp field carries its extras: when it is null, the freshly rebuilt context
     * map is encoded with PioUtils.mapToQueryString; when set, it is stored unchanged and the
     * context is ignored. Returns false on a database error.
     */
    private boolean storeEvent( EngagementData event ) {
        boolean result = false;
        // add event context to the current event data
        populateEventData();

        String extras = null;
        if ( event.getTimestamp() == null ) {
            if ((mEventContexts != null) && !mEventContexts.isEmpty()) {
                extras = PioUtils.mapToQueryString(mEventContexts, false);
            }
        } else {
            extras = event.getTimestamp();
        }

        EvdenorLog.verbose("PIOEM sE extras: "+extras);
        ContentValues cv = new ContentValues();
        cv.put("eventID", event.getEngagementId());
        cv.put("eventName", event.getRequestId());
        cv.put("sessionID", event.getDeepLinkUrl());
        cv.put("timestamp", event.getWebLinkUrl());
        cv.put("extra", extras);

        try {
            result = EventDatabase.getInstance(mContext).insertRow("events", cv);
        } catch (SQLiteException sqe) {
            EvdenorLog.debug("PIOEM sE error: "+sqe.getMessage());
            result = false;
        }
        EvdenorLog.verbose("PIOEM sE result: "+result);
        return result;
    }

    /**
     * Persisting the counter lets generateBatchID continue from this value on later calls.
     */
    private void storeCurrentBatchID(int batchID) {
        mPersistenceManager.putInt("PIOBatchIDStorageKey", batchID);
    }

    private void storeCurrentEventID(String eventID) {
        mPersistenceManager.putString("PIOEventIDStorageKey", eventID);
    }
}
