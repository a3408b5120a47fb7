package ar.com.zalvafen.galnorix.api.service

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Maps what a call throws to an ApiResult: a lost connection is HTTP 555 flagged as a network
 * error, anything else a ServiceFailure with the exception.
 */
open class BaseService {

    fun <T> handleError(e: Exception): ApiResult<T> = when (e) {
        is UnknownHostException, is SocketTimeoutException, is SocketException ->
            ServiceHttpError(555, "Device offline", isNetworkError = true)
        else -> ServiceFailure(e)
    }

    fun <T> handleException(e: Exception): ApiResult<T> = handleError(e)

    @JvmName("handleErrorOf")
    fun <T> Exception.handleError(): ApiResult<T> = handleError(this)
}
