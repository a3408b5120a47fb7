package com.oracle.cx.mobilesdk;

import java.util.Observable;

/**
 * Singleton event bus for routing events to the Core class.
 */
public final class EventBus extends Observable {
    
    private static EventBus instance = null;
    
    /**
     * Lazily created and guarded by the class lock, so every caller gets the same bus.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        
        return instance;
    }
    
    /**
     * Posts the specified event to the bus.
     */
    public synchronized void notifyEvent(EventType type, Object data) {
        // Observable only notifies when the changed flag is set, so it has to be raised on every
        // post.
        this.setChanged();
        // Observers run synchronously on the posting thread, each receiving a new Notification2.
        this.notifyObservers(new Notification2(type, data));
        this.clearChanged();
    }
    
    /**
     * The set of available event types.
     */
    public enum EventType {
        INITIATE_EVENT_SEND, APPEND_SESSION_INFO, SET_CONFIG_SETTING, SET_SESSION_INFO, SET_RCS_METADATA, REFERRER_CHECK, PROCESS_EVENT, HTTP_POST, RESET, UNKNOWN
    }
    
    /**
     * Wrapper class for a notification: an event type and one piece of data
     * in the form of an object.
     *
     */
    public static class Notification2 {
        public final EventType type; 
        public final Object data; 
        
        /**
         * Both fields are final, so a notification cannot change after it is posted.
         */
        public Notification2(EventType aType, Object someData) {
            type = aType; 
            data = someData;
        }
    }
}
