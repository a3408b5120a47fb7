package app.core.shared.base.data.result

/**
 * Outcome of a data-layer call as the view models read it: data (with the server's message, if
 * any), nothing, a refusal with its message, or a failure with its cause.
 */
sealed class Result<out T>

data class Success<out T>(val data: T, val message: String? = null) : Result<T>()

class Empty<out T> : Result<T>()

data class Error<out T>(val message: String?) : Result<T>()

data class Failure<out T>(val message: String?, val throwable: Throwable) : Result<T>()
