/*
 * Holds one Listener and calls it from notifyListener, which needs setListener first because the
 * listener starts out null.
 */
package com.drareza.onboarding;

public class CallbackHolder {
    private Listener listener = null;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyListener() {
        listener.onEvent();
    }

    public interface Listener {
        void onEvent();
    }
}
