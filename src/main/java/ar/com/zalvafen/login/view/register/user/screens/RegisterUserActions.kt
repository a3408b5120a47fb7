/*
 * Lists every event the register-user screen can send to its host. Each event carries what its
 * handler needs: typed text, an input error, a validated number, or analytics names. Because the
 * class is sealed, the activity's when must handle all nine cases.
 */
package ar.com.zalvafen.login.view.register.user.screens

import app.model.InputError

sealed class RegisterUserActions {

    data class OnLineNumberTextChange(val lineNumberText: String): RegisterUserActions()
    data class OnLineNumberInputError(val inputError: InputError): RegisterUserActions()
    data object OnSendCode: RegisterUserActions()
    /**
     * Raised only after validation passes; the activity treats it as the signal to open the OTP
     * screen.
     */
    data class OnValidLineNumber(val lineNumber: String): RegisterUserActions()
    data object OnLineNumberLinkClicked: RegisterUserActions()
    data object OnLineNumberDialogDismissed: RegisterUserActions()
    data class OnTrackDialogCloseButton(val screenName: String): RegisterUserActions()
    data class OnDialogScreenView(val screenName: String): RegisterUserActions()
    data class OnTrackDialogButtonClick(val screenName: String, val element: String): RegisterUserActions()
}
