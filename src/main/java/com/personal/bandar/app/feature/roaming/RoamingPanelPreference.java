/*
 * Persists one boolean flag, whether the roaming panel is enabled, in a private SharedPreferences
 * file. Instances come only from create, which opens that file from a Context.
 */
package com.personal.bandar.app.feature.roaming;

import android.content.Context;
import android.content.SharedPreferences;

public class RoamingPanelPreference {
    private final static String ROAMING_PREFS = "ROAMING_PREFS";
    private final static String IS_ROAMING_PANEL_ENABLED = "IS_ROAMING_PANEL_ENABLED";

    private final SharedPreferences preferences;

    private RoamingPanelPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static RoamingPanelPreference create(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ROAMING_PREFS, Context.MODE_PRIVATE);

        return new RoamingPanelPreference(prefs);
    }

    public void disablePanel() {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following isPanelEnabled already sees the change.
        preferences.edit().putBoolean(IS_ROAMING_PANEL_ENABLED, false).apply();
    }

    public void enablePanel() {
        preferences.edit().putBoolean(IS_ROAMING_PANEL_ENABLED, true).apply();
    }

    public boolean isPanelEnabled() {
        // Defaults to true, so the panel counts as enabled until disablePanel has been called.
        return preferences.getBoolean(IS_ROAMING_PANEL_ENABLED, true);
    }
}
