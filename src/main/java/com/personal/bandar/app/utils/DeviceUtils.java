package com.personal.bandar.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density of the device, as the layouts and the request headers need them.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The density bucket name the server uses to pick images: ldpi, mdpi, hdpi, xhdpi, xxhdpi or xxxhdpi. */
    public static String getDensityName(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }
}
