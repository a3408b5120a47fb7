package evdenor;

/**
 * Told whether unregistering the app from the push platform succeeded.
 */
public interface UnregisterCallback {

    void onSuccess();

    void onFailure(String description);
}
