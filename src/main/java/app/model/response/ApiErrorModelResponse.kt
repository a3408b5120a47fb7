package app.model.response

import ar.com.zalvafen.galnorix.api.model.BusinessError

/**
 * The model-level form of a business error returned by the API.
 */
data class ApiErrorModelResponse(val error: BusinessError) : ModelResponse<Nothing>()
