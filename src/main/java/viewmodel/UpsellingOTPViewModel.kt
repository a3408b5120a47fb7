/*
 * Drives the SMS code steps of a plan change: the lines load for the session line, a code is
 * requested for the chosen line, and the code is checked against the SMS id that request returned.
 * The steps push title and button configs into LiveData that the host activity observes, while a
 * running countdown owns the secondary button and posts a times-up error when it ends.
 * setSessionData must come first, since every request uses the session line. Several public
 * methods only forward to another one.
 */
package viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.api.response.ApiError
import app.api.response.SuccessResponse
import app.lifecycle.getStringValue
import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import ar.com.zalvafen.galnorix.api.model.OtpRequest
import ar.com.zalvafen.galnorix.api.model.OtpVerifyRequest
import ar.com.zalvafen.galnorix.view.model.AlsalorOTPPrimaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.AlsalorOTPSecondaryButtonConfig
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpViewConfig
import ar.com.zalvafen.galnorix.view.model.CatitCountDownConfig
import ar.com.zalvafen.galnorix.view.model.getOtpBusinessError
import operation.OtpOperationRepository
import repository.DisclaimerRepository
import util.PlanValidator
import w9.ApiErrorState
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * The state shared by AlsalorOTPActivity and its steps (disclaimer, active lines, code entry):
 * the host's title and buttons, the customer's lines, the chosen line, the SMS code and its
 * countdown. The steps set the configs; the activity observes them.
 */
