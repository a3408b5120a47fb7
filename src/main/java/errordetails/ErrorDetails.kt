package errordetails

/** What the pack payment error screen holds: the message of the error it shows. */
data class ErrorDetails(val message: String)
