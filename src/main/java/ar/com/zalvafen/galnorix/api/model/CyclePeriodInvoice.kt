/*
 * Holds the start and end dates of a billing cycle, both required in JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class CyclePeriodInvoice(
        @Json(name="bill_cycle_start") val billCycleStart: Date,
        @Json(name="bill_cycle_end") val billCycleEnd: Date
)
