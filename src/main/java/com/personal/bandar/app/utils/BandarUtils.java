package com.personal.bandar.app.utils;

import android.os.Build;

/**
 * Device checks of the screen engine.
 */
public final class BandarUtils {

    private BandarUtils() {
    }

    /** Android versions before 3.0 cannot run the 3D flip animations, so they get the lite flipper. */
    public static boolean osRequireLiteVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }
}
