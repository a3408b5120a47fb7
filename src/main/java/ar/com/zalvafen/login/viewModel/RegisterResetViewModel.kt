/*
 * Drives the password step of the line registration. Text changes update the Compose state held in
 * uiStateHolder, and confirming sends the password to the OTP model and maps the reply to a screen
 * state. The line, check token and code are read once from the saved state when the view model is
 * built. Each change builds a new state by copying the current one, so a later write in the same
 * method sees the earlier ones.
 */
package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.model.InputError
import app.model.InputModel
import ar.com.zalvafen.login.analytics.interactors.register.RegisterResetScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.BusinessErrorApiResponse
import ar.com.zalvafen.login.api.SuccessApiResponse
import ar.com.zalvafen.login.api.model.IOTPModel
import ar.com.zalvafen.login.utils.PasswordValidator
import ar.com.zalvafen.login.view.model.PasswordFieldError
import ar.com.zalvafen.login.view.model.RegisterResetField
import ar.com.zalvafen.login.view.model.RegisterResetState
import ar.com.zalvafen.login.view.model.RegisterResetUIState
import ar.com.zalvafen.login.view.register.reset.RegisterResetActivity
import kotlinx.coroutines.launch

/**
 * Last step of the registration by line: the new password is checked against the line's rules
 * and saved with the line, the check token and the code of the previous step.
 */
class RegisterResetViewModel(
    private val otpModel: IOTPModel,
    private val analyticsInteractor: RegisterResetScreenAnalyticsInteractor,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(analyticsInteractor) {

    /**
     * Missing arguments become empty strings, so the checks and the save run with blank values
     * instead of failing.
     */
    private val lineNumber: String = savedStateHandle.get<String>(RegisterResetActivity.LINE_NUMBER_PARAM).orEmpty()
    private val tokenCheck: String = savedStateHandle.get<String>(RegisterResetActivity.TOKEN_CHECK_PARAM).orEmpty()
    private val otpCode: String = savedStateHandle.get<String>(RegisterResetActivity.OTP_CODE_PARAM).orEmpty()

    /**
     * Held as Compose state, so any screen reading uiState redraws on each replacement.
     */
    private val uiStateHolder = mutableStateOf(RegisterResetUIState())

    val uiState: RegisterResetUIState
        get() = uiStateHolder.value

    override fun resetState() = updateState(RegisterResetState.Idle)

    fun setPasswordModel(model: InputModel) {
        uiStateHolder.value = uiState.copy(password = model)
    }

    fun setRepeatPasswordModel(model: InputModel) {
        uiStateHolder.value = uiState.copy(repeatPassword = model)
    }

    fun onPasswordTextChange(text: String) {
        // Stored before the checks because the copy two lines down reads uiState again and would
        // otherwise drop the new text.
        uiStateHolder.value = uiState.copy(password = uiState.password.copy(textValue = text))
        // The strength gauge and the pass or fail flag come from two separate validator calls, and
        // both are given the line.
        val strength = PasswordValidator.assessPhoneNumberPasswordStrength(text, lineNumber)
        val fails = PasswordValidator.doesPasswordFailValidation(text, lineNumber, false)
        uiStateHolder.value = uiState.copy(passwordStrengthState = strength, isPasswordStrongEnough = !fails)
        updateFieldError(RegisterResetField.PASSWORD, if (fails) PasswordFieldError.PasswordStrengthNotMet else null)
    }

    fun setPasswordInputError(errorModel: InputError) {
        uiStateHolder.value = uiState.copy(password = uiState.password.copy(inputError = errorModel))
    }

    fun onRepeatPasswordTextChange(text: String) {
        // Editing the repeat field clears both its input error and its field error; it is not
        // compared with the password until confirm.
        uiStateHolder.value = uiState.copy(repeatPassword = uiState.repeatPassword.copy(textValue = text, inputError = InputError()))
        updateFieldError(RegisterResetField.REPEAT_PASSWORD, null)
    }

    fun setRepeatPasswordInputError(errorModel: InputError) {
        uiStateHolder.value = uiState.copy(repeatPassword = uiState.repeatPassword.copy(inputError = errorModel))
    }

    fun trackCheckboxClick(isChecked: Boolean) = analyticsInteractor.onCheckBoxClick(isChecked)

    /**
     * Different passwords are marked on the repeat field and nothing is sent. The service's 401 is
     * a wrong code, 404 an expired one; any other business error means the password was refused.
     */
    fun confirmPasswordReset(hasInternet: Boolean) {
        // The comparison is exact, so a difference in whitespace or case counts as a mismatch.
        if (uiState.password.textValue != uiState.repeatPassword.textValue) {
            updateFieldError(RegisterResetField.REPEAT_PASSWORD, PasswordFieldError.NoMatchingPasswords)
            return
        }
        // Clearing here drops a mismatch error left from an earlier attempt.
        updateFieldError(RegisterResetField.REPEAT_PASSWORD, null)
        if (!hasInternet) {
            // No request is made. The same 999 code is used below for any reply that is neither a
            // success nor a business error.
            updateState(RegisterResetState.PasswordSaveError(999, "Network error"))
            return
        }
        viewModelScope.launch {
            // The loader stays up until updateState hides it, and every branch below reaches
            // updateState.
            showLoader()
            // The password sent is read from the state at the moment the coroutine runs.
            when (val response = otpModel.saveNewPassword(lineNumber, uiState.password.textValue, tokenCheck, otpCode)) {
                is SuccessApiResponse -> updateState(RegisterResetState.Success)
                is BusinessErrorApiResponse -> with(response.businessError) {
                    when (code) {
                        401 -> updateState(RegisterResetState.InvalidCode(code, message))
                        404 -> updateState(RegisterResetState.ExpiredCode(code, message))
                        else -> updateState(RegisterResetState.PasswordSaveError(code, message))
                    }
                }
                else -> updateState(RegisterResetState.PasswordSaveError(999, null))
            }
        }
    }

    private fun updateFieldError(field: RegisterResetField, fieldError: PasswordFieldError?) {
        uiStateHolder.value = when (field) {
            RegisterResetField.PASSWORD -> uiState.copy(passwordError = fieldError)
            RegisterResetField.REPEAT_PASSWORD -> uiState.copy(repeatPasswordError = fieldError)
        }
    }

    /**
     * Every state change hides the loader first, including resetState's Idle.
     */
    private fun updateState(newState: RegisterResetState) {
        hideLoader()
        uiStateHolder.value = uiState.copy(screenState = newState)
    }
}
