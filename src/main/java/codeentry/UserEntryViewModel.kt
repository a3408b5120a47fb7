/*
 * Drives a user-name entry screen by keeping one UserEntryUiState in Compose state, replaced as a
 * whole through copy on every change. Text edits, a looked-up line number or a supplied model fill
 * the username field. startLoginAction then classifies that text, obtains a recaptcha token, asks
 * the repository to start the login and records the outcome in successUserName or errorWrapper.
 * clearUserModel resets both outcome fields, and analytics calls go to the interactor.
 */
package codeentry

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.login.api.lineNumberService.LineNumberService
import ar.com.zalvafen.login.models.ErrorWrapper
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.ILoginPreferencesRepository
import ar.com.zalvafen.login.recaptcha.RecaptchaDataModel
import ar.com.zalvafen.login.view.model.ForgerockDataModel
import ar.com.zalvafen.login.viewModel.BaseViewModel
import app.login.ui.FieldValidationError
import app.login.ui.UserEntryUiState
import app.model.InputError
import app.model.InputModel
import app.validation2.UserInputValidator
import app.login.analytics.LoginInteractor
import kotlinx.coroutines.launch

class UserEntryViewModel(
    private val errorResolver: (FieldValidationError) -> String,
    private val forgerockRepository: ForgerockRepository,
    private val interactor: LoginInteractor,
    private val loginPreferences: ILoginPreferencesRepository,
    private val lineNumberModel: LineNumberService
) : BaseViewModel(interactor) {

    private val viewState: MutableState<UserEntryUiState> = mutableStateOf(UserEntryUiState())

    /**
     * A fresh InputError replaces any earlier one, so editing the name clears the previous inline
     * error.
     */
    fun onUserNameTextChange(userNameText: String) {
        setViewState(
            getViewState().copy(
                username = getViewState()
                    .username.copy(textValue = userNameText, inputError = InputError())
            )
        )
    }

    fun populateLineNumberIfAvailable() {

        // The lookup runs asynchronously, and a non-null result goes through onUserNameTextChange,
        // so it behaves like typed text and clears errors; null leaves the field unchanged.
        viewModelScope.launch {
            val lineNumber = lineNumberModel.getLineNumber()
            lineNumber?.let {
                this@UserEntryViewModel.onUserNameTextChange(it)
            }
        }
    }

    fun getViewState(): UserEntryUiState {
        return viewState.value
    }

    fun setUserModel(userModel: InputModel) {
        setViewState(getViewState().copy(username = userModel))
    }

    /**
     * The username itself is kept; only the outcome flags reset, so a handled success or error is
     * not acted on again.
     */
    fun clearUserModel() {
        setViewState(getViewState().copy(successUserName = null, errorWrapper = null))
    }

    override fun trackLoginEvent() {
        // The login method is set synchronously before the suspend first-login lookup, which is
        // keyed by the same flag and the current username text.
        interactor.setUpLoginMethod(isUserNameLineNumber())
        viewModelScope.launch {
            val isFirstLogin = loginPreferences.getIsFirstUserLogin(
                isUserNameLineNumber(),
                getViewState().username.textValue
            )
            interactor.trackLoginEvent(isFirstLogin)
        }
    }

    private fun setViewState(uiState: UserEntryUiState) {
        viewState.value = uiState
    }

    fun showError(errorWrapper: ErrorWrapper) {
        hideLoader()
        setViewState(getViewState().copy(errorWrapper = errorWrapper))
    }

    /**
     * recaptchaToken is a suspend callback that turns the interactor's model into a token or null.
     */
    fun startLoginAction(
        isEnabled: Boolean,
        emailLoginEnabled: Boolean,
        recaptchaToken: suspend (RecaptchaDataModel) -> String?,
    ) {
        viewModelScope.launch {
            showLoader()
            // When isEnabled is false, validation is skipped entirely and ErrorWrapper(999) is
            // shown instead.
            if (isEnabled) {
                val result = UserInputValidator.classifyUserInput(
                    getViewState().username.textValue,
                    emailLoginEnabled
                )
                if (result.isValid()) {
                    val username = getViewState().username.textValue
                    // Failures from building the recaptcha model, the token callback or
                    // startLoginProcess all land in onFailure; a null token becomes an empty
                    // string through orEmpty, and the second field is passed empty.
                    runCatching {
                        val model =
                            interactor.getRecaptchaDataModel(getViewState().username.textValue)
                        val token = recaptchaToken(model)
                        forgerockRepository.startLoginProcess(
                            ForgerockDataModel(
                                username,
                                "",
                                token.orEmpty()
                            )
                        )
                    }.onSuccess {
                        hideLoader()
                        setViewState(getViewState().copy(successUserName = true))
                    }.onFailure {
                        hideLoader()
                        // Exception subclasses are mapped by validateCrossExceptions into a shown
                        // error, while any other Throwable is rethrown from the coroutine.
                        if (it is Exception) {
                            showError(validateCrossExceptions(it))
                        } else {
                            throw it
                        }
                    }
                } else {
                    // For invalid input, resolveFieldError attaches the message from errorResolver
                    // to the username model, and successUserName becomes false with isUserEmail
                    // taken from the classification.
                    result.getError()?.let { error ->
                        val resolvedInputModel =
                            resolveFieldError(getViewState().username, error, errorResolver)
                        setViewState(
                            getViewState().copy(
                                username = resolvedInputModel,
                                successUserName = false,
                                isUserEmail = result.getIsUserEmail()
                            )
                        )
                        hideLoader()
                    }
                }
            } else {
                showError(ErrorWrapper(999))
            }
        }
    }

    /**
     * Forwards the inline error details unchanged to the interactor.
     */
    fun reportInlineError(inlineMessage: String, errorCode: String, isBlocking: Boolean) {
        interactor.sendOtpInlineError(inlineMessage, errorCode, isBlocking)
    }

    /**
     * Returns true when the current text passes isValidEmail, and trackLoginEvent passes this
     * value as both the login method and the first-login lookup key.
     */
    fun isUserNameLineNumber(): Boolean = UserInputValidator.isValidEmail(getViewState().username.textValue)
}
