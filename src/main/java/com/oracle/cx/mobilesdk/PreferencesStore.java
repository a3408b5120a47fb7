/*
 * Wraps one private SharedPreferences file chosen by name. Writes use apply(), so they are
 * readable in memory at once and written to disk later without blocking.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store of the analytics SDK kept in the app's shared preferences.
 */
public class PreferencesStore {

    private final SharedPreferences prefs;

    public PreferencesStore(String name, Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    /**
     * Same check as hasKey.
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public Object get(String key) {
        // Returns the raw stored value of whatever type it has, or null if absent; getAll builds
        // the whole map on each call.
        return prefs.getAll().get(key);
    }

    public String getString(String key) {
        // Null when the key is absent.
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBooleanOr(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key of this named file only.
        prefs.edit().clear().apply();
    }
}
