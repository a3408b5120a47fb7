package purchasedomain

import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import purchasedata.PackPurchaseRepository

/**
 * The purchase of an RTD fixed-price pack, charged to the line's bill.
 */
class ZenvaDorUseCase(private val repository: PackPurchaseRepository) {
    suspend operator fun invoke(lineNumber: String, packId: String): ApiResponse2<ResponseBuyPack> = repository.buy(lineNumber, packId)
}
