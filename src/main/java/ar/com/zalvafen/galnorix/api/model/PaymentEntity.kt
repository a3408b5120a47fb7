/*
 * Name and code pair; both are required, and the JSON keys match the property names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentEntity(
    val name: String,
    val code: String
)
