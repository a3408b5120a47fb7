/*
 * Receives loaded HTML content, or notice that the load was cancelled.
 */
package evdenor;

public interface FormLinkCallback2 {
    public void onContentLoaded(String html);
    public void onCancelled();

}
