/*
 * Model pairing category and offer lists; Moshi generates its JSON adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraDetailsGigaBenefit(
    val categories: List<ExtraDetailCategory>,
    val offers: List<ExtraDetailGigaBenefit>,
)
