package ar.com.zalvafen.galnorix.view.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.api.model.StickyApiModel
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.availables.MyAvailableDetailMobileActivity
import ar.com.zalvafen.galnorix.view.billing.BillingActivity
import ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity
import ar.com.zalvafen.galnorix.view.billing.BillingMyBillsActivity
import ar.com.zalvafen.galnorix.view.billing.CopperBillingActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.error.AdvertisingBlockerAffectingActivity
import ar.com.zalvafen.galnorix.view.mySIM.MySIMActivity
import ar.com.zalvafen.galnorix.view.packs.buildPacksIntent
import ar.com.zalvafen.galnorix.view.packs.openZenvaDor
import ar.com.zalvafen.galnorix.view.packs.openZenvaDorWithCredit
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorSwitcherActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import ar.com.zalvafen.galnorix.view.suspended.StickyAlertDetailActivity
import ar.com.zalvafen.galnorix.view.switcher.SwitchActivity
import ar.com.zalvafen.login.models.LogoutMethod
import app.galnorix.ui.PackEvent
import benefit.viewmodel.BenefitViewModel
import app.billing.BillingHelper
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.ServiceType
import dagger.hilt.android.AndroidEntryPoint
import quickaccess.viewmodel.BaseTabDashboardQuickContainerViewModel
import quickaccess.viewmodel.ServicesScreenViewModel
import extensions.canResolveDns
import extensions.loadingFlow
import extensions.privateDnsChanges
import app.lifecycle.PermissionHelper
import helpers.getRemoteString
import homeevents.HomeAction
import app.inappupdate.InAppReviewHelper
import app.inappupdate.InAppUpdatesUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import links.LinkContext
import app.deeplink.LinkManager
import app.model.PostLogin
import session.SessionUtils
import app.bottomsheet.ClickEvent
import app.bottomsheet.MainScreen
import mainscreen.MainViewModels
import app.bottomsheet.SnackbarUIState
import mainscreen.StickyClickEvent
import app.navbar.NavigationItem
import app.network.hasPrivateDnsActive
import app.packs.PacksUtils
import app.copper.home.ScreenEvent
import app.dashboard.products.CopperProductAndServicesViewModel
import app.dashboard.products.HomeProductsAndServicesViewModel
import app.dashboard.products.PlanViewModel
import resources.R
import mapping.BusinessUnitMapper
import app.snackbar.SnackBarManager
import app.snackbar.SnackBarType
import start.StartBillingViewModel
import dashboard.start.StartFwaViewModel
import dashboard.start.StartHomeViewModel
import dashboard.start.StartMobileViewModel
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.telephony.RoamingPacksRouter
import app.telephony.TelephonyUtils
import transactional.TransactionViewModel
import app.transaction.OfferAction
import app.session.UserSession
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var navController: NavHostController

    private var customSurvey: PririmexWrapper? = null

    private var dashboardTitle: String? = null

    private var isUpdateAvailable: Boolean = false
    private var isUpdateAllowed: Boolean = false

    private val mainViewModel: ServicesScreenViewModel by viewModels()
    private val billingViewModel: StartBillingViewModel by viewModels()
    private val accountViewModel: StartMobileViewModel by viewModels()
    private val homeViewModel: StartFwaViewModel by viewModels()
    private val paymentViewModel: BaseTabDashboardQuickContainerViewModel by viewModels()
    private val packsViewModel: TransactionViewModel by viewModels()
    private val recommendedViewModel: BenefitViewModel by viewModels()
    private val rechargeViewModel: CopperProductAndServicesViewModel by viewModels()
    private val dnsViewModel: HomeProductsAndServicesViewModel by viewModels()
    private val alsalorViewModel: PlanViewModel by viewModels()
    private val subscriptionViewModel: StartHomeViewModel by viewModels()

    companion object {

        fun buildIntent(
            context: Context,
            showSnackBar: Boolean = false,
            snackBarType: SnackBarType? = null,
            showCustomSurvey: Boolean = false,
            customSurvey: PririmexWrapper? = null,
            snackBarMessage: String? = null,
            deepLink: String? = null,
        ): Intent {
            return Intent(context, MainActivity::class.java).apply {
                // The survey extra is always put, even when it is null. Readers treat a null or
                // missing value the same way.
                putExtra("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey", customSurvey)
                putExtra("ar.com.zalvafen.galnorix.view.home.showSnackBar", showSnackBar)
                snackBarType?.let { putExtra("ar.com.zalvafen.galnorix.utils.snackBarType", it.name) }
                snackBarMessage?.let { putExtra("ar.com.zalvafen.galnorix.view.home.snackBarMessage", it) }
                // A pending custom survey starts a fresh task and clears any existing one.
                // Otherwise an existing MainActivity is brought to the top and reused, so the
                // extras arrive through onNewIntent instead of a new instance.
                flags =
                    if (showCustomSurvey) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("ar.com.zalvafen.galnorix.view.home.deepLink", deepLink)
            }
        }
    }

    /**
     * This builds the generic dashboard survey from the current market, service type and
     * dashboardTitle. It is used whenever no custom survey is pending.
     */
    private fun buildViewModel() = PririmexWrapper(
        marketId = mainViewModel.currentMarket(),
        triggerTag = dashboardTitle,
        audiencesFilters = BusinessUnitMapper.map(mainViewModel.serviceType()),
    )

    private fun buildMainViewModels() = MainViewModels(
        mainViewModel,
        billingViewModel,
        accountViewModel,
        homeViewModel,
        subscriptionViewModel,
        paymentViewModel,
        packsViewModel,
        recommendedViewModel,
        rechargeViewModel,
        dnsViewModel,
        alsalorViewModel,
    )

    override fun onSessionSuccess(currentSession: UserSession) {
        requestPushPermission(currentSession.postLogin)
        TelephonyUtils.init(this)
        mainViewModel.setSession(currentSession.postLogin)
        checkIfHasToGoToSwitch()

        setContent {
            // rememberNavController can only be called inside composition. The guard keeps the
            // first controller if setContent runs again, so the graph and back stack held by
            // navController outlive a new content tree.
            if (!::navController.isInitialized) {
                navController = rememberNavController()
            }
            // remember keeps the same loading state object across recompositions instead of asking
            // the view model for it on every pass.
            val loadingState = remember { mainViewModel.loadingState() }
            MainScreen(
                currentSession.postLogin,
                navController,
                buildMainViewModels(),
                { onMainClick(it) },
                { onStickyClick(it) },
                { onAvailablesClick(it) },
                loadingState.value,
                mainViewModel.snackState(),
            )
        }

        intent?.let { intent ->
            mainViewModel.setSnackState(buildSnackBarState(intent))
            // On newer platforms the typed overload is used. Older ones fall back to the untyped
            // lookup with a safe cast, so a missing extra or one of another type gives null and
            // leaves no survey pending.
            customSurvey = if (Build.VERSION.SDK_INT > 33) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.utils.doShowCustomSurvey",
                    PririmexWrapper::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey") as? PririmexWrapper
            }
            if (customSurvey != null) {
                // Both start view models are told that a survey is pending whenever a custom
                // survey arrives with the intent.
                accountViewModel.onSurveyPending()
                billingViewModel.onSurveyPending()
            }
            handleSnackBar(intent)
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink")?.let { deepLink ->
                handleDeepLink(deepLink)
                // The extra is removed after it is handled so that a later run of this method or
                // the DeepLinkReady event does not start the same flow a second time.
                getIntent().removeExtra("ar.com.zalvafen.galnorix.view.home.deepLink")
            }
        }

        lifecycleScope.launch {
            observeDnsStickyStatus(currentSession.postLogin.client.type)
        }
    }

    private fun requestPushPermission(postLogin: PostLogin) {
        PermissionHelper.requestPushPermission(this) {
            registerDeviceToken(postLogin.profile.contactKey)
        }
    }

    private fun checkIfHasToGoToSwitch() {
        lifecycleScope.launch {
            if (intent?.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink") != "switch") {
                return@launch
            }
            val postLogin = sessionModule().sessionManager().getPostLogin()
            // Only a session with exactly one service skips the switcher
            if (postLogin?.services?.size != 1) {
                startActivity(Intent(this@MainActivity, SwitchActivity::class.java))
            }
        }
    }

    private fun handleSnackBar(intent: Intent) {
        // valueOf throws IllegalArgumentException for a name that is not a SnackBarType constant.
        // buildIntent writes the enum's own name, so values built there round-trip.
        val snackBarType = intent.getStringExtra("ar.com.zalvafen.galnorix.utils.snackBarType")?.let { SnackBarType.valueOf(it) }

        snackBarType?.let {
            accountViewModel.onSurveyPending()
            billingViewModel.onSurveyPending()
            // copy only runs when a custom survey arrived with the intent. Without one,
            // customSurvey stays null and showSurvey later builds the generic dashboard survey.
            customSurvey = customSurvey?.copy(
                marketId = mainViewModel.state.value.market,
                triggerEvent = mainViewModel.surveyTriggerFor(it),
                surveyType = "generic_transactional",
            )
        }
    }

    private fun buildSnackBarState(intent: Intent): SnackbarUIState? {
        var snackBar: SnackbarUIState?
        intent.apply {

            val shouldShowSnackBar = getBooleanExtra("ar.com.zalvafen.galnorix.view.home.showSnackBar", false)

            snackBar = SnackBarManager.build(
                activity = this@MainActivity,
                intent = this,
                shouldShow = shouldShowSnackBar
            )
        }

        return snackBar
    }

    private suspend fun observeDnsStickyStatus(clientType: ClientType) {
        // Collection runs only while the activity is resumed. It is cancelled on pause and
        // restarts on resume, so a DNS change made in system settings is picked up when the user
        // returns.
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // collectLatest cancels a DNS check that is still running when a newer private DNS
            // change arrives. Only the latest state sets the sticky note.
            privateDnsChanges().collectLatest {
                mainViewModel.setStickyNote(
                    obtainDnsStickyStatusIfApplies(mainViewModel.currentSession()),
                    clientType,
                )
            }
        }
    }

    private suspend fun obtainDnsStickyStatusIfApplies(postLogin: PostLogin): StickyApiModel? {
        // Cheap local checks run first. The resolution attempt only happens for sessions with a
        // mobile line on a device with private DNS active.
        if (!postLogin.hasMobileLine || !hasPrivateDnsActive(this)) {
            return null
        }
        // If names still resolve, private DNS is not blocking anything. A null result means no DNS
        // sticky note is shown.
        if (canResolveDns()) {
            return null
        }
        return StickyApiModel(
            StickyHeaderType.MOBILE_AFFECTED_BY_DNS,
            postLogin.currentService?.serviceId,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onLoadingObserverSubscribe()
        setupSession()

        InAppUpdatesUtils.appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

        InAppUpdatesUtils.appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            // Any update type other than FLEXIBLE or IMMEDIATE, including null, leaves updates
            // disallowed.
            isUpdateAllowed = when (InAppUpdatesUtils.updateType) {
                AppUpdateType.FLEXIBLE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                AppUpdateType.IMMEDIATE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                else -> false
            }
        }

        // This listener only reacts to installs that finish downloading while the listener is
        // registered.
        InAppUpdatesUtils.appUpdateManager.registerListener { installState ->
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloadedSnackBar()
            }
        }
    }

    private fun showUpdateDownloadedSnackBar() {
        mainViewModel.setSnackState(
            SnackbarUIState(
                getString(R.string.in_app_update_downloaded),
                true,
                getString(R.string.in_app_update_restart),
                { InAppUpdatesUtils.appUpdateManager.completeUpdate() },
            )
        )
    }

    private fun onLoadingObserverSubscribe() {
        loadingFlow().asLiveData().observe(this) { isLoading ->
            mainViewModel.setLoading(isLoading)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The snackbar and survey are rebuilt from each new intent, because with single-top
        // launches this instance is reused.
        mainViewModel.setSnackState(buildSnackBarState(intent))

        customSurvey = if (Build.VERSION.SDK_INT > 33) {
            intent.getParcelableExtra(
                "ar.com.zalvafen.galnorix.utils.doShowCustomSurvey",
                PririmexWrapper::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey") as? PririmexWrapper
        }

        if (customSurvey != null) {
            accountViewModel.onSurveyPending()
            billingViewModel.onSurveyPending()
        }
        handleSnackBar(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        deviceId: Int,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        // Push is only enabled again for results with request code 1. Other permission results
        // just go to the superclass.
        if (requestCode == 1) {
            SFMCSdk.requestSdk { sdk ->
                sdk.mp { push -> push.pushMessageManager.enablePush() }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // On restart the stored session, if any, is handed to the view model again. When none is
        // stored, nothing is updated.
        lifecycleScope.launch {
            getStoredSession()?.let { postLogin ->
                mainViewModel.onSessionLoaded(postLogin)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The download state is checked again on each resume. An update that finished while the
        // app was in the background still gets its restart snackbar.
        InAppUpdatesUtils.appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloadedSnackBar()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // In onStop, registration happens only while the device is unregistered and the
        // redirection value is non-empty.
        if (!mainViewModel.isDeviceRegistered() && mainViewModel.state.value.deepLinkRedirection.isNotEmpty()) {
            registerDeviceToken(token = mainViewModel.state.value.deepLinkRedirection)
        }
    }

    private fun registerDeviceToken(token: String) {
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { push -> push.pushMessageManager.enablePush() }
        }
        managers.pushManager.registerUser(applicationContext, token)
        // The device is marked registered so that onStop does not register it again.
        mainViewModel.setDeviceRegistered(true)
    }

    private fun handleDeepLink(deepLink: String) {
        mainViewModel.setFlow(deepLink)
    }

    private fun checkForUpdates(onNoUpdate: () -> Unit) {
        lifecycleScope.launch {
            // The survey callback runs only when no update is requested. When an update flow
            // starts, no dashboard survey is shown on that pass.
            if (InAppUpdatesUtils.shouldRequestUpdate(this@MainActivity, isUpdateAvailable, isUpdateAllowed)) {
                InAppUpdatesUtils.appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                    InAppUpdatesUtils.updateType?.let { updateType ->
                        AppUpdateOptions.newBuilder(updateType).build()?.let { options ->
                            InAppUpdatesUtils.appUpdateManager.startUpdateFlow(appUpdateInfo, this@MainActivity, options)
                        }
                    }
                }
            } else {
                onNoUpdate()
            }
        }
    }

    private fun reloadDashboard() {
        checkForUpdates { showDashboardSurvey() }
    }

    private fun showDashboardSurvey() {
        // dashboardTitle must be set before showSurvey, because buildViewModel reads it as the
        // trigger tag. Service types other than MOBILE and HOME give a null tag.
        dashboardTitle = when (mainViewModel.serviceType()) {
            ServiceType.MOBILE -> "dashboard movil"
            ServiceType.HOME -> "dashboard hogar"
            else -> null
        }
        showSurvey(customSurvey)
    }

    private fun showSurvey(survey: PririmexWrapper?, delay: Long? = null) {
        if (survey != null) {
            PririmexManager.showSurvey(
                this,
                survey,
                { InAppReviewHelper.requestReview(this) },
                delay,
            ) { surveyId, flow ->
                mainViewModel.onSurveyShown(flow, surveyId)
            }
            // The custom survey is cleared once it has been handed to the survey manager. Later
            // dashboard reloads then fall back to the generic survey instead of repeating it.
            customSurvey = null
        } else {
            PririmexManager.showSurvey(
                this,
                buildViewModel(),
                { InAppReviewHelper.requestReview(this) },
                delay,
            ) { surveyId, flow ->
                mainViewModel.onSurveyShown(flow, surveyId)
            }
        }
    }

    private fun showNpsSurvey(triggerTag: String) {
        PririmexManager.showSurvey(
            this,
            PririmexWrapper(
                marketId = mainViewModel.currentMarket(),
                triggerTag = triggerTag,
                audiencesFilters = BusinessUnitMapper.map(mainViewModel.serviceType()),
                surveyType = "nps_home_and_benefits",
            ),
            delay = 10000L,
        ) { surveyId, flow ->
            mainViewModel.onSurveyShown(flow, surveyId)
        }
    }

    private fun onMainClick(event: ClickEvent) {
        when (event) {
            is ClickEvent.Home -> onHomeClick(event.action, navController, mainViewModel.currentSession())
            is ClickEvent.Products -> onProductsClick(event.event)
            is ClickEvent.DeepLinkReady -> {
                // The deep link is read from the current activity intent and removed once handled,
                // so it starts its flow at most once for that intent.
                intent?.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink")?.let { deepLink ->
                    handleDeepLink(deepLink)
                    intent.removeExtra("ar.com.zalvafen.galnorix.view.home.deepLink")
                }
            }
            is ClickEvent.ScreenName -> mainViewModel.setScreenName(event.name)
            is ClickEvent.CheckForUpdates -> reloadDashboard()
            is ClickEvent.CompleteUpdate -> InAppUpdatesUtils.appUpdateManager.completeUpdate()
            is ClickEvent.Transaction -> onTransactionClick(event.action, mainViewModel.currentSession())
            ClickEvent.MySimDismissed -> accountViewModel.trackMySimDismiss()
            ClickEvent.MySimClick -> {
                accountViewModel.trackMySimClick()
                startActivity(Intent(this, MySIMActivity::class.java))
            }
        }
    }

    private fun onStickyClick(event: StickyClickEvent) {
        when (event) {
            is StickyClickEvent.AlertDetail -> startActivity(StickyAlertDetailActivity.newIntent(this, event.alert))
            is StickyClickEvent.Continuity -> startActivity(
                GalnorixWebViewActivity.newIntent(
                    this,
                    url = WebViewUrls.buildUrl(this, WebViewSection.CONTINUITY),
                )
            )
            is StickyClickEvent.Billing -> startActivity(BillingActivity.newIntent(this))
            is StickyClickEvent.CopperBilling -> startActivity(CopperBillingActivity.newIntent(this))
            is StickyClickEvent.MyBills -> startActivity(BillingMyBillsActivity.newIntent(this))
            is StickyClickEvent.ServiceSupport -> startActivity(
                GalnorixWebViewActivity.newIntent(
                    this,
                    url = WebViewUrls.buildUrl(this, WebViewSection.SERVICE_SUPPORT),
                )
            )
            StickyClickEvent.AdBlocker -> startActivity(AdvertisingBlockerAffectingActivity.newIntent(this))
        }
    }

    private fun onAvailablesClick(event: PackEvent) {
        when (event) {
            is PackEvent.Detail -> {
                accountViewModel.trackClick(event.title, event.position)
                lifecycleScope.launch {
                    startActivity(PacksUtils.buildAvailablesIntent(this@MainActivity, mainViewModel.currentMarket()))
                }
            }
            is PackEvent.Roaming -> {
                accountViewModel.trackClick(event.title, event.position)
                startActivity(RoamingPacksRouter.buildIntent(this, mainViewModel.currentMarket()))
            }
            is PackEvent.Impression -> accountViewModel.trackImpression(event.title, event.position)
        }
    }

    private fun onTransactionClick(action: OfferAction, session: PostLogin) {
        when (action) {
            is OfferAction.Offer -> {
                mainViewModel.trackOffer(action.offer, action.position)
                when (action.offer.paymentMethod) {
                    PaymentMethod.INVOICE -> openZenvaDor(
                        this,
                        mainViewModel.currentMarket(),
                        action.offer.id,
                    )
                    PaymentMethod.CREDIT -> openZenvaDorWithCredit(
                        this,
                        mainViewModel.currentMarket(),
                        action.offer.available,
                        action.offer.id,
                        PaymentMethod.CREDIT,
                    )
                }
            }
            is OfferAction.SeeAll -> {
                mainViewModel.trackSeeAllTransactions(action.section)
                lifecycleScope.launch {
                    startActivity(buildPacksIntent(this@MainActivity, mainViewModel.currentMarket()))
                }
            }
            is OfferAction.Banner -> {
                mainViewModel.trackBanner(action.banner, action.position)
                lifecycleScope.launch {
                    LinkManager.handleAction(
                        this@MainActivity,
                        action.banner.action?.type,
                        action.banner.action?.redirect,
                        linkContext = LinkContext(session),
                    )
                }
            }
        }
    }

    private fun onHomeClick(action: HomeAction, navController: NavHostController, session: PostLogin) {
        when (action) {
            is HomeAction.SessionExpired -> {
                SessionUtils.logout(this, LogoutMethod.SESSION_EXPIRED)
                // The activity is finished right after logout so the expired session's dashboard
                // is not left in the back stack.
                finish()
            }
            is HomeAction.Recharge -> {
                accountViewModel.trackClick(action.title, action.position)
                startActivity(Intent(this, RechargeActivity::class.java))
            }
            is HomeAction.Availables -> {
                accountViewModel.trackClick(action.title, action.position)
                startActivity(MyAvailableDetailMobileActivity.newIntent(this))
            }
            is HomeAction.SeeAllBenefits -> {
                // Popping Home inclusively leaves Benefits as the start of the back stack.
                // launchSingleTop avoids a duplicate Benefits entry, and restoreState brings back
                // its saved state.
                navController.navigate(NavigationItem.Benefits.route) {
                    popUpTo(NavigationItem.Home.route) { inclusive = true }
                    launchSingleTop = true
                    restoreState = true
                }
                mainViewModel.trackSeeAllBenefits(action.section)
            }
            is HomeAction.Benefit -> {
                lifecycleScope.launch {
                    LinkManager.handleAction(
                        this@MainActivity,
                        action.action?.type,
                        action.action?.redirect,
                        linkContext = LinkContext(session),
                    )
                }
                // Recommended benefits are tracked by the benefit view model with id and category.
                // All other benefits are tracked by the main view model.
                if (action.isRecommended) {
                    recommendedViewModel.trackBenefitClick(action.id, action.title, action.position, action.category)
                } else {
                    mainViewModel.trackBenefitClick(action.title, action.position)
                }
            }
            is HomeAction.Banner -> {
                mainViewModel.trackBanner(action.banner, action.position)
                lifecycleScope.launch {
                    LinkManager.handleAction(
                        this@MainActivity,
                        action.banner.action?.type,
                        action.banner.action?.redirect,
                        linkContext = LinkContext(session),
                    )
                }
            }
            is HomeAction.DownloadBill -> {
                mainViewModel.trackEvent(
                    getString(R.string.billing_event_category),
                    getString(action.labelRes),
                )
                // Only the part before the first dash is sent to the bill download. For example,
                // "12345-6" gives "12345".
                val accountNumber = mainViewModel.accountNumber().split("-").firstOrNull()
                if (accountNumber != null) {
                    BillingHelper.downloadBill(
                        this,
                        action.isDebt,
                        mainViewModel.serviceType(),
                        accountNumber,
                        mainViewModel.customerId(),
                        mainViewModel.billingAccountId(),
                        mainViewModel.lineNumber(),
                        mainViewModel.dataSource(),
                        packageManager,
                        managers.downloadManager,
                    )
                }
            }
            is HomeAction.Bill -> {
                mainViewModel.trackEvent(
                    getString(BillingHelper.categoryFor(action.bill)),
                    getString(BillingHelper.labelFor(action.bill)),
                )
                // Pay and History both open the bill list, while Detail opens a single bill by its
                // id.
                when (action) {
                    is HomeAction.Bill.Detail -> openBillDetail(action.billId)
                    is HomeAction.Bill.Pay, is HomeAction.Bill.History -> openBills()
                }
            }
            is HomeAction.Carousel -> {
                lifecycleScope.launch {
                    LinkManager.handleAction(
                        this@MainActivity,
                        action.action?.type,
                        action.action?.redirect,
                        linkContext = LinkContext(session),
                    )
                }
            }
            is HomeAction.BenefitsSection -> {
                recommendedViewModel.trackSectionClick(action.section)
                lifecycleScope.launch {
                    LinkManager.handleAction(
                        this@MainActivity,
                        action.action?.type,
                        action.action?.redirect,
                        linkContext = LinkContext(session),
                    )
                }
            }
            is HomeAction.Sticky -> {
                lifecycleScope.launch {
                    val viewModel = mainViewModel
                    // A sticky carried by the action takes priority. Without one, the DNS check
                    // decides, which may also clear the note with null.
                    val sticky = action.sticky ?: obtainDnsStickyStatusIfApplies(session)
                    viewModel.setStickyNote(sticky, session.client.type)
                }
            }
            is HomeAction.Plan -> {
                lifecycleScope.launch {
                    LinkManager.handleAction(
                        this@MainActivity,
                        action.action?.type,
                        action.action?.redirect,
                        linkContext = LinkContext(session),
                    )
                }
                accountViewModel.trackPlanClick()
            }
            HomeAction.Prompt -> {
                accountViewModel.trackPromptClick()
                lifecycleScope.launch {
                    accountViewModel.setPromptVisible(false)
                }
            }
        }
    }

    private fun onProductsClick(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.ProductClick -> {
                // Product clicks are tracked by a different view model for mobile services than
                // for all other service types.
                if (mainViewModel.serviceType() == ServiceType.MOBILE) {
                    alsalorViewModel.trackProductClick(event.title, event.position, event.category)
                } else {
                    dnsViewModel.trackProductClick(event.title, event.position, event.category)
                }
            }
            is ScreenEvent.Support -> {
                dnsViewModel.trackSupportClick(event.section)
                startActivity(
                    GalnorixWebViewActivity.newIntent(
                        this,
                        url = WebViewUrls.buildUrl(this, WebViewSection.SERVICE_SUPPORT),
                    )
                )
            }
            is ScreenEvent.AlsalorOfferClick -> {
                alsalorViewModel.trackOfferClick(
                    event.offer.title,
                    event.origin,
                    event.offer.finalPrice?.value?.toDouble() ?: 0.0,
                    mainViewModel.currentMarket() == "prepago",
                )
                startActivity(AlsalorSwitcherActivity.newIntent(this))
            }
            is ScreenEvent.AlsalorOfferImpression -> {
                alsalorViewModel.trackOfferImpression(
                    event.offer.title,
                    event.offer.finalPrice?.value?.toDouble() ?: 0.0,
                    mainViewModel.currentMarket() == "prepago",
                )
            }
            is ScreenEvent.AlsalorBannerClick -> {
                startActivity(AlsalorSwitcherActivity.newIntent(this))
                alsalorViewModel.trackBannerClick(event.name)
            }
            is ScreenEvent.AlsalorBannerImpression -> alsalorViewModel.trackBannerImpression(event.name)
            is ScreenEvent.Action -> {
                // A null action does nothing. Otherwise the link is handled without a session link
                // context, unlike the home actions.
                event.action?.let { call ->
                    lifecycleScope.launch {
                        LinkManager.handleAction(this@MainActivity, call.type, call.redirect)
                    }
                }
            }
            is ScreenEvent.Packs -> {
                alsalorViewModel.trackPacksClick()
                lifecycleScope.launch {
                    startActivity(buildPacksIntent(this@MainActivity, mainViewModel.currentMarket()))
                }
            }
            is ScreenEvent.Roaming -> {
                alsalorViewModel.trackRoamingClick(event.name)
                startActivity(
                    GalnorixWebViewActivity.newIntent(
                        this,
                        alsalorViewModel.flow,
                        WebViewUrls.buildUrlWithToken(this, WebViewSection.ROAMING),
                    )
                )
            }
            ScreenEvent.Subscription -> LinkManager.openUrl(this, getRemoteString("CONFIG_SUBSCRIPTION_URL"))
            is ScreenEvent.SectionImpression -> alsalorViewModel.trackSectionImpression(event.name)
            is ScreenEvent.SectionClick -> alsalorViewModel.trackSectionClick(event.name)
            is ScreenEvent.Survey -> showNpsSurvey(event.trigger)
            is ScreenEvent.SeeAll -> {
                // Same navigation as SeeAllBenefits: Home is removed, Benefits is not duplicated,
                // and its saved state is restored.
                navController.navigate(NavigationItem.Benefits.route) {
                    popUpTo(NavigationItem.Home.route) { inclusive = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
            is ScreenEvent.CarouselClick -> alsalorViewModel.trackCarouselClick(event.item, event.title, event.position)
            is ScreenEvent.CarouselImpression -> alsalorViewModel.trackCarouselImpression(event.title, event.position)
        }
    }

    private fun openBillDetail(billId: String) {
        startActivity(BillingDetailActivity.newIntent(this, billId))
    }

    private fun openBills() {
        // Copper services have their own billing screen; every other service type uses the generic
        // bill list.
        startActivity(
            if (mainViewModel.serviceType() == ServiceType.COPPER) CopperBillingActivity.newIntent(this)
            else BillingMyBillsActivity.newIntent(this)
        )
    }
}
