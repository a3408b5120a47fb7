/*
 * Does nothing when the SDK is disabled, so the event is dropped and not stored. Otherwise it adds
 * the session values, stores the event, and only then sends. That way the send that follows can
 * include this event.
 */
package com.oracle.cx.mobilesdk;

/**
 * Stores one collected event with its session parameters, then sends: the stored events over the
 * auto-send threshold, or all of them when sendNow is set.
 */
public class ProcessEventTask extends AbstractTask {

    private final Event event;
    private final BaseConfig config;
    private final SessionTracker sessionTracker;
    private final EventManager eventManager;
    private final EventSender eventSender;
    private final boolean sendNow;

    public ProcessEventTask(Event event, BaseConfig config, SessionTracker sessionTracker, EventManager eventManager, EventSender eventSender) {
        this(event, config, sessionTracker, eventManager, eventSender, false);
    }

    public ProcessEventTask(Event event, BaseConfig config, SessionTracker sessionTracker, EventManager eventManager, EventSender eventSender, boolean sendNow) {
        this.event = event;
        this.config = config;
        this.sessionTracker = sessionTracker;
        this.eventManager = eventManager;
        this.eventSender = eventSender;
        this.sendNow = sendNow;
    }

    @Override
    public Object runTask2() {
        if (!OraSdk.getInstance().isEnabled()) {
            return null;
        }
        // Runs before storing, so the event is stored with its visitor and session values.
        sessionTracker.addSessionParams(event);
        eventManager.storeEvent(event);
        if (sendNow) {
            eventSender.send(true, false);
        } else {
            eventSender.sendExtraEvents();
        }
        return null;
    }
}
