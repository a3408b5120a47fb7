/*
 * Holds a transaction callback reply; the JSON key trxId fills operationId, and all three fields
 * are required.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseCallbackTransaction(
    @Json(name = "trxId") val operationId: String,
    @Json(name = "statusId") val statusId: String,
    val messages: String
)
