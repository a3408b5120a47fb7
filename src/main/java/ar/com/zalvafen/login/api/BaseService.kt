/*
 * Maps an exception from a service call to a NetworkErrorApiResponse with a status code and a
 * message. It logs that pair, with the exception, under the base_service tag before returning it.
 */
package ar.com.zalvafen.login.api

import ar.com.zalvafen.login.exceptions.AuthConnectionException
import ar.com.zalvafen.login.exceptions.InvalidAuthTokenException

import app.logging.Logger

import com.google.gson.JsonParseException

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class BaseService {
    fun getApiError(e: Exception): NetworkErrorApiResponse {
        // This is the default message, and only the else branch keeps it. For example, an
        // IllegalStateException with message "x" gives status 999 and message "x".
        var errorMessage = e.message ?: ""
        val errorStatus: Int
        // For example, a SocketTimeoutException gives status 555 and "Device offline", which makes
        // isOffline true on the result.
        when (e) {
            // 555 marks the device as offline
            is UnknownHostException, is AuthConnectionException, is SocketTimeoutException, is SocketException -> {
                errorStatus = 555
                errorMessage = "Device offline"
            }
            is JsonParseException -> {
                errorStatus = 999
                errorMessage = e.message ?: "Json data exception"
            }
            is InvalidAuthTokenException -> {
                // 401 is the code that NetworkErrorApiResponse.isUnAuthorized tests for.
                errorStatus = 401
                errorMessage = "Unauthorized by forgerock"
            }
            else -> errorStatus = 999
        }

        Logger.log(
            tag = "base_service",
            message = errorMessage,
            code = errorStatus,
            throwable = e
        )

        return NetworkErrorApiResponse(errorStatus, errorMessage)
    }
}
