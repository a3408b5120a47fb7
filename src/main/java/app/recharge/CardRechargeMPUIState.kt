/*
 * Pairs a service id with a recharge option that defaults to null.
 */
package app.recharge

import ar.com.zalvafen.galnorix.api.model.CardRechargeOption

data class CardRechargeMPUIState(
    val serviceId: String,
    val cardRechargeOption: CardRechargeOption? = null
)
