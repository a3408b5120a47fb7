/*
 * Implements the repository by handing each banner id straight to the banner service and returning
 * its response unchanged.
 */
package app.banner2

import app.api.response.ApiResponse2
import app.banner.BannerId
import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import ar.com.zalvafen.galnorix.api.model.BannerResponse
import banner.BannerServiceContract

class BannerRepositoryImpl(
    private val bannerService: BannerServiceContract
) : BannerRepository {

    override suspend fun fetchAemBanner(bannerId: BannerId): ApiResponse2<BannerAEMResponse> {
        return bannerService.getNewBannerById(bannerId)
    }

    /**
     * This method is not part of the BannerRepository interface, so callers can only reach it
     * through the concrete class.
     */
    suspend fun fetchBanner(bannerId: BannerId): ApiResponse2<BannerResponse> {
        return bannerService.getBannerById(bannerId)
    }
}
