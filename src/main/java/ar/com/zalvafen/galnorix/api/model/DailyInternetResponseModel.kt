/*
 * Moshi model for the daily internet screen, mapping snake_case JSON keys to fields; alert,
 * alsalorInfo and metrics default to null when absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyInternetResponseModel(
    @Json(name = "product_id") val productId: String,
    @Json(name = "is_ixdp") val isIxdp: Boolean = false,
    @Json(name = "screen_title") val screenTitle: String,
    val alert: DailyInternetAlertModel? = null,
    @Json(name = "product_title") val productTitle: String,
    @Json(name = "product_description") val productDescription: String,
    @Json(name = "bundle_data") val bundleData: List<BundleData>,
    @Json(name = "bundle_data_detail") val bundleDataDetail: BundleDataDetail,
    @Json(name = "alsalor_banner") val alsalorBanner: AlsalorBannerDailyInternet,
    @Json(name = "alsalor_info") val alsalorInfo: AlsalorDataInfo? = null,
    val buttons: DailyInternetButtons,
    val metrics: Metrics? = null
)
