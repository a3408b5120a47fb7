package com.oracle.cx.mobilesdk;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import contracts.ConfigEntry;
import com.oracle.cx.mobilesdk.log.Logger;

import org.json.JSONArray;

public final class EventSender {
    private final BaseConfig eventType;
    private final EventManager eventManager;
    private final NetworkMonitor transport;
    private final ScheduledExecutorService executor;

    private boolean paused;
    /**
     * The scheduled task is cancelled on pause and replaced on resume or on relevant config
     * changes.
     */
    Boolean configValid;

    private int sendThreshold;
    private int sendIntervalMillis;

    /**
     * The scheduled task that is sending events. We retain a reference so we can cancel it when not needed.
     */
    private EventSendTask currentTask;
    private ScheduledFuture scheduledTask;

    public EventSender(final BaseConfig eventType, final EventManager eventManager, final NetworkMonitor transport, ScheduledExecutorService executor) {
        this.eventType = eventType;
        this.eventManager = eventManager;
        this.transport = transport;
        this.executor = executor;

        loadSettings();

        //Update internal settings whenever the config changes
        eventType.addObserver(new Observer() {
            // Runs on the thread that changes the config, and touches scheduledTask without
            // synchronization.
            public void update(Observable observable, Object data) {
                final ConfigEntry changedConfig = (ConfigEntry)data;

                //update event sending status when config is updated
                if (!hasValidEndpointConfig() && scheduledTask != null) {
                    scheduledTask.cancel(false);
                    return;
                }

                // Only settings that affect the schedule or threshold rebuild the task.
                if (changedConfig == BaseConfigSetting.MAX_PERSISTED_EVENTS ||
                        changedConfig == BaseConfigSetting.AUTO_SEND_THRESHOLD_PERCENT ||
                        changedConfig == BaseConfigSetting.SEND_INTERVAL_MILLIS ||
                        changedConfig == BaseConfigSetting.END_POINT_CONFIG ||
                        changedConfig == BaseConfigSetting.MODULES) {

                    Logger.debug("ORAEventSender", "Updating configuration & re-initiating event sender.");

                    loadSettings();

                    //Cancel the current recurring task
                    if (scheduledTask != null) {
                        scheduledTask.cancel(false);
                    }
                    // The new task takes the current paused flag, and it is scheduled only once
                    // all modules are ready.
                    currentTask = new EventSendTask(false, eventType, transport, eventManager, paused);

                    if (ModuleDataContainer.getInstance(eventType.getContext()).isAllModulesReady()) {
                        //Schedule new task with desired interval
                        scheduledTask = EventSender.this.executor.scheduleAtFixedRate(currentTask, 0, sendIntervalMillis, TimeUnit.MILLISECONDS);
                    }
                }
            }
        });

        //Schedule the task to run on the specified interval
        currentTask = new EventSendTask(false, eventType, transport, eventManager, paused);
        if (hasValidEndpointConfig() && ModuleDataContainer.getInstance(eventType.getContext()).isAllModulesReady()) {
            scheduledTask = executor.scheduleAtFixedRate(currentTask, 0, sendIntervalMillis, TimeUnit.MILLISECONDS);
        }

    }

    public NetworkMonitor getTransport() {
        return transport;
    }

    public boolean isPaused() {
        return paused;
    }

    private boolean hasValidEndpointConfig() {
        boolean isEndpointConfigValid = false;
        try {
            //We only care if the config is valid, if there is non-empty config.
            String epcJson = BaseConfigSetting.END_POINT_CONFIG.getValue();
            JSONArray array = new JSONArray(epcJson);
            // An empty array counts as not valid for sending here, even though the validator
            // accepts it.
            if (array.length() > 0 && BaseConfigSetting.END_POINT_CONFIG.isValid(epcJson)) {
                isEndpointConfigValid = true;
            }
        }catch (Exception e) {
            Logger.warn("ORAEventSender", e.getMessage());
        }
        return isEndpointConfigValid;
    }

    /**
     * Pauses the event sender and cancels the scheduled task. Resume should be called to resume the scheduled task.
     */
    public void pause() {
        paused = true;

        //Cancel the running task since we don't want to send anymore.
        if (scheduledTask != null) {
            scheduledTask.cancel(false);
        }

        // Pauses the task object as well, because a run that is already in progress is not
        // interrupted by cancel(false).
        currentTask.pause();
        Logger.debug("ORAEventSender", "EventSender paused");
    }
  
    /**
     * Resumes the event sender permitting events to be sent on a schedule, starting immediately.
     */
    public void resume() {
        // Resumes only when all modules are ready and the collector is enabled; otherwise it stays
        // paused.
        boolean enabled = ModuleDataContainer.getInstance(eventType.getContext()).isAllModulesReady() && OraSdk.getInstance().isEnabled();
        if (enabled) {
            paused = false;

            if (scheduledTask != null) scheduledTask.cancel(false);

            // Reuses the existing task object and starts it immediately.
            scheduledTask = executor.scheduleAtFixedRate(currentTask, 0, sendIntervalMillis, TimeUnit.MILLISECONDS);

            currentTask.resume();
            Logger.debug("ORAEventSender", "EventSender resumed");
        }

    }

    /**
     * Checks the current number of events in the store. If the count exceeds the auto send
     * threshold, the excess events are sent immediately on the same thread as the one that
     * called this method.
     */
    public void sendExtraEvents() {
        int eventCount = eventManager.getCount();

        if (eventCount >= sendThreshold) {
            // Sends only the overflow. For example, with 1000 stored events and a 0.8 threshold on
            // a cap of 1000, threshold 800 gives a batch of 200.
            sendBatch(false, false, eventCount - sendThreshold);
            Logger.info("ORAEventSender", "Sending extra events from store.");
        }
    }

    /**
     * Constructs a send task for the event and hands it to the data collector to send to the report server.
     * @param event contains the data to send as an event
     */
    public void sendEvent(Event event) {
        EventSendTask task = new EventSendTask(eventType, transport, paused, event);
        OraSdk.getInstance().submit(task);
    }

    /**
     * Sends stored events to the report server. If keepGoing is true, the sending is handed to
     * the data collector, otherwise it runs on the calling thread.
     */
    public void send(boolean sendAll, boolean keepGoing) {
        // A batch size of -1 is passed, and EventSendTask interprets it.
        sendBatch(sendAll, keepGoing, -1);

    }

    private void sendBatch(boolean sendAll, boolean keepGoing, int batchSize) {
        EventSendTask task = new EventSendTask(sendAll, eventType, transport, eventManager, paused, batchSize);

        if (keepGoing) {
            OraSdk.getInstance().submit(task);
        } else {
            task.runTask2();
        }
    }

    private void loadSettings() {
        //calculate auto threshold send
        int maxEvents = BaseConfigSetting.MAX_PERSISTED_EVENTS.getIntValue();
        // For example, 0.8 × 1000 gives 800. The cast truncates toward zero.
        sendThreshold = (int)(BaseConfigSetting.AUTO_SEND_THRESHOLD_PERCENT.getDoubleValue() * maxEvents);

        sendIntervalMillis = BaseConfigSetting.SEND_INTERVAL_MILLIS.getIntValue();
    }
}
