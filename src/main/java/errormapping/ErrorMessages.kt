package errormapping

import errors.ErrorCause
import resources.R

/** The message that the daily internet error screen shows for each failed operation. */
object ErrorMessages {
    fun getMessageRes(cause: ErrorCause): Int = when (cause) {
        ErrorCause.ACTIVATE -> R.string.daily_internet_activate_error
        ErrorCause.CANCEL -> R.string.daily_internet_cancel_error
    }
}
