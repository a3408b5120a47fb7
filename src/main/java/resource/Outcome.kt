package resource

import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.api.model.BusinessError

/**
 * The catit requests' outcome as their screens observe it: running, done, refused by the service with its business
 * error, stopped on an exception, or an HTTP error that the base screens handle.
 */
sealed interface Outcome<out T>

/** The service refused the request; error carries its business code and message. */
data class ApiError<out T>(val error: BusinessError) : Outcome<T>

/** The call ended with an HTTP error, as the base screens' handleError reads it. */
data class CommonError<out T>(val response: ErrorResponse<T>) : Outcome<T>
