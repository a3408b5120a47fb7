/*
 * Mutable holder for saved debit cards and recharge taxes, starting empty and null.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard

data class RechargePaymentContent(
    var debitPaymentInfo: List<SavedCard> = listOf(),
    var rechargeTaxes: RechargeTaxResponse? = null
)
