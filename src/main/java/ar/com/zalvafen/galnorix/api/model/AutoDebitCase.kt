package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "entity" fills paymentEntity. Not a data class, so equality is by identity.
 */
@JsonClass(generateAdapter = true)
class AutoDebitCase(
    @Json(name = "number") val number: String,
    @Json(name = "method") val method: PaymentMethodType,
    @Json(name = "entity") val paymentEntity: PaymentEntity
)
