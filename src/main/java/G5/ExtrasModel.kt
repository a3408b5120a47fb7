package G5

import ar.com.zalvafen.galnorix.api.model.ExtrasPrepaid
import ar.com.zalvafen.galnorix.api.service.ApiResult

/**
 * The prepaid line's extras, as the older extras screens read them.
 */
interface ExtrasModel {
    suspend fun getExtrasPrepaid(serviceId: String): ApiResult<ExtrasPrepaid>
}
