package datasource

import api.packs.PacksFixedPriceService
import app.api.response.ApiResponse2
import app.packs.PacksUtils
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse

/**
 * The extras' remote calls: an extra bought with a card, a saved card (one with an id) by its id
 * and security code, a new one with its details.
 */
class ExtrasRemoteDataSource(private val service: PacksFixedPriceService = PacksFixedPriceService()) {

    suspend fun purchaseWithCard(line: String, extraId: String, card: CreditCard): ApiResponse2<ZenvaDorResponse> =
        service.postZenvaDor(line, extraId, with(PacksUtils) { card.buildPurchaseRequest(card.id != null) })
}
