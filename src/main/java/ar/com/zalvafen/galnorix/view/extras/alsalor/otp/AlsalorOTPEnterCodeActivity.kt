package ar.com.zalvafen.galnorix.view.extras.alsalor.otp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.R
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorErrorActivity
import ar.com.zalvafen.galnorix.view.model.AlsalorOtpPage
import app.model.MobileService
import config.RemoteConfigValues
import format.formatTimer
import presentation.UpsellingOtpEnterCodePresenter
import repository.OtpRepository
import router.UpsellingSecondaryActionRouter
import screens.UpsellingOtpScreen
import screens.UpsellingOtpScreenAction
import session.Session
import tracking.AlsalorOtpStepTracker
import usecase.ConfirmOtpUseCase

/**
 * Screen where the user types the OTP code; it only works with a mobile service session, and any
 * other service type ends as an invalid session.
 */
class AlsalorOTPEnterCodeActivity: LightBaseActivity() {

    /**
     * Lazy so the presenter is built on first use, which can be the back callback registered in
     * onCreate or session loading.
     */
    private val otpPresenter by lazy {
        createPresenter()
    }


    override fun onSessionLoaded(currentSession: Session) {

        when (val summary = currentSession.service) {
            is MobileService -> {
                // Missing extras become an empty contact id, an empty line number and a hidden
                // "select another line" option. The timer text and the countdown both read the
                // "OTP_TIMER" remote value, so they start from the same number.
                otpPresenter.setup(
                    contactId = intent.getStringExtra(CONTACT_ID_KEY) ?: "",
                    selectedSuscriptionId = currentSession.account.selectedSubscription.id,
                    selectedLineNumber = intent.getStringExtra(SELECTED_LINE_NUMBER_KEY) ?: "",
                    showSelectAnotherLine = intent.getBooleanExtra(SHOW_SELECT_ANOTHER_LINE_KEY, false),
                    timeRemainingText = getString(
                        R.string.alsalor_otp_time_remaining,
                        formatTimer(RemoteConfigValues.getLong("OTP_TIMER")),
                    ),
                    expiredText = getString(R.string.alsalor_otp_code_expired),
                    otpTimerSeconds = RemoteConfigValues.getInt("OTP_TIMER"),
                )
                // The plan type and presenter setup must both happen before initView, which builds
                // the screen and notifies the presenter that the view is ready.
                setMarketPlan(summary.market)
                initView()
            }

            else -> onInvalidSession()
        }
    }

    override fun getPresenter(): UpsellingOtpEnterCodePresenter = otpPresenter

    fun dispatchAction(action: UpsellingOtpScreenAction) {
        when (action) {
            is UpsellingOtpScreenAction.Interaction -> {
                // Any other interaction tracks the element, then clears the typed code and
                // restarts the countdown.
                otpPresenter.trackUiInteraction(action.element)
                otpPresenter.clearCode()
                otpPresenter.restartTimer()
            }

            is UpsellingOtpScreenAction.CodeEntered -> otpPresenter.onCodeEntered(action.element, action.code)
            is UpsellingOtpScreenAction.ResendCode -> {
                otpPresenter.resendCode(action.code)
                otpPresenter.trackUiInteraction(action.element)
            }

            is UpsellingOtpScreenAction.Success -> {
                // Result 1001 tells the caller the code was confirmed. The button path returns
                // 1002 instead.
                setResult(1001)
                finish()
            }
            is UpsellingOtpScreenAction.Error -> openErrorScreen(action.errorCode, action.message)
            is UpsellingOtpScreenAction.Close -> {
                otpPresenter.trackUiInteraction(action.element)
                finish()
            }
        }
    }

    // Prepaid lines use the "capro" plan code, every other market "caplan"
    private fun setMarketPlan(segement: String) {
        if(segement == "prepago"){
            otpPresenter.setPlanType("capro")
        }else {
            otpPresenter.setPlanType("caplan")
        }
    }

    /**
     * The error screen is started on top of this one, which stays open, so the user comes back
     * here when leaving it.
     */
    fun openErrorScreen(code: Int, message: String) {
        startActivity(
            AlsalorErrorActivity.createIntent(
                context = this,
                errorCode = code,
                errorMessage = message,
            ),
        )
    }

    /**
     * Returns 1002, a different result from the 1001 sent when the code is confirmed.
     */
    private fun finishWithSuccess() {
        setResult(1002)
        finish()
    }

    private fun initView() {
        setLightContent(
            buttonText = getString(R.string.alsalor_otp_button),
            onButtonClick = { finishWithSuccess() },
        ) {
            UpsellingOtpScreen(
                state = otpPresenter.getUiState(),
                onAction = ::dispatchAction,
                onSecondaryAction = ::handleSecondaryAction,
            )
        }
        otpPresenter.onViewReady()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this activity's lifecycle, so it stops when the activity is
        // destroyed. Back is tracked before the screen closes.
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
         * The extra keys are prefixed with the class name so they cannot clash with extras from
         * other screens.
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
         * The tracker step label is built from ENTER_CODE's position in a 3-step flow, for example
         * position 2 gives "paso 2 de 3".
         */
        private fun createPresenter(): UpsellingOtpEnterCodePresenter =
            UpsellingOtpEnterCodePresenter(
                confirmOtpUseCase = ConfirmOtpUseCase(OtpRepository()),
                alsalorSecondaryActionRouter = UpsellingSecondaryActionRouter,
                tracker = AlsalorOtpStepTracker(
                    step = String.format(
                        "verificacion de seguridad :: paso %1\$s de 3",
                        AlsalorOtpPage.ENTER_CODE.position,
                    ),
                ),
            )

    }
}
