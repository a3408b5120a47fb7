package mapper

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import w9.DialogErrorState
import w9.ErrorState
import w9.NoConnectionState
import w9.State
import w9.SuccessState

/**
 * A quota service answer as the reset screens show it: the data, the service's refusal in a
 * dialog, no connection, or an empty answer.
 */
class QuotaMapper {
    fun <T> map(result: ApiResult<T>): State<T> = when (result) {
        is ServiceSuccess -> SuccessState(result.data)
        is ServiceHttpError -> DialogErrorState(result.code, result.message)
        is ServiceFailure -> NoConnectionState(BusinessError(NO_CONNECTION, result.exception.message))
        is ServiceEmpty -> ErrorState()
    }

    private companion object {
        const val NO_CONNECTION = -1
    }
}
