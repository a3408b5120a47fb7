/*
 * Shows an introductory screen for the user's e-mail and, on the send-code action, opens
 * OtpEmailValidationActivity with the same title, type, channel, e-mail and flow it received. The
 * result launcher is registered in onCreate. When the session is ready, configureScreen prepares
 * the resend view model and initView shows the screen. A RESULT_OK from the validation screen is
 * turned into SUCCESS_RESULT with its data passed through, and then this activity finishes.
 */
package ar.com.zalvafen.galnorix.view.otpValidation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.otp.email.OtpEmailValidationIntroScreen
import otpvalidation.OtpResendViewModel
import interactor.OtpResendInteractor as ResendDelegate
import session.UserSession

class OtpEmailValidationIntroActivity : LightBaseActivity() {

    /**
     * Assigned in onCreate, which runs before any click can reach launchValidation.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    private val presenter: OtpResendViewModel by lazy { createPresenter() }

    private fun createPresenter(): OtpResendViewModel {
        return OtpResendViewModel(
            interactor = ResendDelegate()
        )
    }

    override fun onSessionSuccess(currentSession: UserSession) {

        // Flow and screen name are set before the screen is shown and trackScreen runs.
        configureScreen()

        initView()
    }

    override val viewModel get() = presenter

    // Composable:
    @Composable
    private fun renderContent(activity: OtpEmailValidationIntroActivity) {

        // A missing e-mail shows as an empty string.
        val email = activity.intent.getStringExtra(EMAIL_ADDRESS) ?: ""

        val onElementClick: (String) -> Unit = { element ->
            launchValidation(activity, element)
        }

        return OtpEmailValidationIntroScreen(
            selectedEmail = email,
            onSendCodeClick = onElementClick
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen before the activity reaches STARTED, which is why it is done in
        // onCreate rather than when the session succeeds.
        registerResultLauncher()
    }

    // region Entidad
    private fun registerResultLauncher() {
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleResult(this@OtpEmailValidationIntroActivity, it)
        }
    }

    //endregion

    fun configureScreen() {
        presenter.setFlow(intent.getStringExtra(FLOW) ?: "")

        this.viewModel.setScreenName(
            intent.getStringExtra(SCREEN_TITTLE_ID) ?: ""
        )

        // resend runs only after the flow and screen name have been set.
        presenter.resend()
    }

    fun initView() {
        val title = intent.getStringExtra(SCREEN_TITTLE_ID) ?: ""

        showBaseScreen(
            title = title,
            content = {
                renderContent(
                    activity = this
                )
            },
        )

        presenter.trackScreen()
    }

    //Manejadores de eventos:
    private fun launchValidation(
        activity: OtpEmailValidationIntroActivity,
        element: String
    ) {
        // These are read through this activity's own keys. In the call below, every value except
        // the title falls back to an empty string, since the validation intent accepts a null
        // title.
        val screenTitle = intent.getStringExtra(SCREEN_TITTLE_ID)
        val emailAddress = intent.getStringExtra(EMAIL_ADDRESS)
        val validationType = intent.getStringExtra(VALIDATION_TYPE)
        val validationChannel = intent.getStringExtra(VALIDATION_CHANNEL)
        val flow = intent.getStringExtra(FLOW)

        // This local intent shadows Activity.intent, so all extras must be read before it.
        val intent = OtpEmailValidationActivity.createIntent(
            activity,
            validationType ?: "",
            validationChannel ?: "",
            screenTitle,
            emailAddress ?: "",
            flow ?: ""
        )

        activity.launcher.launch(intent)

        // The clicked element is tracked after the launch.
        activity.viewModel.trackUiInteraction(element)
    }

    private fun handleResult(
        activity: OtpEmailValidationIntroActivity,
        result: ActivityResult
    ) {
        // Only RESULT_OK is forwarded, recoded as SUCCESS_RESULT (1001) with the OTP_KEY and
        // OTP_HASH data untouched. A cancel, such as the one after too many tries, leaves this
        // screen open.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(
                SUCCESS_RESULT,
                result.data
            )

            activity.finish()
        }
    }

    companion object {

        /**
         * These keys differ from those of OtpEmailValidationActivity, so each activity must be
         * started through its own createIntent.
         */
        private const val SCREEN_TITTLE_ID =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationIntroActivity.titleKey"

        private const val VALIDATION_TYPE =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationIntroActivity.validationTypeKey"

        private const val FLOW =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationIntroActivity.flow"

        private const val VALIDATION_CHANNEL =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationIntroActivity.validationChannelKey"

        private const val EMAIL_ADDRESS =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationIntroActivity.selectedEmail"

        fun createIntent(
            context: Context,
            validationType: String,
            validationChannel: String,
            screenTitle: String,
            selectedEmail: String,
            flow: String
        ): Intent =
            Intent(context, OtpEmailValidationIntroActivity::class.java).apply {
                putExtra(VALIDATION_TYPE, validationType)
                putExtra(VALIDATION_CHANNEL, validationChannel)
                putExtra(SCREEN_TITTLE_ID, screenTitle)
                putExtra(EMAIL_ADDRESS, selectedEmail)
                putExtra(FLOW, flow)
            }
    }
}
