/*
 * Holds three data-collection settings, each with a key, a type name, a default and a current text
 * value that starts at the default. get finds a setting by its key and returns null for an unknown
 * key. setValue stores new text, and a null resets the setting to its default. The typed getters
 * parse the current text again on every call through ConfigConverter. Every constant has a null
 * validator, so isValid rejects only null.
 */
package com.oracle.cx.mobilesdk;

import config.ConfigValidator;
import contracts.ConfigEntry;

import java.util.Map;

/**
 * The settings of the data collection the app configures: IP masking, extra parameters added to
 * every event, and automatic error reporting.
 */
public enum ConfigSetting implements ConfigEntry {
    MASK_IP_ENABLED("ora_dc_mask_ip_enabled", "Boolean", "false", null),
    EXTRA_PARAMS("ora_dc_extra_params", "Map", "{}", null),
    ERROR_AUTO_ENABLED("ora_dc_error_auto_enabled", "Boolean", "false", null);

    private final String key;
    private final String configType;
    private final String defaultValue;
    private final ConfigValidator validator;
    /**
     * Volatile so a value written by setValue on one thread is seen by getters on other threads
     * without locking.
     */
    private volatile String value;

    ConfigSetting(String key, String configType, String defaultValue, ConfigValidator validator) {
        this.key = key;
        this.configType = configType;
        this.defaultValue = defaultValue;
        this.validator = validator;
        // Getters return the default until setValue is first called.
        this.value = defaultValue;
    }

    public static ConfigSetting get(String key) {
        for (ConfigSetting setting : values()) {
            // Linear scan over the three constants; a null key matches nothing, so it also yields
            // null.
            if (setting.key.equals(key)) {
                return setting;
            }
        }
        return null;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getConfigType() {
        return configType;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        // A null never gets stored, so the typed getters always parse either a set value or the
        // default.
        this.value = value != null ? value : defaultValue;
    }

    @Override
    public boolean isValid(String value) {
        // Since no constant has a validator, any non-null text counts as valid.
        return value != null && (validator == null || validator.isValid(value));
    }

    @Override
    public String getStringValue() {
        // A new converter is made on each call, and the value is parsed each time rather than
        // cached.
        return new ConfigConverter().parseString(value);
    }

    @Override
    public Map getMapValue() {
        return new ConfigConverter().parseMap(value);
    }

    @Override
    public boolean getBoolValue() {
        return new ConfigConverter().parseBoolean(value);
    }

    @Override
    public int getIntValue() {
        return new ConfigConverter().parseInt(value);
    }

    @Override
    public double getDoubleValue() {
        return new ConfigConverter().parseDouble(value);
    }
}
