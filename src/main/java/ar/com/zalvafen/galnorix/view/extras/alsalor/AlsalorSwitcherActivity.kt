/*
 * Builds the entry screen that decides which Alsalor plans to offer and opens the plans screen
 * with that decision. Setup runs only for a mobile service: the service is set on the view model,
 * then initialize runs, then the screen is built and onViewInitialized is called, in that order.
 * The screen renders the view model's state and sends user actions back to handleAction. Each
 * open-plans action starts AlsalorPlansActivity and closes this screen. A failure action, or a
 * session without a mobile service, finishes with an error.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import actions.UpsellingSwitcherAction
import analytics.AlsalorSwitcherAnalytics
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.api.model.Capability
import interactor.UpsellingSwitcherInteractor
import logging.Logger
import presentation.UpsellingSwitcherViewModel
import repository.UpsellingRepository
import screens.UpsellingSwitcherScreen
import services.MobileService
import session.CurrentSession
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class AlsalorSwitcherActivity : LightBaseActivity() {

    /**
     * The interactor gets its own repository instance; both analytics values come from string
     * resources.
     */
    override val viewModel: UpsellingSwitcherViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                UpsellingSwitcherViewModel(
                    alsalorSwitcherInteractor = UpsellingSwitcherInteractor(UpsellingRepository()),
                    alsalorSwitcherAnalytics = AlsalorSwitcherAnalytics(
                        pageView = getString(R.string.alsalor_switcher_title),
                        channelId = getString(R.string.alsalor_switcher_channel)
                    )
                )
            }
        ).get(UpsellingSwitcherViewModel::class.java)
    }

    /**
     * A service that is not a MobileService is logged and the activity finishes with an error; the
     * view model is not touched.
     */
    override fun onCurrentSession(currentSession: CurrentSession) {
        // The whole setup runs only when the TURN_OFF_ALSALOR capability is granted.
        requireCapability(capability = Capability.TURN_OFF_ALSALOR) {
            (currentSession.selectedService as? MobileService)?.let { selectedService ->
                viewModel.setMobileService(selectedService)
                // setMobileService must come first so initialize has the service to work with.
                viewModel.initialize()
                initView(currentSession)
            } ?: kotlin.run {
                Logger.log(
                    AlsalorSwitcherActivity::class.simpleName,
                    "Selected service is not a MobileService"
                )
                finishWithError()
            }
        }
    }

    private fun initView(currentSession: CurrentSession) {
        // The screen state is read inside the content lambda, so the screen uses the view model's
        // state when content is built, not a copy taken here.
        setupScreen(
            isBottomBarVisible = false,
            activityTitle = getString(R.string.alsalor_switcher_title),
            currentSession = currentSession,
            content = {
                val screenState = viewModel.getScreenState()
                UpsellingSwitcherScreen(
                    screenState = screenState,
                    onAction = { handleAction(it) }
                )
            }
        )
        // Called after setupScreen so the view model is notified only once content is in place.
        viewModel.onViewInitialized()
    }

    /**
     * Every action either leaves this screen for the plans screen or finishes it with an error.
     */
    private fun handleAction(action: UpsellingSwitcherAction) {
        when (action) {
            is UpsellingSwitcherAction.OpenPlans -> openPlansScreen(
                plans = action.plans,
                alsalorStatus = action.alsalorStatus,
                isCapro = action.isCapro,
                isOffCampaign = action.isOffCampaign,
                isTheOnlyPlan = action.isTheOnlyPlan,
                planMarket = action.planMarket
            )

            is UpsellingSwitcherAction.OpenEmptyPlans -> openPlansScreen(
                plans = emptyList(),
                isCapro = action.isCapro
            )

            is UpsellingSwitcherAction.Failure -> finishWithError()
        }
    }

    /**
     * Defaults match the empty-plans case: no status, no market, and every flag false except what
     * the caller passes.
     */
    fun openPlansScreen(
        plans: List<AlsalorPlan>,
        alsalorStatus: AlsalorStatus? = null,
        isCapro: Boolean = false,
        isOffCampaign: Boolean = false,
        isTheOnlyPlan: Boolean = false,
        planMarket: String? = null
    ) {
        startActivity(
            AlsalorPlansActivity.createIntent(
                context = this,
                plans = plans,
                alsalorStatus = alsalorStatus,
                isCapro = isCapro,
                isOffCampaign = isOffCampaign,
                isTheOnlyPlan = isTheOnlyPlan,
                planMarket = planMarket
            )
        )
        // Finishing after the start removes this screen from the back stack, so going back from
        // the plans screen skips it.
        finish()
    }

    companion object {
        /**
         * The screen needs no extras; everything it uses comes from the session.
         */
        fun createIntent(context: Context) = Intent(context, AlsalorSwitcherActivity::class.java)
    }
}
