/*
 * Declares the recommended packs lookup for a given service and pack.
 */
package app.packs2

import ar.com.zalvafen.galnorix.api.model.RecommendedPack
import app.api.response.ApiResponse2 as ApiResponse

interface RecommendedPackService {
    suspend fun getRecommendedPacks(serviceId: String, packId: String): ApiResponse<List<RecommendedPack>>
}
