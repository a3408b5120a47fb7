/*
 * Mutable holder pairing saved cards (empty by default) with a nullable recharge tax response and
 * recharge option, both null until set.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.RtdRechargeOption
import ar.com.zalvafen.galnorix.api.model.SavedCard

data class RtdRechargePaymentContent(
    var debitPaymentInfo: List<SavedCard> = emptyList(),
    var rechargeTaxes: RechargeTaxResponse? = null,
    var rtdRechargeDetail: RtdRechargeOption? = null
)
