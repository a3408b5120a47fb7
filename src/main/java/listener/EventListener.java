package listener;

import com.oracle.cx.mobilesdk.Event;

/**
 * Told of each event the analytics SDK collects under the key (the event's URI) it listens to.
 */
public interface EventListener {

    void onEvent(Event event);
}
