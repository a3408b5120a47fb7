/*
 * Enumerates recharge kinds; the first three carry explicit JSON names through @Json.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class RechargeType {
    @Json(name = "FOR_YOU")
    FOR_YOU,
    @Json(name = "BEST_DEAL")
    BEST_DEAL,
    @Json(name = "RTD")
    RTD,
    UNKNOWN
}
