/*
 * Drives the new-password step of password recovery. It reads the user name, the email flag, the
 * token and the OTP code from the SavedStateHandle once, when the view model is built, and keeps
 * all screen data in one Compose mutable state holding a PasswordRecoveryResetUIState. Text edits
 * copy that state and either re-run password validation or clear the repeat-field error.
 * confirmPasswordReset checks that the two fields match, then calls saveNewPassword in
 * viewModelScope and maps the response to a screen state. Every write replaces the whole state
 * value with a copy, and every screen-state change goes through updateState, which hides the
 * loader first.
 */
package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.model.InputError
import app.model.InputModel
import ar.com.zalvafen.login.analytics.interactors.passwordRecovery.reset.PasswordRecoveryResetScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.BusinessErrorApiResponse
import ar.com.zalvafen.login.api.SuccessApiResponse
import ar.com.zalvafen.login.api.model.IOTPModel
import ar.com.zalvafen.login.utils.PasswordValidator
import ar.com.zalvafen.login.view.model.PasswordFieldError
import ar.com.zalvafen.login.view.model.PasswordRecoveryResetField
import ar.com.zalvafen.login.view.model.PasswordRecoveryResetState
import ar.com.zalvafen.login.view.model.PasswordRecoveryResetUIState
import kotlinx.coroutines.launch

