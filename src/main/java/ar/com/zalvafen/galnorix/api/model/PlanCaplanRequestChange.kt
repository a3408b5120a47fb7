/*
 * Request body carrying a person's name and surname, a line number, and the plan code that the
 * line should change to.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanCaplanRequestChange(
    val name: String,
    val surname: String,
    @Json(name = "line_number") val lineNumber: String,
    @Json(name = "plan_code_to_change") val selectedPlan: String
)
