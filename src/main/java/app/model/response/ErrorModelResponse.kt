/*
 * Failed response holding an error code and message, assignable to any ModelResponse.
 */
package app.model.response

data class ErrorModelResponse(val errorCode: Int = -1, val errorMessage: String? = "") : ModelResponse<Nothing>()
