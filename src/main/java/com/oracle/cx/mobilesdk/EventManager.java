package com.oracle.cx.mobilesdk;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

import com.oracle.cx.mobilesdk.log.Logger;

/**
 * Intended for thread safe use. Handles inserting/removing events to/from the database.
 */
public final class EventManager extends Observable {
    private final EventDatabase store;

    private int maxPersistedEvents;

    /**
     * Reads the cap once, then re-reads it whenever the config reports that MAX_PERSISTED_EVENTS
     * changed.
     */
    public EventManager(Context context, BaseConfig eventType) {
        super();
        store = new EventDatabase(context);
        maxPersistedEvents = BaseConfigSetting.MAX_PERSISTED_EVENTS.getIntValue();

        eventType.addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // Compared by reference because config settings are singleton constants.
                if (data == BaseConfigSetting.MAX_PERSISTED_EVENTS) {
                    maxPersistedEvents = BaseConfigSetting.MAX_PERSISTED_EVENTS.getIntValue();
                }
            }
        });
    }

    public synchronized int getCount() {
        return store.count();
    }

    public synchronized EventBatch getEvents(int batchSize) {
        return store.loadEvents(batchSize);
    }

    public synchronized void storeEvent(Event event) {
        // Trims enough rows to make room for one insert. For example, with a cap of 100 and 103
        // stored, 4 are removed, leaving 99 before the insert.
        if (getCount() >= maxPersistedEvents) {
            trimEvents(getCount() - maxPersistedEvents + 1);
        }

        store.insertEvent(event);
        // Observers are notified after the insert, while the manager lock is still held.
        notifyEventStored(event);
    }
    private void notifyEventStored(Event event) {
        this.setChanged();
        this.notifyObservers(event);
        this.clearChanged();
    }

    /**
     * Removes the batch's events from the database by their ids.
     * @param eventBatch the events to remove.
     */
    public synchronized void removeEvents(EventBatch eventBatch) {
        if (eventBatch == null || eventBatch.size() == 0) return;
        // Deletes the batch's own ids, so rows trimmed or stored since the batch was loaded are
        // left as they are.
        for (long eventId : eventBatch.getEventIds()) store.deleteEvent(eventId);
    }

    public synchronized void trimEvents(int eventCount) {
        try {
            store.trimOldest(eventCount);
        } catch (RuntimeException re) {
            // A failed trim is logged and ignored, so storeEvent still inserts past the cap.
            Logger.error("ORAEventManager", "RuntimeException while trimming event store to: ", re);
        }
    }

}
