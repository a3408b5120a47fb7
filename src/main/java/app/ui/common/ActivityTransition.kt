/*
 * Applies slide or fade animations when an Activity opens or closes. From API 34
 * (UPSIDE_DOWN_CAKE) onward, each function calls overrideActivityTransition with an open or close
 * type. Older versions call the deprecated overridePendingTransition with the same animation
 * resources.
 */
package app.ui.common

import android.app.Activity
import android.os.Build
import app.res.AnimResourceIds

fun Activity.overrideSlideInTransition() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // The final 0 is the background color argument, left at 0.
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_OPEN,
            AnimResourceIds.slideIn,
            AnimResourceIds.openExit,
            0
        )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(AnimResourceIds.slideIn, AnimResourceIds.openExit)
    }
}

fun Activity.overrideSlideOutTransition() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // An enter animation of 0 means only the closing activity animates, with slideOut.
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE,
            0,
            AnimResourceIds.slideOut,
            0
        )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(0, AnimResourceIds.slideOut)
    }
}

fun Activity.overrideFadeInTransition() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // This matches the slide-in call except that the incoming activity fades in.
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_OPEN,
            AnimResourceIds.fadeIn,
            AnimResourceIds.openExit,
            0
        )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(AnimResourceIds.fadeIn, AnimResourceIds.openExit)
    }
}

fun Activity.overrideFadeOutTransition() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // The enter animation is 0 and only the exit fades out, as in the slide-out case.
        overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE,
            0,
            AnimResourceIds.fadeOut,
            0
        )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(0, AnimResourceIds.fadeOut)
    }
}
