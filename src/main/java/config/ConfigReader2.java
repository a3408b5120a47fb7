package config;

import android.content.Context;

import contracts.ConfigEntry;

/**
 * Reads a setting's value from the app's string resources (a string named after the setting's
 * key); the setting's default when the app defines none.
 */
public class ConfigReader2 {

    private final Context context;

    public ConfigReader2(Context context) {
        this.context = context;
    }

    public String read(ConfigEntry entry) {
        int id = context.getResources().getIdentifier(entry.getKey(), "string", context.getPackageName());
        if (id != 0) {
            String value = context.getString(id);
            if (entry.isValid(value)) {
                return value;
            }
        }
        return entry.getDefaultValue();
    }
}
