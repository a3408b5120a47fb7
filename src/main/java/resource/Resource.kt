package resource

/**
 * State of a screen's request as its view model posts it: running, nothing found, data, a refusal
 * with the server's code and message, or a call that stopped on an exception.
 */
sealed class Resource<out T>

object Loading : Resource<Nothing>(), Outcome<Nothing>

class Empty<out T> : Resource<T>()

data class Success<out T>(val data: T) : Resource<T>(), Outcome<T>

data class Error<out T>(val code: Int, val message: String?) : Resource<T>()

data class Failure<out T>(val exception: Exception) : Resource<T>(), Outcome<T>
