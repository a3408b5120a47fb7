/*
 * Drives a password login step. The UI state is held in Compose state, and the typed password is
 * sent through ForgerockRepository. The device profile callback then decides the next screen.
 * Every outcome is written as a LoginState through updateState, which also hides the loader that
 * sendPasswordToForgerock shows. Failures are sorted by exception type and message into
 * LoginFailure or ServerError states.
 */
package codeentry

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.json.extractMessage
import app.login.ui.PasswordEntryUIState
import app.model.InputError
import app.model.InputModel
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.ILoginPreferencesRepository
import ar.com.zalvafen.login.view.model.LoginState
import ar.com.zalvafen.login.viewModel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import interactors.PasswordEntryInteractor
import org.forgerock.android.auth.exception.AuthenticationException
import org.forgerock.android.auth.exception.AuthenticationRequiredException
import org.forgerock.android.auth.exception.AuthenticationTimeoutException

class PasswordEntryViewModel(
    private val repository: ForgerockRepository,
    private val interactor: PasswordEntryInteractor,
    private val loginPreferences: ILoginPreferencesRepository,
) : BaseViewModel(interactor) {

    private val state = mutableStateOf(PasswordEntryUIState())

    fun getState(): PasswordEntryUIState = state.value

    private fun setState(newState: PasswordEntryUIState) {
        state.value = newState
    }

    /**
     * Typing clears any earlier input error on the password field, so a stale error does not stay
     * under new text.
     */
    fun onPasswordTextChange(passwordText: String) {
        setState(
            getState().copy(
                password = getState().password.copy(
                    textValue = passwordText, inputError = InputError()
                )
            )
        )
    }

    override fun resetState() {
        updateState(LoginState.Idle)
    }

    /**
     * The message checks run in order, so a message containing both "003" and "010" counts as
     * "003". The code string is parsed to its number, so "003" gives 3, and the text goes through
     * extractMessage. Any other message is mapped by validateCrossExceptions into a ServerError.
     */
    fun handleLoginException(e: Exception) {
        if (e.message.orEmpty().contains("003")) {
            showLoginFailure(
                httpCode = "003".toIntOrNull() ?: 0,
                extractMessage(e.message)
            )
        } else if (e.message.orEmpty().contains("010")) {
            showLoginFailure(
                httpCode = "010".toIntOrNull() ?: 0,
                extractMessage(e.message)
            )
        } else {
            val errorWrapper = validateCrossExceptions(e)
            updateState(
                LoginState.ServerError(
                    errorCode = errorWrapper.code,
                    errorCodeMessage = errorWrapper.message
                )
            )
        }
    }

    fun showServerError(httpCode: Int, errorCode: Int, errorCodeMSG: String?) {
        updateState(
            LoginState.ServerError(
                httpCode = httpCode, errorCode = errorCode,
                errorCodeMessage = errorCodeMSG
            )
        )
    }

    /**
     * Runs the device profile callback and tells the interactor the negated hasToRegisterDevice
     * flag. The screen then moves to NextStep when registration is needed, or to Success
     * otherwise. Throwables that are not Exceptions are rethrown inside the coroutine.
     */
    fun jumpToNextStep(userName: String) {
        viewModelScope.launch {
            kotlin.runCatching {
                repository.executeDeviceProfileCallback()
            }.onSuccess {
                val rememberDeviceRequired = it.hasToRegisterDevice
                interactor.onDeviceProfileChecked(userName, !rememberDeviceRequired)
                if (rememberDeviceRequired) {
                    updateState(LoginState.NextStep)
                } else {
                    updateState(LoginState.Success)
                }
            }.onFailure {
                if (it is Exception) {
                    handleAuthenticationError(it)
                } else {
                    throw it
                }
            }
        }
    }

    /**
     * The loader is shown before the coroutine starts and stays up through jumpToNextStep until a
     * path reaches updateState. Without network the password is not sent, and a ServerError with
     * codes 999 is set.
     */
    fun sendPasswordToForgerock(hasNetwork: Boolean, element: String) {
        showLoader()
        viewModelScope.launch {
            if (hasNetwork) {
                kotlin.runCatching {
                    repository.setEmailLoginPassword(getState().password.textValue)
                }.onSuccess {
                    jumpToNextStep(element)
                }.onFailure {
                    if (it is Exception) {
                        handleAuthenticationError(it)
                    } else {
                        throw it
                    }
                }
            } else {
                showServerError(
                    999,
                    999, "Network error"
                )
            }
        }
    }

    /**
     * Every screen change passes through here, so each one also hides the loader.
     */
    fun updateState(newState: LoginState) {
        hideLoader()
        setState(getState().copy(screenState = newState))
    }

    fun setFirstUserLogin(user: String) {
        // Writes on the IO dispatcher without waiting, always as an email identifier.
        viewModelScope.launch(Dispatchers.IO) { loginPreferences.setFirstUserLogin(isEmail = true, identifier = user) }
    }

    fun setUserInput(userName: String, inputModel: InputModel) {
        setState(getState().copy(username = userName, password = inputModel))
    }

    private fun showLoginFailure(
        httpCode: Int,
        message: String?
    ) {
        updateState(LoginState.LoginFailure(errorCode = httpCode, errorCodeMessage = message))
    }

    /**
     * The when takes the first matching branch. AuthenticationRequiredException and any other
     * non-authentication error get a 400 ServerError carrying the error message. Timeout and other
     * AuthenticationException cases go through the message checks in handleLoginException.
     */
    private fun handleAuthenticationError(error: Throwable) {
        when (error) {
            is AuthenticationRequiredException ->
                showServerError(
                    400,
                    400,
                    error.message
                )
            is AuthenticationTimeoutException ->
                handleLoginException(error)
            is AuthenticationException ->
                handleLoginException(error)
            else ->
                showServerError(
                    400,
                    400,
                    error.message
                )
        }
    }
}
