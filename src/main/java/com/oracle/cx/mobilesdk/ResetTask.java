package com.oracle.cx.mobilesdk;

import android.content.Context;

/**
 * Forgets the settings stored at run time when the app's version changed since the last start, so
 * the new version's own configuration applies.
 */
public class ResetTask extends AbstractTask {

    private final Context context;

    public ResetTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Object runTask2() {
        PreferencesStore versionStore = new PreferencesStore("ORAVersionStore", context);
        String version = SdkUtils.getAppVersion(context);
        String lastVersion = versionStore.getString("appVersion");
        if (version != null && !version.equals(lastVersion)) {
            if (lastVersion != null) {
                new PreferencesStore("ORAConfigStore", context).clear();
            }
            versionStore.putString("appVersion", version);
        }
        return null;
    }
}
