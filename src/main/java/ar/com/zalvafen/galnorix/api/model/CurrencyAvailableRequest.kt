/*
 * JSON request body in which amount is required, while card number and card id may be absent and
 * then default to null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrencyAvailableRequest(
    @Json(name = "card_number")
    val cardNumber: String? = null,
    @Json(name = "card_id")
    val cardId: String? = null,
    @Json(name = "amount")
    val amountToPay: String
)
