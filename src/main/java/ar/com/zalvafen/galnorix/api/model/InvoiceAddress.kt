/*
 * Invoice address with its id, parsed by Moshi from the invoice_address_id and address keys, and
 * Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class InvoiceAddress(
    @Json(name = "invoice_address_id") val id: String,
    @Json(name = "address") val address: String
) : Parcelable
