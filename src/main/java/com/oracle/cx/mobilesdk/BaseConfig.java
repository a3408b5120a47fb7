package com.oracle.cx.mobilesdk;

import android.content.Context;

import config.ConfigReader2;
import contracts.ConfigEntry;

import com.oracle.cx.mobilesdk.log.Logger;
import java.util.Observable;

/**
 * The analytics SDK's configuration: reads the settings from the app's resources, keeps values set
 * at run time (on disk when asked) and tells its observers which setting changed.
 */
public class BaseConfig extends Observable {

    private final Context context;
    private final PreferencesStore store;

    public BaseConfig(Context context) {
        this.context = context.getApplicationContext();
        this.store = new PreferencesStore("ORAConfigStore", this.context);
    }

    public Context getContext() {
        return context;
    }

    public PreferencesStore getStore() {
        return store;
    }

    /** Reads every setting, then applies the values that were stored at run time. */
    public void load() {
        refreshAll();
        for (ConfigEntry entry : BaseConfigSetting.values()) {
            applyStored(entry);
        }
        for (ConfigEntry entry : ConfigSetting.values()) {
            applyStored(entry);
        }
    }

    private void applyStored(ConfigEntry entry) {
        String stored = store.getString(entry.getKey());
        if (stored != null && entry.isValid(stored)) {
            entry.setValue(stored);
        }
    }

    public void refreshAll() {
        ConfigReader2 reader = new ConfigReader2(context);
        for (ConfigEntry entry : BaseConfigSetting.values()) {
            entry.setValue(reader.read(entry));
        }
        for (ConfigEntry entry : ConfigSetting.values()) {
            entry.setValue(reader.read(entry));
        }
    }

    public Object getValue(String key) {
        ConfigEntry setting = ConfigSetting.get(key);
        if (setting == null) {
            setting = BaseConfigSetting.get(key);
        }
        if (setting == null) {
            return store.contains(key) ? store.get(key) : null;
        }
        switch (setting.getConfigType()) {
            case "Map":
                return setting.getMapValue();
            case "Boolean":
                return setting.getBoolValue();
            case "Integer":
                return setting.getIntValue();
            case "Double":
                return setting.getDoubleValue();
            default:
                return setting.getStringValue();
        }
    }

    /**
     * Sets a setting when the value passes its check; with store the value is also kept on disk.
     * Returns whether the value was accepted.
     */
    public boolean setConfigValue(String key, String value, boolean store) {
        ConfigEntry setting = BaseConfigSetting.get(key);
        if (setting == null) {
            setting = ConfigSetting.get(key);
        }
        if (setting == null || !setting.isValid(value)) {
            return false;
        }
        setting.setValue(value);
        if (store) {
            this.store.putString(key, value);
        }
        onConfigKeyChanged(key);
        notifyConfigChanged(setting);
        return true;
    }

    public void onConfigKeyChanged(String key) {
        Logger.debug("ORAConfig", "Config changed: " + key);
    }

    public void notifyConfigChanged(ConfigEntry setting) {
        setChanged();
        notifyObservers(setting);
    }
}
