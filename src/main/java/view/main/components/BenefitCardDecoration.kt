package view.main.components

import androidx.annotation.DrawableRes
import app.R
import com.zendalix.mobile.commons.api.model.Style

/**
 * Corner decoration of a benefit banner card: light on the coloured gradients, dark on the white card.
 */
@DrawableRes
fun cardStyleDecorationRes(cardStyle: Style?): Int = when (cardStyle) {
    Style.PERSONAL_PAY, Style.HIGHLIGHT_EVENTS, Style.FLOW_EVENTS, Style.PROMOTIONAL, Style.PROMOTIONAL_EVENT ->
        R.drawable.home_benefit_card_decoration
    else -> R.drawable.home_benefit_card_decoration_light
}
