package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * invoice_address may be missing or null, giving null rather than an empty list.
 */
@JsonClass(generateAdapter = true)
data class CatitOwnershipResponse(
    @Json(name = "current_owner")
    val currentOwner: CatitOwner,
    @Json(name = "new_owner")
    val newOwner: CatitOwner,
    @Json(name = "transaction_id")
    val transactionId: String,
    @Json(name = "invoice_address")
    val invoiceAddress: List<InvoiceAddress>?
)
