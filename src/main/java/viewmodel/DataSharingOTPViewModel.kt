package viewmodel

import analytics2.AnalyticsTracker
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.api.response.ApiError
import app.api.response.SuccessResponse
import app.lifecycle.getStringValue
import ar.com.zalvafen.galnorix.api.model.OtpRequest
import ar.com.zalvafen.galnorix.api.model.OtpVerifyRequest
import ar.com.zalvafen.galnorix.view.model.CatitCountDownConfig
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPage
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPPrimaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPSecondaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPVerifyError
import ar.com.zalvafen.galnorix.view.model.DataSharingOTPViewConfig
import ar.com.zalvafen.galnorix.view.model.getBusinessError
import app.otp.OtpApi
import w9.ApiErrorState
import w9.ErrorWithCodeState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The state shared by DataSharingOTPActivity and its pages (init, confirmation, code entry): the
 * page and its buttons, the SMS code sent to the line, its countdown and the flow's outcome, which
 * the activity turns into its result.
 */
class DataSharingOTPViewModel(
    private val service: OtpApi
) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = "compartir datos - codigo de verificacion", flow = "compartir datos")

    private var lineNumber: String = ""
    private var smsId: String? = null
    private var confirmed = false
    private var smsEnabled = false
    private var timerMessage: String? = null
    private var timer: CountDownTimer? = null

    private val viewConfig = MutableLiveData(DataSharingOTPViewConfig())
    private val secondaryButtonConfig = MutableLiveData<DataSharingOTPSecondaryButtonConfig>()
    private val verifyError = MutableLiveData<DataSharingOTPVerifyError>()
    private val error = MutableLiveData(false)

    /** The code entry's errors: a wrong, blocked or expired code. */
    val verifyErrors: LiveData<DataSharingOTPVerifyError> get() = verifyError

    /** True once sending the code failed on the confirmation page. */
    val errorLiveData: LiveData<Boolean> get() = error

    var currentPageValue: DataSharingOTPPage = DataSharingOTPPage.INIT
        set(value) {
            field = value
            viewConfig.value = current().copy(page = value)
        }

    var pageIndexValue: Int = DataSharingOTPPage.INIT.position

    fun setLineNumber(lineNumber: String) {
        this.lineNumber = lineNumber
    }

    fun viewConfig(): LiveData<DataSharingOTPViewConfig> = viewConfig
    fun secondaryButtonConfig(): LiveData<DataSharingOTPSecondaryButtonConfig> = secondaryButtonConfig
    fun getSecondaryState(): LiveData<DataSharingOTPSecondaryButtonConfig> = secondaryButtonConfig
    fun verifyError(): LiveData<DataSharingOTPVerifyError> = verifyError

    fun isCurrentPage(page: DataSharingOTPPage): Boolean = currentPageValue == page

    fun getTitle(): String = lineNumber

    fun setPrimaryButtonConfig(config: DataSharingOTPPrimaryButtonConfig) {
        viewConfig.value = current().copy(primaryButton = config)
    }

    fun updatePrimaryButton(config: DataSharingOTPPrimaryButtonConfig) = setPrimaryButtonConfig(config)

    fun setSecondaryButtonConfig(config: DataSharingOTPSecondaryButtonConfig) {
        secondaryButtonConfig.value = config
    }

    /** Turned off, no code is awaited any more: the countdown stops. */
    fun setSmsEnabled(enabled: Boolean) {
        smsEnabled = enabled
        if (!enabled) timer?.cancel()
    }

    fun setConfirmed(confirmed: Boolean) {
        this.confirmed = confirmed
    }

    fun setTimerMessage(message: String) {
        timerMessage = message
    }

    /** Back to the start: no outcome, no error, no code sent. */
    fun resetState() {
        timer?.cancel()
        smsId = null
        confirmed = false
        error.value = false
        viewConfig.value = current().copy(statusResponse = null)
    }

    /** Sends an SMS code to the line (the confirmation page's button and the code page's resend). */
    fun getConfirmState(): LiveData<State<Any>> = liveData {
        emit(LoadingState(true))
        when (val response = service.requestOtp(lineNumber, OtpRequest(lineNumber, ""))) {
            is SuccessResponse -> {
                smsId = response.body.id
                error.value = false
                emit(SuccessState(response.body))
            }
            is ApiError -> {
                error.value = true
                emit(ApiErrorState(response.error.code, response.error.message))
            }
            else -> {
                error.value = true
                emit(ApiErrorState())
            }
        }
    }

    /** Checks the typed code; a refusal comes back with the backend's code, sorted by updateState. */
    fun verifyCode(code: String): LiveData<State<Any>> = liveData {
        emit(LoadingState(true))
        val id = smsId
        if (id == null) {
            emit(ErrorWithCodeState(-1, timerMessage))
            return@liveData
        }
        when (val response = service.verifyOtp(lineNumber, OtpVerifyRequest(id, code))) {
            is SuccessResponse -> emit(SuccessState(response.body))
            is ApiError -> emit(ErrorWithCodeState(response.error.code, response.error.message))
            else -> emit(ApiErrorState())
        }
    }

    fun onVerifySuccess(state: State<Any>) {
        timer?.cancel()
        viewConfig.value = current().copy(statusResponse = state)
    }

    /**
     * A code the backend refused (wrong, blocked, run out) is shown on the code page; 604 and 605
     * and any other failure end the flow, which the activity reports to its caller.
     */
    fun updateState(state: State<Any>) {
        if (state is ErrorWithCodeState && state.code != 604 && state.code != 605) {
            val businessError = getBusinessError(state.code, state.message)
            if (businessError.stopCountDown) timer?.cancel()
            verifyError.value = businessError
            return
        }
        viewConfig.value = current().copy(statusResponse = state)
    }

    /**
     * Once a code was sent, the resend button waits OTP_TIMER seconds (plus the given ones); then
     * the code has run out.
     */
    fun setRemainingSeconds(seconds: Int) {
        timer?.cancel()
        if (smsId == null) return
        val validity = getStringValue("OTP_TIMER").trim().toLongOrNull() ?: 0L
        timer = object : CountDownTimer((validity + seconds) * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val left = millisUntilFinished / 1000
                secondaryButtonConfig.value = DataSharingOTPSecondaryButtonConfig(
                    enableButton = false,
                    countDown = CatitCountDownConfig(left / 60, left % 60),
                    showButton = true
                )
            }

            override fun onFinish() {
                timer = null
                secondaryButtonConfig.value = DataSharingOTPSecondaryButtonConfig(enableButton = true, showButton = true)
                verifyError.value = DataSharingOTPVerifyError.TimesUpError
            }
        }.start()
    }

    fun trackClick(element: String) = tracker.trackUIInteraction(element)

    fun onCloseClicked() {
        timer?.cancel()
        tracker.trackCloseAction()
    }

    private fun current(): DataSharingOTPViewConfig = viewConfig.value ?: DataSharingOTPViewConfig()

    override fun onCleared() {
        timer?.cancel()
    }
}
