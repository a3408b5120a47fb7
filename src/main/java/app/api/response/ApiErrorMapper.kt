/*
 * Turns any caught exception into a NetworkErrorResponse with a fixed code and message, and logs
 * each case first. Repositories that extend this class call mapException from their catch blocks.
 */
package app.api.response

import ar.com.zalvafen.login.exceptions.AuthConnectionException
import ar.com.zalvafen.login.exceptions.InvalidAuthTokenException

import logging.Logger

import com.squareup.moshi.JsonDataException

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Base class for mapping exceptions to NetworkErrorResponse.
 */
open class ApiErrorMapper {

    fun mapException(exception: Exception): NetworkErrorResponse {
        // Only the final else branch keeps this value, so an unrecognized exception with no
        // message yields code 999 and an empty message.
        var errorMessage = exception.message ?: ""
        val errorCode: Int
        if (exception is UnknownHostException || exception is AuthConnectionException || exception is SocketTimeoutException || exception is SocketException) {
            errorMessage = "Device offline"
            errorCode = 555
        } else if (exception is JsonDataException) {
            errorCode = 999
            errorMessage = exception.message ?: "Json data exception"
        } else if (exception is InvalidAuthTokenException) {
            errorMessage = "Unauthorized by forgerock"
            errorCode = 401
        } else {
            errorCode = 999
        }
        // Every branch reaches this log call under the base_service tag, so logging always happens
        // before the response is returned.
        Logger.log(
            "base_service",
            errorMessage,
            errorCode,
            exception
        )
        return NetworkErrorResponse(
            errorCode,
            errorMessage
        )
    }
}
