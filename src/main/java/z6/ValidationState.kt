package z6

import ar.com.zalvafen.galnorix.api.model.BusinessError

/** State of a request of the SMS code's screens: running, done, refused with a business error, failed otherwise. */
sealed class ValidationState

object LoadingState : ValidationState()

object SuccessState : ValidationState()

/** The service refused the code; error carries its business code and message. */
data class ErrorState(val error: BusinessError) : ValidationState()

/** The call ended with an HTTP error. */
object GenericErrorState : ValidationState()

/** The call never completed; exception is what stopped it. */
data class FailureState(val exception: Exception) : ValidationState()
