package app.api.response

/**
 * A call that succeeded with no body; message says why.
 */
data class ApiEmpty(val message: String) : ApiResponse2<Nothing>()