class PasswordRecoveryResetViewModel constructor(
    private val model: IOTPModel,
    interactor: PasswordRecoveryResetScreenAnalyticsInteractor,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(interactor) {

    /**
     * Missing arguments fall back to an empty string or false, and these four values stay fixed
     * for the life of the view model.
     */
    val userName: String = savedStateHandle.get<String>("userName") ?: ""
    val isUserEmail: Boolean = savedStateHandle.get<Boolean>("isUserEmail") ?: false
    val tokenCheck: String = savedStateHandle.get<String>("tokenCheck") ?: ""
    private val otpCode: String = savedStateHandle.get<String>("otpCode") ?: ""

    /**
     * The state is seeded with isUserEmail, the same flag validatePassword uses to choose between
     * email and phone strength rules.
     */
    private val uiStateHolder = mutableStateOf(
        PasswordRecoveryResetUIState(
            isUserEmail = isUserEmail
        )
    )

    /**
     * Returns the current snapshot; a composable that reads the value here is recomposed when the
     * holder is later replaced.
     */
    fun getUIState() = uiStateHolder.value

    /**
     * Going back to Idle goes through updateState, so it also hides the loader.
     */
    override fun resetState() = updateState(PasswordRecoveryResetState.Idle)

    /**
     * Replaces the whole password model, text and error included, without running validation.
     */
    fun setPasswordModel(userModel: InputModel) {
        uiStateHolder.value = uiStateHolder.value.copy(
            password = userModel
        )
    }

    /**
     * Unlike the repeat field, this keeps the model's existing inputError and instead recomputes
     * the strength, the confirm-button flag and passwordError from the new text.
     */
    fun onPasswordTextChange(text: String) {
        uiStateHolder.value = uiStateHolder.value.copy(
            password = uiStateHolder.value.password.copy(
                textValue = text,
            )
        )
        // userName is passed in as the lineNumber used by the phone-number strength rules.
        validatePassword(text, userName)
    }

    fun setPasswordInputError(errorModel: InputError) {
        uiStateHolder.value = uiStateHolder.value.copy(
            password = uiStateHolder.value.password.copy(
                inputError = errorModel
            )
        )
    }

    fun setRepeatPasswordModel(userModel: InputModel) {
        uiStateHolder.value = uiStateHolder.value.copy(
            repeatPassword = userModel
        )
    }

    /**
     * Resets the repeat field's inputError to a default InputError and drops its mismatch error,
     * but it does not re-check the match, which happens only on confirm.
     */
    fun onRepeatPasswordTextChange(text: String) {
        uiStateHolder.value = uiStateHolder.value.copy(
            repeatPassword = uiStateHolder.value.repeatPassword.copy(
                textValue = text,
                inputError = InputError()
            )
        )
        clearFieldError(PasswordRecoveryResetField.REPEAT_PASSWORD)
    }

    fun setRepeatPasswordInputError(errorModel: InputError) {
        uiStateHolder.value = uiStateHolder.value.copy(
            repeatPassword = uiStateHolder.value.repeatPassword.copy(
                inputError = errorModel
            )
        )
    }

    /**
     * The match check runs before anything is launched, so a mismatch shows NoMatchingPasswords
     * even when offline. For example, "abc1" against "abc2" sets repeatPasswordError and returns.
     */
    fun confirmPasswordReset(hasInternet: Boolean) {
        if (uiStateHolder.value.password.textValue != uiStateHolder.value.repeatPassword.textValue) {
            updateFieldError(PasswordRecoveryResetField.REPEAT_PASSWORD, PasswordFieldError.NoMatchingPasswords)
            return
        } else {
            clearFieldError(PasswordRecoveryResetField.REPEAT_PASSWORD)
        }
        viewModelScope.launch {
            // When offline, no request is sent and the screen goes straight to ServerError.
            if (hasInternet) {
                // Every branch below ends in updateState, which hides this loader again.
                showLoader()
                // The password is read when the coroutine runs, not when confirm was tapped.
                val password = uiStateHolder.value.password.textValue
                val savePasswordApiResponse = model.saveNewPassword(
                    userName, password, tokenCheck, otpCode
                )
                // Any response that is neither a success nor a business error becomes ServerError.
                when(savePasswordApiResponse) {
                    is SuccessApiResponse -> {
                        onPasswordSaved()
                    }

                    is BusinessErrorApiResponse -> {
                        // Business code 401 maps to InvalidCode, 404 to ExpiredCode and any other
                        // code to PasswordSaveError, and each state carries the code and message.
                        when(savePasswordApiResponse.businessError.code) {

                            401 -> {
                                showInvalidCodeError(savePasswordApiResponse.businessError.code, savePasswordApiResponse.businessError.message)
                            }

                            404 -> {
                                showExpiredCodeError(savePasswordApiResponse.businessError.code, savePasswordApiResponse.businessError.message)
                            }

                            else -> showErrorSavingPassword(savePasswordApiResponse.businessError.code, savePasswordApiResponse.businessError.message)
                        }
                    }

                    else -> showServerError()
                }
            } else {
                showServerError()
            }
        }
    }

    /**
     * Strength uses the email rules when isUserEmail is set and the phone rules against lineNumber
     * otherwise. Pass or fail comes from a separate doesPasswordFailValidation call, so the
     * strength state and the button flag are computed independently.
     */
    private fun validatePassword(password: String, lineNumber: String) {
        val passwordStrength = if (isUserEmail) {
            PasswordValidator.assessEmailPasswordStrength(password)
        } else {
            PasswordValidator.assessPhoneNumberPasswordStrength(password, lineNumber)
        }
        val passwordIsInvalid = PasswordValidator.doesPasswordFailValidation(password, lineNumber, isUserEmail)
        // The confirm button is enabled exactly when validation passes, and passwordError is then
        // cleared or set to PasswordStrengthNotMet to match.
        uiStateHolder.value = uiStateHolder.value.copy(
            passwordStrengthState = passwordStrength,
            isConfirmButtonEnabled = passwordIsInvalid.not()
        )
        if (passwordIsInvalid.not()) {
            clearFieldError(PasswordRecoveryResetField.PASSWORD)
        } else {
            updateFieldError(PasswordRecoveryResetField.PASSWORD, PasswordFieldError.PasswordStrengthNotMet)
        }
    }

    private fun clearFieldError(field: PasswordRecoveryResetField) {
        updateFieldError(field, null)
    }

    /**
     * A null fieldError clears that field's error. Because the result of the when is assigned, it
     * must cover every PasswordRecoveryResetField value.
     */
    private fun updateFieldError(field: PasswordRecoveryResetField, fieldError: PasswordFieldError?) {
        val newUIState = when (field) {
            PasswordRecoveryResetField.PASSWORD -> {
                uiStateHolder.value.copy(passwordError = fieldError)
            }
            PasswordRecoveryResetField.REPEAT_PASSWORD -> {
                uiStateHolder.value.copy(repeatPasswordError = fieldError)
            }
        }
        setUIState(newUIState)
    }

    /**
     * hideLoader runs before the state write on every screen-state change, resetState included.
     */
    private fun updateState(newState: PasswordRecoveryResetState) {
        hideLoader()
        setUIState(uiStateHolder.value.copy(screenState = newState))
    }

    private fun setUIState(state: PasswordRecoveryResetUIState) {
        uiStateHolder.value = state
    }

    private fun onPasswordSaved() = updateState(PasswordRecoveryResetState.Success)

    private fun showErrorSavingPassword(errorCode: Int, errorCodeMessage: String?) = updateState(
        PasswordRecoveryResetState.PasswordSaveError(
            errorCode = errorCode,
            errorCodeMessage = errorCodeMessage
        )
    )

    private fun showInvalidCodeError(errorCode: Int, errorMessage: String?) = updateState(
        PasswordRecoveryResetState.InvalidCode(
            errorCode = errorCode,
            errorMessage = errorMessage
        )
    )

    private fun showExpiredCodeError(errorCode: Int, errorMessage: String?) = updateState(
        PasswordRecoveryResetState.ExpiredCode(
            errorCode = errorCode,
            errorMessage = errorMessage
        )
    )

    private fun showServerError() = updateState(PasswordRecoveryResetState.ServerError)
}
