package ar.com.zalvafen.galnorix.api.service

/**
 * Outcome of a service call: data, no data, a thrown exception or an HTTP error.
 */
sealed class ApiResult<out T>

data class ServiceSuccess<out T>(val data: T) : ApiResult<T>()

class ServiceEmpty<out T> : ApiResult<T>()

data class ServiceFailure<out T>(val exception: Exception) : ApiResult<T>()

data class ServiceHttpError<out T>(
    val code: Int,
    val message: String,
    val isNetworkError: Boolean = false
) : ApiResult<T>()
