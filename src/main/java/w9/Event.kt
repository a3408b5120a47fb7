package w9

/**
 * One-shot result handed to an observer: the data, or the error code and message.
 */
sealed class Event<out T>

data class DataEvent<out T>(val data: T) : Event<T>()

data class ErrorEvent<out T>(val code: Int = -1, val message: String? = null) : Event<T>()
