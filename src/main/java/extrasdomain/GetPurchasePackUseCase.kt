package extrasdomain

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.service.ApiResult
import extrasdata.PurchasePackRepositoryImpl

/** Gets the extra that the line is about to buy. */
class GetPurchasePackUseCase(private val repository: PurchasePackRepositoryImpl) {

    suspend operator fun invoke(line: String, extraId: String): ApiResult<ExtraDetail?> =
        repository.getExtraDetail(line, extraId)
}
