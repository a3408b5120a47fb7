/*
 * Maps INVOICE and CREDIT to lowercase JSON strings through their @Json names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class PaymentMethod {
    @Json(name = "invoice")
    INVOICE,
    @Json(name = "credit")
    CREDIT
}
