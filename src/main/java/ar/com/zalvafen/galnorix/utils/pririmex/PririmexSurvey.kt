package ar.com.zalvafen.galnorix.utils.pririmex

import com.squareup.moshi.JsonClass

/**
 * The surveys that remote config offers, each shown on the screens of its flow or id.
 */
@JsonClass(generateAdapter = true)
data class PririmexSurvey(
        val surveys: List<SurveyFeature>
)
