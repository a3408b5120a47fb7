/*
 * Pairs an invoice's details with an optional outstanding-credit text. When reading JSON, details
 * must be present and non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceDetail(
		@Json(name = "outstanding_credit_with_unit") val outstandingCreditWithUnit: String?,
		@Json(name = "details") val details: DetailOfInvoice
)
