package commons.view.components

import androidx.compose.ui.graphics.Color
import ui.theme.AppColors
import ui.theme.Brass
import ui.theme.Gold
import ui.theme.Ivy
import ui.theme.Iris
import ui.theme.Lagoon
import ui.theme.Magenta
import ui.theme.Mint
import ui.theme.Opal
import ui.theme.Pewter

/**
 * The kinds of status and promotion pills, each with its colours and optional leading icon.
 */
enum class BadgeType(val backgroundColor: Color, val textColor: Color, val icon: Int? = null) {
    CONVERGENT_PROMOTION(Iris, Color.White),
    PROMOTIONAL_DISCOUNT(Mint, Color.White),
    SUCCESS(Opal, Ivy),
    PROCESS(Lagoon, AppColors.Indigo),
    WARNING(Brass, Gold),
    FAIL(Pewter, Magenta),
    EXPIRED(AppColors.Pearl, AppColors.BodyText),
}
