/*
 * Holds the basic billing summary with six non-null properties, so its generated adapter rejects
 * any missing or null key. expirationDate relies on whatever Date adapter the Moshi instance
 * supplies.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

@JsonClass(generateAdapter = true)
public data class HomeBasicBillingApiModel(
    @Json(name = "due_amount")
    public val amount: Money,
    @Json(name = "has_debt")
    public val hasDebt: Boolean,
    @Json(name = "expiration_date")
    public val expirationDate: Date,
    @Json(name = "period_name")
    public val periodName: String,
    @Json(name = "period_number")
    public val periodNumber: String,
    @Json(name = "last_invoice_id")
    public val lastInvoice: String
)
