package x4

import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceDetails
import ar.com.zalvafen.galnorix.api.service.ApiResult

/**
 * The fixed-price line's extras of one type, as the older roaming extras screens read them.
 */
interface RoamingRepository {
    suspend fun fetchExtraList(lineNumber: String, type: String): ApiResult<ExtraFixedPriceDetails>
}
