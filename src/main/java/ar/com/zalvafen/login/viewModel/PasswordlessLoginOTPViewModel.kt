/*
 * Drives a passwordless one-time-code login screen, keeping all of its screen state in one Compose
 * state value that each method replaces with a modified copy. sendOTPCode gets a reCAPTCHA token,
 * asks the repository to send a code and starts a two-minute countdown. Digits are entered one at
 * a time through onOTPDigitChange, or all at once through handleOTPReceived. authenticateWithOTP
 * logs in with the joined digits, converts the returned user info, and routes to a fan or not-fan
 * success. Authentication status codes become field errors or screen states, and the timer
 * callbacks keep countdownTime current while the screen is Idle.
 */
package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.model.CodeInputError
import app.model.CodeInputModel
import app.model.CodeStatus
import app.model.ValidationLevel
import ar.com.zalvafen.login.analytics.interactors.passwordlessLogin.otp.PasswordlessLoginOTPScreenAnalyticsInteractor
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.persistence.datastore.LoginProtoDataStoreRepository
import ar.com.zalvafen.login.persistence.datastore.UserData
import ar.com.zalvafen.login.recaptcha.RecaptchaService
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.utils.ReCaptchaUtils
import ar.com.zalvafen.login.utils.TimerStateListener
import ar.com.zalvafen.login.utils.UserDataUtils
import ar.com.zalvafen.login.view.model.ForgerockOTPDataModel
import ar.com.zalvafen.login.view.model.LoginSuccessType
import ar.com.zalvafen.login.view.model.PasswordlessLoginOTPState
import ar.com.zalvafen.login.view.model.PasswordlessLoginOTPUIState
import com.google.android.recaptcha.RecaptchaAction
import kotlinx.coroutines.launch
import org.forgerock.android.auth.exception.AuthenticationException

