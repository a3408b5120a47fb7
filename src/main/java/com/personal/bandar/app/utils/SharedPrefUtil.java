/*
 * Lazily creates one wrapper over a private SharedPreferences file, named from the
 * shared_pref_name string plus "_shared_prefs", with typed getters and setters. Writes use
 * apply(), which updates the in-memory values at once and persists in the background without
 * reporting success. The name is computed when the class loads, so BandarApplication must be
 * available before first use.
 */
package com.personal.bandar.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarApplication;

public final class SharedPrefUtil {

    private static SharedPrefUtil instance;
    private static final String SHARED_PREFS_NAME = BandarApplication.get().getString(R.string.shared_pref_name)
            + "_shared_prefs";
    private SharedPreferences prefs;

    private SharedPrefUtil() {
        prefs = BandarApplication.get().getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static SharedPrefUtil get() {
        if (instance == null) {
            instance = new SharedPrefUtil();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Returns defaultValue when the key is absent; a value stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();

    }

    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();

    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
