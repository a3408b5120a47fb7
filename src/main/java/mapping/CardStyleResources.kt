package mapping

import c1.v0_2
import com.zendalix.mobile.commons.api.model.Style
import theme.getAzure
import theme.getBronze
import theme.getCitrine
import theme.getOlive
import theme.getUmber
import theme.getViolet

// Recursos para aplicar estilos específicos a tarjetas según su tipo.
// Define colores de acuerdo al objeto de dominio (Style).

fun getCardSize(cardStyle: Style?) = when (cardStyle) {
    // Null and every style other than PERSONAL_PAY or FLOW_EVENTS get getCitrine().
    Style.PERSONAL_PAY -> getOlive()
    Style.FLOW_EVENTS -> getBronze()
    else -> getCitrine()
}

/**
 * Always two colours, with v0_2.h second; null and unlisted styles get v0_2.h twice.
 */
fun getCardItems(cardStyle: Style?) = when (cardStyle) {
    Style.PERSONAL_PAY -> listOf(getUmber(), v0_2.h)

    Style.HIGHLIGHT_EVENTS, Style.FLOW_EVENTS -> listOf(
        getViolet(),
        v0_2.h
    )

    Style.PROMOTIONAL, Style.PROMOTIONAL_EVENT -> listOf(
        getAzure(),
        v0_2.h
    )

    else -> listOf(v0_2.h, v0_2.h)
}
