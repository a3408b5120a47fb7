package mapping

import androidx.compose.ui.graphics.Color
import com.zendalix.mobile.commons.api.model.Style
import ui.theme.Azure
import ui.theme.Bronze
import ui.theme.Citrine
import ui.theme.Olive
import ui.theme.Umber
import ui.theme.Violet

// Recursos para aplicar estilos específicos a tarjetas según su tipo.
// Define colores de acuerdo al objeto de dominio (Style).

fun getCardSize(cardStyle: Style?) = when (cardStyle) {
    // Null and every style other than PERSONAL_PAY or FLOW_EVENTS get Citrine.
    Style.PERSONAL_PAY -> Olive
    Style.FLOW_EVENTS -> Bronze
    else -> Citrine
}

/**
 * Always two colours, with Color.White second; null and unlisted styles get Color.White twice.
 */
fun getCardItems(cardStyle: Style?) = when (cardStyle) {
    Style.PERSONAL_PAY -> listOf(Umber, Color.White)

    Style.HIGHLIGHT_EVENTS, Style.FLOW_EVENTS -> listOf(
        Violet,
        Color.White
    )

    Style.PROMOTIONAL, Style.PROMOTIONAL_EVENT -> listOf(
        Azure,
        Color.White
    )

    else -> listOf(Color.White, Color.White)
}
