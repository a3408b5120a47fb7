package extrasdata

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService

/** The detail of an extra to buy, from the extras service. */
class PurchasePackRepositoryImpl(private val service: ExtrasRepository = ExtrasService()) {

    suspend fun getExtraDetail(line: String, extraId: String): ApiResult<ExtraDetail?> =
        service.getExtraDetail(line, extraId)
}