class UpsellingOTPViewModel(
    private val disclaimer: DisclaimerRepository,
    private val validatePlan: PlanValidator,
    private val otpOperationRepository: OtpOperationRepository
) : ViewModel() {

    private var customerKey: String = ""
    /**
     * Every request to the lines and code repositories passes this session line, whichever line
     * was selected.
     */
    private var line: String = ""
    private var otpLinesResponse: OtpLinesResponse? = null
    private var selectedLine: String? = null
    /**
     * The line the last code went to; together with timer it lets isSelectedLineActive skip a
     * resend when the same line is chosen again.
     */
    private var codeLine: String? = null
    /**
     * Id returned by the last successful code request; while it is null, verifyCode reports
     * times-up without calling the backend.
     */
    private var smsId: String? = null
    private var codeSent = false
    private var currentStep = 0
    private var closeVisible = false
    private var backVisible = false
    /**
     * Set by startCountDown and nulled by onFinish and onBack; the cancels in verifyCode and
     * onCleared stop it but leave the reference set.
     */
    private var timer: CountDownTimer? = null

    private val viewConfig = MutableLiveData<AlsalorOtpViewConfig>()
    private val primaryButtonConfig = MutableLiveData<AlsalorOTPPrimaryButtonConfig>()
    private val secondaryButtonConfig = MutableLiveData<AlsalorOTPSecondaryButtonConfig>()
    private val loading = MutableLiveData<Boolean>()
    private val secondaryButtonVisible = MutableLiveData<Boolean>()
    private val selectAnotherLineVisible = MutableLiveData<Boolean>()
    private val verifyCodeError = MutableLiveData<AlsalorOtpVerifyCodeError>()
    private val errorEvent = MutableLiveData<Pair<Int, String>>()
    private val codeVerified = MutableLiveData<Boolean>()
    /**
     * The only LiveData with a starting value; the others hold nothing until first set.
     */
    private val selectionActive = MutableLiveData(true)

    fun setSessionData(customerKey: String, line: String) {
        this.customerKey = customerKey
        this.line = line
    }

    fun viewConfig(): LiveData<AlsalorOtpViewConfig> = viewConfig
    fun primaryButtonConfig(): LiveData<AlsalorOTPPrimaryButtonConfig> = primaryButtonConfig
    fun secondaryButtonConfig(): LiveData<AlsalorOTPSecondaryButtonConfig> = secondaryButtonConfig
    fun loadingState(): LiveData<Boolean> = loading
    fun secondaryButtonVisible(): LiveData<Boolean> = secondaryButtonVisible
    fun selectAnotherLineVisible(): LiveData<Boolean> = selectAnotherLineVisible
    fun verifyCodeError(): LiveData<AlsalorOtpVerifyCodeError> = verifyCodeError
    fun errorEvent(): LiveData<Pair<Int, String>> = errorEvent
    fun codeVerified(): LiveData<Boolean> = codeVerified
    fun getSelectionActive(): LiveData<Boolean> = selectionActive

    fun setViewConfig(viewConfig: AlsalorOtpViewConfig) = this.viewConfig.setValue(viewConfig)
    fun setPrimaryButtonConfig(config: AlsalorOTPPrimaryButtonConfig) = primaryButtonConfig.setValue(config)
    fun setSecondaryButtonConfig(config: AlsalorOTPSecondaryButtonConfig) = secondaryButtonConfig.setValue(config)
    fun setSecondaryButtonVisible(value: Boolean) = secondaryButtonVisible.setValue(value)
    fun setButtonsVisible(value: Boolean) = secondaryButtonVisible.setValue(value)
    fun setSelectAnotherLineVisible(value: Boolean) = selectAnotherLineVisible.setValue(value)

    fun setCloseButtonVisible(value: Boolean) {
        closeVisible = value
    }

    fun setBackButtonVisible(value: Boolean) {
        backVisible = value
    }

    fun setBackVisible(value: Boolean) = setBackButtonVisible(value)

    fun setCurrentStep(position: Int) {
        currentStep = position
    }

    fun setCurrentPage(position: Int) = setCurrentStep(position)

    fun setCurrentPosition(cellPosition: Int) = setCurrentStep(cellPosition)

    /** The configs are posted as they are set; a page's refresh posts them again together. */
    fun refreshView() {
        // Reassigning the same value makes LiveData deliver it again to active observers; a config
        // never set is skipped, so observers never get null.
        viewConfig.value?.let { viewConfig.value = it }
        primaryButtonConfig.value?.let { primaryButtonConfig.value = it }
        secondaryButtonConfig.value?.let { secondaryButtonConfig.value = it }
    }

    fun onPageShown() = refreshView()

    /** Back leaves the code step: its countdown stops. */
    fun onBack() {
        timer?.cancel()
        timer = null
    }

    // Analytics of this older screen: the steps name what was tapped; no tracker is handed in.
    fun trackEvent(label: String) = Unit
    fun trackPrimaryButtonClick(label: String) = Unit
    fun trackStep(step: Int, label: String) = Unit
    fun trackAction(action: String) = Unit

    fun otpLines(): LiveData<State<OtpLinesResponse>> = liveData {
        emit(LoadingState(true))
        // Only ApiError keeps its code and message; any other response becomes a generic
        // ErrorState.
        when (val response = disclaimer.getOtpLines(line)) {
            is SuccessResponse -> emit(SuccessState(response.body))
            is ApiError -> emit(ApiErrorState(response.error.code, response.error.message))
            else -> emit(ErrorState())
        }
    }

    fun setOtpLines(otpLine: OtpLinesResponse) {
        otpLinesResponse = otpLine
        // The first returned line is preselected; an empty list leaves selectedLine null, so
        // requestCode falls back to the session line.
        selectedLine = otpLine.lines.firstOrNull()?.lineNumber
    }

    /**
     * Before setOtpLines this returns an empty response built with customerKey instead of null, so
     * requestCode can always read a contactId.
     */
    fun getOtpLinesResponse(): OtpLinesResponse = otpLinesResponse ?: OtpLinesResponse(emptyList(), false, customerKey)

    fun onOtpLinesError() = showGenericError()

    fun getSelectedLine(): String? = selectedLine

    fun setSelectedLine(lineNumber: String) {
        selectedLine = lineNumber
    }

    /** The chosen line already got a code that has not run out: the code step opens without a new one. */
    fun isSelectedLineActive(): Boolean = selectedLine != null && selectedLine == codeLine && timer != null

    fun sendLineSelection(): LiveData<State<Any>> = requestCode()

    fun resendCode(): LiveData<State<Any>> = requestCode()

    /**
     * smsId and codeLine change only on success, so a failed resend leaves the earlier code in
     * place for verifyCode and isSelectedLineActive.
     */
    private fun requestCode(): LiveData<State<Any>> = liveData {
        emit(LoadingState(true))
        val target = selectedLine ?: line
        val request = OtpRequest(target, getOtpLinesResponse().contactId)
        when (val response = otpOperationRepository.requestCode(line, request)) {
            is SuccessResponse -> {
                smsId = response.body.id
                codeLine = target
                emit(SuccessState(response.body))
            }
            is ApiError -> emit(ApiErrorState(response.error.code, response.error.message))
            else -> emit(ErrorState())
        }
    }

    fun completeStep(step: Int) {
        currentStep = step
    }

    fun setCodeSent(value: Boolean) {
        codeSent = value
        // Only true starts a countdown, with no extra seconds; false just records the flag and
        // leaves any running timer alone.
        if (value) startCountDown(0)
    }

    /** A wrong or expired code comes back as the backend's code and message, shown by the code step. */
    fun verifyCode(code: String): LiveData<State<Any>> = liveData {
        emit(LoadingState(true))
        val id = smsId
        // With no SMS id there is nothing to check: the times-up error is posted and
        // ApiErrorState(-1, null) emitted with no request made.
        if (id == null) {
            verifyCodeError.value = AlsalorOtpVerifyCodeError.TimesUpError
            emit(ApiErrorState(-1, null))
            return@liveData
        }
        when (val response = otpOperationRepository.verifyCode(line, OtpVerifyRequest(id, code))) {
            is SuccessResponse -> {
                // A correct code stops the countdown so its onFinish cannot later post a times-up
                // error over the success.
                timer?.cancel()
                emit(SuccessState(response.body))
            }
            is ApiError -> {
                val error = getOtpBusinessError(response.error.code, response.error.message)
                // The mapped business error decides whether the countdown stops; otherwise the
                // code step keeps counting.
                if (error.stopCountDown) timer?.cancel()
                verifyCodeError.value = error
                emit(ApiErrorState(response.error.code, response.error.message))
            }
            else -> emit(ErrorState())
        }
    }

    fun completeVerification(verified: Boolean) = codeVerified.setValue(verified)

    /** The resend button waits OTP_TIMER seconds (plus the given ones), then the code has run out. */
    fun startCountDown(seconds: Int) {
        timer?.cancel()
        // A missing or non-numeric OTP_TIMER counts as 0: with OTP_TIMER "120" and seconds 0 the
        // timer runs 120000 ms.
        val validity = getStringValue("OTP_TIMER").trim().toLongOrNull() ?: 0L
        val millis = (validity + seconds) * 1000
        // Restarting cancels the old timer first, so only one countdown writes to the secondary
        // button.
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Each one-second tick splits the whole seconds left into minutes and seconds: 125
                // seconds left shows 2 and 5.
                val left = millisUntilFinished / 1000
                secondaryButtonConfig.value = AlsalorOTPSecondaryButtonConfig(
                    enableButton = false,
                    countDown = CatitCountDownConfig(left / 60, left % 60)
                )
            }

            override fun onFinish() {
                timer = null
                secondaryButtonConfig.value = AlsalorOTPSecondaryButtonConfig(enableButton = true)
                verifyCodeError.value = AlsalorOtpVerifyCodeError.TimesUpError
            }
        }.start()
    }

    /**
     * A null message is posted as an empty string; showGenericError posts code -1.
     */
    fun showError(code: Int, message: String?) = errorEvent.setValue(code to message.orEmpty())

    fun showServiceError(code: Int, message: String?) = showError(code, message)

    fun showGenericError() = showError(-1, null)

    /**
     * Stops the countdown so its callbacks no longer write to LiveData once the view model is
     * gone.
     */
    override fun onCleared() {
        timer?.cancel()
    }
}
