/*
 * Receives the result of a form-link request along with its event type.
 */
package evdenor;

public interface FormLinkCallback {

    public void onSuccess2(FetchResponse fetchResponse,String eventType);

    public void onFailure2(FetchResponse fetchResponse,String eventType);
}
