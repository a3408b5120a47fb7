package errors

import w9.ApiErrorState
import w9.State

/** The text that a failed request is tracked with: the backend's message, or else the screen's own. */
class ErrorMapper {
    fun message(state: State<*>, default: String): String = (state as? ApiErrorState<*>)?.message ?: default
}
