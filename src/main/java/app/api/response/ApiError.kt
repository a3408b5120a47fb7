package app.api.response

import ar.com.zalvafen.galnorix.api.model.BusinessError

/**
 * A call that the server answered with a business error (status 209) in the envelope.
 */
data class ApiError(val error: BusinessError) : ApiResponse2<Nothing>() {
    val businessError: BusinessError get() = error
}
