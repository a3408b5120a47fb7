/*
 * A network failure result. isOffline and isUnAuthorized only compare errorCode with 555 and 401.
 */
package ar.com.zalvafen.login.api

data class NetworkErrorApiResponse(
    val errorCode: Int = -1,
    val errorMessage: String? = ""
) : ApiResponse<Nothing>() {
    val isOffline: Boolean
        get() = errorCode == 555

    val isUnAuthorized: Boolean
        get() = errorCode == 401
}
