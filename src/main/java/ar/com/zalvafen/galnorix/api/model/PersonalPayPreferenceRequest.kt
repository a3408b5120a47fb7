/*
 * Request body with two required reference strings and two required BigDecimal values, amount and
 * debt, under snake_case JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PersonalPayPreferenceRequest(
    @Json(name = "payment_reference")
    val paymentReference: String,
    @Json(name = "service_reference")
    val serviceReference: String,
    @Json(name = "amount")
    val amount: BigDecimal,
    @Json(name = "debt")
    val debt: BigDecimal
)
