package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

/**
 * Banner list that the content service returns for a banner id.
 */
@JsonClass(generateAdapter = true)
data class BannerAEMResponse(
    val bannerList: BannerNewList?
)
