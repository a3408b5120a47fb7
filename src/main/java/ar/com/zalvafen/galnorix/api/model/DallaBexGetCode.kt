/*
 * Moshi-mapped JSON reward record; id_reward maps to id and applies_for to appliesFor, while icon,
 * description and available may be null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DallaBexGetCode(
    @Json(name = "id_reward") val id: Int,
    val title: String,
    val partner: String,
    val icon: String?,
    val description: String?,
    val available: String?,
    @Json(name = "applies_for") val appliesFor: List<ApplicationBenefit>,
    val legal: String
)
