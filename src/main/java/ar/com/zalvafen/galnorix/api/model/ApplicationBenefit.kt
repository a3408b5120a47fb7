/*
 * Describes a benefit whose type is required; url, description and stores default to null when
 * they are omitted.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplicationBenefit(

    val type: BenefitType,

    val url: String? = null,

    val description: String? = null,

    val stores: List<Store>? = null
)
