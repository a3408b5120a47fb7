/*
 * Card details nested in PaymentBody; only id is optional and defaults to null, while the other
 * fields map to snake_case JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentCardData(
    val id: String? = null,
    @Json(name = "security_code") val securityCode: String,
    val number: String,
    @Json(name = "expiration_date") val expirationDate: String,
    @Json(name = "holder_name") val holderName: String,
    @Json(name = "save_new_card") val saveNewCard: Boolean
)
