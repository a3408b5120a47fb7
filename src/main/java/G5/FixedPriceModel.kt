package G5

import ar.com.zalvafen.galnorix.api.model.ExtrasFixedPrice
import ar.com.zalvafen.galnorix.api.service.ApiResult

/**
 * The abono line's extras, as the older extras screens read them.
 */
interface FixedPriceModel {
    suspend fun fetchExtras(serviceId: String): ApiResult<ExtrasFixedPrice>
}
