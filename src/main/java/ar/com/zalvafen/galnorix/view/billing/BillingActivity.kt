/*
 * Shows the billing screen and turns its callbacks into analytics calls or navigation to other
 * screens. The activity builds its view model by hand, wiring a billing service into a repository,
 * an auto debit service into an account repository, and a lowercased title into a string resolver.
 * Once the base class supplies a session, load receives the session data and five remote-config
 * flags, and initView then draws the screen against the view model's uiState. Screen callbacks
 * come back through onBillingActions and onBillingEvents, and the pay button reaches
 * openBillDocument, which passes view model customer and service fields to the payment helper.
 */
package ar.com.zalvafen.galnorix.view.billing

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.autodebit.AutoDebitActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import app.lifecycle.getStringWithParams
import app.lifecycle.isFeatureAvailable
import app.remoteconfig.RemoteConfigFlag
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls
import app.billing.BillingHelper
import app.billing2.BillingRepository
import ar.com.zalvafen.galnorix.GalnorixApplication
import app.billing3.BillingServiceImpl
import app.billing4.BillingViewModel
import autodebit.api.AccountRepository
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.res.StringResourceIds
import app.analytics.BillingStringResolver
import session.UserSession
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import autodebit.service.AutoDebitServiceImpl
import billing.screens.BillingScreenEvent
import billing.screens.BillingUiEvent
import billing.screens.BillingScreenStart
import tallevik.getCountryCode
import kotlinx.coroutines.launch

class BillingActivity : LightBaseActivity() {

