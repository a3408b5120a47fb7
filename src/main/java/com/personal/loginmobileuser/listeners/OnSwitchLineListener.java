/*
 * A single callback, onSwitchLine, that passes the implementer a token string.
 */
package com.personal.loginmobileuser.listeners;

public interface OnSwitchLineListener {
    void onSwitchLine (String token);
}
