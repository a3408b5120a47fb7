/*
 * Shows the detail screen for a mobile service's available balance and passes the screen's events
 * on to a view model or to other activities. When the session arrives through onSessionBlocked, a
 * MobileService first initializes the view model, then gets the entry-point settings, and only
 * then has its content rendered; any other service gets the default screen. handleAction and
 * handleNavigation receive the screen's callbacks and update view-model state, record tracking, or
 * start the recharge, pack, roaming or web-view screens. The companion builds launch intents and
 * the view model, whose remote source, repository and tracker are wired there.
 */
package ar.com.zalvafen.galnorix.view.availables

import app.analytics5.AvailableServicesAnalytics
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import available.AvailableDetailViewModel
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.lifecycle.isFeatureAvailable
import kotlinx.coroutines.launch
import app.model.MobileService
import app.model.PostLogin
import app.packs.PacksUtils
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import balance.api.StartMobileBalanceService as MobileRemoteSource
import app.remoteconfig.RemoteConfigFlag
import app.data.remote.StartMobileRepository
import app.res.StringResourceIds
import session.UserSession
import app.telephony.RoamingPacksRouter
import app.telephony.TelephonyUtils
import app.galnorix.ui.AvailableDetailMobileScreen
import app.galnorix.ui.PackEvent
import app.galnorix.ui.ScreenEvent
import app.utils2.serviceName as getServiceName
import app.viewmodel.BaseViewModelFactory2
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls

class MyAvailableDetailMobileActivity : LightBaseActivity() {

    /**
     * Lazy, so provideViewModel runs on first access; ViewModelProvider hands back the instance
     * already held in this activity's ViewModelStore when one exists, so the factory builds a new
     * one only when the store has none.
     */
    override val viewModel: AvailableDetailViewModel by lazy { provideViewModel(this) }

    fun showContent(session: UserSession) {
        // The screen gets the uiState value read when this content lambda runs, plus three
        // callbacks; the postLogin of this session is captured for FAQ link handling.
        showBaseScreen(
            session = session,
        ) {
            AvailableDetailMobileScreen(
                uiState = viewModel.uiState.value,
                onItemSelected = { handleLightBaseActions(it) },
                onAction = { handleAction(it, session.postLogin) },
                onNavigation = { handleNavigation(it) }
            )
        }
    }

    fun handleNavigation(event: PackEvent) {
        when (event) {
            is PackEvent.OnBuyPackClick -> {
                // The purchase is recorded on the view model before the pack id is read below.
                viewModel.buyPack(event.element, event.component, event.isRoaming)

                // The destination lookup runs in lifecycleScope, so it is cancelled if the
                // activity is destroyed before it completes and no activity is started.
                lifecycleScope.launch {
                    val packId = this@MyAvailableDetailMobileActivity.viewModel.getPackId()
                    val destination = PacksUtils.getPackDestination(this@MyAvailableDetailMobileActivity, packId)
                    startActivity(destination)
                }
            }

            is PackEvent.OnRoamingBuyPackClick -> {
                // Unlike the regular pack branch, the roaming id is read and the activity started
                // right away, not inside a coroutine.
                viewModel.buyRoamingPack(event.element, event.component, event.isRoaming)
                val intent = RoamingPacksRouter.createIntent(this, viewModel.getPackId())
                startActivity(intent)
            }

            is PackEvent.OnTrackAvailableImpression -> Unit
        }
    }

