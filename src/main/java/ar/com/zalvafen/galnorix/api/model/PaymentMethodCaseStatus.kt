package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

/**
 * DTO con información acerca del estado del caso
 */
enum class PaymentMethodCaseStatus {
    /**
     * UNKNOWN has no JSON name, so it is never read from a plain string match.
     */
    @Json(name = "IN_PROGRESS") IN_PROGRESS,
    @Json(name = "REJECTED") REJECTED,
    UNKNOWN
}
