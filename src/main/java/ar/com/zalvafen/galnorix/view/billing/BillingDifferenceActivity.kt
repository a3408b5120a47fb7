/*
 * Shows a billing-difference notice. When the session arrives it draws the content and records a
 * screen view. Pressing back marks the notice acknowledged and closes the screen, so leaving this
 * way always acknowledges the notice.
 */
package ar.com.zalvafen.galnorix.view.billing

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.billing4.BillingNoticeViewModel
import app.billing.compose.BillingDifferenceComposables
import app.res.StringResourceIds
import session.UserSession
import viewmodel.BaseViewModelFactory

class BillingDifferenceActivity : WhiteBaseActivity() {

    /**
     * The analytics tracker is named by a string resource, so screen events are reported under
     * that key.
     */
    override val viewModel: BillingNoticeViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                BillingNoticeViewModel(
                    analyticsInteractor = AnalyticsTracker(
                        screenName = getString(StringResourceIds.billingDifferenceAnalyticsKey)
                    )
                )
            }
        )[BillingNoticeViewModel::class.java]
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        showContent()
        viewModel.trackScreen()
    }

    private fun showContent() {
        startBaseScreen(
            showCloseButton = false,
            showBackButton = true,
            onBackClick = {
                finishFlow()
            },
            content = BillingDifferenceComposables.billingDifferenceLambda,
        )
    }

    private fun finishFlow() {
        // Acknowledgement is recorded before finish(), while the view model is still in use.
        viewModel.acknowledgeNotice()
        finish()
    }

    companion object

}
