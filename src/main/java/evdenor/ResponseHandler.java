package evdenor;

/**
 * Defines a handler for request responses.
 */
public interface ResponseHandler {

    /**
     * Called when a response is received from server.
     */
    void handleResponse(FetchResponse response);
}
