package errors

/** What failed in the daily internet flow: its activation or its cancellation. */
enum class ErrorCause { ACTIVATE, CANCEL }
