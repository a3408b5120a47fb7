/*
 * Holds one invoice read from JSON, with each snake_case key mapped to a property through Moshi's
 * adapter. invoice_id, total_value, due_date and status are required, and the five nullable fields
 * default to null when their keys are absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

@JsonClass(generateAdapter = true)
data class Invoice(
        @Json(name = "invoice_id") val invoiceId: String,
        @Json(name = "total_value") val totalValue: Money,
        @Json(name = "due_date") val dueDate: Date,
        @Json(name = "pdf") val pdf: String? = null,
        @Json(name = "status") val status: String,
        @Json(name = "account_number") val accountNumber: String? = null,
        @Json(name = "pay_date") val payDate: Date? = null,
        @Json(name = "generation_date") val generationDate: Date? = null,
        @Json(name = "period") val period: String? = null
)
