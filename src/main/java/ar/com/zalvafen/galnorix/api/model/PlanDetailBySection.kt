/*
 * One titled section of a plan, holding its item list. All three JSON keys are required.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanDetailBySection(
    @Json(name = "section_id") val sectionId: Long,
    @Json(name = "section_title") val title: String,
    var items: List<ItemDetail>
)
