/*
 * Shows an eSIM validation failure chosen by an error code passed in the intent, with close,
 * WhatsApp and account reactivation actions. buildIntent writes the code and an optional message
 * under private keys. Every later read goes back to the intent and falls back to 999 when the code
 * is missing. On session success the screen is built, the error is reported with its code and
 * message, and a screen view is tracked. Each button tracks before it navigates, and all tracked
 * names are string resources that ErrorScreenResources picks for the code.
 */
package ar.com.zalvafen.galnorix.view.mySIM

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.deeplink.BannerActionHandler
import viewmodel.BaseViewModelFactory
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.billing.BillingActivity
import app.lifecycle.getStringValue
import mysim.screens.ErrorScreenResources
import mysim.screens.ESIMValidationErrorScreen
import viewmodel.sim.ErrorReportViewModel
import app.interactor.ErrorReportInteractor as ErrorReportConfig
import session.UserSession

class ESIMValidationErrorActivity : WhiteBaseActivity() {

    companion object {
        private const val eSIMValidationErrorCode = "ar.com.zalvafen.galnorix.view.mySIM.ESIMValidationErrorActivity.eSIMValidationErrorCode"
        private const val eSIMValidationErrorCodeMessage = "ar.com.zalvafen.galnorix.view.mySIM.ESIMValidationErrorActivity.eSIMValidationErrorCodeMessage"
        /**
         * Used when the intent has no code extra, so screens and reports still get a code to look
         * up.
         */
        private const val UNKNOWN_ERROR = 999

        /**
         * The message may be null. putExtra then stores null, and the later read turns it into an
         * empty string.
         */
        fun buildIntent(
            context: Context,
            esimValidationErrorCode: Int,
            esimValidationErrorCodeMessage: String? = null,
        ) = Intent(context, ESIMValidationErrorActivity::class.java)
            .also {
                it.putExtra(eSIMValidationErrorCode, esimValidationErrorCode)
                it.putExtra(eSIMValidationErrorCodeMessage, esimValidationErrorCodeMessage)
            }
    }

    /**
     * Tracks the action resource as the screen name and the message resource as the section, then
     * leaves for home.
     */
    private fun onErrorDialogDismissed() {
        viewModel.trackScreen(
            screenName = getString(
                ErrorScreenResources.getActionRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            ),
            section = getString(
                ErrorScreenResources.getMessageRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            )
        )

        goHome()
    }

    /**
     * Logs the action as the detail, together with the title and message resources, then opens the
     * link configured under the WhatsApp key.
     */
    private fun onWhatsappClicked() {
        viewModel.trackScreenDetail(
            detail = getString(
                ErrorScreenResources.getActionRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            ),
            screenName = getString(
                ErrorScreenResources.getTitleRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            ),
            section = getString(
                ErrorScreenResources.getMessageRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            )
        )

        BannerActionHandler.openAppLink(this, getStringValue("WHATSAPP_COMMERCIAL_RESTRICTION"))
    }

    /**
     * Uses the message resource for both the screen name and the section before opening billing.
     * This activity is not finished, so it stays in the back stack.
     */
    private fun onBillingClicked() {
        viewModel.trackScreen(
            screenName = getString(
                ErrorScreenResources.getMessageRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            ),
            section = getString(
                ErrorScreenResources.getMessageRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            )
        )

        startActivity(Intent(this, BillingActivity::class.java))
    }

    @Composable
    private fun ScreenContent() {
        // The screen gets the raw code, which is 999 when the extra is absent.
        val errorCode = intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
        ESIMValidationErrorScreen(
            errorCode = errorCode,
            closeButtonOnClick = { onErrorDialogDismissed() },
            whatsappButtonOnClick = { onWhatsappClicked() },
            reactivateAccountButtonOnClick = { onBillingClicked() },
        )
    }

    /**
     * The factory runs only when viewModel is first read and no stored instance exists.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this, BaseViewModelFactory { createErrorViewModel() })
            .get(ErrorReportViewModel::class.java)
    }

    override val viewModel: ErrorReportViewModel get() = viewModelDelegate.value

    private fun createErrorViewModel(): ErrorReportViewModel {
        // Built with an empty screen name, because each tracking call passes its names explicitly.
        val config = ErrorReportConfig(
            screenName = String(),
        )
        return ErrorReportViewModel(config)
    }

    /**
     * Hides both toolbar buttons, leaving the screen's close button to send the user home.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        startBaseScreen(
            showBackButton = false,
            showCloseButton = false,
            content = { ScreenContent() },
        )
        // The error is reported before the view is tracked. A missing message becomes an empty
        // string and a missing code becomes 999.
        this.viewModel.reportError(
            screenName = getString(
                ErrorScreenResources.getActionRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            ),
            section =
            getString(
                ErrorScreenResources.getMessageRes(
                intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
            )),
            errorCode = intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR),
            errorMessage = intent.getStringExtra(eSIMValidationErrorCodeMessage) ?: String(),
        )
        // Like onBillingClicked, names both fields after the message resource.
        this.viewModel.trackScreen(
            screenName = getString(
                ErrorScreenResources.getMessageRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            ),
            section = getString(
                ErrorScreenResources.getMessageRes(
                    intent.getIntExtra(eSIMValidationErrorCode, UNKNOWN_ERROR)
                )
            )
        )
    }
}
