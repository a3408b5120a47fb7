/*
 * Successful response carrying its body and whether it came from cache.
 */
package app.model.response

data class SuccessModelResponse<out Data>(val body: Data, val isFromCache: Boolean = false) : ModelResponse<Data>()
