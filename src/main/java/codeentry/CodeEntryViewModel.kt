/*
 * Drives a one-time-code entry screen by holding one observable CodeInputUIState that every method
 * replaces with a modified copy through setState, while the UI reads it through state. sendCode
 * starts a 25-second countdown, clears the six digit fields and asks the repository for a code by
 * email or by line number. validateCode submits the typed code and turns the response or the
 * exception message into success flags, an inline field error or an ErrorWrapper. The view model
 * is also the timer's listener, so ticks and finish write the countdown back into the same state.
 */
package codeentry

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.login.models.ErrorWrapper
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.persistence.ILoginPreferencesRepository
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.utils.TimerStateListener
import ar.com.zalvafen.login.utils.isEmail
import ar.com.zalvafen.login.viewModel.BaseViewModel
import app.json.extractMessage
import app.login.ui.CodeInputUIState
import app.login.ui.CodeValidationError
import app.model.CodeInputError
import app.model.CodeInputModel
import app.model.ValidationLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login.analytics.InlineErrorAnalyticsInteractor as CodeEntryInteractor

class CodeEntryViewModel(
    private val interactor: CodeEntryInteractor,
    private val timer: GenericTimer,
    private val errorResolver: (CodeValidationError) -> String,
    private val forgerockRepository: ForgerockRepository,
    private val loginPreferences: ILoginPreferencesRepository
) : BaseViewModel(interactor), TimerStateListener {

    /**
     * Compose mutable state, so each setState reassignment is observed; copies must be built from
     * the current state so other fields are kept.
     */
    private val uiState = mutableStateOf(CodeInputUIState())

    val state: CodeInputUIState
        get() = uiState.value

    private fun startCountDown() {
        // The guard keeps a resend during a running countdown from restarting it; only onFinish
        // clears the flag.
        if (state.isCountdownActive) return
        setState(state.copy(countdownTime = 25000L,isCountdownActive = true))
        // Cancelling first stops an earlier run from ticking into the new one; with 25000 ms and
        // 1000 ms steps and this view model as listener, onTick lowers countdownTime about once a
        // second until onFinish.
        timer.cancel()
        timer.attach(25000L, 1000L, this, null)
        timer.start()
    }

    fun setFirstUserLogin(user: String) {
        this.viewModelScope.launch(Dispatchers.Main) {
            loginPreferences.setFirstUserLogin(false, user)
        }
    }

    fun setState(value: CodeInputUIState) {
        uiState.value = value
    }

    fun showInlineError(inlineMessage: String, errorCode: String) {
        interactor.sendInlineError(inlineMessage, errorCode)
    }

    /**
     * Only a valid, non-empty identifier reaches the repository, otherwise the state gets error
     * code 999 with no call; the identifier only chooses the email or line-number path, while the
     * code sent is read from state.codeText.
     */
    fun validateCode(isValid: Boolean, phoneNumber: String?) {
        viewModelScope.launch {
            when {
                isValid && phoneNumber != null && phoneNumber.isNotEmpty() -> {
                    setState(state.copy(isValidationLoading = true))
                    // On success validationSuccess follows response.needsToContinue and
                    // successLoginForLineNumber is true whenever the response carries a session.
                    runCatching {
                        if (isEmail(phoneNumber)) {
                            forgerockRepository.sendOtpCodeForEmail(state.codeText)
                        } else {
                            forgerockRepository.setOTPForLineNumber(
                                state.codeText
                            )
                        }
                    }.onSuccess { response ->
                        setState(
                            state.copy(
                                validationSuccess = response.needsToContinue,
                                successLoginForLineNumber = response.session != null

                            )
                        )

                    }.onFailure { error ->
                        when (error) {
                            is Exception -> {
                                // Only Exception subclasses are mapped into state; any other
                                // Throwable is rethrown out of the coroutine.
                                setState(
                                    when {
                                        // Message checks run in order, so a message containing
                                        // both "004" and "006" takes this branch and becomes code
                                        // 3 with text taken by extractMessage.
                                        error.message?.contains("004") == true -> {
                                            state.copy(
                                                isValidationLoading = false,
                                                error = ErrorWrapper(
                                                    code = 3,
                                                    message = extractMessage(error.message)
                                                )
                                            )
                                        }

                                        // This failure appears as an inline error on the code
                                        // field, worded by errorResolver, instead of a
                                        // screen-level ErrorWrapper.
                                        error.message?.contains("006") == true -> {
                                            state.copy(
                                                code = state.code.copy(
                                                    inputError = CodeInputError(
                                                        validationLevel = ValidationLevel.ERROR,
                                                        errorMessage = errorResolver(
                                                            CodeValidationError.CodeFailure.InvalidCode
                                                        )
                                                    )
                                                ),
                                                isValidationLoading = false,
                                                validationSuccess = false
                                            )
                                        }

                                        else -> {
                                            // Any other message is turned into an ErrorWrapper by
                                            // validateCrossExceptions.
                                            state.copy(
                                                isValidationLoading = false,
                                                error = validateCrossExceptions(error)
                                            )
                                        }
                                    }
                                )
                            }

                            else -> throw error
                        }
                    }
                }
                else -> {
                    setState(state.copy(error = ErrorWrapper(code = 999)))
                }
            }
        }
    }

    /**
     * Example: "a,b,x004" splits into three tokens and gives code 1, while "a,b" or a null message
     * gives 999; trailing empty tokens are dropped first, so "a,b,x004," still counts as three.
     */
    fun checkRecaptchaLoginError(error: Exception) {
        // A three-part comma-separated message whose last part contains "004" is a reCAPTCHA error
        error.message?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.let { tokens ->
            if (tokens.size == 3) {
                if (tokens[2].contains("004"))
                    showLoginError(true, error)
                else
                    showLoginError(false, error)
            } else {
                showLoginError(false, error)
            }
        } ?: showLoginError(false, error)
    }

    fun clearOTPFieldError() {
        // Six empty strings reset every digit box, giving updateOtpDigit six positions to write
        // into.
        val emptyOTPField = List(6) { "" }
        setState(
            state.copy(
                code = state.code.copy(
                    textValues = emptyOTPField
                )
            )
        )
    }

    override fun onFinish() {
        setState(
            state.copy(
                isCountdownActive = false
            )
        )
    }

    override fun <T> onTick(millisUntilFinished: Long, args: T?) {
        setState(
            state.copy(
                countdownTime = millisUntilFinished
            )
        )
    }

    /**
     * index must lie inside textValues or the list assignment throws; each edit also clears the
     * inline error, so typing hides an earlier invalid-code message.
     */
    fun updateOtpDigit(index: Int, value: String) {
        val updatedTextValues = state.code.textValues.toMutableList().apply {
            this[index] = value
        }
        setState(
            state.copy(
                code = state.code.copy(
                    textValues = updatedTextValues,
                    inputError = CodeInputError(
                        validationLevel = ValidationLevel.NONE,
                        errorMessage = ""
                    )
                )
            )
        )
    }

    /**
     * validationSuccess goes back to null rather than false, leaving neither outcome set.
     */
    fun resetValidationState() {
        setState(
            state.copy(
                isValidationLoading = false,
                validationSuccess = null
            )
        )
    }

    fun restoreOtpInitialNode() {
        forgerockRepository.restoreOtpInitialNode()
    }

    fun sendCode(
        isValid: Boolean,
        phoneNumber: String?,
        isResendCode: Boolean = false
    ) {
        // Same guard as validateCode: invalid input starts no countdown and sends no request.
        if (!isValid || phoneNumber.isNullOrEmpty()) {
            setState(state.copy(error = ErrorWrapper(code = 999)))
            return
        }
        // Countdown and field clearing happen before the request is launched, so they take effect
        // even if the request later fails.
        startCountDown()
        clearOTPFieldError()
        viewModelScope.launch {
            try {
                if (isEmail(phoneNumber)) {
                    forgerockRepository.requestOtpCodeForEmail(isResendCode)
                } else {
                    // Only the line-number path runs the device profile callback, and only after
                    // the request returns.
                    forgerockRepository.requestOTPLineNumber(isResendCode)
                    forgerockRepository.executeDeviceProfileCallback()
                }
            } catch (e: Exception) {
                // Request failures become screen errors through the comma-token rule in
                // checkRecaptchaLoginError.
                checkRecaptchaLoginError(e)
            }
        }
    }

    fun setUserModel(userModel: CodeInputModel) {
        setState(state.copy(code = userModel))
    }

    /**
     * Loading and success are both set false alongside the error; isProtected only picks code 1
     * over 999.
     */
    fun showLoginError(isProtected: Boolean, error: Exception) {
        setState(
            state.copy(
                isValidationLoading = false,
                validationSuccess = false,
                error = ErrorWrapper(
                    code = if (isProtected) 1 else 999,
                    message = extractMessage(error.message)
                )
            )
        )
    }
}
