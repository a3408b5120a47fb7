/*
 * Turns a BasicErrorResponse into an ErrorResponse UiState, copying code and message as they are.
 */
package app.viewmodel

fun <T> BasicErrorResponse<T>.toErrorResponse() = ErrorResponse<T>(
    errorCode = this.errorCode,
    errorMessage = this.errorMessage
)
