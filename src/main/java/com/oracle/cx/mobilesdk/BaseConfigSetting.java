/*
 * Each constant pairs a resource key with a type name, a default and an optional validator, and
 * holds its current value as a string. The typed getters parse that string through ConfigConverter
 * on each call. get finds a setting by scanning all constants for its key.
 */
package com.oracle.cx.mobilesdk;

import config.ConfigValidator;
import contracts.ConfigEntry;

import java.util.Map;

/**
 * The analytics SDK's own settings with their defaults. A value read from the app's resources or
 * set at run time replaces the default when it passes the setting's check.
 */
public enum BaseConfigSetting implements ConfigEntry {
    /**
     * Type names match the cases in BaseConfig.getValue, which uses them to choose the typed
     * getter. Any other name is read as a string.
     */
    APP_NAME("ora_dc_app_name", "String", "", null),
    APP_VERSION("ora_dc_app_version", "String", "", null),
    /**
     * A Double setting with no validator, so any non-null string is accepted here and only parsed
     * when read.
     */
    AUTO_SEND_THRESHOLD_PERCENT("ora_dc_send_auto_threshold_percent", "Double", "0.5", null),
    /**
     * Settings built with PositiveIntValidator must pass it in isValid. Settings with a null
     * validator accept any non-null value.
     */
    BATTERY_CHECK_MILLIS("ora_dc_battery_check_millis", "Integer", "60000", new PositiveIntValidator()),
    BATTERY_MIN_CHG_PERCENT("ora_dc_battery_min_charge_percent", "Integer", "10", null),
    /**
     * The default is an empty list in text form, and new values are checked by
     * EndPointConfigValidator.
     */
    END_POINT_CONFIG("ora_dc_end_point_config", "String", "[]", new EndPointConfigValidator()),
    HTTP_CONNECT_TIMEOUT_MILLIS("ora_dc_http_connect_timeout_millis", "Integer", "60000", new PositiveIntValidator()),
    HTTP_READ_TIMEOUT_MILLIS("ora_dc_http_read_timeout_millis", "Integer", "60000", new PositiveIntValidator()),
    MAX_PERSISTED_EVENTS("ora_dc_max_persisted_events", "Integer", "1000", new PositiveIntValidator()),
    MODULES("ora_dc_modules", "String", "[]", null),
    ONLY_SEND_OVER_WIFI("ora_dc_only_send_over_wifi", "Boolean", "false", null),
    REFERRER_CHECK_TIMEOUT_MILLIS("ora_dc_referrer_check_timeout_millis", "Integer", "1000", new PositiveIntValidator()),
    REPORT_LOCATION_ENABLED("ora_dc_report_location_enabled", "Boolean", "false", null),
    SEND_INTERVAL_MILLIS("ora_dc_send_interval_millis", "Integer", "120000", new PositiveIntValidator()),
    SEND_SCREEN_VIEW_WITH_ACTIVITY_VIEW_ENABLED("ora_dc_send_screen_view_with_activity_view_enabled", "Boolean", "false", null),
    SEND_UNIQUE_ID_ENABLED("ora_dc_send_unique_id_enabled", "Boolean", "true", null);

    private final String key;
    private final String configType;
    private final String defaultValue;
    private final ConfigValidator validator;
    /**
     * Volatile so that a value set on one thread is seen by readers on other threads. Enum
     * constants are shared across the process, so this value is global state.
     */
    private volatile String value;

    BaseConfigSetting(String key, String configType, String defaultValue, ConfigValidator validator) {
        this.key = key;
        this.configType = configType;
        this.defaultValue = defaultValue;
        this.validator = validator;
        // Starts at the default, so reads made before any load return the default.
        this.value = defaultValue;
    }

    /**
     * Returns null rather than throwing as valueOf does. A null key also gives null, since
     * equals(null) is false for every key.
     */
    public static BaseConfigSetting get(String key) {
        for (BaseConfigSetting setting : values()) {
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
        // Null resets the value to the default. A non-null value is stored without any check, so
        // callers run isValid first, as BaseConfig does.
        this.value = value != null ? value : defaultValue;
    }

    @Override
    public boolean isValid(String value) {
        // Null is always rejected. Without a validator any non-null string passes: APP_NAME
        // accepts "abc", while BATTERY_CHECK_MILLIS leaves the decision to its validator.
        return value != null && (validator == null || validator.isValid(value));
    }

    @Override
    public String getStringValue() {
        // Each typed getter creates a new ConfigConverter and parses the stored string again, so
        // no parsed value is cached.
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
