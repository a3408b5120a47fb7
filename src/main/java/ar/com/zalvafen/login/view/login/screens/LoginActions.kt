/*
 * Defines the closed set of actions the login screen can emit: some carry a payload such as typed
 * text, an input error, server error codes or link data, and others are payload-free singletons.
 * Because the hierarchy is sealed, a `when` over LoginActions can be exhaustive without an else
 * branch, so adding a subtype makes every such `when` handle it.
 */
package ar.com.zalvafen.login.view.login.screens

import app.model.InputError

/**
 * Every subtype must be declared in this package and module, which is how the compiler knows the
 * full set.
 */
sealed class LoginActions {
    data class OnLoginWithoutPassword(val element: String) : LoginActions()
    data class OnPasswordRecovery(val element: String) : LoginActions()
    data class OnUserRecovery(val element: String) : LoginActions()
    /**
     * A single shared instance with no payload, whose toString returns only the bare name.
     */
    data object OnUserInfoDismissed : LoginActions() {
        override fun toString(): String {
            return "OnUserInfoDismissed"
        }
    }

    data object OnUserInfoClicked : LoginActions() {
        override fun toString(): String {
            return "OnUserInfoClicked"
        }
    }

    data object OnStartLoginAction : LoginActions() {
        override fun toString(): String {
            return "OnStartLoginAction"
        }
    }

    data object OnPasswordFocusRequested : LoginActions() {
        override fun toString(): String {
            return "OnPasswordFocusRequested"
        }
    }

    data object OnBackToWelcome : LoginActions() {
        override fun toString(): String {
            return "OnBackToWelcome"
        }
    }

    data object OnSuccessFanLogin : LoginActions() {
        override fun toString(): String {
            return "OnSuccessFanLogin"
        }
    }

    data object OnSuccessNotFanLogin : LoginActions() {
        override fun toString(): String {
            return "OnSuccessNotFanLogin"
        }
    }

    data object OnLoginFailure : LoginActions() {
        override fun toString(): String {
            return "OnLoginFailure"
        }
    }

    data class OnSetUserInputError(val inputError: InputError) : LoginActions()

    data class OnSetPasswordInputError(val inputError: InputError) : LoginActions()

    data class OnUserTextChange(val userNameText: String) : LoginActions()

    data class OnPasswordTextChange(val passwordText: String) : LoginActions()

    /**
     * errorCodeMSG is nullable, so a consumer must handle a server error that has codes but no
     * message.
     */
    data class OnServerError(
        val httpCode: Int,
        val errorCode: Int,
        val errorCodeMSG: String?
    ) : LoginActions()

    data class OnDisclaimerUrlClicked(
        val url: String,
        val textOnClick: String
    ) : LoginActions()

    /**
     * Only errorCodeMessage may be null, while errorMessage must always be supplied.
     */
    data class OnTrackInlineErrors(
        val errorCodeMessage: String?,
        val errorMessage: String
    ) : LoginActions()
}
