package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

/**
 * DTO con información acerca del tipo de caso
 */
enum class PaymentMethodCaseType {
    /**
     * UNKNOWN has no JSON name, so it is never matched from input directly.
     */
    @Json(name = "INSERT") INSERT,
    @Json(name = "UPDATE") UPDATE,
    @Json(name = "DELETE") DELETE,
    UNKNOWN
}
