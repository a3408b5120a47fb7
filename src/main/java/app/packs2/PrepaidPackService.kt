/*
 * Declares the prepaid pack operations: buying, a list, a detail, and three pack queries. Every
 * result is wrapped in ApiResponse2.
 */
package app.packs2

import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaidList
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import app.api.response.ApiResponse2 as ApiResponse

interface PrepaidPackService {
    suspend fun buyPrepaidPack(serviceId: String, packId: String): ApiResponse<ResponseBuyPack>
    suspend fun getPrepaidPackList(serviceId: String): ApiResponse<PacksPrepaidList>
    suspend fun getPrepaidPackDetail(serviceId: String, packId: String, simple: Boolean): ApiResponse<PackDetailPrepaid>
    /**
     * These three share PacksPrepaid, and the repository routes each to a different endpoint.
     * Swapping them still compiles but returns different data.
     */
    suspend fun getPrepaidPacks(serviceId: String): ApiResponse<PacksPrepaid>
    suspend fun getActivePrepaidPacks(serviceId: String): ApiResponse<PacksPrepaid>
    suspend fun getAvailablePrepaidPacks(serviceId: String): ApiResponse<PacksPrepaid>
}
