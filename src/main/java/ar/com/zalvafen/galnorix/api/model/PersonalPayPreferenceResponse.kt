/*
 * Response holding a callback URL and a payment id, both required strings read from snake_case
 * JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalPayPreferenceResponse(
    @Json(name = "callback_url") val callbackUrl: String,
    @Json(name = "payment_id") val paymentId: String
)
