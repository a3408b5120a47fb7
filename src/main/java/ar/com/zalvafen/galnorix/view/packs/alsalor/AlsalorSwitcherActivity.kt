/*
 * Loads the alsalor plan data for the current mobile service and passes the result on to the plans
 * screen. onSessionBlocked selects the service, starts the fetch and renders AlsalorSwitcherScreen
 * from viewModel.stateValue. The screen reports its outcome as an AlsalorSwitcherEvent, and
 * handleViewEvent turns that into either an error screen or a call to openPlans. openPlans starts
 * AlsalorPlansActivity and finishes this activity, so pressing back on the plans screen does not
 * return here.
 */
package ar.com.zalvafen.galnorix.view.packs.alsalor

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.MetricsAlsalor
import ar.com.zalvafen.galnorix.api.model.AlsalorPlan
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import logging.Logger
import app.zalvoza.ZalvoZaService
import app.plan.ZalvoZaModel
import app.remoteconfig.RemoteConfigFlag
import resources.R
import app.model.MobileService
import session.UserSession
import app.alsalor.AlsalorSectionTracker
import alsalor.AlsalorSwitcherEvent
import alsalor.AlsalorSwitcherEvent.OnUpsellSwitcherEmptyAction
import alsalor.AlsalorSwitcherEvent.OnUpsellSwitcherErrorAction
import alsalor.AlsalorSwitcherEvent.OnUpsellSwitcherSuccessAction
import app.alsalor.screens.AlsalorSwitcherScreen
import zalvalor.AlsalorSwitcherViewModel
import viewmodel.BaseViewModelFactory

/**
 * Routing screen. It loads the alsalor data and hands off to the plans screen, ending itself on
 * success or empty results.
 */
class AlsalorSwitcherActivity : LightBaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, AlsalorSwitcherActivity::class.java)
    }

    /**
     * Data comes from a ZalvoZaModel built over a fresh ZalvoZaService. The tracker is labelled
     * with the switcher title as its section and the subsection string as its screen name. Both
     * are created once per view model scope.
     */
    override val viewModel: AlsalorSwitcherViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                AlsalorSwitcherViewModel(
                    model = ZalvoZaModel(ZalvoZaService()),
                    interactor = AlsalorSectionTracker(
                        section = getString(R.string.alsalor_switcher_title),
                        screenName = getString(R.string.alsalor_switcher_subsection),
                    ),
                )
            },
        ).get(AlsalorSwitcherViewModel::class.java)
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // The whole flow runs only if the TURN_OFF_ALSALOR flag check lets it through. Otherwise
        // no service is selected and nothing is fetched.
        checkFeatureAvailable(RemoteConfigFlag.TURN_OFF_ALSALOR) {
            (currentSession.serviceInfo as? MobileService)?.let {
                // The service is selected before fetchAllData, which takes no arguments, and both
                // calls happen before the screen is composed.
                viewModel.selectMobileService(selectedMobileService = it)
                viewModel.fetchAllData()
                showContent(session = currentSession)
            } ?: run {
                // The missing service is logged as a warning and the error screen is shown; no
                // fetch is started.
                Logger.warning(
                    tag = AlsalorSwitcherActivity::class.simpleName,
                    message = "Selected service is not a MobileService",
                )
                showErrorScreen()
            }
        }
    }

    /**
     * The screen reads the current state and sends every user or load outcome back through
     * handleViewEvent. The screen view is tracked after the content is set.
     */
    private fun showContent(session: UserSession) {
        showBaseScreen(
            showBackButton = false,
            title = getString(R.string.alsalor_switcher_title),
            session = session,
        ) {
            AlsalorSwitcherScreen(
                state = viewModel.stateValue,
                action = { event -> handleViewEvent(event = event) },
            )
        }
        viewModel.trackScreen()
    }

    fun handleViewEvent(event: AlsalorSwitcherEvent) {
        // Success forwards every field of the event. Error keeps this activity open behind the
        // error screen. Empty opens the plans screen with no plans and only isCapro, so all other
        // arguments take their defaults.
        when (event) {
            is OnUpsellSwitcherSuccessAction -> {
                openPlans(
                    plans = event.plans,
                    alsalorStatus = event.alsalorStatus,
                    isCapro = event.isCapro,
                    isOffCampaign = event.isOffCampaign,
                    isTheOnlyPlan = event.isTheOnlyPlan,
                    planMarket = event.planMarket,
                    metrics = event.metrics,
                )
            }

            is OnUpsellSwitcherErrorAction -> {
                showErrorScreen()
            }

            is OnUpsellSwitcherEmptyAction -> {
                openPlans(plans = emptyList(), isCapro = event.isCapro)
            }
        }
    }

    /**
     * The defaults cover the empty case: null status, market and metrics, and false flags.
     * Example: an empty result with isCapro true passes an empty list, true, and nothing else.
     * Calling finish right after startActivity takes the switcher off the back stack.
     */
    fun openPlans(
        plans: List<AlsalorPlan>,
        alsalorStatus: AlsalorStatus? = null,
        isCapro: Boolean = false,
        isOffCampaign: Boolean = false,
        isTheOnlyPlan: Boolean = false,
        planMarket: String? = null,
        metrics: MetricsAlsalor? = null,
    ) {
        startActivity(
            AlsalorPlansActivity.createIntent(
                context = this,
                plans = plans,
                status = alsalorStatus,
                isCapro = isCapro,
                isOffCampaign = isOffCampaign,
                isTheOnlyPlan = isTheOnlyPlan,
                planMarket = planMarket,
                metrics = metrics,
            ),
        )
        finish()
    }
}
