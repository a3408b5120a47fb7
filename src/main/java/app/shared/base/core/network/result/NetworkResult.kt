package app.shared.base.core.network.result

/**
 * Outcome of a network call as the view models read it: data (with the server's message, if any),
 * nothing, an exception before any answer, or an HTTP refusal with its code and message.
 */
sealed class NetworkResult<out T>

data class Success<out T>(val data: T, val message: String? = null) : NetworkResult<T>()

class Empty<out T> : NetworkResult<T>()

data class NetworkException<out T>(val exception: Exception) : NetworkResult<T>()

data class HttpError<out T>(val code: Int, val message: String) : NetworkResult<T>()
