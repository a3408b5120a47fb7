/*
 * Shows a screen telling a mobile-service user that a pack can't be bought for lack of funds, and
 * offers a recharge. The activity builds its AnalyticsViewModel lazily through ViewModelProvider
 * with a factory that wraps a creation lambda. When the session callback reports a MobileService,
 * init tracks the screen and the optional flow extra, then starts the base screen. The screen's
 * recharge button tracks the element, opens RechargeActivity and finishes this activity. Callers
 * should build the launching intent with createIntent so the flow extra is stored under the
 * expected key.
 */
package ar.com.zalvafen.galnorix.view.packs

import app.viewmodel2.AnalyticsViewModel
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import model.MobileService
import app.res.StringResourceIds
import session.UserSession
import app.zenvador.OverlayPackScreen
import app.packs.fixedprice.BuyPacksWithoutFoundsScreen
import viewmodel.BaseViewModelFactory

/**
 * Screen that inform that a pack cannot be purchased due to lack of funds
 */
class BuyPacksWithoutFoundsActivity : WhiteBaseActivity() {

    /**
     * Lazy, so the ViewModel is looked up on first use rather than while the activity is being
     * constructed, when the getString call inside the creation lambda could not yet work.
     */
    override val viewModel: AnalyticsViewModel by lazy {
        createViewModel(this)
    }

    companion object {

        /**
         * Used to customize analytic tracking based on the screen/mechanism
         * that the User is coming to this screen from.
         */
        private val ANALYTIC_FLOW_EXTRA = "${
            BuyPacksWithoutFoundsActivity::class.qualifiedName
        }.analyticFlow"

        /**
         * Lazy factory for creating the ViewModel used in the Activity.
         * @param activity Activity that owns the ViewModel.
         * @return Initialized instance of #AnalyticsViewModel
         */
        private fun createViewModel(
            activity: BuyPacksWithoutFoundsActivity,
        ): AnalyticsViewModel {
            // ViewModelProvider asks the factory only when the activity's store holds no
            // AnalyticsViewModel yet, so an existing instance survives configuration changes.
            val stateHolderCreation = { createStateHolder(activity) }
            return ViewModelProvider(activity,
                BaseViewModelFactory(stateHolderCreation)
            )[AnalyticsViewModel::class.java]
        }

        /**
         * The overlay screen is named from a string resource, so the resource is read at creation
         * time.
         */
        private fun createStateHolder(activity: BuyPacksWithoutFoundsActivity): AnalyticsViewModel {
            return AnalyticsViewModel(
                OverlayPackScreen(activity.getString(StringResourceIds.buyPacksWithoutFundsScreenName))
            )
        }

        @Composable
        private fun Content(activity: BuyPacksWithoutFoundsActivity) {
            BuyPacksWithoutFoundsScreen(
                onRechargeClick = {
                    onRechargeRequested(activity)
                })
        }

        private fun onRechargeRequested(activity: BuyPacksWithoutFoundsActivity) {
            // Inside with(activity), viewModel, getString, startActivity and finish all resolve
            // against the activity.
            with(activity) {
                viewModel.trackElement(getString(StringResourceIds.rechargeElementName))

                Intent(this, RechargeActivity::class.java).let {
                    // REORDER_TO_FRONT brings an existing RechargeActivity in the task forward
                    // instead of stacking a new one, and finish removes this screen so Back does
                    // not return to it.
                    it.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    startActivity(it)
                    finish()
                }
            }
        }

        fun createIntent(context: Context, analyticFlow: String): Intent {
            val packWithoutFundsIntent = Intent(context, BuyPacksWithoutFoundsActivity::class.java)

            // The key is the qualified class name plus ".analyticFlow", which ties the extra to
            // this activity.
            packWithoutFundsIntent.putExtra(ANALYTIC_FLOW_EXTRA, analyticFlow)

            return packWithoutFundsIntent
        }
    }

    private fun init() {
        // The screen is tracked before the flow, and the flow is tracked only when the extra is
        // present, because a null extra skips the let block.
        viewModel.trackScreen()
        //used to customize analytics tracking
        intent.getStringExtra(ANALYTIC_FLOW_EXTRA)?.let {
            viewModel.trackFlow(it)
        }

        startBaseScreen(
            showTopBar = false,
            content = { Content(this) })

    }

    override fun onSessionSuccess(currentSession: UserSession) {
        val currentService = currentSession.currentService
        when {
            // Only a MobileService gets the content; any other service falls back to the generic
            // error.
            currentService is MobileService -> init()
            else -> loadGenericError()
        }
    }

}
