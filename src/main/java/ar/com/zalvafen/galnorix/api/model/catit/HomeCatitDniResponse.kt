/*
 * Holds the transaction id parsed from the JSON key transaction_id.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCatitDniResponse(
    @Json(name = "transaction_id") val transactionId: String
)
