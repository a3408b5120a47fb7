/*
 * Declares the one suspend call used to load an AEM banner by its id.
 */
package app.banner2

import app.banner.BannerId
import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import app.api.response.ApiResponse2

interface BannerRepository {
    suspend fun fetchAemBanner(bannerId: BannerId): ApiResponse2<BannerAEMResponse>
}
