/*
 * Backs the line-number step of registration: the typed or auto-filled number is kept in
 * RegisterUserUIState, checked against the username format rules, and the outcome is published as
 * a field error or a Success screen state. Each change copies uIState and replaces it in Compose
 * mutable state, and every screen-state change also calls hideLoader. The other methods toggle the
 * dialog and forward analytics events to the interactor.
 */
package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf

import androidx.lifecycle.viewModelScope

import app.model.InputError
import app.model.InputModel

import ar.com.zalvafen.login.analytics.interactors.register.RegisterUserScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.lineNumberService.LineNumberService
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.view.model.RegisterUserError
import ar.com.zalvafen.login.view.model.RegisterUserField
import ar.com.zalvafen.login.view.model.RegisterUserState
import ar.com.zalvafen.login.view.model.RegisterUserUIState

import kotlinx.coroutines.launch

class RegisterUserViewModel(
    private val lineNumberModel: LineNumberService,
    private val interactor: RegisterUserScreenAnalyticsInteractor,
) : BaseViewModel(interactor) {
    private val uIStateDelegate = mutableStateOf(RegisterUserUIState())

    val uIState: RegisterUserUIState
        get() = uIStateDelegate.value

    private fun clearFieldError() {
        updateFieldError(null)
    }

    private fun handleInvalidLineNumberFormat() {
        updateFieldError(RegisterUserError.InvalidLineNumberFormat)
    }

    private fun onValidLineNumber() {
        updateState(RegisterUserState.Success)
    }

    private fun setUIState(state: RegisterUserUIState) {
        uIStateDelegate.value = state
    }

    /**
     * A non-null error is stored under LINENUMBER and null removes that key, so at most one
     * line-number error is kept while errors for other fields remain.
     */
    private fun updateFieldError(fieldError: RegisterUserError?) {
        setUIState(uIState.copy(fieldErrors = uIState.fieldErrors.toMutableMap().apply {
            if (fieldError != null) put(RegisterUserField.LINENUMBER, fieldError) else remove(
                RegisterUserField.LINENUMBER
            )
        }))
    }

    /**
     * Because hideLoader runs here, reaching Success or Idle always calls it.
     */
    private fun updateState(newState: RegisterUserState) {
        hideLoader()
        setUIState(uIState.copy(screenState = newState))
    }

    /**
     * Trims surrounding whitespace, e.g. " 1155 " is stored as "1155", and clears both the input
     * error and the LINENUMBER field error on every edit.
     */
    fun onLineNumberTextChange(lineNumberText: String) {
        setUIState(
            uIState.copy(
                lineNumber = uIState.lineNumber.copy(
                    textValue = lineNumberText.trim(),
                    inputError = InputError()
                )
            )
        )
        clearFieldError()
    }

    /**
     * Fills the field only when the service returns a non-null number, going through
     * onLineNumberTextChange so it is trimmed like typed input.
     */
    fun populateLineNumberIfAvailable() {
        viewModelScope.launch {
            lineNumberModel.getLineNumber()?.let { lineNumberText ->
                onLineNumberTextChange(lineNumberText)
            }
        }
    }

    override fun resetState() {
        updateState(RegisterUserState.Idle)
    }

    fun setLineNumberInputError(errorModel: InputError) {
        setUIState(uIState.copy(lineNumber = uIState.lineNumber.copy(inputError = errorModel)))
    }

    fun setLineNumberModel(model: InputModel) {
        setUIState(uIState.copy(lineNumber = model))
    }

    fun showLineNumberDialog(show: Boolean) {
        setUIState(uIState.copy(showLineNumberDialog = show))
    }

    fun trackDialogCloseButton(screenName: String) {
        interactor.trackCloseButtonDialogClick(screenName)
    }

    fun trackDialogScreenView(screenName: String) {
        interactor.trackDialogScreenView(screenName)
    }

    fun trackDialogUIInteraction(screenName: String, element: String) {
        interactor.trackDialogUIEvent(screenName, element)
    }

    fun trackInvalidUserError(
        errorCode: Int, errorCodeMessage: String?, errorMessage: String,
    ) {
        interactor.trackInvalidUserAppError(
            errorCode.toString(),
            errorCodeMessage,
            errorMessage,
        )
    }

    /**
     * With validateEmailOnly false, an invalid format only sets the field error and leaves the
     * screen state as it is, while a valid one moves to Success.
     */
    fun validateLineNumber() {
        viewModelScope.launch {
            val isLineNumberValid = LoginInputUtils.isUserNameFormatValid(
                userName = uIState.lineNumber.textValue, validateEmailOnly = false
            ).isValid

            if (!isLineNumberValid) {
                handleInvalidLineNumberFormat()
                return@launch
            }
            onValidLineNumber()
        }
    }
}
