/*
 * Receives a link's outcome: resolved links on success, error text on failure.
 */
package evdenor;

public interface LinkListener {
    void onSuccess(String openUrl, String deepLinkUrl, String webLinkUrl);

    void onFailure(String openUrl, String errMsg);
}
