/*
 * Turns a Retrofit response wrapped in a GalnorixResponse envelope into a single ApiResponse2; the
 * other two functions only delegate to it.
 */
package app.api.mapper

import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import retrofit2.Response

fun <T> Response<GalnorixResponse<T>>.toApiResponse(): ApiResponse2<T> {
    val envelope = body()
    // A non-2xx status is checked first and gives the error body text, or the HTTP message when
    // there is no error body.
    if (!isSuccessful) return NetworkErrorResponse(code(), errorBody()?.string() ?: message())
    val error = envelope?.error
    // An envelope error takes precedence over data, even when data is present.
    if (error != null) return ApiError(error)
    val data = envelope?.data ?: return ApiEmpty(message())
    // A missing transaction-id header gives an empty id.
    return SuccessResponse(data, headers()["transaction-id"] ?: "")
}

@JvmName("responseToApiResponse")
fun <T> toApiResponse(response: Response<GalnorixResponse<T>>): ApiResponse2<T> = response.toApiResponse()

fun <T> Response<GalnorixResponse<T>>.toApiResponseGeneric(): ApiResponse2<T> = toApiResponse()
