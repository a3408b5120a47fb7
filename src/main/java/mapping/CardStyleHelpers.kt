package mapping

import androidx.compose.ui.graphics.Color
import ui.theme.Azure
import ui.theme.Nutmeg
import ui.theme.Opal
import ui.Colors

/**
 * A null style gets the standard title colour, as MEDIUM and SOFT do.
 */
fun getCardTitleRes(cardStyle: CardStyle?) =
        when (cardStyle) {
            CardStyle.BOLD -> Colors.emphasis
            else -> Colors.standard
        }

/**
 * The result always has two colours; null and SOFT share the Color.White pair.
 */
fun getCardIcons(cardStyle: CardStyle?) =
        when (cardStyle) {
            CardStyle.BOLD -> listOf(Nutmeg, Opal)
            CardStyle.MEDIUM -> listOf(Azure, Azure)
            else -> listOf(Color.White, Color.White)
        }
