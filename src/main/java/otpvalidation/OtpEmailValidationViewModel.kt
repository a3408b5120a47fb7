/*
 * Drives an email OTP screen: it requests a code, runs a cooldown that keeps the send button
 * disabled, edits the code fields and validates the entered code. Every result lands in one
 * OtpEmailUiState held in Compose mutable state, and each change swaps in a copied object so
 * observers recompose. beginValidation must run first, because it sets the lateinit type and
 * channel that both network calls read and it starts the first countdown. validateOtpCode sends
 * the otpTokenId saved by a successful requestOtpCode. The view model is its own timer listener,
 * so onTick and onFinish feed the counter and the button.
 */
package otpvalidation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.CodeInputError
import app.model.ValidationLevel
import app.otp.email.OtpEmailUiState
import app.otp.email.OtpValidationComplete
import app.utils2.CountDownController
import app.utils2.TimerListener
import app.viewmodel.BaseViewModel2
import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeBody
import ar.com.zalvafen.galnorix.api.model.RequestOtpCodeResponse
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenBody
import ar.com.zalvafen.galnorix.api.model.ValidateOtpTokenResponse
import kotlinx.coroutines.launch
import otp.service.OtpService
import analytics2.AnalyticsTracker as OtpValidationInteractor

class OtpEmailValidationViewModel(
        private val timer: CountDownController,
        private val otpModel: OtpService,
        private val interactor: OtpValidationInteractor
) : BaseViewModel2(interactor), TimerListener {
    /**
     * Set only by beginValidation; reading it earlier, as requestOtpCode does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var validationType: String
    private lateinit var validationChannel: String
    // Wait time before a new code can be requested
    private val timeToWaitMillis = 30000L
    /**
     * Holds the whole screen state; the setters below replace it with a new object and never
     * mutate fields in place.
     */
    private val uiState = mutableStateOf(OtpEmailUiState())

    /**
     * Returns the current snapshot; Compose code that reads it during composition recomposes when
     * setState replaces it.
     */
    fun getState() = uiState.value
    private fun setState(newState: OtpEmailUiState) {
        uiState.value = newState
    }

    /**
     * Saves the type and channel for later request bodies, then disables sending and starts the 30
     * second wait.
     */
    fun beginValidation(validationType: String, validationChannel: String) {
        this.validationType = validationType
        this.validationChannel = validationChannel
        startCountDown()
    }

    /**
     * Renames the code input, enables it and sets its info text, leaving any current inputError as
     * it is.
     */
    fun showFieldError(fieldName: String, infoText: String) {
        this.setState(
                this.getState().copy(
                        content = this.getState().content.copy(
                                codeInputModel = this.getState().content.codeInputModel.copy(
                                        name = fieldName,
                                        isEnabled = true,
                                        infoText = infoText
                                )
                        )
                )
        )
    }

    fun requestOtpCode(email: String, serviceId: String) {
        viewModelScope.launch {
            // Loading is set before the suspending call and every branch below clears it.
            this@OtpEmailValidationViewModel.setState(this@OtpEmailValidationViewModel.getState().copy(loading = true))
            // The body combines the caller's email and service id with the type and channel saved
            // by beginValidation.
            val requestOtpCodeResponse = this@OtpEmailValidationViewModel.otpModel
                    .requestOtpCode(RequestOtpCodeBody(email, validationType, validationChannel, serviceId))
            // A success stores the token id that validateOtpCode sends later; an API error keeps
            // only its code, while empty or network responses set the error flag instead.
            when (requestOtpCodeResponse) {
                is SuccessResponse -> this@OtpEmailValidationViewModel.setState(
                        this@OtpEmailValidationViewModel.getState().copy(
                                loading = false,
                                content = this@OtpEmailValidationViewModel.getState().content.copy(
                                        otpTokenId =
                                        (requestOtpCodeResponse.body as RequestOtpCodeResponse).otpTokenId
                                )
                        )
                )
                is ApiError -> this@OtpEmailValidationViewModel.setState(
                        this@OtpEmailValidationViewModel.getState().copy(
                                loading = false,
                                content = this@OtpEmailValidationViewModel.getState().content.copy(
                                        businessErrorCode =
                                        requestOtpCodeResponse.error.code
                                )
                        )
                )
                is ApiEmpty, is NetworkErrorResponse -> {
                    // Only the flags change here, so any token id and business error code already
                    // in content stay as they were.
                    this@OtpEmailValidationViewModel.setState(this@OtpEmailValidationViewModel.getState().copy(
                            loading = false,
                            error = true
                    ))
                }
            }
        }
    }

    /**
     * When the countdown ends, the user may ask for a new code again.
     */
    override fun onFinish() {
        this.setState(
                this.getState()
                        .copy(content = this.getState().content.copy(isSendCodeButtonEnabled = true))
        )
    }

    /**
     * Converts remaining milliseconds to whole seconds with integer division, e.g. 29500 / 1000 =
     * 29 and 29 % 60 = 29; with the 30 second wait the modulo never wraps, but a 90000 ms value
     * would show 30.
     */
    override fun <T> onTick(millisUntilFinished: Long, args: T) {
        this.setState(
                this.getState().copy(
                        content = this.getState()
                                .content
                                .copy(counterValue = millisUntilFinished / 1000 % 60)
                )
        )
    }

    /**
     * Edits one code field in a copied list; an index outside textValues throws
     * IndexOutOfBoundsException.
     */
    fun updateFieldValue(index: Int, newValue: String) {
        this.setState(
                this.getState().copy(
                        content = this.getState().content.copy(
                                codeInputModel = this.getState().content.codeInputModel.let {
                                    val newFieldsText = it.textValues.toMutableList()
                                    newFieldsText[index] = newValue
                                    // Typing clears both the field-level error and the server
                                    // business error, so stale messages go away as soon as the
                                    // user edits.
                                    it.copy(
                                            textValues = newFieldsText,
                                            inputError = CodeInputError(
                                                    ValidationLevel.NONE, ""
                                            )
                                    )
                                },
                                businessErrorCode = null
                        )
                )
        )
    }

    /**
     * Marks the code input as failed with the given message; updateFieldValue resets it to NONE on
     * the next edit.
     */
    fun showError(errorMessage: String){
        this.setState(
            this.getState().copy(
                content = this.getState().content.copy(
                    codeInputModel = this.getState().content.codeInputModel.copy(
                        inputError = CodeInputError(ValidationLevel.ERROR, errorMessage)
                    )
                )
            )
        )
    }

    fun validateOtpCode(otpCode: String) {
        viewModelScope.launch {
            this@OtpEmailValidationViewModel.setState(this@OtpEmailValidationViewModel.getState().copy(loading = true))

            // The token id comes from the last successful requestOtpCode; it is read after loading
            // is set, from the latest state.
            val otpTokenId = this@OtpEmailValidationViewModel.getState().content.otpTokenId
            val otpValidationResponse = this@OtpEmailValidationViewModel.otpModel
                    .validateOtpToken(ValidateOtpTokenBody(otpTokenId, otpCode, validationChannel))

            // Success fills otpValidationComplete with true plus the response key and hash; an API
            // error keeps only its code, and empty or network responses set the error flag.
            when (otpValidationResponse) {
                is SuccessResponse -> this@OtpEmailValidationViewModel.setState(
                        this@OtpEmailValidationViewModel.getState().copy(
                                loading = false,
                                otpValidationComplete = OtpValidationComplete(
                                        true,
                                        (otpValidationResponse.body as ValidateOtpTokenResponse).key,
                                        (otpValidationResponse.body as ValidateOtpTokenResponse).hash
                                )
                        )
                )
                is ApiError -> this@OtpEmailValidationViewModel.setState(
                        this@OtpEmailValidationViewModel.getState().copy(
                                loading = false,
                                content = this@OtpEmailValidationViewModel.getState().content.copy(
                                        businessErrorCode = otpValidationResponse.error.code
                                )
                        )
                )
                is ApiEmpty, is NetworkErrorResponse -> {
                    this@OtpEmailValidationViewModel.setState(this@OtpEmailValidationViewModel.getState().copy(
                            loading = false,
                            error = true
                    ))
                }
            }
        }
    }

    /**
     * Restarts the resend cooldown; also used by beginValidation for the first run.
     */
    fun startCountDown() {
        // The button is disabled before the timer starts, so it cannot be pressed during the wait;
        // onFinish enables it again.
        this.setState(
                this.getState()
                        .copy(content = this.getState().content.copy(isSendCodeButtonEnabled = false))
        )
        // Passes the 30000 ms wait, a 1000 ms step, this view model as the listener and no args,
        // so onTick fires once per second.
        timer.schedule(timeToWaitMillis, 1000L, this, null)
        timer.start()
    }
}