    /**
     * post is used only to build the LinkManager for FAQ actions.
     */
    fun handleAction(event: ScreenEvent, post: PostLogin) {
        when (event) {
            is ScreenEvent.OnClickTab -> {
                viewModel.trackUiInteraction(event.element)
                viewModel.onClickTab(event.element)
            }
            is ScreenEvent.OnClickToRechargeButton -> {
                // The tracked label comes from a string resource here, while tab and FAQ clicks
                // track the event's own element.
                viewModel.trackUiInteraction(getString(StringResourceIds.recharge_button))
                startActivity(Intent(this, RechargeActivity::class.java))
            }

            is ScreenEvent.OnClickEntryPointConsumption -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.consumption_entry_point))
                val url = WebViewUrls.buildSectionUrlForHost(context = this, sectionUrl = WebViewSection.CONSUMPTION)
                startActivity(
                    GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                        this,
                        url = url
                    )
                )
            }
            is ScreenEvent.OnClickToolTips -> {
                viewModel.showToolTips()
            }
            is ScreenEvent.OnFaqClicked -> {
                viewModel.trackUiInteraction(event.element)
                // Redirect and type are read from the event's action link and passed on together
                // with a LinkManager for this session.
                lifecycleScope.launch {
                    val redirect = event.actionLink.redirect
                    val type = event.actionLink.type
                    BannerActionHandler.handleAction(
                        activity = this@MyAvailableDetailMobileActivity,
                        type = type,
                        redirect = redirect,
                        linkManager = LinkManager(post)
                    )
                }
            }
            is ScreenEvent.OnLocalDataDetailClicked -> {
                viewModel.toggleLocalData(event.element, event.isExpanded)
            }
            is ScreenEvent.OnLocalDataPassesDetailClicked -> {
                viewModel.togglePasses(event.element, event.isExpanded)
            }
            is ScreenEvent.OnRoamingDetailClicked -> {
                // Both roaming toggles pass isRoamingDetail = true, while the local data toggles
                // take no such flag.
                viewModel.toggleRoamingDetail(event.element, event.isExpanded, isRoamingDetail = true)
            }
            is ScreenEvent.OnRoamingPassesDetailClicked -> {
                viewModel.toggleRoamingPasses(event.element, event.isExpanded, isRoamingDetail = true)
            }

            is ScreenEvent.OnRoamingFAQClick -> {
                viewModel.trackRoamingFaq(event.message)
                startActivity(
                    GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                        this,
                        url = event.url
                    )
                )
            }
            is ScreenEvent.OnAnimateSelectedTab -> {
                // The animate and selected events both end in selectTab with the same index.
                viewModel.selectTab(event.index)
            }
            is ScreenEvent.OnSelectedTab -> {
                viewModel.selectTab(event.index)
            }
        }
    }

    override fun onSessionBlocked(currentSession: UserSession) {
        if (currentSession.currentService is MobileService) {
            // The order matters: initialize receives the service, the device country code and its
            // display name before onEntryPoint and rendering use the view model.
            viewModel.initialize(
                currentSession.currentService as MobileService,
                TelephonyUtils.getCountryCode(this),
                getServiceName(currentSession.currentService)
            )
            // preselectedTabID is null when the launching intent has no such extra, and an empty
            // string when it came from newIntent with its default.
            viewModel.onEntryPoint(
                isAvailableWebViewEntryPointEnabled = isFeatureAvailable(RemoteConfigFlag.AVAILABLE_WEBVIEW_ENTRY_POINT_ENABLED),
                preselectedTabID = this@MyAvailableDetailMobileActivity.intent.getStringExtra(PRESELECTED_TAB_ID)
            )
            showContent(currentSession)
        } else {
            showDefaultScreen()
        }
    }

    /**
     * super.onNewIntent does not replace getIntent(), so the stored intent keeps its original
     * extras; the new tab id reaches the view model only through this call.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        viewModel.setPreselectedTab(intent.getStringExtra(PRESELECTED_TAB_ID))
    }

    private fun showNpsSurvey(session: UserSession) {
        // The market is null when postLogin has no mobile service; submitSurvey is passed as the
        // callback that reports the survey id and flow.
        PririmexManager.showSurvey(
            context = this,
            pririmexWrapper = PririmexWrapper(
                contextMarket = session.postLogin.mobileService?.market,
                screen = PRIRIMEX_NAME,
                transactionId = viewModel.trackingId
            ),
            trackSurveyDialog = ::submitSurvey
        )
    }

    private fun submitSurvey(surveyID: String, flow: String) {
        viewModel.sendSurvey(surveyID, flow)
    }

    companion object {
        // Intent extra holding the tab to select when the screen opens
        private const val PRESELECTED_TAB_ID = "ar.com.zalvafen.galnorix.view.availables.preselectedTabID"
        /**
         * Screen name sent to the survey manager.
         */
        private const val PRIRIMEX_NAME = "nps_home_and_benefits"

        /**
         * The extra is always written, so a caller that passes no tab id sends an empty string
         * rather than no extra.
         */
        fun newIntent(context: Context, preselectedTabId: String = ""): Intent {
            val intent = Intent(context, MyAvailableDetailMobileActivity::class.java)
            intent.putExtra(PRESELECTED_TAB_ID, preselectedTabId)
            return intent
        }

        /**
         * Same as newIntent with the default empty tab id.
         */
        fun createIntent(context: Context): Intent = newIntent(context)

        /**
         * The factory lambda is only invoked when the activity's ViewModelStore holds no
         * AvailableDetailViewModel yet.
         */
        private fun provideViewModel(activity: MyAvailableDetailMobileActivity): AvailableDetailViewModel {
            return ViewModelProvider(
                activity,
                BaseViewModelFactory2 { buildViewModel(activity) }
            )[AvailableDetailViewModel::class.java]
        }

        /**
         * Wires remote source into repository, and labels the tracker with the localized screen
         * name taken from this activity's resources.
         */
        private fun buildViewModel(activity: MyAvailableDetailMobileActivity): AvailableDetailViewModel {
            val remoteSource = MobileRemoteSource()
            val repository = StartMobileRepository(remoteSource)
            val screenName = activity.getString(StringResourceIds.available_detail_screen_name)
            val tracker = AvailableServicesAnalytics(screenName)
            return AvailableDetailViewModel(
                startRepository = repository,
                tracker = tracker
            )
        }
    }
}