class PasswordlessLoginOTPViewModel(
    private val forgerockRepository: ForgerockRepository,
    private val timer: GenericTimer,
    private val loginProtoDataStoreRepository: LoginProtoDataStoreRepository,
    private val interactor: PasswordlessLoginOTPScreenAnalyticsInteractor,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(interactor), TimerStateListener {

    /**
     * Read once at construction. A missing key gives an empty user name.
     */
    val userName: String = savedStateHandle.get<String>("userName").orEmpty()

    /**
     * A missing key means false.
     */
    val isUserEmail: Boolean = savedStateHandle.get<Boolean>("isUserEmail") ?: false

    /**
     * Every change goes through setUIState. Each helper reads uIState and writes back a copy, so a
     * later write in the same call sees the earlier one.
     */
    private val uIStateHolder = mutableStateOf(
        PasswordlessLoginOTPUIState(
            userName = userName,
            isUserEmail = isUserEmail
        )
    )
    val uIState: PasswordlessLoginOTPUIState
        get() = uIStateHolder.value

    fun clearOTPFieldError() {
        setUIState(uIState.copy(fieldError = null))
    }

    /**
     * Replaces the digits and the input error together with a fresh default model.
     */
    fun clearOtpInputs() {
        setUIState(uIState.copy(codeInputModel = CodeInputModel()))
    }


    /**
     * Joins the digits in index order, so ["4","0","7"] gives "407". An empty entry adds nothing.
     */
    fun getFullOtp(): String {
        return uIState.codeInputModel.textValues.joinToString(separator = "")
    }

    fun handleOTPCodeError(errorStatus: CodeStatus) {
        setUIState(uIState.copy(fieldError = errorStatus))
    }

    /**
     * Sets the screen state and, through updateState, hides the loader.
     */
    fun handleReCaptchaError(errorState: PasswordlessLoginOTPState) {
        updateState(newState = errorState)
    }

    fun hideSendingOTPState() {
        updateState(newState = PasswordlessLoginOTPState.Idle)
    }

    /**
     * The success state is set before saveUserData runs inside the same coroutine.
     */
    private fun onSuccessFanLogin(userData: UserData) {
        viewModelScope.launch {
            updateState(PasswordlessLoginOTPState.Success(LoginSuccessType.LoginSuccessFan))
            loginProtoDataStoreRepository.saveUserData(userData)
        }
    }

    private fun onSuccessNotFanLogin() {
        updateState(PasswordlessLoginOTPState.Success(LoginSuccessType.LoginSuccessNotFan))
    }

    /**
     * A not-fan user is logged out with LOGIN_ERROR before the not-fan success is reported, so no
     * session is left behind.
     */
    fun processUserLogin(userData: UserData) {
        if (userData.isNotFan) {
            forgerockRepository.logout(method = LogoutMethod.LOGIN_ERROR)
            onSuccessNotFanLogin()
        } else {
            onSuccessFanLogin(userData)
        }
    }

    private fun setUIState(state: PasswordlessLoginOTPUIState) {
        uIStateHolder.value = state
    }

    fun showSendingOTPCodeState() {
        updateState(PasswordlessLoginOTPState.SendingOTPCode)
    }

    fun showServerError() {
        updateState(PasswordlessLoginOTPState.ServerError)
    }

    /**
     * Returns early while a countdown is active, so a resend during the two minutes does not
     * restart it.
     */
    fun startCountDown() {
        // DO NOT START TIMER IF IS ALREADY RUNNING
        if (uIState.isCountdownActive) return

        // Force to run countdown timmer again
        setUIState(uIState.copy(isCountdownActive = true, countdownTime = 120000L))
        // Cancelling first keeps a previous countdown from ticking alongside the new one, so only
        // one timer ever drives countdownTime. 120000 ms with 1000 ms ticks is two minutes of
        // one-second updates.
        timer.cancel()
        timer.attach(120000L, 1000L, this, null)
        timer.start()
    }

    /**
     * Clears only the flag. countdownTime keeps whatever value it had last.
     */
    fun stopCountDown() {
        setUIState(uIState.copy(isCountdownActive = false))
        timer.cancel()
    }

    /**
     * Every screen-state change hides the loader first, so a loader shown by authenticateWithOTP
     * is cleared by any outcome that goes through here.
     */
    private fun updateState(newState: PasswordlessLoginOTPState) {
        hideLoader()
        setUIState(uIState.copy(screenState = newState))
    }

    //END PRIVATE HELPERS

    fun authenticateWithOTP(hasInternet: Boolean) {
        // Without internet, the method shows a server error before any loader or repository call.
        viewModelScope.launch {
            // VALIDATE USER INTERNET ACCESS
            if (!hasInternet) {
                showServerError()
                return@launch
            }
            showLoader()
            // Clears the previous attempt's field error so that a stale message does not remain
            // during a new attempt.
            clearOTPFieldError()
            try {
                forgerockRepository.loginOTP(getFullOtp())
                // A null user info, or one that UserDataUtils cannot convert, shows a server
                // error.
                forgerockRepository.getUserInfo()
                    ?.let {
                        val userData = with(UserDataUtils) { it.toUserData() }
                        userData?.let { data ->
                            processUserLogin(data)
                        } ?: showServerError()
                        // Gives the lambda a non-null result, so the outer elvis runs only when
                        // getUserInfo returns null.
                        Unit
                    } ?: showServerError()
            } catch (exception: Exception) {
                // A 401 marks the code expired and ends the countdown. A 420 marks it invalid. Any
                // other authentication status only hides the loader and leaves the screen state as
                // it was. Non-authentication failures show a server error.
                when (exception) {
                    is AuthenticationException -> {
                        val resp = exception.statusCode
                        when (resp) {
                            401 -> {
                                handleOTPCodeError(CodeStatus.ExpiredCode)
                                stopCountDown()
                            }

                            420 -> handleOTPCodeError(CodeStatus.InvalidCode)
                            else -> {}
                        }
                        hideLoader()
                    }

                    else -> showServerError()
                }
            }
        }
    }

    /**
     * Puts each character at the matching index and then authenticates at once. The code must not
     * be longer than the textValues list, because each index is written directly.
     */
    fun handleOTPReceived(isInternetAvailable: Boolean, otpCode: String) {
        for (i in otpCode.indices) {
            onOTPDigitChange(i, otpCode[i].toString())
        }
        authenticateWithOTP(isInternetAvailable)
    }

    /**
     * When the timer finishes, only the active flag is cleared. countdownTime keeps its last
     * ticked value.
     */
    override fun onFinish() {
        setUIState(uIState.copy(isCountdownActive = false))
    }

    fun onLoaderTrackScreen(screenName: String) {
        interactor.onLoaderTrackScreen(screenName)
    }

    /**
     * Writes one position in a copied list and also resets the input error to level NONE, so
     * typing clears any error set through setOTPCodeInputError. The index must exist in
     * textValues.
     */
    fun onOTPDigitChange(index: Int, value: String) {
        val validationError = CodeInputError(ValidationLevel.NONE, "")

        setUIState(uIState.copy(
            codeInputModel = uIState.codeInputModel.copy(
                textValues = uIState.codeInputModel.textValues.toMutableList().also {
                    it[index] = value
                },
                inputError = validationError
            )
        ))
    }

    /**
     * Ticks update countdownTime only while the screen is Idle. In any other state the countdown
     * stops. For example, a tick at 45000 ms while ServerError is showing cancels the timer and
     * clears the active flag.
     */
    override fun <T> onTick(millisUntilFinished: Long, args: T?) {
        if (uIState.screenState == PasswordlessLoginOTPState.Idle) {
            setUIState(
                uIState.copy(countdownTime = millisUntilFinished)
            )
        } else {
            stopCountDown()
        }
    }

    /**
     * Returns the screen to Idle and, through updateState, also hides the loader.
     */
    override fun resetState() {
        updateState(PasswordlessLoginOTPState.Idle)
    }

    fun sendOTPCode(hasInternet: Boolean) {
        viewModelScope.launch {
            // VALIDATE USER INTERNET ACCESS
            if (!hasInternet) {
                showServerError()
                return@launch
            }

            // Puts the screen in SendingOTPCode. A countdown that is still running stops on its
            // next tick, because the state is no longer Idle, and that lets startCountDown run
            // again after the send.
            showSendingOTPCodeState()
            // Each send starts with empty digit inputs.
            clearOtpInputs()
            try {
                val token = RecaptchaService.getToken(
                    action = RecaptchaAction.LOGIN,
                    recaptchaDataModel = interactor.getRecaptchaDataModel(userName)
                )
                // Takes the user name from the UI state, while the reCAPTCHA data model above is
                // built from the userName field. Both start with the same value.
                val otpDataModel =
                    ForgerockOTPDataModel(userName = uIState.userName, recaptchaToken = token)
                forgerockRepository.sendOTPCode(otpDataModel)
                // The sending state is cleared and the countdown started only after sendOTPCode
                // returns without throwing.
                hideSendingOTPState()
                startCountDown()
            } catch (exception: Exception) {
                when (exception) {
                    is AuthenticationException -> {
                        val resp = exception.statusCode
                        // A 401 maps to a low reCAPTCHA score or an invalid user. Any other
                        // authentication status shows a server error.
                        when (resp) {
                            401 -> {
                                if (ReCaptchaUtils.isLowScoreError(exception)) {
                                    handleReCaptchaError(PasswordlessLoginOTPState.LowRecaptchaScore)
                                } else {
                                    handleReCaptchaError(PasswordlessLoginOTPState.InvalidUser)
                                }
                            }

                            else -> showServerError()
                        }
                    }

                    else -> showServerError()
                }
            }
        }
    }

    /**
     * Replaces only the input error and leaves the typed digits as they are.
     */
    fun setOTPCodeInputError(errorModel: CodeInputError) {
        setUIState(
            uIState.copy(
                codeInputModel = uIState.codeInputModel.copy(
                    inputError = errorModel
                )
            )
        )
    }

}
