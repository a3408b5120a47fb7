/*
 * Holds a wallet's credit amount, its "debt_sos" amount and a flag read from the "has_debt" key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class DebitWallet(
    @Json(name = "credit") val credit: Money,
    @Json(name = "debt_sos") val debitSOS: Money,
    @Json(name = "has_debt") val hasDebit: Boolean,
)
