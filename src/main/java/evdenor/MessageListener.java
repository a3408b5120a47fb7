package evdenor;

import java.util.List;

/**
 * When the message is received, the SDK will call the registered callback with the name of the
 * messageCenter for which new messages were fetched.
 */
public interface MessageListener {

    /**
     * This callback gets called with the list of messageCenters for which messages were fetched.
     */
    void onMessagesChanged(List<String> messageCenterNames);
}
