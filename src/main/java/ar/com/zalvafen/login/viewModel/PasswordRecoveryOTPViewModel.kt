/*
 * Drives a password-recovery code screen by keeping one immutable UI state in Compose state and
 * replacing it with a copy on every change. sendOTPCode gets a reCAPTCHA token, asks the model for
 * a code and maps each kind of response to a screen state; on success it starts a two-minute
 * countdown whose timer calls back onTick and onFinish. Digit entry edits a per-position list that
 * getFullOtp joins into one string. onContinue calls no model: it waits two seconds and then
 * reports success. Every screen-state change goes through updateState, which hides the loader
 * first.
 */
package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.model.CodeInputError
import app.model.CodeInputModel
import app.model.ValidationLevel
import ar.com.zalvafen.login.analytics.interactors.passwordRecovery.otp.PasswordRecoveryOTPScreenAnalyticsInteractor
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
import ar.com.zalvafen.login.view.model.PasswordRecoveryOTPState
import ar.com.zalvafen.login.view.model.PasswordRecoveryOTPUIState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PasswordRecoveryOTPViewModel(
    private val timer: GenericTimer,
    private val model: IOTPModel,
    private val interactor: PasswordRecoveryOTPScreenAnalyticsInteractor,
    savedStateHandle: SavedStateHandle
    ) : BaseViewModel(interactor), TimerStateListener {

    /**
     * A missing key falls back to an empty name, which is still used for the reCAPTCHA data and
     * the code request.
     */
    val userName = savedStateHandle.get<String>("userName") ?: ""
    val isUserEmail = savedStateHandle.get<Boolean>("isUserEmail") ?: false

    /**
     * The setter below is private, so only this class replaces the state.
     */
    private val uiStateHolder = mutableStateOf(PasswordRecoveryOTPUIState(userName = userName, isUserEmail = isUserEmail))

    var uIState: PasswordRecoveryOTPUIState
        get() = uiStateHolder.value
        private set(value) {
            uiStateHolder.value = value
        }

    /**
     * A fresh default CodeInputModel drops both the typed digits and any shown error.
     */
    private fun clearOtpInputs() {
        uIState = uIState.copy(
            codeInputModel = CodeInputModel()
        )
    }

    private fun hideSendingOTPCodeState() {
        updateState(PasswordRecoveryOTPState.Idle)
    }

    private fun showInvalidUser(errorCode: Int, errorCodeMessage: String?) {
        updateState(PasswordRecoveryOTPState.InvalidUser(errorCode, errorCodeMessage))
    }

    private fun showMaxOTPAttempts() {
        updateState(PasswordRecoveryOTPState.OTPResendLimitExceeded)
    }

    private fun showSendingOTPCodeState() {
        updateState(PasswordRecoveryOTPState.SendingOTPCode)
    }

    private fun showServerError(httpCode: Int, errorCode: Int, errorCodeMessage: String?) {
        updateState(PasswordRecoveryOTPState.ServerError(httpCode, errorCode, errorCodeMessage))
    }

    private fun startCountDown() {
        // Without this guard, a second successful request would restart a countdown that is still
        // running.
        if (uIState.isCountdownActive) {
            return
        } else {
            uIState = uIState.copy(
                countdownTime = 120000L,
                isCountdownActive = true
            )
            // Cancelling before attach stops any earlier run, so only one countdown ticks at a
            // time: 120000 ms in 1000 ms steps, which is 120 ticks.
            timer.cancel()
            timer.attach(120000L, 1000L, this, null)
            timer.start()
        }
    }

    private fun stopCountDown() {
        uIState = uIState.copy(
            isCountdownActive = false
        )
        timer.cancel()
    }

    fun trackInlineUserError(errorCode: Int, errorCodeMessage: String?, errorMessage: String) {
        interactor.trackInlineUserError(errorCode.toString(), errorCodeMessage, errorMessage)
    }

    fun setOTPCodeInputError(errorModel: CodeInputError) {
        uIState = uIState.copy(codeInputModel = uIState.codeInputModel.copy(inputError = errorModel))
    }

    fun trackLoaderScreenView(screenName: String) {
        interactor.trackLoadingScreenView(screenName)
    }

    /**
     * Hiding the loader here means every state switch, including to SendingOTPCode, first removes
     * it.
     */
    private fun updateState(newState: PasswordRecoveryOTPState) {
        hideLoader()
        uIState = uIState.copy(screenState = newState)
    }

    fun getFullOtp(): String {
        // For example, values "1","2","3","4" give "1234"; empty entries add nothing, so partial
        // input yields a shorter string.
        return uIState.codeInputModel.textValues.joinToString("")
    }

    /**
     * Each character goes to the position equal to its index, so the code must not be longer than
     * the textValues list or the assignment throws.
     */
    fun handleOTPReceived(otpCode: String) {
        otpCode.forEachIndexed { index, char ->
            onOTPDigitChange(index, char.toString()) }
    }

    fun onContinue() {
        updateState(PasswordRecoveryOTPState.ValidatingOTPCode)
        viewModelScope.launch {
            delay(2000)
            updateState(PasswordRecoveryOTPState.Success)
        }
    }

    /**
     * Only the active flag is cleared; countdownTime keeps the value from the last tick.
     */
    override fun onFinish() {
        uIState = uIState.copy(
            isCountdownActive = false
        )
    }

    /**
     * The list is copied so the previous state object is never mutated, and any edit resets the
     * error to NONE with an empty message.
     */
    fun onOTPDigitChange(index: Int, value: String) {
        uIState = uIState.copy(
            codeInputModel = uIState.codeInputModel.copy(
                textValues = uIState.codeInputModel.textValues.toMutableList().apply {
                    this[index] = value
                },
                inputError = CodeInputError(ValidationLevel.NONE, "")
            )
        )
    }

    override fun <T> onTick(millisUntilFinished: Long, args: T?) {
         // The remaining time is shown only while Idle; any other state stops the countdown on its
         // next tick and clears isCountdownActive, so a later successful send can start a new one.
         if (uIState.screenState == PasswordRecoveryOTPState.Idle) {
             uIState = uIState.copy(
                 countdownTime = millisUntilFinished
             )
         } else {
             stopCountDown()
         }
    }

    override fun resetState() {
        updateState(PasswordRecoveryOTPState.Idle)
    }

     /**
      * Runs in viewModelScope, so the request is cancelled together with the ViewModel.
      */
     fun sendOTPCode(hasInternet: Boolean, country: Country) {
         viewModelScope.launch {
             if (hasInternet) {
                 showSendingOTPCodeState()
                 // Inputs are cleared before the request so a resent code starts from empty
                 // fields.
                 clearOtpInputs()
                 val action = getRecaptchaAction(GalnorixRecaptchaActions.LOGIN_KEY_RECOVERY)
                 val recaptchaDataModel = interactor.getRecaptchaDataModel(userName)
                 val recaptchaToken = RecaptchaService.getToken(
                     action = action,
                     recaptchaDataModel = recaptchaDataModel,
                     // Runs the callback only while the user is still on this screen
                     showToastError = { callback -> if (!isBackPressed) callback() }
                 )
                 when(val response = model.getOtpCode(userName, recaptchaToken, country.code)) {
                     is SuccessApiResponse -> {
                         hideSendingOTPCodeState()
                         startCountDown()
                         // The tokenCheck from the response is kept in the state.
                         uIState = uIState.copy(
                             tokenCheck = response.body.tokenCheck,
                         )
                     }
                     is BusinessErrorApiResponse -> {
                         // The business code chooses the screen: 400 means the resend limit, 401
                         // an invalid user, and any other code a server error reported with the
                         // fixed HTTP value 209.
                         when(response.businessError.code) {
                             400 -> {
                                 showMaxOTPAttempts()
                             }
                             401 -> {
                                 showInvalidUser(response.businessError.code, response.businessError.message)
                             }
                             else -> {
                                 showServerError(209, response.businessError.code, response.businessError.message)
                             }
                         }
                     } is EmptyApiResponse -> {
                         // An empty response is reported as 204 for both the HTTP code and the
                         // error code, with a fixed message.
                         showServerError(
                             204,
                             204,
                             "mensaje no disponible"
                         )
                     } is NetworkErrorApiResponse -> {
                         showServerError(
                             response.errorCode,
                             response.errorCode,
                             response.errorMessage
                         )
                     }
                 }
             } else {
                 // Without connectivity, neither reCAPTCHA nor the request runs, and 999 is
                 // reported for both codes.
                 showServerError(999, 999, "Network error")
             }
         }
     }
}
