package repository

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository

/**
 * The extras purchase's data: an extra's detail for a line, and its purchase.
 */
class ExtrasPurchaseRepository(private val service: ExtrasRepository) {

    suspend fun getExtra(line: String, extraId: String): ApiResult<ExtraDetail?> = service.getExtraDetail(line, extraId)

    suspend fun buy(line: String, extraId: String): ApiResult<ResponseBuyPack?> = service.buyExtra(line, extraId)
}
