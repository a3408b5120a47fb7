/*
 * Contract for loading banners by id, one method per content source, each returning an
 * ApiResponse2 wrapper.
 */
package banner

import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import ar.com.zalvafen.galnorix.api.model.BannerResponse
import app.api.response.ApiResponse2
import app.banner.BannerId

interface BannerServiceContract {
    suspend fun getNewBannerById(bannerId: BannerId): ApiResponse2<BannerAEMResponse>
    suspend fun getBannerById(bannerId: BannerId): ApiResponse2<BannerResponse>
}
