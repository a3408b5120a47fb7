package p6

import ar.com.zalvafen.galnorix.api.model.HomeServiceState
import cards.CardItem
import gauge.GaugeButtonType

/**
 * One button of the home gauge and what the gauge shows when it is selected: the service's
 * title, its figure (or, for a limited or requested service, the footer under the state label),
 * its state, and either its pass cards or a "see more" link.
 */
data class GaugeButtonConfig(
    val type: GaugeButtonType,
    val state: HomeServiceState,
    val title: String,
    val dataText: String,
    val showCards: Boolean = false,
    val showSeeMoreLink: Boolean = false,
    val cards: ArrayList<CardItem> = arrayListOf()
)
