/*
 * Bundles the phone line, pack detail and optional card that the pending summary reads.
 */
package app.packs.fixedprice

import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail

data class PendingZenvaDorUiModel(
    val lineNumber: String,
    val packDetail: FixedPricePackDetail,
    val cardDetail: CreditCard?
)
