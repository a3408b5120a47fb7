/*
 * Request body holding a transaction id and a document, sent as snake_case JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCatitSendCodeRequest(
    @Json(name = "transaction_id")
    val transactionId: String,
    @Json(name = "document")
    val document: String
)
