package app.banner2

import app.banner.BannerId
import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import api.ApiResult

interface BannerRepository {
    /**
     * Returns the banner as an ApiResult rather than throwing, so callers handle failure as a
     * value.
     */
    suspend fun fetchAemBanner(bannerId: BannerId): ApiResult<BannerAEMResponse>
}
