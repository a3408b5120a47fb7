/*
 * Each @Json name matches its constant name, so "PACK" maps to PACK. The constants are the same as
 * in AutoPayRechargeType.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

/**
 * Tipo de autopago.
 */
enum class AutoPayType {
    @Json(name = "SCHEDULE_MONTHLY")
    SCHEDULE_MONTHLY,
    @Json(name = "SCHEDULE_FREQUENCY")
    SCHEDULE_FREQUENCY,
    @Json(name = "PACK")
    PACK
}
