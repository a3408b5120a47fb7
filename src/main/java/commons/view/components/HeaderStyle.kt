package commons.view.components

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import ui.theme.Azure
import ui.theme.Dawn
import ui.theme.Dusk
import ui.theme.Navy
import ui.theme.Paper

/**
 * Look of a screen's top bar: PRIMARY on the brand gradient with white text and icons, SECONDARY
 * on the light gradient with dark text and brand-coloured icons.
 */
enum class HeaderStyle(val background: Brush, val textColor: Color, val backIconColorFilter: Color) {
    PRIMARY(Dawn, Paper, Paper),
    SECONDARY(Dusk, Navy, Azure)
}
