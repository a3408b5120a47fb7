/*
 * Runs the state of an OTP code entry screen, in which every change replaces the whole Compose
 * uiState value with an edited copy. Before any other call, initialize stores the contact, service
 * and line values, then either resumes a timer already running for that line or requests a new
 * SMS. In both cases it starts observing the shared timer so the countdown and the resend button
 * follow it. verifyOtpCode and sendSms call OtpApi in viewModelScope and map each outcome to
 * loading, error or content fields. Error codes go through getOtpBusinessError, whose flags decide
 * the buttons, the input, the cleared code and the title shown.
 */
package alsalor.otp

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker as ActivityTracker
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.CodeInputError
import app.model.ValidationLevel
import app.otp2.OtpTimer
import app.otp3.OtpApi
import androidx.compose.runtime.mutableStateOf
import app.viewmodel.BaseViewModel2
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.OtpRequest
import ar.com.zalvafen.galnorix.api.model.OtpVerifyRequest
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpVerifyCodeError
import ar.com.zalvafen.galnorix.view.model.AlsalorTimer
import ar.com.zalvafen.galnorix.view.model.getOtpBusinessError
import kotlinx.coroutines.launch
import alsalor.otp.screens.AlsalorOTPEnterCodeUiState

class OtpEnterCodeViewModel(
    private val otpModel: OtpApi,
    private val otpTimerManager: OtpTimer,
    private val interactor: ActivityTracker
) : BaseViewModel2(interactor) {

    private lateinit var contactId: String
    private lateinit var selectedLineNumber: String

    private lateinit var timeoutErrorMessage: String

    private lateinit var codeStillValidMessage: String

    internal var autoSend = false

    private lateinit var timerLineNumber: String

    /**
     * Identifies the sent SMS for verification; it comes from the running timer's state when
     * initialize resumes, or from the request response in sendSms.
     */
    private lateinit var smsId: String

    private lateinit var serviceId: String

    /**
     * Stays at this default until initialize overwrites it, and is passed as the last argument of
     * otpTimerManager.start.
     */
    private var timerIntervalMillis = 30000L

    internal val uiState = mutableStateOf(AlsalorOTPEnterCodeUiState())

    /**
     * Only its interval is used, as the duration argument when sendSms starts the timer.
     */
    private val defaultTimer: AlsalorTimer
        get() = AlsalorTimer.NEW_LINE_TIMER

    /**
     * Replaces one slot of the code, so index must lie within textValues. For example,
     * ["1","","","","",""] with index 1 and "4" becomes ["1","4","","","",""]. Typing also clears
     * the input error and any business error, so a stale message disappears.
     */
    fun updateCode(index: Int, newValue: String) = uiState.value.let { state ->
        val newInputModel = state.content.codeInputModel.textValues.toMutableList().apply {
            this[index] = newValue
        }
        setUiState(
            state.copy(
                content = state.content.copy(
                    codeInputModel = state.content.codeInputModel.copy(
                        textValues = newInputModel,
                        inputError = CodeInputError(ValidationLevel.NONE, "")
                    ),
                    businessError = null
                )
            )
        )
    }

    /**
     * Changes only the input error text and level, leaving the code slots, the buttons and any
     * business error as they are.
     */
    fun showTitle(title: String, validationLevel: ValidationLevel) =
        uiState.value.let { state ->
            setUiState(
                state.copy(
                    content = state.content.copy(
                        codeInputModel = state.content.codeInputModel.copy(
                            inputError = CodeInputError(
                                validationLevel,
                                title
                            )
                        )
                    )
                )
            )
        }

    private fun setUiState(uiState: AlsalorOTPEnterCodeUiState) {
        this.uiState.value = uiState
    }

    /**
     * Puts the raw code and message into the state so the host can react; it stays there until
     * clearBusinessError.
     */
    private fun showBusinessError(code: Int, message: String?) {
        uiState.value.let { state ->
            setUiState(
                state.copy(
                    content = state.content.copy(
                        businessError = BusinessError(code, message)
                    )
                )
            )
        }
    }

    /**
     * The screen reports a business error on every recomposition while it is in the state, so the
     * host clears it once it has handled it.
     */
    fun clearBusinessError() {
        uiState.value.let { state ->
            setUiState(state.copy(content = state.content.copy(businessError = null)))
        }
    }

    /**
     * Each branch reads uiState.value after the request returns, so changes made while it was
     * suspended, such as timer ticks, are kept.
     */
    fun verifyOtpCode(otpCode: String) {
        viewModelScope.launch {
            setUiState(uiState.value.copy(loading = true))
            when (val response = otpModel.verifyOtp(
                serviceId,
                OtpVerifyRequest(smsId, otpCode)
            )) {
                is SuccessResponse -> {
                    setUiState(
                        uiState.value.copy(
                            loading = false,
                            otpValidationComplete = true
                        )
                    )
                }
                is ApiError -> {
                    // Loading is cleared first because applyOtpError builds its copies from the
                    // current value.
                    setUiState(uiState.value.copy(loading = false))
                    applyOtpError(response.businessError.code, response.businessError.message)
                }
                is ApiEmpty,
                is NetworkErrorResponse -> {
                    // An empty body and a network failure are handled the same way, as a general
                    // error flag without a message.
                    setUiState(
                        uiState.value.copy(
                            loading = false,
                            error = true
                        )
                    )
                }
            }
        }
    }

    private fun stopCountDown() {
        otpTimerManager.cancel(selectedLineNumber)
    }

    /**
     * Order matters: the timer is stopped first, a GenericError is passed on as a business error
     * and ends here, and only the other kinds update the buttons, the input and then the title.
     */
    private fun applyOtpError(code: Int, message: String?) {
        val businessError = getOtpBusinessError(code, message)
        if (businessError.stopCountDown) {
            stopCountDown()
        }
        if (businessError is AlsalorOtpVerifyCodeError.GenericError) {
            showBusinessError(code, message)
            return
        }
        uiState.value.let { state ->
            val isConfirmButtonEnabled = businessError.enablePrimaryButton
            val isSendCodeButtonEnabled = businessError.enableSecondaryButton
            val inputModel = state.content.codeInputModel

            val enableInput = businessError.enableEnterCodeView

            // When clearCode is set, the code is reset to six empty slots, whatever its length was
            // before.
            val newCode = if (businessError.clearCode) {
                MutableList(6) { "" }
            } else {
                inputModel.textValues
            }
            setUiState(
                state.copy(
                    content = state.content.copy(
                        isConfirmButtonEnabled = isConfirmButtonEnabled,
                        isSendCodeButtonEnabled = isSendCodeButtonEnabled,
                        codeInputModel = inputModel.copy(
                            textValues = newCode,
                            isEnabled = enableInput
                        )
                    )
                )
            )
        }

        // ShowWarning and NoError win over showErrorView. Any other kind gives ERROR only when
        // showErrorView is set.
        val validation = when {
            businessError is AlsalorOtpVerifyCodeError.ShowWarning -> ValidationLevel.WARNING
            businessError is AlsalorOtpVerifyCodeError.NoError -> ValidationLevel.NONE
            businessError.showErrorView -> ValidationLevel.ERROR
            else -> ValidationLevel.NONE
        }

        // For a timeout, the message passed to initialize replaces the title from the mapping.
        val titleMessage = if (businessError is AlsalorOtpVerifyCodeError.TimesUpError) {
            timeoutErrorMessage
        } else {
            businessError.title
        }

        // A null title leaves the existing input error untouched.
        titleMessage?.let { showTitle(it, validation) }
    }

    /**
     * The fields must be assigned before the branch below, because applyOtpError and sendSms read
     * them.
     */
    fun initialize(
        contactId: String,
        serviceId: String,
        selectedLineNumber: String,
        autoSend: Boolean,
        timeoutErrorMessage: String,
        codeStillValidMessage: String,
        timerIntervalMillis: Long
    ) {
        this.serviceId = serviceId
        this.contactId = contactId
        this.selectedLineNumber = selectedLineNumber
        this.autoSend = autoSend
        this.timeoutErrorMessage = timeoutErrorMessage
        this.timerIntervalMillis = timerIntervalMillis
        this.codeStillValidMessage = codeStillValidMessage
        // If a timer is still running for this line, no new SMS is sent. Its smsId is reused, and
        // code 1 is mapped with the still-valid message as its text. If the timer state is null,
        // smsId is left as it was.
        if (otpTimerManager.isRunning(selectedLineNumber)) {
            otpTimerManager.state.value?.let { smsId = it.smsId }

            applyOtpError(
                1,
                this.codeStillValidMessage
            )
        } else {
            sendSms()
        }
        // Observation starts on both paths, after a resume and after a new request.
        observeTimer()
    }

    private fun observeTimer() {
        viewModelScope.launch {
            otpTimerManager.state.collect { state ->

                if (state == null || state.lineNumber == selectedLineNumber) {
                    val newMinutes = state?.minutesLeft ?: 0L
                    val newSeconds = state?.secondsLeft ?: 0L
                    val isSendCodeButtonEnabled = state?.isFinished ?: true
                    setUiState(
                        uiState.value.copy(
                            content = uiState.value.content.copy(
                                isSendCodeButtonEnabled = isSendCodeButtonEnabled,
                                minutesToFinish = newMinutes,
                                secondsToFinish = newSeconds
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Takes the button and input flags from the mapping for code 0 with no message, then empties
     * all six slots and clears the input error.
     */
    fun resetCode() {
        getOtpBusinessError(0, null).let { businessError ->
            uiState.value.let { state ->
                val isConfirmButtonEnabled = businessError.enablePrimaryButton
                val isSendCodeButtonEnabled = businessError.enableSecondaryButton
                val inputModel = state.content.codeInputModel

                val enableInput = businessError.enableEnterCodeView

                val newCode = MutableList(6) { "" }
                setUiState(
                    state.copy(
                        content = state.content.copy(
                            isConfirmButtonEnabled = isConfirmButtonEnabled,
                            isSendCodeButtonEnabled = isSendCodeButtonEnabled,
                            codeInputModel = inputModel.copy(
                                textValues = newCode,
                                isEnabled = enableInput,
                                inputError = CodeInputError(ValidationLevel.NONE, "")
                            ),
                            focusTrigger = state.content.focusTrigger + 1
                        )
                    )
                )
            }
        }
    }

    /**
     * Can be called again to resend. A success restarts the timer for the selected line with the
     * new smsId.
     */
    fun sendSms() {
        viewModelScope.launch {
            setUiState(uiState.value.copy(loading = true))
            when (val response = otpModel.requestOtp(
                serviceId,
                OtpRequest(
                    selectedLineNumber,
                    contactId
                )
            )) {
                is SuccessResponse -> {
                    smsId = response.body.id
                    // The timer is keyed by the selected line, which matches the isRunning check
                    // in initialize and the line filter in observeTimer.
                    otpTimerManager.start(
                        selectedLineNumber,
                        smsId,
                        defaultTimer.interval,
                        timerIntervalMillis
                    )
                    timerLineNumber = selectedLineNumber
                    smsId = response.body.id
                    // Confirm and the code input are enabled only after an SMS was sent
                    // successfully.
                    uiState.value.let { state ->

                        setUiState(
                            state.copy(
                                loading = false,
                                content = state.content.copy(
                                    isConfirmButtonEnabled = true,
                                    codeInputModel = state.content.codeInputModel.copy(
                                        isEnabled = true
                                    )
                                )
                            )
                        )
                    }
                }
                is ApiError -> {
                    // Unlike verifyOtpCode, the business error is stored as received instead of
                    // being mapped through applyOtpError. The host then sees it and clears it
                    // through clearBusinessError.
                    setUiState(
                        uiState.value.copy(
                            loading = false,
                            content = uiState.value.content.copy(
                                businessError = response.businessError
                            )
                        )
                    )
                }
                is ApiEmpty,
                is NetworkErrorResponse -> {
                    setUiState(
                        uiState.value.copy(
                            loading = false,
                            error = true
                        )
                    )
                }
            }
        }
    }
}
