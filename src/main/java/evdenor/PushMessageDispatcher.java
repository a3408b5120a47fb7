package evdenor;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A singleton class to dispatch EvdeNor Push messages to multiple listeners.
 *
 */
public enum PushMessageDispatcher {
    
    /**
     * The single enum constant makes this a JVM-wide singleton, so every caller shares one
     * listener list.
     */
    INSTANCE;
    
    /**
     * An interface that events need to implement in order to be consumed by
     * interested classes when some push message is received.
     * 
     */
    public interface PushMessageListener {
        /**
         * Called to notify that one type of push event has occurred.
         * 
         */
        void onPushMessage(Context context, Intent intent);
    }
    
    /** contains the callbacks for {@link PushMessageListener} */
    private List<PushMessageListener> mCallbackList;
    
    private PushMessageDispatcher() {
        // A copy-on-write list lets listeners register or unregister while a dispatch is
        // iterating, without a ConcurrentModificationException, because each loop walks a
        // snapshot.
        mCallbackList = new CopyOnWriteArrayList<>();
    }
    
    /**
     * Notify push intent to all the listeners.
     * 
     * @param context
     *            Context.
     * @param intent
     *            EvdeNor intent.
     */
    public void handlePushMessage(Context context, Intent intent) {
        EvdenorLog.verbose("PIOPushH hPM intent hasExtra(EvdeNorConstants.PUSH_KEY_EVENT_ACTION) #2");
        // The constructor always assigns the list, so this null check never fails; it is kept
        // consistent with the other methods.
        if (mCallbackList != null) {
            // Listeners are called synchronously on the caller's thread, in registration order,
            // and an exception from one listener stops the later ones from being called.
            for (PushMessageListener cb : mCallbackList) {
                cb.onPushMessage(context, intent);
            }
        }
    }
    
    /**
     * Check if an event is already registered with this dispatcher.
     * 
     * @param listener
     *            PushMessage event callback.
     * 
     * @return true/false
     */
    public boolean hasRegisteredListener(PushMessageListener listener) {
        return (mCallbackList != null && mCallbackList.contains(listener));
    }
    
    /**
     * Register a PushMessage event to this dispatcher so that some action can
     * be taken when push message arrives.
     * 
     * @param listener
     *            PushMessage event callback.
     */
    public void registerPushMessageListener(PushMessageListener listener) {
        EvdenorLog.verbose("PIOPushH rPML");
        // The contains check and the add are two separate steps, so two threads registering the
        // same listener at once could both add it; addIfAbsent would do both atomically.
        if (mCallbackList != null && !mCallbackList.contains(listener)) {
            mCallbackList.add(listener);
        }
    }
    
    /**
     * Unregister a PushMessage event.
     * 
     * @param listener
     *            PushMessage event callback.
     */
    public void unregisterPushMessageListener(PushMessageListener listener) {
        if (mCallbackList != null) {
            // Removing a listener that was never registered does nothing.
            mCallbackList.remove(listener);
        }
    }
    
}
