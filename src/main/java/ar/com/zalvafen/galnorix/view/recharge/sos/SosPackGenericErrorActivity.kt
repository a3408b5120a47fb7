/*
 * Shows an error modal for a failed SOS recharge or pack purchase and records it in analytics.
 * Callers pass a Parcelable SosRechargeError through createIntent. Once the session is ready,
 * onSessionSuccess reads it back, draws the modal, and tracks the error and a screen view. If it
 * is missing, the generic error is shown instead. The retry button tracks the tap and calls
 * observeSession again.
 */
package ar.com.zalvafen.galnorix.view.recharge.sos

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import app.offline.GenericModalMessageScreen
import app.recharge.tracking.SosAnalytics
import recharge2.RechargeSosErrorAnalyticsViewModel
import app.res.DrawableIds
import app.res.StringResourceIds
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.SosRechargeError

class SosPackGenericErrorActivity : WhiteBaseActivity() {

    override val viewModel by lazy { createViewModel(this) }

    companion object {
        /**
         * The provider calls buildViewModel only when it has no stored instance for this activity.
         */
        private fun createViewModel(activity: SosPackGenericErrorActivity): RechargeSosErrorAnalyticsViewModel {
            return ViewModelProvider(
                activity,
                BaseViewModelFactory2(factory = { buildViewModel(activity) })
            ).get(RechargeSosErrorAnalyticsViewModel::class.java)
        }

        private fun buildViewModel(activity: SosPackGenericErrorActivity): RechargeSosErrorAnalyticsViewModel {
            val sosRechargeConfirmTrackingId = activity.getString(StringResourceIds.sosPackErrorScreen)
            val sosRechargeAnalytics = SosAnalytics(sosRechargeConfirmTrackingId)
            return RechargeSosErrorAnalyticsViewModel(sosRechargeAnalytics)
        }


        /**
         * Title, text and button come from fixed resources. The SosRechargeError is not shown; it
         * is used only for tracking.
         */
        @Composable
        private fun renderErrorContent(activity: SosPackGenericErrorActivity) {
            GenericModalMessageScreen(
                icon = DrawableIds.errorIcon,
                title = activity.getString(StringResourceIds.sosPackErrorTitle),
                description = activity.getString(StringResourceIds.sosPackErrorMessage),
                primaryButtonTitle = activity.getString(StringResourceIds.retryLabel),
                primaryButtonClick = { activity.showErrorScreen() }
            )
        }

        fun createIntent(context: Context, sosRechargeError: SosRechargeError): Intent {
            return Intent(context, SosPackGenericErrorActivity::class.java).apply {
                putExtra(SOS_RECHARGE_ERROR_EXTRA, sosRechargeError)
            }
        }

        /**
         * The key is private, so createIntent is the only place that writes this extra.
         */
        private val SOS_RECHARGE_ERROR_EXTRA =
            SosPackGenericErrorActivity::class.java.name + ".sosRechargeError"
    }


    /**
     * Retry records the element, then calls observeSession again rather than launching another
     * screen.
     */
    private fun showErrorScreen() {
        viewModel.trackErrorElement(
            getString(StringResourceIds.sosPackErrorTitle),
            getString(StringResourceIds.sosPackErrorDetail),
            getString(StringResourceIds.retryLabel)
        )
        observeSession()
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // The typed getParcelableExtra is used only above TIRAMISU. Otherwise the untyped form is
        // cast with as?, which gives null when the value is absent or of another type.
        val sosRechargeError = if  (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        intent.getParcelableExtra(SOS_RECHARGE_ERROR_EXTRA, SosRechargeError::class.java)
        } else intent.getParcelableExtra<Parcelable>(SOS_RECHARGE_ERROR_EXTRA) as? SosRechargeError
        // A missing or mistyped extra falls back to loadGenericError, so nothing is tracked in
        // that case.
        if(sosRechargeError!=null) {
            setupView(sosRechargeError)
        }else loadGenericError()

    }

    fun setupView(sosRechargeError: SosRechargeError) {
        // The modal is drawn first, then the error event is sent with the HTTP code, the code and
        // the message, and then the screen view.
        startBaseScreen(showTopBar = false, content = { renderErrorContent(this) })
        viewModel.trackRechargeError(
            getString(StringResourceIds.sosPackErrorTitle),
            getString(StringResourceIds.sosPackErrorDetail),
            sosRechargeError.httpCode,
            sosRechargeError.code, sosRechargeError.errorCodeMessage
        )
        viewModel.trackScreenView(getString(StringResourceIds.sosPackErrorScreen))
    }

}
