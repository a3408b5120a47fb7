/*
 * Forwards recommended-pack lookups for a service and pack to RecommendedPacksApi, returning its
 * ApiResponse2 unchanged.
 */
package app.packs2

import ar.com.zalvafen.galnorix.api.model.RecommendedPack
import api.packs.RecommendedPacksApi
import app.api.response.ApiResponse2 as ApiResponse

class RecommendedPackRepository(private val packsService: RecommendedPacksApi) :
    RecommendedPackService {

    override suspend fun getRecommendedPacks(
        serviceId: String,
        packId: String
    ): ApiResponse<List<RecommendedPack>> {
        return packsService.fetchRecommendedPacks(serviceId, packId)
    }
}
