package app.core.common.base.state

/**
 * State of a screen's data request as its view model posts it.
 */
sealed class Resource<out T>

data class LoadingState<out T>(val isLoading: Boolean) : Resource<T>()

data class SuccessState<out T>(val data: T, val hasConnectionError: Boolean = false, val message: String? = null) : Resource<T>()

/** The flow stopped without an error; cause is the cached data, message or exception it stopped on. */
data class IdleState<out T>(val cause: Any? = null) : Resource<T>()

/** The request failed; code and error are what the result carried (a code and message, or data and exception). */
data class ErrorState<out T>(val code: Any? = null, val error: Any? = null, val isWarning: Boolean = false) : Resource<T>()

/** The request came back empty. */
class FailureState<out T> : Resource<T>()
