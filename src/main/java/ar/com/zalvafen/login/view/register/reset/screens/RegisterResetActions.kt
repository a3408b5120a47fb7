/*
 * A closed set of events for a password reset screen: edits and input errors for two password
 * fields, a checkbox, a terms link, confirmation, and the save outcomes. Because the class is
 * sealed, a when over it can be exhaustive.
 */
package ar.com.zalvafen.login.view.register.reset.screens

import app.model.InputError

sealed class RegisterResetActions {
    data class OnPasswordTextChange(val text: String) : RegisterResetActions()
    data class OnPasswordInputError(val inputError: InputError) : RegisterResetActions()
    data class OnRepeatPasswordTextChange(val text: String) : RegisterResetActions()
    data class OnRepeatPasswordInputError(val inputError: InputError) : RegisterResetActions()
    data class OnCheckBoxClicked(val isChecked: Boolean) : RegisterResetActions()
    data object OnTermsAndConditionsClicked : RegisterResetActions()
    data object OnConfirmPassword : RegisterResetActions()

    /**
     * Holds a numeric code and a nullable message; the three error outcomes share this shape but
     * remain separate types.
     */
    data class OnPasswordSaveError(val errorCode: Int, val errorMessage: String?) :
        RegisterResetActions()

    data object OnSuccess : RegisterResetActions()


    data class OnInvalidCodeError(val errorCode: Int, val errorMessage: String?) :
        RegisterResetActions()

    data class OnExpiredCodeError(val errorCode: Int, val errorMessage: String?) :
        RegisterResetActions()
}
