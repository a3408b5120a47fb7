/*
 * Duration units read from JSON as lowercase names; NOT_UNIT keeps its constant name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class DurationUnit {
    @Json(name = "day")
    DAY,

    @Json(name = "hour")
    HOUR,

    @Json(name = "month")
    MONTH,

    NOT_UNIT
}
