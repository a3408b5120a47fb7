package errors

/**
 * Message of an error screen, reported when the error carries none of its own.
 */
data class ErrorMessage(val text: String)
