/*
 * Drives the OTP step of registration: it requests a code for the line number from the saved
 * state, tracks the typed digits, runs a resend countdown and publishes each change as a new
 * RegisterOTPUIState held in Compose state. sendOTPCode gets a reCAPTCHA token, calls
 * model.getOtpCode and maps each response kind to a RegisterOTPState, starting the countdown only
 * on success. The timer reports back through the TimerStateListener callbacks, and onTick stops
 * the countdown once the screen leaves Idle. Every helper writes through setUIState, which
 * replaces the whole state, so each one copies uIState and changes only its own fields.
 */
package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.model.CodeInputError
import app.model.CodeInputModel
import app.model.ValidationLevel

import ar.com.zalvafen.login.analytics.interactors.register.RegisterOTPScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.BusinessErrorApiResponse
import ar.com.zalvafen.login.api.EmptyApiResponse
import ar.com.zalvafen.login.api.NetworkErrorApiResponse
import ar.com.zalvafen.login.api.SuccessApiResponse
import ar.com.zalvafen.login.api.model.IOTPModel
import ar.com.zalvafen.login.recaptcha.GalnorixRecaptchaActions
import ar.com.zalvafen.login.recaptcha.RecaptchaService
import ar.com.zalvafen.login.recaptcha.getRecaptchaAction
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.utils.TimerStateListener
import ar.com.zalvafen.login.utils.regionalization.Country
import ar.com.zalvafen.login.view.model.RegisterOTPState
import ar.com.zalvafen.login.view.model.RegisterOTPUIState
import ar.com.zalvafen.login.view.register.otp.RegisterOTPActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegisterOTPViewModel(
    private val timer: GenericTimer,
    private val model: IOTPModel,
    private val interactor: RegisterOTPScreenAnalyticsInteractor,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(interactor), TimerStateListener {
    /**
     * Falls back to an empty string when the saved state holds no value, and that is what later
     * requests then send.
     */
    val lineNumber: String = savedStateHandle.get<String>(RegisterOTPActivity.LINE_NUMBER_PARAM).orEmpty()

    /**
     * Compose mutable state, so anything reading uIState recomposes when setUIState stores a new
     * copy.
     */
    private val uIStateDelegate = mutableStateOf(RegisterOTPUIState(lineNumber))

    val uIState: RegisterOTPUIState
        get() = uIStateDelegate.value

    private fun clearOtpInputs() {
        setUIState(uIState.copy(codeInputModel = CodeInputModel()))
    }


    private fun hideSendingOTPCodeState() {
        updateState(RegisterOTPState.Idle)
    }

    private fun setUIState(state: RegisterOTPUIState) {
        uIStateDelegate.value = state
    }


    private fun showInvalidUser(errorCode: Int, errorMessage: String?) {
        updateState(
            RegisterOTPState.InvalidLineNumber(
                errorCode = errorCode, errorMessage = errorMessage
            )
        )
    }

    private fun showMaxOTPAttempts() {
        updateState(RegisterOTPState.OTPResendLimitExceeded)
    }

    private fun showSendingOTPCodeState() {
        updateState(RegisterOTPState.SendingOTPCode)
    }

    private fun showServerError(httpCode: Int, errorCode: Int, errorCodeMessage: String?) {
        updateState(
            RegisterOTPState.ServerError(
                httpCode = httpCode, errorCode = errorCode, errorCodeMessage = errorCodeMessage
            )
        )
    }

    /**
     * Joins the per-position values in index order, e.g. values 1, 2, 3, 4 give "1234".
     */
    fun getFullOtp(): String {
        return uIState.codeInputModel.textValues.joinToString(String())
    }

    /**
     * Guarded by isCountdownActive, so a send that succeeds while a countdown runs does not
     * restart it. Otherwise it sets countdownTime to 120000 and restarts the timer with ticks
     * every 1000 and this view model as listener.
     */
    private fun startCountDown() {

        if (uIState.isCountdownActive) return

        setUIState(
            uIState.copy(
                countdownTime = 120000L, isCountdownActive = true
            )
        )

        timer.cancel()
        timer.attach(
            totalTime = 120000L,
            interval = 1000L,
            listener = this,
            args = null,
        )
        timer.start()
    }

    /**
     * Clearing the flag lets the guard in startCountDown allow a fresh countdown after the next
     * successful send.
     */
    private fun stopCountDown() {
        setUIState(uIState.copy(isCountdownActive = false))
        timer.cancel()
    }

    private fun updateState(newState: RegisterOTPState) {
        setUIState(uIState.copy(screenState = newState))
    }

    /**
     * Places each character at positions 0, 1, 2 and onward, e.g. "4821" fills positions 0 to 3,
     * then continues at once.
     */
    fun handleOTPReceived(otpCode: String) {
        var index = 0
        otpCode.forEach { char ->
            onOTPDigitChange(index++, char.toString())
        }
        onContinue()
    }

    /**
     * Runs in viewModelScope, so the delayed switch to Success is cancelled if the view model is
     * cleared first.
     */
    fun onContinue() {
        updateState(RegisterOTPState.ValidatingOTPCode)
        viewModelScope.launch {
            // Brief pause before reporting the code as validated
            delay(2000)
            updateState(RegisterOTPState.Success)
        }
    }


    /**
     * Only the flag is cleared; countdownTime keeps the last ticked value.
     */
    override fun onFinish() {
        setUIState(uIState.copy(isCountdownActive = false))
    }

    /**
     * Copies the list and replaces one position, clearing the input error on every edit; index
     * must lie within textValues or the assignment throws.
     */
    fun onOTPDigitChange(index: Int, value: String) {
        setUIState(
            uIState.copy(
                codeInputModel = uIState.codeInputModel.copy(
                    textValues = uIState.codeInputModel.textValues.toMutableList().apply {
                        this[index] = value
                    }, inputError = CodeInputError(ValidationLevel.NONE, String())
                )
            )
        )
    }

    /**
     * Any state other than Idle, such as SendingOTPCode during a resend or an error, stops the
     * running countdown at the next tick.
     */
    override fun <T> onTick(millisUntilFinished: Long, args: T?) {
        if (uIState.screenState == RegisterOTPState.Idle) {
            setUIState(uIState.copy(countdownTime = millisUntilFinished))
        } else {
            stopCountDown()
        }
    }

    override fun resetState() {
        updateState(RegisterOTPState.Idle)
    }

    /**
     * Without connectivity it shows a ServerError with the fixed 999 codes and never calls the
     * network.
     */
    fun sendOTPCode(hasInternet: Boolean) {
        viewModelScope.launch {

            if (!hasInternet) {
                showServerError(
                    httpCode = 999,
                    errorCode = 999,
                    errorCodeMessage = "Network error"
                )
                return@launch
            }
            // The sending state and empty digit fields are set before the token and OTP requests
            // are awaited.
            showSendingOTPCodeState()
            clearOtpInputs()

            val lineNumber = lineNumber
            val recaptchaTokenAction =
                getRecaptchaAction(GalnorixRecaptchaActions.LOGIN_KEY_RECOVERY)
            val recaptchaDataModel = interactor.getRecaptchaDataModel(lineNumber)
            val captchaToken = RecaptchaService.getToken(
                action = recaptchaTokenAction,
                recaptchaDataModel = recaptchaDataModel,
                // The loading callback only runs while the user has not navigated back
                showToastError = { action -> if (!isBackPressed) action() }
            )
            val country = Country.AR.code
            when (val response = model.getOtpCode(
                lineNumber = lineNumber, tokenRecaptcha = captchaToken, countryCode = country
            )) {
                is SuccessApiResponse -> {
                    // Idle must be set before startCountDown, because onTick stops the countdown
                    // in any other state.
                    hideSendingOTPCodeState()
                    startCountDown()
                    setUIState(
                        uIState.copy(
                            tokenCheck = response.body.tokenCheck
                        )
                    )
                }

                is BusinessErrorApiResponse -> {
                    // Codes 400 and 401 get their own states; any other code becomes a ServerError
                    // with 209 as its HTTP code, e.g. code 500 shows ServerError(209, 500,
                    // message).
                    when (response.businessError.code) {
                        400 -> {
                            showMaxOTPAttempts()
                        }

                        401 -> {
                            showInvalidUser(
                                response.businessError.code,
                                response.businessError.message
                            )
                        }

                        else -> {
                            showServerError(
                                209,
                                response.businessError.code,
                                response.businessError.message
                            )
                        }
                    }
                }

                is NetworkErrorApiResponse -> showServerError(
                    response.errorCode, response.errorCode, response.errorMessage
                )

                is EmptyApiResponse -> showServerError(
                    204, 204, "mensaje no disponible"
                )
            }
        }
    }

    /**
     * Resets the screen to Idle first, then attaches the error to the digit input; the next digit
     * edit clears it again.
     */
    fun setOTPCodeInputError(errorModel: CodeInputError) {
        resetState()
        setUIState(uIState.copy(codeInputModel = uIState.codeInputModel.copy(inputError = errorModel)))
    }

    fun trackInlineErrors(
        errorCode: String,
        errorCodeMessage: String? = null,
        errorMessage: String? = null,
    ) {
        interactor.trackInlineAppError(errorCode, errorCodeMessage, errorMessage)
    }

    fun trackLoadingScreenView(screenName: String) {
        interactor.trackLoadingScreenView(screenName)
    }
}
