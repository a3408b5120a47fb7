package ar.com.zalvafen.login.view.theme

import android.app.Activity
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import ui.theme.AppColors
import ui.theme.typography
import ui.theme.paddings

/**
 * Wraps the content in [MaterialTheme] with the login color palette, typography and shapes,
 * and styles the status bar of the hosting activity.
 */
@Composable
fun LoginTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // Skipped in edit mode because the preview has no hosting Activity, so the cast in the status
    // bar setter would fail.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the window styling is reapplied
        // whenever darkTheme changes.
        SideEffect { setStatusBarStyle(view, darkTheme) }
    }

    MaterialTheme(
        colors = LightColorPalette,
        typography = typography,
        shapes = paddings,
        content = content,
    )
}

private fun setStatusBarStyle(view: View, darkTheme: Boolean) {
    // Requires the view's context to be the Activity itself; a wrapped context makes this cast
    // throw.
    val window = (view.context as Activity).window
    window.statusBarColor = Color.Transparent.toArgb()
    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
}

/**
 * Same as [LoginTheme], but passes the inverted [darkTheme] flag to the window insets controller.
 */
@Composable
fun LoginWhiteTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    if (!view.isInEditMode) {
        SideEffect { setWhiteStatusBarStyle(view, darkTheme) }
    }

    MaterialTheme(
        colors = LightColorPalette,
        typography = typography,
        shapes = paddings,
        content = content,
    )
}

private fun setWhiteStatusBarStyle(view: View, darkTheme: Boolean) {
    val window = (view.context as Activity).window
    window.statusBarColor = Color.Transparent.toArgb()
    // Unlike setStatusBarStyle, the flag is inverted here, so the same darkTheme value gives the
    // opposite status bar icon style.
    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
}

/**
 * Light color palette used by both login themes.
 */
private val LightColorPalette = lightColors(
    primary = AppColors.brass2,
    primaryVariant = AppColors.emerald,
    secondary = AppColors.plum,
)
