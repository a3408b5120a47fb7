package app.shared.common.core.data.result

/**
 * Outcome of a user-info call as its view model reads it: fresh data, data kept from before,
 * nothing, or a failure with the code and message the service answered.
 */
sealed class Result<out T>

data class Success<out T>(val data: T) : Result<T>()

data class Cached<out T>(val data: T) : Result<T>()

class Empty<out T> : Result<T>()

data class Failure<out T>(val code: Int, val message: String?) : Result<T>()
