package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.model.InputError
import app.model.InputModel
import ar.com.zalvafen.login.analytics.interactors.passwordlessLogin.user.PasswordlessLoginUserScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.lineNumberService.LineNumberService
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.view.model.PasswordlessLoginUserError
import ar.com.zalvafen.login.view.model.PasswordlessLoginUserField
import ar.com.zalvafen.login.view.model.PasswordlessLoginUserState
import ar.com.zalvafen.login.view.model.PasswordlessLoginUserUIState
import kotlinx.coroutines.launch

/**
 * Holds the user name of the passwordless sign-in and decides from its format whether the code is
 * sent to an email or to a line. The line of the device, when it can be read, fills the field.
 */
class PasswordlessLoginUserViewModel(
    private val lineNumberService: LineNumberService,
    private val interactor: PasswordlessLoginUserScreenAnalyticsInteractor
) : BaseViewModel(interactor) {

    private val uiStateHolder = mutableStateOf(PasswordlessLoginUserUIState())

    override fun resetState() = updateState(PasswordlessLoginUserState.Idle)

    fun getUIState() = uiStateHolder.value

    fun trackRecoveryButton(element: String) = interactor.trackUserRecoveryButton(element)

    fun setUserNameModel(userModel: InputModel) {
        uiStateHolder.value = uiStateHolder.value.copy(userName = userModel)
    }

    fun onUserNameTextChange(userNameText: String) {
        uiStateHolder.value = uiStateHolder.value.copy(
            userName = uiStateHolder.value.userName.copy(
                textValue = userNameText.trim(),
                inputError = InputError()
            )
        )
        updateFieldError(null)
    }

    fun setUserNameInputError(errorModel: InputError) {
        uiStateHolder.value = uiStateHolder.value.copy(
            userName = uiStateHolder.value.userName.copy(inputError = errorModel)
        )
    }

    /** An empty field takes the device's line when the lookup finds one. */
    fun populateLineNumberIfAvailable() {
        viewModelScope.launch {
            val lineNumber = lineNumberService.getLineNumber()
            if (lineNumber != null && getUIState().userName.textValue.isBlank()) {
                onUserNameTextChange(lineNumber)
            }
        }
    }

    /**
     * Offline goes straight to the server error. validateEmailOnly accepts only an email as the
     * user name; a malformed one is marked on the field as an email or a line error.
     */
    fun startLoginAction(hasInternet: Boolean, validateEmailOnly: Boolean) {
        if (!hasInternet) {
            updateState(PasswordlessLoginUserState.ServerError)
            return
        }
        val verification = LoginInputUtils.isUserNameFormatValid(getUIState().userName.textValue, validateEmailOnly)
        when {
            verification.isValid -> updateState(PasswordlessLoginUserState.Success(verification.isUserEmail))
            verification.isUserEmail -> updateFieldError(PasswordlessLoginUserError.InvalidEmailFormat)
            else -> updateFieldError(PasswordlessLoginUserError.InvalidLineNumberFormat)
        }
    }

    private fun updateFieldError(fieldError: PasswordlessLoginUserError?) {
        val newFieldErrors = uiStateHolder.value.fieldErrors.toMutableMap()
        if (fieldError != null) {
            newFieldErrors[PasswordlessLoginUserField.USERNAME] = fieldError
        } else {
            newFieldErrors.remove(PasswordlessLoginUserField.USERNAME)
        }
        uiStateHolder.value = uiStateHolder.value.copy(fieldErrors = newFieldErrors)
    }

    private fun updateState(newState: PasswordlessLoginUserState) {
        hideLoader()
        uiStateHolder.value = uiStateHolder.value.copy(screenState = newState)
    }
}
