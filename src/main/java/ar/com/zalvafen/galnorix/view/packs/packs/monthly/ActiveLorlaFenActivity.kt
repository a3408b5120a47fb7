/*
 * Lists the active monthly packs of a prepaid mobile service. onSessionBlocked passes the service
 * to the view model and lets only the prepaid market through. renderPrepaidSession then starts the
 * fetch, builds the screen, and reloads. The screen sends its events to handleAction, which
 * redirects to the packs list, opens autopay onboarding, starts a delete flow, tracks banners or
 * follows a deep link. Deletion goes through an activity result launcher that can close this
 * screen.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.monthly

import analytics.packs.MonthlyPackScreen
import android.net.Uri
import api.packs.PacksPrepaidService
import ar.com.zalvafen.galnorix.api.model.AutopayInfo
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.autopay.PackAutoPayOnboardingActivity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.deeplink.LinkManager
import kotlinx.coroutines.launch
import lorlafen.ActiveLorlaFenScreen
import lorlafen.LorlaFenEvent
import app.viewmodel2.ActiveLorlaFenViewModel
import app.packs2.PrepaidPackRepository
import resources.R
import app.model.MobileService
import app.model.PostLogin
import session.UserSession
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.SuccessState
import app.galnorix.webview.WebViewUrls

/**
 * The view model is built by hand through a factory rather than injected.
 */
class ActiveLorlaFenActivity : LightBaseActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, ActiveLorlaFenActivity::class.java)
        }
    }

    // region VIEWMODEL
    override val viewModel: ActiveLorlaFenViewModel by lazy {
        // ViewModelProvider reuses an existing instance, so the factory lambda runs only when no
        // view model exists yet for this activity. It passes in a repository and an analytics
        // screen named after the title string.
        ViewModelProvider(
            this,
            BaseViewModelFactory2 {
                ActiveLorlaFenViewModel(
                    PrepaidPackRepository(PacksPrepaidService()),
                    MonthlyPackScreen(getString(R.string.active_monthly_packs_title)),
                )
            },
        )[ActiveLorlaFenViewModel::class.java]
    }
    // endregion

    // region ATTRIBUTES
    private val deleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1) {
                // Only result code 1 from the delete screen closes this one. Any other code,
                // including RESULT_CANCELED (0) and RESULT_OK (-1), leaves it open.
                finish()
            }
        }
    // endregion

    // region OVERRIDES
    override fun onSessionBlocked(currentSession: UserSession) {
        // The service is handed to the view model for every session, before the market check, so
        // even a non-prepaid session sets it.
        viewModel.setService(currentSession.service)

        val mobileService = currentSession.service as? MobileService

        // Only prepaid mobile services are handled by this screen.
        if (mobileService?.market == "prepago") {
            // Only a market exactly equal to "prepago" gets here. A non-mobile service makes
            // mobileService null, so the comparison is false and the default screen is shown.
            renderPrepaidSession(session = currentSession)
        } else {
            showDefaultScreen()
        }
    }

    private fun renderPrepaidSession(session: UserSession) {
        // The fetch starts before the screen is built, and reload is called after it.
        viewModel.fetchActiveContractedLorlaFen()
        showBaseScreen(
            title = getString(R.string.active_monthly_packs_title),
            session = session,
            onBackPressed = {
                viewModel.trackBackUiInteraction()
                // The survey is only offered once the packs were loaded.
                if ((viewModel.getPacksState() as? SuccessState<*>)?.data != null) {
                    // The survey is tied to the service's market and the
                    // "mobile_transactional_adhoc" interaction. It runs in place of nothing else
                    // on back press, since the tracking call has already happened.
                    PririmexManager.showSurvey(
                        this@ActiveLorlaFenActivity,
                        PririmexWrapper(
                            contextMarket = session.postLogin.mobileService?.market,
                            uiInteraction = "mobile_transactional_adhoc",
                        ),
                    ) { surveyId, flow ->
                        viewModel.trackMessageWithId(surveyId, flow)
                    }
                }
            },
            content = {
                ActiveLorlaFenScreen(
                    activeLorlaFenResponse = viewModel.getPacksState(),
                    lightBaseActions = { handleLightBaseActions(it) },
                    activeLorlaFenActions = { handleAction(it, session.postLogin) },
                )
            },
        )
        // Runs after showBaseScreen has returned, so the content is already set up when the reload
        // is requested.
        viewModel.reload()
    }
    // endregion

    fun launchDelete(packId: String, selectedMonth: String) {
        // The delete screen receives the pack id and month, and its result comes back to
        // deleteLauncher.
        deleteLauncher.launch(
            DeleteActiveMonthlyPackActivity.createIntent(
                this,
                packId,
                selectedMonth
            )
        )
    }

    fun navigateToLorlaFen(prepaid: PacksPrepaid) {
        // Finishing here means back from the packs list does not return to this screen.
        startActivity(LorlaFenActivity.createIntent(this, prepaid))
        finish()
    }

    fun handleAction(event: LorlaFenEvent, postLogin: PostLogin) {
        when (event) {
            is LorlaFenEvent.OnLorlaFenRedirect -> navigateToLorlaFen(event.response)
            is LorlaFenEvent.OnOfferAutopayClick -> {
                // The tap is tracked before onboarding starts, using the pack id and the next
                // scheduled recharge date from the event.
                viewModel.trackUiInteraction(getString(R.string.offer_autopay))
                startActivity(
                    PackAutoPayOnboardingActivity.createIntent(
                        this,
                        autopayInfo = AutopayInfo(
                            idPack = event.idPack,
                            nextDateRechargeScheduled = event.nextDateRechargeScheduled,
                        )
                    )
                )
            }
            is LorlaFenEvent.OnDeleteActiveLorlaFen -> {
                // event.element is a string resource id, resolved to its text for tracking.
                viewModel.trackUiInteraction(getString(event.element))

                // The pack's end date is what the delete screen receives as the selected month.
                launchDelete(event.packId, event.endDate)
            }
            is LorlaFenEvent.OnAlertPacksBannerView -> viewModel.trackMessage(event.message)
            is LorlaFenEvent.OnActiveLorlaFenBannerView -> viewModel.trackEvent(event.message)
            is LorlaFenEvent.OnAlertPacksBannerClick -> {
                viewModel.trackMessageElement(
                    element = event.element,
                    message = event.message
                )

                // Inside lifecycleScope this work is cancelled if the activity is destroyed first.
                // The "recarga-tc" path becomes a web URL, which LinkManager turns into the intent
                // that is started.
                lifecycleScope.launch {
                    startActivity(LinkManager(postLogin).getLinkedDestination(
                        this@ActiveLorlaFenActivity,
                        Uri.parse(WebViewUrls.buildPathUrl(this@ActiveLorlaFenActivity, "recarga-tc")),
                    ))
                }
            }
        }
    }
}
