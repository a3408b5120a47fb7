/*
 * A single callback, onSwitchLineListenerInsecure, that passes the implementer a token string.
 */
package com.personal.loginmobileuser.listeners;

public interface OnSwitchLineListenerInsecure {
    void onSwitchLineListenerInsecure (String token);
}
