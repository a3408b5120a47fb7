/*
 * Wraps content in MaterialTheme with this package's shapes, typography and colours; AppTheme
 * simply forwards to GalnorixThemeCompose.
 */
package ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.material.lightColors

/**
 * Positional arguments set primary Azure, primaryVariant Transparent and secondary Ocean.
 */
val colors = lightColors(
    Azure,
    Transparent,
    Ocean
)

@Composable
fun GalnorixThemeCompose(content: @Composable () -> Unit) {
    MaterialTheme(shapes = paddings, colors = colors, typography = typography, content = content)
}

@Composable
fun AppTheme(content: @Composable () -> Unit) = GalnorixThemeCompose(content)
