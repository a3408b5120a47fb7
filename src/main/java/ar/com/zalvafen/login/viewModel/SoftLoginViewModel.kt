/*
 * Runs a soft login: performSoftLogin starts a countdown timer and asks lineNumberService for the
 * device's line number. If a number is found, a reCAPTCHA login token is obtained and the
 * repository is asked to send an OTP to that number. When handleOTPReceived delivers the code, the
 * timer is stopped and the code is exchanged for user info, ending in Success (user data saved),
 * NotFanUserResult (after a logout) or a return to EnterUsername on failure. Each outcome is
 * published by replacing screenState in the uIState flow, and if the timer finishes before any OTP
 * arrives, the screen switches to manual OTP entry.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.viewModelScope

import ar.com.zalvafen.login.analytics.interactors.softLogin.SoftLoginScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.lineNumberService.LineNumberService
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.persistence.datastore.LoginProtoDataStoreRepository
import ar.com.zalvafen.login.persistence.datastore.UserData
import ar.com.zalvafen.login.recaptcha.RecaptchaService
import ar.com.zalvafen.login.utils.GenericTimer
import ar.com.zalvafen.login.utils.TimerStateListener
import ar.com.zalvafen.login.view.model.ForgerockOTPDataModel
import ar.com.zalvafen.login.view.model.SoftLoginState
import ar.com.zalvafen.login.view.model.SoftLoginUIState
import ar.com.zalvafen.login.utils.UserDataUtils.toUserData

import com.google.android.recaptcha.RecaptchaAction

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SoftLoginViewModel(
    private val lineNumberService: LineNumberService,
    private val forgerockRepository: ForgerockRepository,
    private val loginProtoDataStoreRepository: LoginProtoDataStoreRepository,
    private val timer: GenericTimer,
    private val interactor: SoftLoginScreenAnalyticsInteractor,
) : BaseViewModel(interactor), TimerStateListener {
    /**
     * Line number found by lineNumberService, kept so onFinish can prefill manual OTP entry; it
     * stays null when no number was found.
     */
    private var inferredLineNumber: String? = null
    private val _uIState = MutableStateFlow(SoftLoginUIState())
    val uIState = _uIState.asStateFlow()
    /**
     * Set once an OTP is handed in; onFinish checks it so a later timer finish does not replace
     * the login result with manual entry.
     */
    private var otpReceived = false


    /**
     * A null getUserInfo response shows a server error, while a response whose toUserData gives
     * null leaves the screen state unchanged.
     */
    private fun authenticateWithOTP(isInternetAvailable: Boolean, otpCode: String) {
        viewModelScope.launch {
            if(isInternetAvailable) {
                try {
                    // Any exception from these calls or from the mapping below sends the user back
                    // to username entry.
                    forgerockRepository.loginOTP(otpCode)
                    val response = forgerockRepository.getUserInfo()
                    if (response == null) {
                        showServerError("No se pudo obtener la información del usuario de ForgeRock")
                    } else {
                        val userData: UserData? = response.toUserData()
                        if (userData != null) {
                            handleUserAuthenticationResult(userData)
                        }
                    }
                } catch (e: Exception) {
                    onOTPAuthenticationFailed(e)
                }
            } else {
                showServerError("Network error")
            }
        }
    }

    /**
     * The trailing lambda receives logging actions from RecaptchaService, and the line number is
     * passed as the site for the interactor's data model.
     */
    private suspend fun generateLoginToken(site: String): String {
        return RecaptchaService.getToken(
            action = RecaptchaAction.LOGIN,
            recaptchaDataModel = interactor.getRecaptchaDataModel(site)
        ){
                logglyAction ->
            // Only report to the logger while the user is still on this screen
            if(!isBackPressed){
                logglyAction()
            }
        }
    }

    /**
     * Non-fan users are logged out with LOGIN_ERROR before the screen moves to NotFanUserResult;
     * fans go to Success.
     */
    private fun handleUserAuthenticationResult(userData: UserData) {
        if(userData.isNotFan) {
            forgerockRepository.logout(LogoutMethod.LOGIN_ERROR)
            onSuccessNotFanLogin()
        } else {
            onSuccessFanLogin(userData)
        }
    }

    /**
     * Stops the timer first so onFinish cannot later switch the screen to manual OTP entry over
     * username entry.
     */
    private fun onLineNumberUnavailable() {
        stopCountDown()
        updateState(SoftLoginState.EnterUsername)
    }

    private fun onOTPAuthenticationFailed(exception: Exception) {
        updateState(SoftLoginState.EnterUsername)
    }


    private fun onOTPVerificationCodeRequested() {
        updateState(SoftLoginState.WaitingForOTP)
    }

    private fun onOTPVerificationRequestFailed(exception: Exception) {
        updateState(SoftLoginState.EnterUsername)
    }

    /**
     * Success is published before saveUserData runs, so observers see it before the data is
     * stored.
     */
    private fun onSuccessFanLogin(userData: UserData) {
        viewModelScope.launch {
            updateState(SoftLoginState.Success)
            loginProtoDataStoreRepository.saveUserData(userData)
        }
    }

    private fun onSuccessNotFanLogin() {
        updateState(SoftLoginState.NotFanUserResult)
    }

    /**
     * The lookup runs in viewModelScope; a missing number ends the flow at username entry without
     * requesting an OTP.
     */
    private fun populateLineNumberIfAvailable(isInternetAvailable: Boolean) {
        viewModelScope.launch {
            val lineNumber = lineNumberService.getLineNumber()
            if(lineNumber != null) {
                inferredLineNumber = lineNumber
                requestOTPVerification(isInternetAvailable, lineNumber)
            } else {
                onLineNumberUnavailable()
            }
        }
    }

    /**
     * Each failure path stops the countdown first, so a later timer finish cannot replace the
     * error or username state with manual OTP entry.
     */
    private fun requestOTPVerification(isInternetAvailable: Boolean, inferredLineNumber: String) {
        viewModelScope.launch {
            if(isInternetAvailable) {
                try {
                    val loginToken = generateLoginToken(inferredLineNumber)
                    val otpDataModel = ForgerockOTPDataModel(inferredLineNumber, loginToken)
                    forgerockRepository.sendOTPCode(otpDataModel)
                    onOTPVerificationCodeRequested()
                } catch (e: Exception) {
                    stopCountDown()
                    onOTPVerificationRequestFailed(e)
                }
            } else {
                stopCountDown()
                showServerError("Network error")
            }
        }
    }

    /**
     * Both numeric codes of the ServerError are fixed at 999; only the message varies.
     */
    private fun showServerError(errorCodeMessage: String) {
        updateState(SoftLoginState.ServerError(999, 999, errorCodeMessage))
    }

    /**
     * cancel runs before attach, so calling performSoftLogin again starts a fresh countdown rather
     * than adding a second one.
     */
    private fun startCountDown() {
        timer.cancel()
        timer.attach(15_000L, 15_000L, this, null)
        timer.start()
    }

    private fun stopCountDown() {
        timer.cancel()
    }

    /**
     * Copies the current UI state and replaces only screenState, keeping its other fields.
     */
    private fun updateState(newState: SoftLoginState) {
        _uIState.value = _uIState.value.copy(
            screenState = newState
        )
    }

    /**
     * otpReceived is set before authenticating, so onFinish will not move the screen to manual
     * entry while login runs.
     */
    fun handleOTPReceived(isInternetAvailable: Boolean, otpCode: String) {
        stopCountDown()
        otpReceived = true
        authenticateWithOTP(isInternetAvailable, otpCode)
    }

    /**
     * With no OTP received and no line number found, for example, the screen becomes EnterOTP("").
     */
    override fun onFinish() {
        if (!otpReceived)
            updateState(SoftLoginState.EnterOTP(inferredLineNumber ?: ""))
    }

    override fun <T> onTick(
        millisUntilFinished: Long,
        args: T?
    ) {
    }

    /**
     * The countdown starts before the line-number lookup, so even a slow lookup ends in manual OTP
     * entry once the timer finishes.
     */
    fun performSoftLogin(isInternetAvailable: Boolean) {
        startCountDown()
        populateLineNumberIfAvailable(isInternetAvailable)
    }

     override fun resetState() {
        updateState(SoftLoginState.Idle)
    }
}
