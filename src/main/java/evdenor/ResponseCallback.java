/*
 * Receives a request's final FetchResponse, as either a success or a failure.
 */
package evdenor;

public interface ResponseCallback {
    public void onSuccess(FetchResponse response);

    public void onFailure(FetchResponse response);
}
