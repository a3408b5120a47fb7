/*
 * Turns network responses into ApiResponse2 results. The three extension functions share one path:
 * successful codes become SuccessResponse, ApiEmpty or ApiError, while failures read the error
 * body, log the request with an exception from HttpErrorMapper and return NetworkErrorResponse.
 * toResultMapped also stores a serialized body, toAemResult reads AemResponse errors, and
 * ResponseMapper wraps toResult for plain calls.
 */
package results

import app.lifecycle.HttpErrorMapper

import network.ApiResponse

import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse

import ar.com.zalvafen.galnorix.api.model.AemResponse
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse

import logging.Logger

import java.net.HttpURLConnection

fun <Data> ApiResponse<GalnorixResponse<Data>>.toResultMapped(mapToJson: (GalnorixResponse<Data>?) -> String): ApiResponse2<Data> {
    // A missing X-Global-Transaction-ID header gives an empty id rather than null.
    val transactionId = this.headers().get("X-Global-Transaction-ID") ?: ""
    return if (this.isSuccessful()) {
        // A successful code outside 200, 201, 204 and 209, for example 202, falls to the else
        // branch as ApiEmpty with an empty message.
        when (this.code()) {
            HttpURLConnection.HTTP_CREATED,
            HttpURLConnection.HTTP_OK -> {
                // A 200 or 201 with a null body or null data yields ApiEmpty instead of a success;
                // mapToJson receives the whole body, not only data.
                this.body()?.data?.let { body ->
                    val bodyString = mapToJson(this.body())
                    SuccessResponse(body, transactionId, bodyString)
                } ?: ApiEmpty("")
            }
            HttpURLConnection.HTTP_NO_CONTENT -> ApiEmpty("Empty response")
            // 209 carries a business error in the response body
            209 -> ApiError(this.body()?.error!!)
            else -> ApiEmpty("")
        }
    } else {
        // A null error body gives "unknown error"; the same message goes both to the log and to
        // the returned NetworkErrorResponse.
        val errorMessage = errorBody()?.string() ?: "unknown error"
        // Logging is skipped when there is no network response or request, but the error is still
        // returned.
        this.raw().networkResponse?.request?.let { request ->
            Logger.logHttpError(request.url.toString(), request.method, this.code(), HttpErrorMapper.createException(this.code(), errorMessage))
        }
        NetworkErrorResponse(this.code(), errorMessage)
    }
}

/**
 * Same mapping for AemResponse, without a serialized body.
 */
fun <Data> ApiResponse<AemResponse<Data>>.toAemResult(): ApiResponse2<Data> {
    val transactionId = this.headers().get("X-Global-Transaction-ID") ?: ""
    return if (this.isSuccessful()) {
        when (this.code()) {
            HttpURLConnection.HTTP_CREATED,
            HttpURLConnection.HTTP_OK -> {
                this.body()?.data?.let { body ->
                    SuccessResponse(
                        body,
                        transactionId
                    )
                } ?: ApiEmpty("")
            }
            HttpURLConnection.HTTP_NO_CONTENT -> ApiEmpty("Empty response")
            // 209 carries a business error in the response body
            209 -> ApiError(this.body()?.errors!!)
            else -> ApiEmpty("")
        }
    } else {
        val errorMessage = errorBody()?.string() ?: "unknown error"
        this.raw().networkResponse?.request?.let { request ->
            Logger.logHttpError(request.url.toString(), request.method, this.code(), HttpErrorMapper.createException(this.code(), errorMessage))
        }
        NetworkErrorResponse(this.code(), errorMessage)
    }
}

/**
 * Same as toResultMapped, but the SuccessResponse gets no body string.
 */
fun <Data> ApiResponse<GalnorixResponse<Data>>.toResult(): ApiResponse2<Data> {
    val transactionId = this.headers().get("X-Global-Transaction-ID") ?: ""
    return if (this.isSuccessful()) {
        when (this.code()) {
            HttpURLConnection.HTTP_CREATED,
            HttpURLConnection.HTTP_OK -> {
                this.body()?.data?.let { body ->
                    SuccessResponse(body, transactionId)
                } ?: ApiEmpty("")
            }
            HttpURLConnection.HTTP_NO_CONTENT -> ApiEmpty("Empty response")
            // 209 carries a business error in the response body
            209 -> ApiError(this.body()?.error!!)
            else -> ApiEmpty("")
        }
    } else {
        val errorMessage = errorBody()?.string() ?: "unknown error"
        this.raw().networkResponse?.request?.let { request ->
            Logger.logHttpError(request.url.toString(), request.method, this.code(), HttpErrorMapper.createException(this.code(), errorMessage))
        }
        NetworkErrorResponse(this.code(), errorMessage)
    }
}

object ResponseMapper {
    fun <Data> toResult(response: ApiResponse<GalnorixResponse<Data>>): ApiResponse2<Data> = response.toResult()

    /**
     * A second name for toResult with identical behaviour.
     */
    fun <Data> toApiResponse(response: ApiResponse<GalnorixResponse<Data>>): ApiResponse2<Data> = response.toResult()
}
