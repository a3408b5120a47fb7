/*
 * Response without a body, usable wherever any ModelResponse is expected.
 */
package app.model.response

data class EmptyModelResponse(val message: String = "") : ModelResponse<Nothing>()
