/*
 * Hosts the screen where the user types the e-mailed OTP, wiring a validation view model to a
 * Compose screen and returning the validated key and hash to its caller. Once the session is ready
 * it requests a first code, shows the screen and tracks it. Later screen events flow through
 * renderContent's callbacks into dispatchAction, which calls the view model or ends the activity.
 * Success finishes with RESULT_OK and the OTP_KEY and OTP_HASH extras, while too many tries opens
 * a generic error screen and finishes without a result.
 */
package ar.com.zalvafen.galnorix.view.otpValidation

import android.app.Activity
import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.view.GenericTransactionalErrorActivity
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import androidx.compose.runtime.Composable
import app.offline.ScreenAction
import app.otp.email.OtpEmailValidationScreen
import app.otp.email.OtpEvent
import app.res.StringResourceIds
import app.ui.model.create
import app.utils2.CountDownTimerController
import otp.service.OtpServiceDelegate
import otpvalidation.OtpEmailValidationViewModel
import otpapi.OtpApiClient
import analytics2.AnalyticsTracker as OtpEmailArgs
import session.UserSession

class OtpEmailValidationActivity :  LightBaseActivity() {

    /**
     * Built on first use, so the intent extras read by createPresenter are already available.
     */
    private val presenter: OtpEmailValidationViewModel by lazy { createPresenter() }

    private fun createPresenter(): OtpEmailValidationViewModel {

        // Missing extras become empty strings rather than null.
        val screenName = intent.getStringExtra(SCREEN_TITTLE_ID) ?: ""
        val flow = intent.getStringExtra(FLOW) ?: ""

        return OtpEmailValidationViewModel(
            timer = CountDownTimerController(),
            otpModel = OtpServiceDelegate(OtpApiClient()),
            interactor = OtpEmailArgs(
                screenName = screenName,
                flow = flow
            )
        )
    }

    /**
     * A first code is requested here with the e-mail extra and the current service id, and further
     * requests come only from OnRequestCodeClicked.
     */
    override fun onSessionSuccess(currentSession: UserSession) {

        presenter.beginValidation(
            intent.getStringExtra(VALIDATION_TYPE) ?: "",
            intent.getStringExtra(VALIDATION_CHANNEL) ?: ""
        )

        presenter.requestOtpCode(
            intent.getStringExtra(EMAIL_ADDRESS) ?: "",
            currentSession.currentService.serviceId
        )

        // The field error texts are resolved from resources here and handed to the view model
        // before the screen is shown.
        presenter.showFieldError(
            getString(StringResourceIds.fieldErrorTitle),
            getString(StringResourceIds.fieldErrorMessage)
        )


        showBaseScreen(
            title = intent.getStringExtra(SCREEN_TITTLE_ID),
            content = {
                renderContent(
                    activity = this,
                    session = currentSession
                )
            },
        )

        presenter.trackScreen()
    }

    // Getters generales
    override val viewModel get() = presenter

    // Composable:
    @Composable
    private fun renderContent(
        activity: OtpEmailValidationActivity,
        session: UserSession
    ) {

        // Read on every composition, so the screen follows whatever state the view model exposes.
        val otpState =
            activity.viewModel.getState()

        // Evento Screen:
        val onEvent: (OtpEvent) -> Unit = { action ->
            handleSessionAction(activity, session, action)
        }
        // Acción sobre el evento
        val onAction: (ScreenAction) -> Unit = { screenAction ->
            activity.handleEvent(screenAction)
        }

        return OtpEmailValidationScreen(
            uiState = otpState,
            actions = onEvent,
            lightBaseActions = onAction
        )
    }

    // region Operaciones
    private fun handleSessionAction(
        activity: OtpEmailValidationActivity,
        session: UserSession,
        action: OtpEvent
    ) {
        // The service id is what dispatchAction receives as userId, and it is sent again with each
        // new code request.
        activity.dispatchAction(session.currentService.serviceId, action)
    }

    private fun handleEvent(action: ScreenAction) {
        (this@OtpEmailValidationActivity).handleLightBaseActions(action)
    }

    private fun dispatchAction(
        userId: String,
        action: OtpEvent
    ) {
        when (action) {

            is OtpEvent.OnValidateOtpCode -> {

                // Tracking follows the validation call, using the element supplied by the event.
                presenter.validateOtpCode(action.otpCode)
                presenter.trackUiInteraction(action.element)
            }

            is OtpEvent.OnValidateOtpCodeError -> {
                presenter.showError(action.errorMessage)
            }

            is OtpEvent.OnValidationCompleted -> {
                // The key and hash travel under the shared OTP_KEY and OTP_HASH names, which the
                // intro activity forwards unchanged and OtpEmailLauncher reads.
                val result = Intent()

                result.putExtra(OTP_KEY, action.otpKey)
                result.putExtra(OTP_HASH, action.validationHash)

                setResult(Activity.RESULT_OK, result)
                finish()
            }

            is OtpEvent.OnRequestCodeClicked -> {
                // The countdown restarts before the new code is requested, reusing the e-mail
                // extra from the launching intent.
                presenter.startCountDown()

                presenter.requestOtpCode(
                    intent.getStringExtra(EMAIL_ADDRESS) ?: "",
                    userId
                )
            }

            // Matched as a single value rather than with is, since this event carries no data.
            OtpEvent.OnTooManyTriesError -> {
                val error = presenter.getGenericError()

                startActivity(
                    GenericTransactionalErrorActivity.createIntent(
                        context = this,
                        errorSubtitle = create(
                            title = StringResourceIds.errorTitle,
                            description = StringResourceIds.errorMessage,
                            subtitle = error.subtitle.let {
                                // Blank text becomes null so the error screen uses
                                // the description resource instead of showing an empty message.
                                if (it.isNullOrBlank()) null else it
                            },
                            serviceTitle = error.title.let {
                                if (it.isNullOrBlank()) null else it
                            },
                            backButton = false,
                        )
                    )
                )

                // No result is set before finishing, so the caller receives the default
                // RESULT_CANCELED and the intro screen stays open beneath the error screen.
                finish()
            }

            is OtpEvent.OnOtpDigitChange -> {
                // Only the digit at the given index changes.
                presenter.updateFieldValue(
                    action.index,
                    action.newValue
                )
            }
        }
    }

    companion object {

        /**
         * These keys are prefixed with this class name and differ from the intro activity's keys,
         * so the extras must be written through this createIntent.
         */
        private const val SCREEN_TITTLE_ID =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationActivity.titleKey"

        private const val VALIDATION_TYPE =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationActivity.validationTypeKey"

        private const val VALIDATION_CHANNEL =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationActivity.validationChannelKey"

        private const val EMAIL_ADDRESS =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationActivity.selectedEmail"

        private const val FLOW =
            "ar.com.zalvafen.galnorix.view.otpValidation.OtpEmailValidationActivity.flow"

        /**
         * Unlike the intro activity's version, this one accepts a null title, and every other
         * extra is read back with an empty-string fallback.
         */
        fun createIntent(
            context: Context,
            validationType: String,
            validationChannel: String,
            title: String?,
            selectedEmail: String,
            flow: String
        ): Intent =
            Intent(context, OtpEmailValidationActivity::class.java).apply {
                putExtra(VALIDATION_TYPE, validationType)
                putExtra(VALIDATION_CHANNEL, validationChannel)
                putExtra(SCREEN_TITTLE_ID, title)
                putExtra(EMAIL_ADDRESS, selectedEmail)
                putExtra(FLOW, flow)
            }
    }
}
