/*
 * Holds one survey entry made of a flow string and an id string, both required.
 */
package ar.com.zalvafen.galnorix.utils.pririmex

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SurveyFeature(
        val flow: String,
        val id: String
)
