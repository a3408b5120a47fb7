package app.core.common.base.network.result

/**
 * Outcome of a repository call as the older view models read it: data, nothing, a call stopped
 * on an exception before any answer, or a refusal with the server's code and message.
 */
sealed class NetworkResult<out T>

data class Success<out T>(val data: T) : NetworkResult<T>()

class Empty<out T> : NetworkResult<T>()

data class Cancelled<out T>(val exception: Exception) : NetworkResult<T>()

data class Failure<out T>(val code: Int, val error: String?) : NetworkResult<T>()
