/*
 * Closed set of screen states for the soft login flow, so a when over them can cover every case.
 */
package ar.com.zalvafen.login.view.model

sealed class SoftLoginState {
    data object Idle : SoftLoginState()
    data object EnterUsername : SoftLoginState()
    data class EnterOTP(val username: String) : SoftLoginState()
    /**
     * errorCodeMessage is optional and is null unless given.
     */
    data class ServerError(
        val httpCode: Int,
        val errorCode: Int,
        val errorCodeMessage: String? = null
    ) : SoftLoginState()

    data object WaitingForOTP : SoftLoginState()
    data object Success : SoftLoginState()
    data object NotFanUserResult : SoftLoginState()
}
