/*
 * Holds the four values of an SMS code validation request. Each is a string under a snake_case
 * JSON key, and all are required and non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatitValidateSmsRequest(
        @Json(name = "transaction_id")
        val transactionId: String,

        @Json(name = "target_line_number")
        val targetLineNumber: String,

        @Json(name = "code")
        val code: String,

        @Json(name = "invoice_address_id")
        val invoiceAddressId: String
)
