package icons

import androidx.compose.ui.graphics.Color
import ui.R
import ui.theme.Azure
import ui.theme.Capri

/**
 * Illustration kinds of a leading banner, each with its art and the gradient behind it.
 */
enum class IconType {
    GENERIC,
}

fun IconType.drawableRes(): Int = when (this) {
    IconType.GENERIC -> R.drawable.core_placeholder_image
}

fun IconType.gradientColors(): List<Color> = when (this) {
    IconType.GENERIC -> listOf(Azure, Capri)
}
