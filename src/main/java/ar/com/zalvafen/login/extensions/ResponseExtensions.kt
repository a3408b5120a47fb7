package ar.com.zalvafen.login.extensions

import ar.com.zalvafen.login.api.ApiResponse
import ar.com.zalvafen.login.api.BusinessErrorApiResponse
import ar.com.zalvafen.login.api.EmptyApiResponse
import ar.com.zalvafen.login.api.NetworkErrorApiResponse
import ar.com.zalvafen.login.api.SuccessApiResponse
import ar.com.zalvafen.login.api.model.GalnorixResponse
import retrofit2.Response

/**
 * The reply of a login service as the screens read it: a failed HTTP status with its body as the
 * message, an empty reply (204), the business error the body carries, or the body's data.
 */
fun <T> Response<GalnorixResponse<T>>.parse(): ApiResponse<T> {
    if (!isSuccessful) return NetworkErrorApiResponse(code(), errorBody()?.string() ?: message())
    val reply = body() ?: return EmptyApiResponse(message())
    reply.error?.let { return BusinessErrorApiResponse(it) }
    return SuccessApiResponse(reply.data)
}
