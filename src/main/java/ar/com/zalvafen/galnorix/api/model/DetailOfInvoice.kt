/*
 * Immutable model of one invoice. Each property maps to a snake_case JSON key through @Json, and
 * only the nullable properties may be absent or null in a payload.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

/**
 * generateAdapter = true pairs this class with DetailOfInvoiceJsonAdapter, which rejects missing
 * or null values for non-null properties.
 */
@JsonClass(generateAdapter = true)
data class DetailOfInvoice(
    @Json(name = "invoice_id")
    val invoiceId: String,
    @Json(name = "cost")
    val cost: Money,
    @Json(name = "cost_with_unit")
    val costWithUnit: String?,
    @Json(name = "generation_date")
    val generationDate: Date,
    @Json(name = "due_date")
    val dueDate: Date,
    @Json(name = "status")
    val status: String,
    @Json(name = "cycle_period")
    val cyclePeriodInvoice: CyclePeriodInvoice?,
    @Json(name = "pdf")
    val pdf: String,
    @Json(name = "pay_date")
    val payDate: Date?,
    @Json(name = "account_number")
    val accountNumber: String,
    @Json(name = "line_number")
    val lineNumber: String?
)
