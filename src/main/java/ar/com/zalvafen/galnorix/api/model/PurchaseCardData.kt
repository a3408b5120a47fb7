/*
 * Card payment details mapped to JSON keys by Moshi. The verification string and the save flag are
 * required, while the other four fields may be null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseCardData(
    @Json(name = "id_card") val idCard: String?,
    @Json(name = "card_number") val cardNumber: String?,
    @Json(name = "card_name") val cardName: String?,
    @Json(name = "card_expiration") val cardExpiration: String?,
    @Json(name = "card_verification") val cardVerification: String,
    val isSaveCard: Boolean
)
