package ar.com.zalvafen.login.view.model

import app.model.InputModel
import ar.com.zalvafen.login.utils.isValidPassword
import ar.com.zalvafen.login.utils.isValidUsername

/**
 * Represents the UI state for the login screen.
 *
 * This data class holds all the information that the UI needs to render correctly,
 *  including user input, validation errors, and the overall screen state.
 *
 * @property userName The model for the username input field.
 * @property password The model for the password input field.
 * @property fieldErrors A map of any validation errors for specific fields.
 * @property screenState The current state of the screen.
 */
data class LoginUIState(
    val userName: InputModel = InputModel(),
    val password: InputModel = InputModel(),
    val shouldRequestPasswordFocus: Boolean = false,
    val showUserInfoDialog: Boolean = false,
    val fieldErrors: Map<LoginField, FieldError> = emptyMap(),
    val screenState: LoginState = LoginState.Idle,
) {

    /**
     * A computed property that determines if the login button should be enabled.
     * The button is enabled only when both username and password are valid
     * and none of them contains errors.
     * @return `true` if the username and password are valid and have no errors, `false` otherwise.
     */
    val isLoginEnabled: Boolean
        get() = userName.textValue.isValidUsername() &&
                password.textValue.isValidPassword() &&
                !userName.inputError.isError &&
                !password.inputError.isError
}
