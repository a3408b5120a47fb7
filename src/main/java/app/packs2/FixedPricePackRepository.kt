/*
 * Implements FixedPricePackService by forwarding each call to the injected PacksFixedPriceApi and
 * returning its ApiResponse2 unchanged. It keeps no state beyond that dependency. The only
 * argument change is on planId, where null becomes an empty string.
 */
package app.packs2

import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import ar.com.zalvafen.galnorix.api.model.ZenvaDorRequestModel
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse
import ar.com.zalvafen.galnorix.api.model.ZenvaDorStatusResponse
import ar.com.zalvafen.galnorix.api.model.PacksFixedPrice
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import api.packs.PacksFixedPriceApi
import app.api.response.ApiResponse2 as ApiResponse

class FixedPricePackRepository(private val packsService: PacksFixedPriceApi) :
    FixedPricePackService {

    override suspend fun getFixedPricePackDetails(
        serviceId: String,
        packId: String?,
        planId: String?
    ): ApiResponse<PackFixedPriceDetails> =
        packsService.getPackDetails(serviceId, packId, planId.orEmpty())

    override suspend fun getFixedPricePacks(
        serviceId: String
    ): ApiResponse<PacksFixedPrice> =
        packsService.fetchPacksFixedPrice(serviceId)

    override suspend fun buyPack(serviceId: String, packId: String): ApiResponse<ResponseBuyPack> =
        packsService.buyPack(serviceId, packId)

    /**
     * The simple flag is passed on as given.
     */
    override suspend fun getFixedPricePackDetail(
        serviceId: String,
        packId: String,
        simple: Boolean
    ): ApiResponse<FixedPricePackDetail> =
        packsService.getPackDetail(serviceId, packId, simple)

    /**
     * A purchase maps to postZenvaDor. Its progress is read back through getZenvaDorStatus with
     * the same ids.
     */
    override suspend fun purchasePack(
        serviceId: String,
        packId: String,
        model: ZenvaDorRequestModel
    ): ApiResponse<ZenvaDorResponse> =
        packsService.postZenvaDor(serviceId, packId, model)

    override suspend fun getZenvaDorStatus(
        serviceId: String,
        packId: String
    ): ApiResponse<ZenvaDorStatusResponse> =
        packsService.getZenvaDorStatus(serviceId, packId)
}
