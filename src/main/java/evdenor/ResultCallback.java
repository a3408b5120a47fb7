package evdenor;

/**
 * Interface class that needs to be implemented by the listeners that want to receive a callback for success and error cases on executing
 * api calls.
 */
public interface ResultCallback {
    /**
     * Triggered when server responds with a success status.
     *
     * @param operation Denotes the operation under which the response is sent.
     * @param response  Response from server.
     */
    void onSuccess(String operation, String response);

    /**
     * Triggered when the operation fails.
     *
     * @param message    Error message provided by the SDK when the API fails.
     * @param evdenorError Error description
     */
    void onError(String message, EvdenorError evdenorError);
}
