/*
 * Request body carrying a transaction id, document and payment reference, each required and
 * serialized under snake_case keys.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCatitReferenceRequest(
    @Json(name = "transaction_id") val transactionId: String,
    @Json(name = "document") val document: String,
    @Json(name = "payment_reference") val paymentReference: String
)
