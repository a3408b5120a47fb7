/*
 * A single required message string, mapped to the message JSON key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentDescription(
    @Json(name = "message")
    val message: String
)
