/*
 * Immutable Moshi model of a plan: id, planCode and isBasicPlan are required and non-null, and
 * every other field may be null. Each @Json name maps a property to its snake_case JSON key.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasicPlan(
        @Json(name = "id")
        val id: String,
        @Json(name = "plan_code")
        val planCode: String,
        @Json(name = "name")
        val name: String?,
        @Json(name = "ldi_id")
        val ldiId: String?,
        @Json(name = "roaming_id")
        val roamingId: String?,
        @Json(name = "basic_price")
        val basicPrice: Money?,
        @Json(name = "description")
        val description: String?,
        @Json(name = "is_basic_plan")
        val isBasicPlan: Boolean
)
