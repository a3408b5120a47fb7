package mapping

import c1.v0_2
import theme.getAzure
import theme.getNutmeg
import theme.getOpal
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
 * The result always has two colours; null and SOFT share the v0_2.h pair.
 */
fun getCardIcons(cardStyle: CardStyle?) =
        when (cardStyle) {
            CardStyle.BOLD -> listOf(getNutmeg(), getOpal())
            CardStyle.MEDIUM -> listOf(getAzure(), getAzure())
            else -> listOf(v0_2.h, v0_2.h)
        }
