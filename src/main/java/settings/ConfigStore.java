package settings;

import android.content.Context;

import com.oracle.cx.mobilesdk.OraSdk;

import contracts.ConfigEntry;

/**
 * Saves a setting of the analytics SDK for good: the collector takes the value at once (telling
 * its observers) and keeps it on disk.
 */
public class ConfigStore {

    private final Context context;

    public ConfigStore(Context context) {
        this.context = context;
    }

    /** Returns false when the value fails the setting's check. */
    public boolean save(ConfigEntry entry, String value) {
        return OraSdk.getInstanceFor(context).config.setConfigValue(entry.getKey(), value, true);
    }
}
