package evdenor;

import java.util.List;

/**
 * Interface class that needs to be implemented by the listeners that want to receive inbox callbacks for success and error cases.
 */
public interface InboxCallback {
    /**
     * Triggered when the inbox operation is successful.
     *
     * @param operation Operation that was performed.
     * @param messages  List of messages resulting from the operation.
     */
    void onSuccess(String operation, List<EvdenorMessage> messages);

    /**
     * Triggered when the inbox operation fails.
     *
     * @param message    Error message provided by the SDK when the inbox api fails.
     * @param evdenorError Contains the error description.
     */
    void onError(String message, EvdenorError evdenorError);
}
