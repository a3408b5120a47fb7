package t2

import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.BusinessError
import w9.DialogErrorState
import w9.ErrorState
import w9.NoConnectionState
import w9.State
import w9.SuccessState

/**
 * The screen state of a detail answer: its data, a business error shown in a dialog, or a call
 * that never got an answer.
 */
class DetailMapper {
    fun <T> toState(result: ApiResponse2<T>): State<T> = when (result) {
        is SuccessResponse -> SuccessState(result.body)
        is ApiError -> DialogErrorState(result.error.code, result.error.message)
        is NetworkErrorResponse -> NoConnectionState(BusinessError(result.errorCode, result.errorMessage))
        else -> ErrorState()
    }
}
