/*
 * String key-value storage that the host provides. Configuration holds one and exposes it through
 * getLoginPreferenceManager.
 */
package com.personal.loginmobileuser.configuration;

public interface LoginPreferenceManager {
    void saveRequiredPreference(String key, String value);

    String readRequiredPreference(String key);
}
