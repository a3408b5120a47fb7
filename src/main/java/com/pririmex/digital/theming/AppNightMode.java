/*
 * Forces a context's resources to follow the app-wide AppCompat default night mode on Android
 * versions below 12 (S), where the configuration is patched by hand. makeNightAware acts only when
 * the default mode is forced on or off. Any other setting leaves the configuration untouched.
 */
package com.pririmex.digital.theming;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

public class AppNightMode {
    // Night mode setting 2 forces night on, 1 forces it off
    private void applyNightMode(Configuration configuration) {
        int nightModeSetting = AppCompatDelegate.getDefaultNightMode();
        // The night bits are cleared first so that exactly one of YES or NO ends up set; without
        // this, ORing YES onto an existing NO would leave both bits set.
        configuration.uiMode = configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeSetting == 2) {
            configuration.uiMode = configuration.uiMode | Configuration.UI_MODE_NIGHT_YES;
        } else if (nightModeSetting == 1) {
            configuration.uiMode = configuration.uiMode | Configuration.UI_MODE_NIGHT_NO;
        }
    }

    private boolean isNightModeOverridden() {
        int nightModeSetting = AppCompatDelegate.getDefaultNightMode();
        return nightModeSetting == 2
                || nightModeSetting == 1;
    }

    public void makeNightAware(Context context) {
        if (isNightModeOverridden() && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Configuration configuration = context.getResources().getConfiguration();
            applyNightMode(configuration);
            // The patched configuration is written back into the same Resources, so later lookups
            // through this context resolve night-qualified resources.
            context.getResources().updateConfiguration(configuration,
                    context.getResources().getDisplayMetrics());
        }
    }
}
