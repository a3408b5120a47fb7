/*
 * Runs the code-entry step of a security check. Once the session loads, it sets up the view model
 * from the intent extras, the service, string resources and a remote timer value, then draws the
 * Compose screen. Screen events come back through dispatchAction, which forwards them to the view
 * model or closes the activity with a result code. createIntent and the private key constants both
 * write and read the extras, so they must stay in step. The view model is built lazily on first
 * use, so setup, plan selection and initView all act on the same instance.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor.otp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.R
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorErrorActivity
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpPage
import app.model.MobileService
import app.lifecycle.getLongValue
import app.otp.OtpService
import app.otp2.OtpTimerManager
import app.otp3.OtpApiImpl
import alsalor.otp.OtpEnterCodeViewModel as UpsellingOtpEnterCodePresenter
import alsalor.otp.screens.AlsalorOTPEnterCodeScreen as UpsellingOtpScreen
import alsalor.otp.screens.AlsalorOtpEvent2 as UpsellingOtpScreenAction
import session.UserSession
import analytics.DisclaimerTracker as AlsalorOtpStepTracker

class AlsalorOTPEnterCodeActivity: LightBaseActivity() {

    /**
     * Built lazily, so one view model exists per activity instance; the viewModel override below
     * hands out this same object.
     */
    private val otpPresenter by lazy {
        createPresenter()
    }


    override fun onSessionSuccess(currentSession: UserSession) {

        // Only a mobile service can run the flow. Any other service type goes to the error screen,
        // and no UI is built.
        when (val summary = currentSession.service) {
            is MobileService -> {
                // Missing extras become an empty contact id and an empty line number. The
                // countdown reads the "OTP_TIMER" remote value, a number of seconds.
                otpPresenter.initialize(
                    contactId = intent.getStringExtra(CONTACT_ID_KEY) ?: "",
                    serviceId = summary.serviceId,
                    selectedLineNumber = intent.getStringExtra(SELECTED_LINE_NUMBER_KEY) ?: "",
                    autoSend = intent.getBooleanExtra(SHOW_SELECT_ANOTHER_LINE_KEY, false),
                    timeoutErrorMessage = getString(R.string.alsalor_otp_code_expired),
                    codeStillValidMessage = getString(R.string.alsalor_otp_code_still_valid),
                    timerIntervalMillis = getLongValue("OTP_TIMER") * 1000,
                )
                // The plan type and the view model setup must both happen before initView, which
                // builds the screen and tracks it.
                setMarketPlan(summary.market)
                initView()
            }

            else -> showErrorScreen()
        }
    }

    /**
     * Gives the base activity the same lazy instance, so both share one view model and its state.
     */
    override val viewModel: UpsellingOtpEnterCodePresenter get() = otpPresenter

    /**
     * Receives the screen's action callback and maps the event types to view model calls or to
     * closing the activity.
     */
    fun dispatchAction(action: UpsellingOtpScreenAction) {
        when (action) {
            is UpsellingOtpScreenAction.OnSendCodeClicked -> {
                // A new SMS clears the typed code and restarts the countdown.
                otpPresenter.trackUiInteraction(action.element)
                otpPresenter.resetCode()
                otpPresenter.sendSms()
            }

            is UpsellingOtpScreenAction.OnOTPDigitChange -> otpPresenter.updateCode(action.index, action.newValue)
            is UpsellingOtpScreenAction.OnValidateOTPCode -> {
                otpPresenter.trackUiInteraction(action.element)
                otpPresenter.verifyOtpCode(action.otpCode)
            }

            is UpsellingOtpScreenAction.OnValidationCompleted -> {
                // Result 1001 tells the caller the code was validated. 1002, set in
                // finishWithSuccess, is a separate outcome.
                setResult(1001)
                finish()
            }
            is UpsellingOtpScreenAction.OnValidateOTPGenericError -> {
                // Cleared first, so the next recomposition does not open the error screen again.
                otpPresenter.clearBusinessError()
                // The error activity opens on top of this one, which stays on the back stack.
                openErrorScreen(action.code, action.message)
            }
            is UpsellingOtpScreenAction.OnSelectAnotherLine -> {
                otpPresenter.trackUiInteraction(action.element)
                // Finishing here without setResult leaves the caller with the default cancelled
                // result.
                finish()
            }
        }
    }

    // Prepaid lines use the "capro" plan code, every other market "caplan"
    private fun setMarketPlan(segement: String) {
        // This is an exact, case-sensitive match, so "Prepago" or any other value gets "caplan".
        if(segement == "prepago"){
            otpPresenter.setFlow("capro")
        }else {
            otpPresenter.setFlow("caplan")
        }
    }

    fun openErrorScreen(code: Int, message: String?) {
        startActivity(
            AlsalorErrorActivity.createIntent(
                context = this,
                errorCode = code,
                errorMessage = message,
            ),
        )
    }

    private fun finishWithSuccess() {
        setResult(1002)
        finish()
    }

    private fun initView() {
        showBaseScreen(
            title = getString(R.string.alsalor_otp_title),
        ) {
            // The callbacks are passed as function references, so screen events reach
            // dispatchAction and the base class handler.
            UpsellingOtpScreen(
                uiState = otpPresenter.uiState.value,
                actions = ::dispatchAction,
                lightBaseActions = ::handleLightBaseActions,
            )
        }
        // Screen tracking runs after the content is set, once per onSessionSuccess call.
        otpPresenter.trackScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this activity's lifecycle. Back records a tracking event and
        // closes without setting a result.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    otpPresenter.trackBackUiInteraction()
                    finish()
                }
            },
        )
    }

    companion object {

        /**
         * The keys are prefixed with the full class name, so these extras cannot clash with keys
         * used by other activities.
         */
        private const val NAMESPACE = "ar.com.zalvafen.galnorix.view.extras.alsalor.otp.AlsalorOTPEnterCodeActivity"
        private const val CONTACT_ID_KEY = "$NAMESPACE.contactId"
        private const val SELECTED_LINE_NUMBER_KEY = "$NAMESPACE.selectedLineNumber"
        private const val SHOW_SELECT_ANOTHER_LINE_KEY = "$NAMESPACE.showSelectAnotherLine"


        fun createIntent(
            context: Context,
            contactId: String,
            selectedLineNumber: String,
            showSelectAnotherLine: Boolean,
        ): Intent {
            return Intent(context, AlsalorOTPEnterCodeActivity::class.java).apply {
                putExtra(CONTACT_ID_KEY, contactId)
                putExtra(SELECTED_LINE_NUMBER_KEY, selectedLineNumber)
                putExtra(SHOW_SELECT_ANOTHER_LINE_KEY, showSelectAnotherLine)
            }
        }

        /**
         * "%1$s" is filled with the ENTER_CODE page position. For a position of 2, the label reads
         * "verificacion de seguridad :: paso 2 de 3".
         */
        private fun createPresenter(): UpsellingOtpEnterCodePresenter =
            UpsellingOtpEnterCodePresenter(
                otpModel = OtpApiImpl(OtpService()),
                otpTimerManager = OtpTimerManager,
                interactor = AlsalorOtpStepTracker(
                    String.format(
                        "verificacion de seguridad :: paso %1\$s de 3",
                        AlsalorOtpPage.ENTER_CODE.position,
                    ),
                ),
            )

    }
}
