/*
 * Failure result carrying a code and a message, which default to -1 and empty.
 */
package app.api.response

data class NetworkErrorResponse
(
    val errorCode: Int = -1,
    val errorMessage: String? = ""
) : ApiResponse2<Nothing>()
