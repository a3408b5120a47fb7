/*
 * Wraps an Activity Result API launcher so a caller can start a contract and get its result
 * through a ResultCallback. The launcher is registered once in the constructor, with onResult as
 * its handler. Each launch stores any non-null callback it is given and then launches. onResult
 * hands the result to whichever callback was stored last, so one helper can serve several launches
 * with different callbacks.
 */
package com.drareza.onboarding;

public class ActivityResultHelper {

    private final androidx.activity.result.ActivityResultLauncher launcher;
    /**
     * Replaced by each launch that passes a non-null callback; a null argument keeps the previous
     * one.
     */
    private ResultCallback callback;

    private ActivityResultHelper(androidx.activity.result.ActivityResultCaller caller, androidx.activity.result.contract.ActivityResultContract contract, ResultCallback resultCallback) {
        this.callback = resultCallback;
        // Registration happens at construction, so the helper must be created before the caller is
        // started, as registerForActivityResult requires.
        this.launcher = caller.registerForActivityResult(contract, this::onResult);
    }

    public void launch(Object intent) {
        launch(intent, callback);
    }

    public static ActivityResultHelper create(androidx.activity.result.ActivityResultCaller caller, androidx.activity.result.contract.ActivityResultContract contract, ResultCallback resultCallback) {
        return new ActivityResultHelper(caller, contract, resultCallback);
    }

    public static ActivityResultHelper create(androidx.activity.result.ActivityResultCaller caller, androidx.activity.result.contract.ActivityResultContract contract) {
        return create(caller, contract, null);
    }

    public static ActivityResultHelper create(androidx.activity.result.ActivityResultCaller caller) {
        // The default contract launches a plain Intent and yields an ActivityResult.
        return create(caller, new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult());
    }

    public void launch(Object input, ResultCallback resultCallback) {
        if (resultCallback != null)
            callback = resultCallback;

        launcher.launch(input);
    }

    private void onResult(Object result) {
        // A result that arrives while no callback has been set is dropped.
        if (callback != null)
            callback.onActivityResult(result);
    }

    public interface ResultCallback {
        void onActivityResult(Object result);
    }
}
