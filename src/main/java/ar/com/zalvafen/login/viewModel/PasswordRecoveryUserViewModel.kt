/*
 * Handles the user-name step of password recovery and forwards tracking calls to the analytics
 * interactor. It keeps one Compose mutable state holding a PasswordRecoveryUserUIState. Edits trim
 * the input and clear the username error. startPasswordRecovery checks connectivity and the name
 * format through LoginInputUtils in viewModelScope, then moves the screen to Success with the
 * email flag, sets a format field error, or shows ServerError. Every write replaces the state with
 * a copy, and screen-state changes go through updateState, which hides the loader first.
 */
package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.model.InputError
import app.model.InputModel
import ar.com.zalvafen.login.analytics.interactors.passwordRecovery.user.PasswordRecoveryUserScreenAnalyticsInteractor
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.view.model.PasswordRecoveryUserError
import ar.com.zalvafen.login.view.model.PasswordRecoveryUserField
import ar.com.zalvafen.login.view.model.PasswordRecoveryUserState
import ar.com.zalvafen.login.view.model.PasswordRecoveryUserUIState
import kotlinx.coroutines.launch

class PasswordRecoveryUserViewModel constructor(
    private val interactor: PasswordRecoveryUserScreenAnalyticsInteractor
) : BaseViewModel(interactor) {

    private val uiStateHolder = mutableStateOf(PasswordRecoveryUserUIState())

    override fun resetState() = updateState(PasswordRecoveryUserState.Idle)

    fun getUIState() = uiStateHolder.value

    fun trackUserRecoveryButtonClick(element: String) {
        interactor.trackUserRecoveryButtonClick(
            element = element
        )
    }

    /**
     * errorCode is sent to the interactor as a string, so 404 becomes "404"; errorCodeMessage
     * defaults to null.
     */
    fun trackUserAppError(errorCode: Int, errorCodeMessage: String? = null, errorMessage: String) {
        interactor.trackUserAppError(
            errorCode = errorCode.toString(),
            errorCodeMessage = errorCodeMessage,
            errorMessage = errorMessage,
        )
    }

    fun getUserName() = uiStateHolder.value.userName.textValue

    fun setUserNameModel(userModel: InputModel) {
        uiStateHolder.value = uiStateHolder.value.copy(
            userName = userModel
        )
    }

    fun onUserNameTextChange(userNameText: String) {
        uiStateHolder.value = uiStateHolder.value.copy(
            userName = uiStateHolder.value.userName.copy(
                textValue = userNameText.trim(),
                inputError = InputError()
            )
        )
        clearFieldError()
    }

    fun setUserNameInputError(errorModel: InputError) {
        uiStateHolder.value = uiStateHolder.value.copy(
            userName = uiStateHolder.value.userName.copy(
                inputError = errorModel
            )
        )
    }

    private fun clearFieldError() {
        updateFieldError(null)
    }

    /**
     * Stores the given error under the USERNAME key, replacing any error already there.
     */
    fun handleInvalidUsernameFormat(error: PasswordRecoveryUserError) {
        updateFieldError(error)
    }

    fun showServerError() = updateState(PasswordRecoveryUserState.ServerError)

    fun onValidUserName(isUserEmail: Boolean) = updateState(PasswordRecoveryUserState.Success(isUserEmail))
    
    /**
     * Works on a mutable copy of fieldErrors so the map already in state is left unchanged. Only
     * the USERNAME key is set or removed, and other keys are carried over.
     */
    private fun updateFieldError(fieldError: PasswordRecoveryUserError?) {
        val newFieldErrors = uiStateHolder.value.fieldErrors.toMutableMap()
        if (fieldError != null) {
            newFieldErrors[PasswordRecoveryUserField.USERNAME] = fieldError
        } else {
            newFieldErrors.remove(PasswordRecoveryUserField.USERNAME)
        }
        setUIState(getUIState().copy(fieldErrors = newFieldErrors))
    }

    private fun setUIState(state: PasswordRecoveryUserUIState) {
        uiStateHolder.value = state
    }

    private fun updateState(newState: PasswordRecoveryUserState) {
        hideLoader()
        setUIState(uiStateHolder.value.copy(screenState = newState))
    }

    /**
     * No loader is shown here, but every result still passes through updateState or the
     * field-error path.
     */
    fun startPasswordRecovery(hasInternet: Boolean, validateEmailOnly: Boolean) {
        viewModelScope.launch {
            if(hasInternet) {
                val userNameVerification = LoginInputUtils.isUserNameFormatValid(
                    getUIState().userName.textValue,
                    validateEmailOnly
                )
                // On failure, the isUserEmail flag from the check picks the error:
                // InvalidEmailFormat when it is set, InvalidLineNumberFormat otherwise.
                if (userNameVerification.isValid) {
                    onValidUserName(userNameVerification.isUserEmail)
                } else {
                    if (userNameVerification.isUserEmail) {
                        handleInvalidUsernameFormat(PasswordRecoveryUserError.InvalidEmailFormat)
                    } else {
                        handleInvalidUsernameFormat(PasswordRecoveryUserError.InvalidLineNumberFormat)
                    }
                }
            } else {
                // When offline, the format check is skipped entirely.
                showServerError()
            }
        }
    }
}
