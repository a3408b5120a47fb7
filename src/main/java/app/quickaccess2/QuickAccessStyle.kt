/*
 * Holds the colors and enabled flag used to draw one quick-access tile.
 */
package app.quickaccess2

import androidx.compose.ui.graphics.Color

data class QuickAccessStyle(
    val textColor: Color,
    val backgroundColor: Color,
    val borderColor: Color,
    val enabled: Boolean
)
