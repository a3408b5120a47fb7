/*
 * Builds its ProcessEventTask up front. runTask2 looks up listeners by the event's "dcsuri" value
 * and queues each one a copy of the event on the listener executor. It then runs the process task
 * on the current thread and returns that task's result. Listeners run asynchronously, so they may
 * fire before or after the event is stored.
 */
package com.oracle.cx.mobilesdk;

import listener.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * Tells the listeners registered for the event's URI about it (on the listener executor), then
 * processes the event.
 */
public class ProcessListenersTask extends AbstractTask {

    private final Event event;
    private final ExecutorService listenerExecutor;
    private final HashMap<String, ArrayList<EventListener>> listeners;
    private final ProcessEventTask processTask;

    public ProcessListenersTask(Event event, BaseConfig config, SessionTracker sessionTracker, EventManager eventManager,
                                EventSender eventSender, ExecutorService listenerExecutor,
                                HashMap<String, ArrayList<EventListener>> listeners, boolean sendNow) {
        this.event = event;
        this.listenerExecutor = listenerExecutor;
        this.listeners = listeners;
        this.processTask = new ProcessEventTask(event, config, sessionTracker, eventManager, eventSender, sendNow);
    }

    @Override
    public Object runTask2() {
        // A null map or a URI with no entry means no listeners are told.
        ArrayList<EventListener> registered = listeners != null ? listeners.get(event.get("dcsuri")) : null;
        if (registered != null) {
            for (final EventListener listener : registered) {
                // Each listener gets its own copy, made before the process task adds session
                // values, so listeners see the event without them and their changes reach neither
                // the stored event nor other listeners.
                final Event copy = event.copy();
                listenerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(copy);
                    }
                });
            }
        }
        // Runs inline rather than being scheduled, so this task's result is the process task's
        // result.
        return processTask.runTask2();
    }
}
