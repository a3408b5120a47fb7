/*
 * The units a duration quote can carry; UNKNOWN has no custom JSON name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class DurationQuoteType {
    @Json(name = "day")
    DAY,
    @Json(name = "bill_cycle")
    BILL_CYCLE,
    @Json(name = "hs")
    HS,
    UNKNOWN
}