    /**
     * The factory lambda runs only when ViewModelProvider has no stored BillingViewModel for this
     * activity, so the service and repository graph below is built once per retained view model,
     * not on every configuration change.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                val billingService = BillingServiceImpl()
                val billingRepository = BillingRepository(billingService)

                // Autodebit Service
                val accountRepository = AccountRepository()
                val autoDebitService = AutoDebitServiceImpl(accountRepository)

                // String Resolver
                val title = getString(StringResourceIds.billingTitle)
                // The resolver gets the lowercased title, so a title of "Billing" reaches it as
                // "billing".
                val formattedTitle = title.lowercase()
                val stringResolver = BillingStringResolver(formattedTitle)

                BillingViewModel(billingRepository, autoDebitService, stringResolver)
            }
        ).get(BillingViewModel::class.java)
    }

    /**
     * Load runs before initView, so the screen starts collecting uiState after loading has begun.
     * Every flag is read at call time, so load sees the current remote config values.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        viewModel.load(
            postLogin = currentSession.postLogin,
            service = currentSession.serviceInfo,
            countryCode = currentSession.postLogin.getCountryCode(),
            turnOffAutoDebitBills = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_AUTODEBIT_BILLS),
            turnOffPayBilling = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_PAY_BILLING),
            isMartechEnabled = isFeatureAvailable(RemoteConfigFlag.IS_MARTECH_BILLING_BANNER_ENABLED),
            turnOffBillingDetail = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_BILLING_DETAIL),
            turnOffAdhereAutodebit = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_ADHERE_AUTODEBIT)
        )
        initView(currentSession)
    }

    /**
     * onRestart runs when the activity returns from being stopped, for example after the auto
     * debit, web view or payment screens it starts. The flags are read again, but no session is
     * passed, so the refetch uses what the view model already holds.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.fetchAllData(
            turnOffAutoDebitBills = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_AUTODEBIT_BILLS),
            turnOffPayBilling = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_PAY_BILLING),
            isMartechEnabled = isFeatureAvailable(RemoteConfigFlag.IS_MARTECH_BILLING_BANNER_ENABLED),
            turnOffBillingDetail = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_BILLING_DETAIL),
            turnOffAdhereAutodebit = isFeatureAvailable(RemoteConfigFlag.TURN_OFF_ADHERE_AUTODEBIT)
        )
    }

    private fun initView(session: UserSession) {

        // The title passed here is the raw string. The resolver built in the factory received the
        // lowercased copy.
        showBaseScreen(
            title = getString(StringResourceIds.billingTitle),
            session = session,
            content = {
                BillingScreenStart(
                    billingResponse = viewModel.uiState,
                    lightBaseScreenActions = { handleLightBaseActions(it) },
                    billingActions = { onBillingActions(it) },
                    billingContentComponentActions = { onBillingEvents(it) },
                    showChat = isFeatureAvailable(RemoteConfigFlag.BILLING_CHAT_BOT_ENABLED),
                    showChatAtTop = isFeatureAvailable(RemoteConfigFlag.BILLING_CHAT_ENTRY_POINT_IS_IN_TOP_POSITION),
                    // The digital bill help is offered while the service is not an open-source
                    // home or copper service (isFirstLoad stays true only for those others).
                    showHelp = viewModel.isFirstLoad,
                    country = session.postLogin.getCountryCode(),
                )
            }
        )
    }

    /**
     * Tracking branches mostly turn resource ids into text with getString before calling the view
     * model. Navigation branches start another activity and track nothing here.
     * TrackBillingBannerImpression and TrackBillingBannerImpressionMessage both reach
     * trackBannerMessage; the first resolves a resource id and the second passes ready text.
     */
    fun onBillingActions(event: BillingScreenEvent) {
        when (event) {
            is BillingScreenEvent.SuccessScreenView -> viewModel.trackPageLoad(event.hasDebt)
            is BillingScreenEvent.TrackAutomaticDebitBannerImpression -> viewModel.trackBanner(
                event.bannerMessage,
                getString(event.section)
            )

            is BillingScreenEvent.TrackBillingBannerImpression -> viewModel.trackBannerMessage(
                getString(event.message)
            )

            is BillingScreenEvent.TrackChatBannerImpression -> viewModel.trackMessage(
                getString(event.message)
            )

            is BillingScreenEvent.TrackEmptyScreen -> viewModel.trackScreenView()
            is BillingScreenEvent.OpenMyBills -> startActivity(
                BillingMyBillsActivity.createIntent(this)
            )

            is BillingScreenEvent.OpenAutoDebit -> startActivity(
                AutoDebitActivity.createIntent(
                    this@BillingActivity
                )
            )

            is BillingScreenEvent.OpenDigitalBill -> startActivity(
                Intent(
                    this,
                    BillingDigitalBillActivity::class.java
                )
            )

            is BillingScreenEvent.OpenBillWebView -> startActivity(
                GalnorixWebViewActivity.createIntent(
                    this,
                    flowValue = viewModel.getScreenName(),
                    url = WebViewUrls.buildSectionUrl(this, WebViewSection.BILLING_FAQ)
                )
            )

            is BillingScreenEvent.OpenChatWebView -> startActivity(
                GalnorixWebViewActivity.createIntent(
                    this,
                    flowValue = viewModel.getScreenName(),
                    url = getStringWithParams("CONFIG_URL_CHAT_ENTRY_POINT")
                )
            )

            is BillingScreenEvent.TrackBannerInteraction -> viewModel.trackElementMessage(
                getString(
                    event.message
                ), getString(event.element)
            )

            is BillingScreenEvent.TrackBillingBannerImpressionMessage -> viewModel.trackBannerMessage(
                event.message
            )

            is BillingScreenEvent.TrackMartechBannerImpression -> viewModel.trackTitle(event.message)
            is BillingScreenEvent.TrackMartechBannerInteraction -> viewModel.trackMessageView(
                event.message
            )

            is BillingScreenEvent.TrackUIInteractionAddAutoDebitCardClick -> viewModel.trackElementView(
                getString(
                    event.message
                )
            )

            is BillingScreenEvent.TackUIInteraction -> viewModel.trackUiInteraction(
                getString(
                    event.message
                )
            )

            is BillingScreenEvent.TrackOtherManagementsInteractions -> viewModel.trackElementClick(
                getString(
                    event.message
                )
            )

            is BillingScreenEvent.ResolveRedirection -> lifecycleScope.launch {
                // This local named action holds the banner's action type, and redirect holds the
                // target. handleAction below takes them as type and action respectively.
                val action = event.martechBannerData.action.type
                val redirect = event.martechBannerData.action.redirect
                val flow = event.martechBannerData.metrics.flow
                // A new LinkManager is built for each redirection from the view model's current
                // postLogin. The block runs in lifecycleScope, so it is cancelled if the activity
                // is destroyed first.
                val linkManager = LinkManager(postLogin = viewModel.postLogin)

                // accountUIState is passed as null because this screen has no account state to
                // give the banner handler.
                BannerActionHandler.handleAction(
                    context = this@BillingActivity,
                    action = redirect,
                    flow = flow,
                    linkManager = linkManager,
                    accountUIState = null,
                    type = action
                )
            }
        }
    }

