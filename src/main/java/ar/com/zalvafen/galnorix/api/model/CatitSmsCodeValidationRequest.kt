/*
 * Carries the transaction id, target line number and code for SMS code validation, all as required
 * non-null strings.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatitSmsCodeValidationRequest(
    @Json(name = "transaction_id") val transactionId: String,
    @Json(name = "target_line_number") val targetLineNumber: String,
    @Json(name = "code") val code: String
)
