package mapper

import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.State
import w9.SuccessState

/**
 * Turns the answer of the copper agreements call into the screen's state: an empty answer is the
 * connection-error (empty) state, a business error its code and message.
 */
class ConsumptionsMapper {
    fun <T> toState(response: ApiResponse2<T>): State<T> = when (response) {
        is SuccessResponse -> SuccessState(response.body)
        is ApiEmpty -> ConnectionErrorState()
        is ApiError -> ApiErrorState(response.error.code, response.error.message)
        is NetworkErrorResponse -> ErrorState()
        else -> ErrorState()
    }
}
