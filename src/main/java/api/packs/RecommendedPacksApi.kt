/*
 * A single suspend lookup of the recommended packs for a line and name.
 */
package api.packs

import ar.com.zalvafen.galnorix.api.model.RecommendedPack

import app.api.response.ApiResponse2

// Interfaz publica (async returning ApiResponse2)
interface RecommendedPacksApi {
    suspend fun fetchRecommendedPacks(lineNumber: String, name: String): ApiResponse2<out List<RecommendedPack>>
}
