package com.personal.bandar.app.utils;

import android.app.Activity;

/**
 * Single shared instance: it is rebuilt whenever a different Activity is passed, so the latest one is used.
 */
public class ViewUtils {

    private static ViewUtils instance;
    private Activity activity;

    private ViewUtils(Activity activity) {
        this.activity = activity;
    }

    public static ViewUtils get(Activity activity) {

        if (instance == null || instance.activity != activity) {
            instance = new ViewUtils(activity);
        }

        return instance;
    }

    public int getPx(int dp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10dp at density 1.5 gives
        // 15, and 3dp at 1.5 gives (int)5.0 = 5.
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }
}
