package com.drareza.onboarding;

/**
 * Wraps one activity-result registration. The latest non-null callback replaces the previous one
 * and is used for every later result.
 */
public class ActivityResultHelper {

    private final h.d_2 launcher;
    private ResultCallback callback;

    private ActivityResultHelper(h.c_2 caller, i.a_2 contract, ResultCallback resultCallback) {
        this.callback = resultCallback;
        // Registration happens in the constructor, so instances have to be created while the owner
        // is still allowed to register, as the field initializer in BaseCameraActivity does.
        this.launcher = caller.registerForActivityResult(contract, this::onResult);
    }

    public void launch(Object intent) {
        launch(intent, callback);
    }

    public static ActivityResultHelper create(h.c_2 caller, i.a_2 contract, ResultCallback resultCallback) {
        return new ActivityResultHelper(caller, contract, resultCallback);
    }

    public static ActivityResultHelper create(h.c_2 caller, i.a_2 contract) {
        return create(caller, contract, null);
    }

    public static ActivityResultHelper create(h.c_2 caller) {
        return create(caller, new i.d_2());
    }

    /**
     * A null resultCallback keeps the one already stored instead of clearing it.
     */
    public void launch(Object input, ResultCallback resultCallback) {
        if (resultCallback != null)
            callback = resultCallback;

        launcher.a(input);
    }

    private void onResult(Object result) {
        if (callback != null)
            callback.onActivityResult(result);
    }

    public interface ResultCallback {
        void onActivityResult(Object result);
    }
}
