package w9

import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess

/**
 * State of a screen's data request: loading, loaded, or one of the ways it failed.
 */
sealed class State<out T>

data class LoadingState<out T>(val isLoading: Boolean) : State<T>()

/** The request succeeded; number is the line it was made for, where the screen reads it back. */
data class SuccessState<out T>(val data: T, val number: String = "") : State<T>()

/** The request threw; exception is what it threw, when known. */
data class ErrorState<out T>(val exception: Exception? = null) : State<T>()

/** The device had no connection or the call never completed. */
class ConnectionErrorState<out T> : State<T>()

/** The backend answered with an error code and message. */
data class ApiErrorState<out T>(val code: Int = -1, val message: String? = null) : State<T>()

data class ErrorWithCodeState<out T>(val code: Int = -1, val message: String? = null) : State<T>()

/** The service answered with an error that the screen shows in a dialog. */
data class DialogErrorState<out T>(val code: Int = -1, val message: String? = null) : State<T>()

/** The service answered with a business error; error carries its code and texts. */
data class NoConnectionState<out T>(val error: BusinessError) : State<T>()

/** The service could not serve the request; code and message are what it answered. */
data class ServiceErrorState<out T>(val code: Int = -1, val message: String? = null) : State<T>()

/** The request succeeded with nothing to show. */
class EmptyState<out T> : State<T>()

/** A service's answer as a screen's state: [onData] turns the data into one; no data, an HTTP error and a failure keep theirs. */
fun <T, R> ApiResult<T>.toState(onData: (T) -> State<R>): State<R> = when (this) {
    is ServiceSuccess -> onData(data)
    is ServiceEmpty -> EmptyState()
    is ServiceHttpError -> ServiceErrorState(code, message)
    is ServiceFailure -> ErrorState(exception)
}

typealias SuccessState2<T> = SuccessState<T>
typealias LoadingState2<T> = LoadingState<T>
typealias BackupState<T> = State<T>
typealias RequestState<T> = State<T>
typealias ViewState<T> = State<T>
