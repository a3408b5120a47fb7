/*
 * Wraps an OnSwitchLineListener and passes each line switch on to it. A switch is dropped when the
 * wrapped listener is null.
 */
package com.personal.bandar.app.adapter;

import com.personal.loginmobileuser.listeners.OnSwitchLineListener;

public class OnSwitchLineListenerAdapter implements OnSwitchLineListener{

    private OnSwitchLineListener onSwitchLineListener;

    public OnSwitchLineListenerAdapter(OnSwitchLineListener onSwitchLineListener){
        this.onSwitchLineListener = onSwitchLineListener;
    }

    @Override
    public void onSwitchLine(String line) {
        if (onSwitchLineListener != null) {
            onSwitchLineListener.onSwitchLine(line);
        }
    }
}
