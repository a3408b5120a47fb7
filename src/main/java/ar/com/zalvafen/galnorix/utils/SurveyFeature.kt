/*
 * Data class of two strings, flow and id, with a Moshi adapter generated for it.
 */
package ar.com.zalvafen.galnorix.utils

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SurveyFeature(
    val flow: String,
    val id: String
)
