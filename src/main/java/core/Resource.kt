package core

/**
 * A dashboard request's result as the older XML dashboards read it: its data, or the error's code
 * and message.
 */
sealed class Resource<out T>

class SuccessResponse<out T>(val data: T) : Resource<T>() {
    fun data(): T = data
}

class ErrorResponse<out T>(val code: Int, val message: String? = null) : Resource<T>() {
    fun code(): Int = code
    fun message(): String? = message

    fun isSessionExpired() = code == 401

    /** No answer came back (the request never reached the server). */
    fun isNetworkError() = code == NETWORK_ERROR

    fun isServerUnavailable() = code == 503

    companion object {
        const val NETWORK_ERROR = -1
    }
}
