/*
 * Sets an Activity window's status bar to a solid colour, from either a colour value or a colour
 * resource id.
 */
package com.drareza.onboarding;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Paints the status bar of a capture screen in the screen's main colour.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status has to be off and the window has to draw system bar backgrounds, or
        // setStatusBarColor shows no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setColorResource(Activity activity, int colorRes) {
        setColor(activity, ContextCompat.getColor(activity, colorRes));
    }
}
