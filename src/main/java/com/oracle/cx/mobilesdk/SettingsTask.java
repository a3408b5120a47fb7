package com.oracle.cx.mobilesdk;

/**
 * Applies a change on the collector's scheduler: a setting's new value, or a session taken from a
 * link.
 */
public abstract class SettingsTask extends AbstractTask {

    public static SettingsTask forSetting(final BaseConfig config, final String key, final String value, final boolean persist) {
        return new SettingsTask() {
            @Override
            public Object runTask2() {
                return config.setConfigValue(key, value, persist);
            }
        };
    }

    public static SettingsTask forSession(final SessionTracker sessionTracker, final Event linkEvent) {
        return new SettingsTask() {
            @Override
            public Object runTask2() {
                sessionTracker.updateSession(linkEvent);
                return null;
            }
        };
    }
}
