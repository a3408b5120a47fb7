package userinput

import app.model.InputError

/**
 * Sealed class representing actions that can be triggered from the user.
 */
sealed class UserEntryAction {
    /** Represents a successful check of the entered username. */
    data object SuccessUserName : UserEntryAction() {
        /**
         * An explicit override keeps the string form fixed as the bare name, whatever text a data
         * object would generate on its own.
         */
        override fun toString(): String {
            return "SuccessUserName"
        }
    }

    /** Responds to username or email text changes */
    data class OnUsernameChange(val username: String) : UserEntryAction()

    /** Represents an input validation error, used in the login flow to pinpoint issues */
    data class OnUserInputError(val inputError: InputError, val isUserEmail: Boolean) : UserEntryAction()

    /** Emitted when the continue button is clicked */
    data class OnContinueClicked(val element: String) : UserEntryAction()

    /** Emitted when the forgot username button is clicked */
    data class OnForgotUserClicked(val element: String) : UserEntryAction()

    /** Represents a server error encountered during the login process. */
    data class ShowServerError(
        val errorCode: Int,
        val errorCodeMessage: String?
    ) : UserEntryAction()

    /** Represents the impression event of the informative banner in the user entry screen. */
    data class OnBannerImpression(val message: String) : UserEntryAction()

}
