/*
 * Resolves SDK configuration on top of BaseConfig. A key is looked up first among ConfigSetting
 * entries, then among BaseConfigSetting entries, and only then in the backing store. Values come
 * back typed by each entry's declared config type. refreshAll reloads ConfigSetting entries
 * through ConfigReader2, and setConfigValue validates and applies changes to those entries before
 * firing change notifications.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;

import config.ConfigReader2;
import contracts.ConfigEntry;

/**
 * SDK Application Configuration
 * This class holds the application's configuration state
 */
public final class SdkConfig extends BaseConfig {

    public SdkConfig(Context context) {
        super(context);
    }

    @Override
    public Object getValue(String key) {

        Object value;
        ConfigEntry setting = ConfigSetting.get(key);
        if (setting == null) {
            setting = BaseConfigSetting.get(key);
        }
        if (setting != null) {
            switch (setting.getConfigType()) {
                case "String":
                    value = setting.getStringValue();
                    break;
                case "Map":
                    value = setting.getMapValue();
                    break;
                case "Boolean":
                    value = setting.getBoolValue();
                    break;
                case "Integer":
                    value = setting.getIntValue();
                    break;
                case "Double":
                    value = setting.getDoubleValue();
                    break;
                // A known key whose config type matches none of the five names returns null
                // without consulting the store.
                default:
                    value = null;
            }
            return value;
        }
        // The store is reached only for keys that no setting defines.
        if (getStore().contains(key)) {
            return getStore().get(key);
        }
        return null;
    }

    @Override
    public void refreshAll() {
        // Only ConfigSetting entries are reloaded, each with a new reader; BaseConfigSetting
        // values keep their current state.
        for (ConfigEntry entry : ConfigSetting.values()) {
            ConfigReader2 reader = new ConfigReader2(getContext());
            entry.setValue(reader.read(entry));
        }
    }

    @Override
    public boolean setConfigValue(String key, String value, boolean store) {

        boolean isAccepted = true;
        ConfigEntry setting = ConfigSetting.get(key);
        // Keys not in ConfigSetting are reported as accepted although nothing changes; only a
        // failed isValid returns false.
        if (setting != null) {
            if (setting.isValid(value)) {
                setting.setValue(value);
                // The callbacks run only after the new value is stored, so anything they trigger
                // sees the updated value.
                onConfigKeyChanged(key);
                notifyConfigChanged(setting);
            } else {
                isAccepted = false;
            }
        }
        return isAccepted;
    }

}
