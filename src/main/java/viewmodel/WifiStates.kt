package viewmodel

import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.State
import w9.SuccessState

private const val OFFLINE = 555

/**
 * A WiFi call's answer as the screens' state: its mapped body, the backend's refusal with its code and message, no
 * connection (the offline code) or a failure.
 */
fun <T, R> ApiResponse2<T>.toWifiState(map: (T) -> R): State<R> = when (this) {
    is SuccessResponse -> SuccessState(map(body))
    is ApiError -> ApiErrorState(error.code, error.message)
    is NetworkErrorResponse -> if (errorCode == OFFLINE) ConnectionErrorState() else ErrorState()
    else -> ErrorState()
}
