package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

import com.squareup.moshi.JsonClass

/**
 * Data structure representing basic details of a plan.
 */
@JsonClass(generateAdapter = true)
data class BasicPlan(
    @Json(name = "id") val id: String,
    @Json(name = "plan_code") val planCode: String,
    @Json(name = "name") val name: String?,
    @Json(name = "ldi_id") val ldiId: String?,
    @Json(name = "roaming_id") val roamingId: String?,
    @Json(name = "basic_price") val basicPrice: Money?,
    @Json(name = "description") val description: String?,
    @Json(name = "is_basic_plan") val isPbu: Boolean
) {
    /** A basic (PBU) plan shows its name alone, without its rates and roaming detail. */
    fun hidesDetail() = isPbu
}
