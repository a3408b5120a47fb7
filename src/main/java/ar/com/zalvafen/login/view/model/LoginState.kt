package ar.com.zalvafen.login.view.model

/**
 * Sealed, so each consumer must handle every state, from Idle through NextStep.
 */
sealed class LoginState {
    data object Idle : LoginState()

    /**
     * @property [errorCode] the error code, if any
     * @property [errorCodeMessage] an additional error message, if any
     */
    data class LoginFailure(
        val errorCode: Int? = null,
        val errorCodeMessage: String? = null
    ) : LoginState()

    /**
     * @property [httpCode] external HTTP error code. By default null.
     * @property [errorCode] the error code
     * @property [errorCodeMessage] an additional error message, if any
     */
    data class ServerError(
        val httpCode: Int? = null,
        val errorCode: Int,
        val errorCodeMessage: String? = null
    ) : LoginState()

    /**
     * Success and NextStep carry no data, so equal instances are indistinguishable.
     */
    data object Success : LoginState()

    data object NextStep : LoginState()
}
