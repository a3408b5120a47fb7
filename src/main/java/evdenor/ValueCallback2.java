/*
 * Passes a query string back, as either accepted or rejected.
 */
package evdenor;

public interface ValueCallback2 {
    public void onAccepted(String queryString);

    public void onRejected(String queryString);
}
