/*
 * Request body pairing a transaction id and document with a code, which travels under the JSON key
 * verification_code.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCatitValidateCodeRequest(
    @Json(name = "transaction_id")
    val transactionId: String,
    @Json(name = "document")
    val document: String,
    @Json(name = "verification_code")
    val code: String
)
