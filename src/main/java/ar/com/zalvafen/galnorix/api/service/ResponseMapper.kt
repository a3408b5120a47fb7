package ar.com.zalvafen.galnorix.api.service

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import retrofit2.Response

/**
 * Turns a backend response into an ApiResult: the "data" of a successful answer, ServiceEmpty when
 * it holds none, else ServiceHttpError with the status and the backend's error (its error body).
 */
object ResponseMapper {
    fun <T> toApiResult(response: Response<GalnorixResponse<T>>): ApiResult<T> {
        val body = response.body()
        if (response.isSuccessful) {
            val data = body?.data
            return if (data != null) ServiceSuccess(data) else ServiceEmpty()
        }
        return ServiceHttpError(response.code(), body?.error?.message ?: response.errorBody()?.string() ?: response.message())
    }
}

fun <T> toApiResult(response: Response<GalnorixResponse<T>>): ApiResult<T> = ResponseMapper.toApiResult(response)

@JvmName("toApiResultOf")
fun <T> Response<GalnorixResponse<T>>.toApiResult(): ApiResult<T> = ResponseMapper.toApiResult(this)
