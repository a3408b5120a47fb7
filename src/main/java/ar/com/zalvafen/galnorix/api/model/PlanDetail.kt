/*
 * Describes a plan. The roaming, ldi and details values are required in JSON, while a missing name
 * becomes "" and a missing cost becomes null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanDetail(
    @Json(name = "roaming") val roamingDetail: RoamingDetail,
    @Json(name = "ldi") val ldiDetail: LdiDetail,
    var details: List<PlanDetailBySection>,
    @Json(name = "name") val name: String = "",
    @Json(name = "cost") val cost: Money? = null
)