    /**
     * Four branches open AutoDebitActivity, but only AutomaticDebitEdit and KnowMoreClick also
     * record a trackAutoBrareTec event, and each records different data.
     */
    fun onBillingEvents(uiEvent: BillingUiEvent) {
        when (uiEvent) {
            is BillingUiEvent.AutomaticDebitEdit -> {
                val intent = AutoDebitActivity.createIntent(this)
                startActivity(intent)
                // Tracking follows startActivity, and its only data is the session id.
                viewModel.trackAutoBrareTec(viewModel.getSessionId())
            }

            // Nothing to do for this event
            is BillingUiEvent.Dismiss -> {}

            // The balance difference explanation is a web page of the account site.
            is BillingUiEvent.DisclaimerClick -> startActivity(
                GalnorixWebViewActivity.createIntent(
                    this,
                    flowValue = viewModel.getScreenName(),
                    url = getStringWithParams("ACCOUNT_BILLING_RESUME_URL")
                )
            )

            // The auto debit help lives on the auto debit screen.
            is BillingUiEvent.InfoLinkClick -> startActivity(AutoDebitActivity.createIntent(this))

            is BillingUiEvent.KnowMoreClick -> {
                val intent = AutoDebitActivity.createIntent(this)
                startActivity(intent)
                // The positional format joins the two resolved strings with " :: ". For example,
                // status "Active" and element "Know more" give "Active :: Know more".
                val metaData = String.format("%1\$s :: %2\$s", getString(uiEvent.status), getString(uiEvent.element))
                viewModel.trackAutoBrareTec(metaData)
            }

            is BillingUiEvent.DropDownUIInteraction -> viewModel.trackElementWithSection(
                uiEvent.title,
                uiEvent.expanded,
                getString(StringResourceIds.billingSection),
            )

            is BillingUiEvent.PayButtonClick -> openBillDocument(uiEvent.isSubscribed)
        }
    }

    /**
     * isDigital comes from the pay button event's isSubscribed flag. The pay action is tracked
     * before any payment data is read.
     */
    fun openBillDocument(isDigital: Boolean) {
        viewModel.trackSectionAction(
            getString(StringResourceIds.payBill),
            getString(StringResourceIds.billingSection)
        )

        // All six values are read from the view model's service and postLogin at click time.
        val serviceType = viewModel.service.type
        val sn = viewModel.service.serviceId
        val typeDocument = viewModel.postLogin.customer.documentType
        val gender = viewModel.postLogin.customer.gender
        val nroDocument = viewModel.postLogin.customer.document
        val type = viewModel.service.dataSource

        // The helper receives the activity's packageManager and the application-wide remote config
        // manager.
        BillingHelper.startPaymentFlow(
            this,
            isDigital,
            serviceType,
            sn,
            typeDocument,
            gender,
            nroDocument,
            type,
            packageManager,
            GalnorixApplication.remoteCommunicationModule.remoteConfigManager
        )
    }

    companion object {

        /**
         * The intent carries no extras. The screen gets its data from the session callback, not
         * from the intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, BillingActivity::class.java)
        }

        /** Same as createIntent; the name the main screen uses. */
        fun newIntent(context: Context): Intent = createIntent(context)
    }
}
