/*
 * Passes the line number and pack id straight to the fixed-price packs service's buyPack and
 * returns its response unchanged.
 */
package purchasedata

import api.packs.PacksFixedPriceService
import app.api.response.ApiResponse2
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

/**
 * Buys a fixed-price pack for a line.
 */
class PackPurchaseRepository(private val service: PacksFixedPriceService = PacksFixedPriceService()) {
    suspend fun buy(lineNumber: String, packId: String): ApiResponse2<ResponseBuyPack> = service.buyPack(lineNumber, packId)
}
