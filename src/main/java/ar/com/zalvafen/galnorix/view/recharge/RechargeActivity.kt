/*
 * Runs the recharge landing screen for a session whose service is a MobileService. The view model
 * is built once by wiring a recharge option model, a banner repository and an analytics
 * interactor, then fetched through ViewModelProvider. When the base class calls onSessionBlocked,
 * the activity stores the mobile service on the view model, requests the options and renders the
 * Compose screen. Screen events come back through routeAction, which records analytics and starts
 * the matching activity. Base actions go to handleLightBaseActions.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.banner2.BannerRepositoryImpl
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.lifecycle.getIntValue
import app.lifecycle.getStringValue
import app.lifecycle.getStringWithParams
import app.model.MobileService
import app.model.PostLogin
import app.payment5.RechargeOptionModel
import app.recharge.options.withDefaultAmount
import app.recharge.payment.RechargeLandingScreen
import app.recharge.payment.RechargeScreenEvent
import app.recharge.tracking.RechargeAnalyticsInteractor
import app.recharge5.RechargeService
import app.res.StringResourceIds
import app.session.UserSession
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.api.model.RechargeOptionType
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.recharge.autopay.DetailAutoPayActivity
import ar.com.zalvafen.galnorix.view.recharge.sos.SosOptionsActivity
import ar.com.zalvafen.galnorix.view.recharge.sos.SosRechargeActivity
import banner.BannerService
import kotlinx.coroutines.launch
import recharge2.RechargeViewModel2

class RechargeActivity : LightBaseActivity() {

    /**
     * Lazy, so the provider is only queried on first access, once the activity exists. Every later
     * read returns the same instance.
     */
    private val viewModelLazy: Lazy<RechargeViewModel2> = lazy {
        createViewModel(this)
    }

    /**
     * Overrides the base property, so LightBaseActivity and this class work on one shared view
     * model instance.
     */
    override val viewModel: RechargeViewModel2
        get() = viewModelLazy.value

    fun openHistory(action: String) {
        viewModel.trackUiInteraction(action)
        startActivity(Intent(this, RechargeHistoryActivity::class.java))
    }

    companion object {
        /**
         * The factory lambda only runs when the activity's ViewModelStore holds no
         * RechargeViewModel2 yet. Otherwise the stored instance is returned and buildViewModel is
         * skipped.
         */
        fun createViewModel(activity: RechargeActivity): RechargeViewModel2 {
            return ViewModelProvider(activity, BaseViewModelFactory2 {
                buildViewModel(activity)
            })[RechargeViewModel2::class.java]
        }

        /**
         * Needs the activity only to resolve the tracking endpoint string resource. The remote
         * services are created fresh on each call.
         */
        fun buildViewModel(activity: RechargeActivity): RechargeViewModel2 {
            val rechargeRemote = RechargeService()
            val rechargeLandingRemote = RechargeOptionModel(rechargeRemote)
            val bannerRemote = BannerService()
            val bannerRepository = BannerRepositoryImpl(bannerRemote)
            val endpoint = activity.getString(StringResourceIds.recharge_tracking_endpoint)
            val interactor = RechargeAnalyticsInteractor(endpoint)
            return RechargeViewModel2(rechargeLandingRemote, bannerRepository, interactor)
        }

        @Composable
        fun RenderScreen(rechargeActivity: RechargeActivity, rechargeSession: UserSession) {
            // The state is read on every recomposition. The session's postLogin is captured so
            // banner deep links can build a LinkManager.
            val uiState = rechargeActivity.viewModel.state
            RechargeLandingScreen(
                viewState = uiState,
                onUserAction = { action -> rechargeActivity.handleLightBaseActions(action) },
                onScreenEvent = { event -> rechargeActivity.routeAction(event, rechargeSession.postLogin) },
            )
        }

    }

    fun routeAction(
        event: RechargeScreenEvent,
        postLogin: PostLogin
    ) {
        when (event) {
            is RechargeScreenEvent.OnHistoricalRechargeClick -> openHistory(event.element)
            is RechargeScreenEvent.OnPromotionBannerClick -> {
                val bannerTitle: String = event.title
                val bannerBody: String = event.description
                // Runs in lifecycleScope, so it is cancelled if the activity is destroyed. The
                // tracking call below does not wait for it and runs right after the launch.
                lifecycleScope.launch {
                    BannerActionHandler.handleAction(
                        this@RechargeActivity,
                        event.action?.type,
                        event.action?.redirect,
                        linkManager = LinkManager(postLogin),
                    )
                }
                // The message joins title and description with " :: ". For example, title "Promo"
                // with body "2x1" gives "Promo :: 2x1".
                viewModel.trackElementWithMessage(
                    getString(StringResourceIds.recharge_banner_click_label),
                    String.format(
                        "%1\$s :: %2\$s",
                        bannerTitle,
                        bannerBody
                    )
                )
            }
            is RechargeScreenEvent.OnRechargeOptionClick -> {
                // Card, others and auto-pay options record a tap, while the two SOS options record
                // a view. Any other type opens the history screen with no tracking.
                val intent = when (event.rechargeOptionType) {
                    RechargeOptionType.CARD_RECHARGE,
                    RechargeOptionType.PBU_CARD_RECHARGE -> {
                        viewModel.trackElementTap(event.element)
                        CardRechargeActivity.createIntent(this)
                    }

                    RechargeOptionType.OTHERS_RECHARGE -> {
                        viewModel.trackElementTap(event.element)
                        // The target URL comes from the CONFIG_RECHARGE_TO_OTHERS_URL value
                        // combined with a fixed utm query string.
                        RechargeWebViewActivity.createIntent(this, String.format(getStringWithParams("CONFIG_RECHARGE_TO_OTHERS_URL", "utm_source=App&utm_medium=btn_recarga&utm_term=&utm_content=&utm_campaign=switch")))
                    }
                    RechargeOptionType.AUTO_PAY_RECHARGE -> {
                        viewModel.trackElementTap(event.element)
                        DetailAutoPayActivity.createIntent(this, false)
                    }
                    RechargeOptionType.SOS_RECHARGE -> {
                        viewModel.trackElementView(event.element)
                        SosRechargeActivity.createIntent(this)
                    }
                    RechargeOptionType.SOS_OPTIONS -> {
                        viewModel.trackElementView(event.element)
                        SosOptionsActivity.createIntent(this)
                    }
                    else -> Intent(this, RechargeHistoryActivity::class.java)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Reads the cashback percentage as an int and the money value as a string, which passes
     * through withDefaultAmount. The method only records a banner impression and draws nothing
     * itself.
     */
    fun showCashback() {
        val title = getString(
            StringResourceIds.cashback_recharge_title,
            getIntValue("PERSONAL_PAY_CASHBACK_RECHARGE_VALUE")
        )
        val description = getString(
            StringResourceIds.cashback_recharge_description,
            withDefaultAmount(getStringValue("PERSONAL_PAY_CASHBACK_MONEY_VALUE"))
        )
        viewModel.trackBannerShowed(title, description)
    }

    /**
     * Only sessions carrying a MobileService get the recharge screen, and any other service shows
     * the default screen. The service is assigned on the view model before fetchRechargeOptions is
     * called.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        if (currentSession.serviceInfo is MobileService) {
            viewModel.selectedMobileService = (currentSession.serviceInfo as MobileService)
            viewModel.fetchRechargeOptions()
            showRechargeScreen(currentSession)
        } else {
            showDefaultScreen()
        }
    }

    /**
     * Order: screen-open tracking, then the base screen with the composable content, then the
     * cashback impression.
     */
    private fun showRechargeScreen(rechargeLandingSession: UserSession) {
        viewModel.trackScreenOpened()
        showBaseScreen(
            session = rechargeLandingSession,
            content = { RenderScreen(this, rechargeLandingSession) }
        )
        showCashback()
    }

}
