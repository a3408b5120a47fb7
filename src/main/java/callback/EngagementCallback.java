package callback;

/**
 * Told when an engagement request the app sent through the push SDK is accepted or fails.
 */
public interface EngagementCallback {

    void onSuccess();

    void onFailure(String error);
}
