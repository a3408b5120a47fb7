/*
 * Shows a full-screen modal message with one primary button and a close button, and records
 * analytics for it. When the session callback runs, the screen view is tracked and the modal is
 * drawn. Companion helpers take the activity and call back into its instance methods. Both exits
 * record a button click on the analytics view model and then finish the activity.
 */
package ar.com.zalvafen.galnorix.view.billing

import app.billing4.CopperBillingAnalyticsViewModel
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.payments.ChooseAmountActivity
import app.offline.GenericModalMessageScreen
import app.res.DrawableIds
import app.res.StringResourceIds
import analytics2.AnalyticsTracker
import session.UserSession
import viewmodel.BaseViewModelFactory

class ErrorDuplicatedPaidActivity : WhiteBaseActivity() {

    companion object {
        /**
         * Puts the three arguments into the intent as string extras under fixed keys.
         */
        fun createIntent(context: Context, serviceId: String, deepLinkFormat: String, serviceType: String): Intent {
            return Intent(context, ErrorDuplicatedPaidActivity::class.java).apply {
                putExtra("SERVICE_ID", serviceId)
                putExtra("DEEPLINK", deepLinkFormat)
                putExtra("SERVICE_TYPE", serviceType)
            }
        }

        /**
         * The provider returns the view model already stored for this activity if there is one, so
         * the factory runs only when none exists yet.
         */
        private fun createViewModel(activity: ErrorDuplicatedPaidActivity): CopperBillingAnalyticsViewModel {
            val factory = BaseViewModelFactory { buildViewModel(activity) }
            return ViewModelProvider(activity, factory).get(CopperBillingAnalyticsViewModel::class.java)
        }

        private fun buildViewModel(activity: ErrorDuplicatedPaidActivity): CopperBillingAnalyticsViewModel {
            // The screen name is the localized title, so tracked names follow the device language.
            val screenName = activity.getString(StringResourceIds.duplicatedPaidTitle)
            val service = AnalyticsTracker(screenName)
            return CopperBillingAnalyticsViewModel(service)
        }

        @Composable
        private fun Content(activity: ErrorDuplicatedPaidActivity) {
            GenericModalMessageScreen(
                icon = DrawableIds.duplicatedPaidIcon,
                title = stringResource(StringResourceIds.duplicatedPaidTitle),
                description = stringResource(StringResourceIds.duplicatedPaidMessage),
                primaryButtonTitle = stringResource(StringResourceIds.duplicatedPaidButton),
                primaryButtonClick = { onContinueClicked(activity) }
            )
        }

        private fun onContinueClicked(activity: ErrorDuplicatedPaidActivity) {
            activity.navigateToChooseAmount()
        }

        private fun closeScreen(activity: ErrorDuplicatedPaidActivity) {
            activity.showErrorAndClose()
        }
    }

    /**
     * Built lazily on first access, which happens in setupView through viewModel.
     */
    private val analyticsViewModel: CopperBillingAnalyticsViewModel by lazy { createViewModel(this) }

    override val viewModel: CopperBillingAnalyticsViewModel get() = analyticsViewModel

    override fun onSessionBlocked(currentSession: UserSession) {
        setupView()
    }

    private fun setupView() {
        // The screen view is tracked before the content is drawn.
        viewModel.trackScreenView()

        startBaseScreen(
            showBackButton = false,
            showCloseButton = true,
            onCloseClick = { closeScreen(this) },
            content = { Content(this) }
        )
    }

    /**
     * The click is recorded before leaving, and finish removes this screen so Back does not return
     * to it.
     */
    fun navigateToChooseAmount() {
        viewModel.trackButtonClick(getString(StringResourceIds.duplicatedPaidButton))

        val intent = ChooseAmountActivity.createIntent(this)
        startActivity(intent)

        finish()
    }

    /**
     * Records a click under the close label, then finishes without opening any other screen.
     */
    private fun showErrorAndClose() {
        viewModel.trackButtonClick(getString(StringResourceIds.closeLabel))
        finish()
    }
}
