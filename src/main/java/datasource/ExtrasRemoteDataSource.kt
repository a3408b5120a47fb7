package datasource

import api.packs.PacksFixedPriceService
import app.api.response.ApiErrorMapper
import app.api.response.ApiResponse2
import app.packs.PacksUtils
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.ExtraPaymentOptionData
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceFactory
import results.toResult

/**
 * The extras' remote calls: an extra bought with a card, a saved card (one with an id) by its id
 * and security code, a new one with its details; the ways an extra can be paid.
 */
class ExtrasRemoteDataSource(private val service: PacksFixedPriceService = PacksFixedPriceService()) {

    private val extrasApi: ExtrasApi by lazy { ServiceFactory.create(ExtrasApi::class.java) }

    suspend fun purchaseWithCard(line: String, extraId: String, card: CreditCard): ApiResponse2<ZenvaDorResponse> =
        service.postZenvaDor(line, extraId, with(PacksUtils) { card.buildPurchaseRequest(card.id != null) })

    suspend fun getPaymentOptions(line: String, extraId: String): ApiResponse2<ExtraPaymentOptionData> =
        withContext(Dispatchers.IO) {
            try {
                extrasApi.getPaymentOptions(line, extraId).toResult()
            } catch (e: Exception) {
                ApiErrorMapper().mapException(e)
            }
        }
}
