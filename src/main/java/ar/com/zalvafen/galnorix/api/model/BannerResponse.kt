/*
 * Wraps a nullable banner payload parsed from JSON through Moshi.
 */
package ar.com.zalvafen.galnorix.api.model

import annotations.ApiModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@ApiModel
data class BannerResponse(
    val banner: BannerData?
)
