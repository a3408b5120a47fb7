/*
 * Hosts the signed-in main screen: once the session arrives it sets the Compose content with a
 * navigation controller and eleven view models, and routes each click the screen reports to
 * activities, web views, tab navigation or tracking. Intent extras written by buildIntent carry a
 * snackbar, a pending survey and a deep link; they are read in onSessionSuccess and again in
 * onNewIntent. A deep link goes to the main view model through setFlow, and the Compose content
 * moves to a tab when uiState's deepLinkRedirection names one in DEEP_LINK_TABS. Play in-app
 * update state is fetched in onCreate, and an install listener lives from onCreate to onDestroy. A
 * downloaded update shows a snackbar whose action completes the install. While resumed, private
 * DNS changes recompute a DNS sticky alert for sessions with a mobile service.
 */
package ar.com.zalvafen.galnorix.view.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import ar.com.zalvafen.galnorix.GalnorixApplication
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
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
import ar.com.zalvafen.galnorix.view.packs.PacksNavigator.startOfferFlow
import ar.com.zalvafen.galnorix.view.packs.PacksNavigator.startZenvaDor
import ar.com.zalvafen.galnorix.view.packs.alsalor.AlsalorSwitcherActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import ar.com.zalvafen.galnorix.view.suspended.StickyAlertDetailActivity
import ar.com.zalvafen.galnorix.view.switcher.SwitchActivity
import ar.com.zalvafen.login.models.LogoutMethod
import app.galnorix.ui.PackEvent
import benefit.viewmodel.BenefitViewModel
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.ServiceType
import dagger.hilt.android.AndroidEntryPoint
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel
import quickaccess.viewmodel.MainViewModel
import extensions.canResolveDns
import extensions.privateDnsChanges
import app.lifecycle.PermissionHelper
import app.lifecycle.getStringValue
import app.home.start.HomeAction
import app.inappupdate.InAppReviewHelper
import app.inappupdate.InAppUpdatesUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import mainscreen.TRANSACTIONAL_ROUTE
import mainscreen.navigateToTab
import kotlinx.coroutines.launch
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.model.PostLogin
import session.SessionUtils
import app.bottomsheet.HomeAction as ClickEvent
import app.bottomsheet.MainView as MainScreen
import app.bottomsheet.MainViewUIState as MainViewModels
import app.bottomsheet.SnackbarUIState
import app.bottomsheet.ClickEvent as StickyClickEvent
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
import dashboard.start.StartCopperViewModel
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

/**
 * Every view model below comes from viewModels(), so each is created lazily on first access and
 * scoped to this activity; buildMainViewModels hands all eleven to the screen.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Assigned on the first composition in onSessionSuccess and kept across later setContent
     * calls; onHomeClick and the OnGoToBenefits branch navigate with it, so they rely on the
     * content having been set.
     */
    private lateinit var navController: NavHostController

    /**
     * Filled from the intent's survey extra in onSessionSuccess and onNewIntent, enriched by
     * handleSnackBar, then shown and reset to null by showSurvey.
     */
    private var customSurvey: PririmexWrapper? = null

    /**
     * Set by showDashboardSurvey just before a survey is shown and read by buildViewModel as the
     * survey's screen; it stays null for service types other than MOBILE and HOME.
     */
    private var dashboardTitle: String? = null

    /**
     * Both flags stay false until the appUpdateInfo success listener in onCreate runs;
     * checkForUpdates passes them on as they are at that moment.
     */
    private var isUpdateAvailable: Boolean = false
    private var isUpdateAllowed: Boolean = false

    /**
     * Registered in onCreate and unregistered in onDestroy; only the DOWNLOADED status reacts, and
     * every other install status is ignored.
     */
    private val installStateListener = InstallStateUpdatedListener { installState ->
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackBar()
        }
    }

    private val mainViewModel: MainViewModel by viewModels()
    private val billingViewModel: StartCopperViewModel by viewModels()
    private val accountViewModel: StartMobileViewModel by viewModels()
    private val homeViewModel: StartFwaViewModel by viewModels()
    private val paymentViewModel: BottomSheetQuickAccessViewModel by viewModels()
    private val packsViewModel: TransactionViewModel by viewModels()
    private val recommendedViewModel: BenefitViewModel by viewModels()
    private val rechargeViewModel: CopperProductAndServicesViewModel by viewModels()
    private val dnsViewModel: HomeProductsAndServicesViewModel by viewModels()
    private val alsalorViewModel: PlanViewModel by viewModels()
    private val subscriptionViewModel: StartHomeViewModel by viewModels()

    companion object {

        /** The tabs that LinkManager's tab links name (beneficios, mi-plan and productos-servicios, transaccional). */
        private val DEEP_LINK_TABS = mapOf(
            "beneficios" to NavigationItem.BenefitsItem.route,
            "mi-plan" to NavigationItem.ProductsAndServicesItem.route,
            "transaccional" to TRANSACTIONAL_ROUTE,
        )

        // Lets code that holds a MainActivity reach its activity-scoped main view model without
        // going through viewModels() itself.
        fun getMainViewModelOf(activity: MainActivity): MainViewModel = activity.mainViewModel

        // Builds the intent whose extras onSessionSuccess and onNewIntent read back by the same
        // keys. With showCustomSurvey the activity starts in a fresh task and the old task is
        // cleared; otherwise CLEAR_TOP plus SINGLE_TOP reuse a MainActivity already on top, which
        // then gets onNewIntent instead of onCreate.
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
                // The survey extra is written whether or not showCustomSurvey is set; that flag
                // only chooses the launch flags below.
                putExtra("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey", customSurvey)
                putExtra("ar.com.zalvafen.galnorix.view.home.showSnackBar", showSnackBar)
                // The type is stored as its enum name so handleSnackBar can rebuild it with
                // SnackBarType.valueOf; for example, a constant named X travels as the string "X".
                snackBarType?.let { putExtra("ar.com.zalvafen.galnorix.utils.snackBarType", it.name) }
                snackBarMessage?.let { putExtra("ar.com.zalvafen.galnorix.view.home.snackBarMessage", it) }
                flags =
                    if (showCustomSurvey) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // A null deep link is still put, and getStringExtra then returns null, so no deep
                // link is handled for this intent.
                putExtra("ar.com.zalvafen.galnorix.view.home.deepLink", deepLink)
            }
        }
    }

    /**
     * Default survey wrapper, used when no survey came in the intent; it reads dashboardTitle, so
     * showDashboardSurvey sets that title first.
     */
    private fun buildViewModel() = PririmexWrapper(
        contextMarket = mainViewModel.currentMarket(),
        screen = dashboardTitle,
        businessUnit = BusinessUnitMapper.map(mainViewModel.serviceType()),
    )

    /**
     * Arguments are positional, so their order has to match the MainViewModels constructor; a new
     * holder is built on each recomposition that calls this.
     */
    private fun buildMainViewModels() = MainViewModels(
        mainViewModel,
        subscriptionViewModel,
        accountViewModel,
        billingViewModel,
        homeViewModel,
        paymentViewModel,
        packsViewModel,
        recommendedViewModel,
        rechargeViewModel,
        dnsViewModel,
        alsalorViewModel,
    )

    /**
     * Order matters here: the session is stored before any UI or deep link uses it. The switch
     * check reads the intent's deep link before the intent block below removes it, because
     * lifecycleScope starts that coroutine immediately on the main thread and reads the extra
     * before its first suspension.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        requestPushPermission(currentSession.postLogin)
        TelephonyUtils.updateCountryCode(this)
        mainViewModel.setSession(currentSession.postLogin)
        checkIfHasToGoToSwitch()

        setContent {
            // rememberNavController only runs when no controller exists yet, so content set again
            // after another session callback keeps the same navigation state.
            if (!::navController.isInitialized) {
                navController = rememberNavController()
            }
            // Holds the inverse of uiState's loading flag; for example, loading true gives false,
            // and that value is passed to MainScreen.
            val loadingState = remember { derivedStateOf { !mainViewModel.uiState.value.loading } }
            // The stored redirection of a tab link selects its tab once the tabs are shown, as the bottom bar does.
            val redirection = mainViewModel.uiState.value.deepLinkRedirection
            // Keyed on the redirection, so the effect restarts whenever it changes; a value that
            // is not a DEEP_LINK_TABS key, such as "switch", finds no route and returns at once.
            LaunchedEffect(redirection) {
                val route = DEEP_LINK_TABS[redirection] ?: return@LaunchedEffect
                // Suspends until the controller has a first back stack entry, so the tab switch
                // never runs before the navigation graph is in place.
                navController.currentBackStackEntryFlow.first()
                navigateToTab(navController, route)
                // Clears the stored redirection after navigating. The effect then reruns with the
                // new key, finds no route and the same link is not followed twice; for example,
                // "mi-plan" leads to the products and services route once.
                mainViewModel.setFlow("")
            }
            // The three lambdas route the screen's main, sticky and available-pack events to the
            // handlers further down.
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
            // The typed getParcelableExtra is used only above API 33 (TIRAMISU); API 33 and lower
            // read the untyped extra and cast it, so a value of another type gives null.
            customSurvey = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.utils.doShowCustomSurvey",
                    PririmexWrapper::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey") as? PririmexWrapper
            }
            // Any survey that arrives in the intent marks a survey as pending in the view model,
            // before the survey is actually shown.
            if (customSurvey != null) {
                mainViewModel.onSurveyPending()
            }
            // Runs after customSurvey is set, because handleSnackBar copies that survey with the
            // snackbar's result.
            handleSnackBar(intent)
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink")?.let { deepLink ->
                handleDeepLink(deepLink)
                // The deep link is removed from the activity's intent after it is handled, so
                // OnRedirectAction in onMainClick finds nothing left to replay.
                getIntent().removeExtra("ar.com.zalvafen.galnorix.view.home.deepLink")
            }
        }

        // observeDnsStickyStatus suspends for the life of the activity, so it gets its own
        // coroutine and does not block the rest of this method.
        lifecycleScope.launch {
            observeDnsStickyStatus(currentSession.postLogin.customer.type)
        }
    }

    /**
     * The callback given to PermissionHelper registers the device with the customer's marketing
     * cloud client id.
     */
    private fun requestPushPermission(postLogin: PostLogin) {
        PermissionHelper.requestNotificationPermission(this) {
            registerDeviceToken(postLogin.customer.marketingCloudClientId)
        }
    }

    /**
     * Acts only when the launch deep link is exactly "switch"; getPostLogin suspends, so the check
     * runs in lifecycleScope.
     */
    private fun checkIfHasToGoToSwitch() {
        lifecycleScope.launch {
            if (intent?.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink") != "switch") {
                return@launch
            }
            val postLogin = getPostLogin()
            // Only a session with exactly one service skips the switcher
            if (postLogin?.services?.size != 1) {
                // A null post-login or a null services list also gives a size that is not 1, so
                // the switcher opens in those cases too; two services open it, and one service
                // does not.
                startActivity(Intent(this@MainActivity, SwitchActivity::class.java))
            }
        }
    }

    /**
     * The type extra has to be a SnackBarType constant name, as buildIntent writes it. Any type
     * marks a survey as pending, but the survey is only copied when one came in the intent; with
     * none, customSurvey stays null.
     */
    private fun handleSnackBar(intent: Intent) {
        val snackBarType = intent.getStringExtra("ar.com.zalvafen.galnorix.utils.snackBarType")?.let { SnackBarType.valueOf(it) }

        snackBarType?.let {
            mainViewModel.onSurveyPending()
            // The lowercased type name becomes operationSuccess; for example, type X gives "x",
            // alongside the current market and a fixed interaction tag.
            customSurvey = customSurvey?.copy(
                contextMarket = mainViewModel.state.value.market,
                operationSuccess = it.name.lowercase(),
                uiInteraction = "generic_transactional",
            )
        }
    }

    /**
     * SnackBarManager receives the whole intent; the show flag defaults to false when the extra is
     * missing, and the result may be null.
     */
    private fun buildSnackBarState(intent: Intent): SnackbarUIState? {
        var snackBar: SnackbarUIState?
        intent.apply {

            val shouldShowSnackBar = getBooleanExtra("ar.com.zalvafen.galnorix.view.home.showSnackBar", false)

            snackBar = SnackBarManager.createState(
                context = this@MainActivity,
                intent = this,
                showSnackbar = shouldShowSnackBar
            )
        }

        return snackBar
    }

    /**
     * repeatOnLifecycle starts collecting when the activity resumes and cancels the collection on
     * pause. collectLatest drops a DNS check still running when a newer change arrives. Each
     * emission reads the view model's current session, but the client type stays the one captured
     * in onSessionSuccess.
     */
    private suspend fun observeDnsStickyStatus(clientType: ClientType) {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            privateDnsChanges().collectLatest {
                mainViewModel.updateSticky(
                    obtainDnsStickyStatusIfApplies(mainViewModel.currentSession()),
                    clientType,
                )
            }
        }
    }

    /**
     * Returns a sticky only when the session has a mobile service, private DNS is active and
     * resolution fails; each other case returns null. The suspend canResolveDns runs only after
     * the two quick checks pass. The sticky carries currentService's id, which may belong to a
     * service other than the mobile one.
     */
    private suspend fun obtainDnsStickyStatusIfApplies(postLogin: PostLogin): StickyApiModel? {
        if (postLogin.services.none { it.type == ServiceType.MOBILE } || !hasPrivateDnsActive(this)) {
            return null
        }
        if (canResolveDns()) {
            return null
        }
        return StickyApiModel(
            StickyHeaderType.MOBILE_AFFECTED_BY_DNS,
            postLogin.currentService.serviceId,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loading is switched on before the session is observed, so the screen starts in its
        // loading state.
        super.onCreate(savedInstanceState)
        onLoadingObserverSubscribe()
        observeSession()

        // The manager is kept in InAppUpdatesUtils and shared by the listeners, onResume,
        // checkForUpdates and onDestroy, so it has to be created here before any of them run.
        InAppUpdatesUtils.appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

        // Runs asynchronously. Whether an update is allowed depends on the update type
        // InAppUpdatesUtils has pending, and a null or other type counts as not allowed.
        InAppUpdatesUtils.appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            isUpdateAllowed = when (InAppUpdatesUtils.pendingUpdateType) {
                AppUpdateType.FLEXIBLE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                AppUpdateType.IMMEDIATE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                else -> false
            }
        }

        InAppUpdatesUtils.appUpdateManager.registerListener(installStateListener)
    }

    override fun onDestroy() {
        // Unregisters from the same shared manager it registered with, before the activity is torn
        // down.
        InAppUpdatesUtils.appUpdateManager.unregisterListener(installStateListener)
        super.onDestroy()
    }

    /**
     * Used by the install listener and onResume. The snackbar's action calls completeUpdate, which
     * installs the update that has been downloaded.
     */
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
        // The main content waits for the session; setSession ends the loading state.
        mainViewModel.setLoading(true)
    }

    /**
     * Repeats the intent handling of onSessionSuccess for a reused instance, such as one reached
     * through buildIntent's SINGLE_TOP flags. setIntent is not called, so later reads of intent,
     * such as OnRedirectAction, still see the intent the activity was started with. This deep link
     * is not removed and the "switch" check is not run.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainViewModel.setSnackState(buildSnackBarState(intent))

        customSurvey = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "ar.com.zalvafen.galnorix.utils.doShowCustomSurvey",
                PririmexWrapper::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey") as? PririmexWrapper
        }

        if (customSurvey != null) {
            mainViewModel.onSurveyPending()
        }
        handleSnackBar(intent)
        intent.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink")?.let { handleDeepLink(it) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        deviceId: Int,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        // For request code 1, push is enabled through the marketing SDK whatever grantResults
        // hold; other codes only reach super.
        if (requestCode == 1) {
            SFMCSdk.requestSdk { sdk ->
                sdk.mp { push -> push.pushMessageManager.enablePush() }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // On return from the stopped state, the stored post-login is reloaded into the view model;
        // nothing happens when none is found.
        lifecycleScope.launch {
            getPostLogin()?.let { postLogin ->
                mainViewModel.onSessionLoaded(postLogin)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks again on every resume, so an update that has been downloaded but not installed
        // keeps showing its snackbar.
        InAppUpdatesUtils.appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloadedSnackBar()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // In onStop, registration happens only while the device is unregistered and the
        // service's push register id is non-empty.
        if (!mainViewModel.isDeviceRegistered() && mainViewModel.state.value.responsysRegisterId.isNotEmpty()) {
            registerDeviceToken(token = mainViewModel.state.value.responsysRegisterId)
        }
    }

    /**
     * Enables push, registers the token with the login store and marks the device as registered,
     * which stops onStop from registering again. Two tokens reach it: the customer's marketing
     * cloud client id from the permission callback and the responsys register id from onStop.
     */
    private fun registerDeviceToken(token: String) {
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { push -> push.pushMessageManager.enablePush() }
        }
        GalnorixApplication.remoteCommunicationModule.loginStore.registerUser(applicationContext, token)
        mainViewModel.setDeviceRegistered(true)
    }

    /**
     * Only stores the link in the view model; tab links are followed by the LaunchedEffect in
     * onSessionSuccess.
     */
    private fun handleDeepLink(deepLink: String) {
        mainViewModel.setFlow(deepLink)
    }

    /**
     * When InAppUpdatesUtils approves an update, update info is fetched again and the flow starts
     * for the pending update type, and nothing starts if that type is null. onNoUpdate runs only
     * on the other branch.
     */
    private fun checkForUpdates(onNoUpdate: () -> Unit) {
        lifecycleScope.launch {
            if (InAppUpdatesUtils.checkForUpdates(this@MainActivity, isUpdateAvailable, isUpdateAllowed)) {
                InAppUpdatesUtils.appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                    InAppUpdatesUtils.pendingUpdateType?.let { updateType ->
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
        // The dashboard survey is shown only when no update flow is started.
        checkForUpdates { showDashboardSurvey() }
    }

    private fun showDashboardSurvey() {
        // The title is set before showSurvey, because buildViewModel reads it when there is no
        // custom survey; for example, MOBILE gives "dashboard movil".
        dashboardTitle = when (mainViewModel.serviceType()) {
            ServiceType.MOBILE -> "dashboard movil"
            ServiceType.HOME -> "dashboard hogar"
            else -> null
        }
        showSurvey(customSurvey)
    }

    /**
     * An intent survey is shown once and then cleared, so the next call falls back to
     * buildViewModel's default wrapper. Both branches report the shown survey id and flow to the
     * view model and pass a lambda that requests an in-app review.
     */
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

    /**
     * The trigger tag becomes the survey's screen, with a fixed NPS interaction tag and a delay of
     * 10000L.
     */
    private fun showNpsSurvey(triggerTag: String) {
        PririmexManager.showSurvey(
            this,
            PririmexWrapper(
                contextMarket = mainViewModel.currentMarket(),
                screen = triggerTag,
                businessUnit = BusinessUnitMapper.map(mainViewModel.serviceType()),
                uiInteraction = "nps_home_and_benefits",
            ),
            delay = 10000L,
        ) { surveyId, flow ->
            mainViewModel.onSurveyShown(flow, surveyId)
        }
    }

    private fun onMainClick(event: ClickEvent) {
        when (event) {
            is ClickEvent.OnHomeClick -> onHomeClick(event.actionStart, navController, mainViewModel.currentSession())
            is ClickEvent.OnMyServicesClick -> onProductsClick(event.actionMyServices)
            ClickEvent.OnRedirectAction -> {
                // The launch deep link is removed once handled, so each intent's link is followed
                // at most once through this path.
                intent?.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink")?.let { deepLink ->
                    handleDeepLink(deepLink)
                    intent.removeExtra("ar.com.zalvafen.galnorix.view.home.deepLink")
                }
            }
            is ClickEvent.OnSetInteractorScreenValue -> mainViewModel.setScreenName(event.screenName)
            // Goes through the update check first; the survey appears only when no update flow
            // starts.
            ClickEvent.OnShowInitialSurvey -> reloadDashboard()
            ClickEvent.OnSnackbarAction -> InAppUpdatesUtils.appUpdateManager.completeUpdate()
            is ClickEvent.OnTransactionClick -> onTransactionClick(event.actionTransaction, mainViewModel.currentSession())
            // Only tracks the close; no navigation follows.
            ClickEvent.ShowSuspendedErrorScreen -> accountViewModel.trackClick("cerrar", "sim siniestrada")
            ClickEvent.OnSuspendedErrorScreenTextLink -> {
                accountViewModel.trackClick("mi sim", "sim siniestrada")
                startActivity(Intent(this, MySIMActivity::class.java))
            }
        }
    }

    private fun onStickyClick(event: StickyClickEvent) {
        when (event) {
            is StickyClickEvent.SuspendedClick -> startActivity(StickyAlertDetailActivity.createIntent(this, event.stickyType))
            // Sticky clicks open either a web view section built by WebViewUrls or the matching
            // billing, alert or DNS screen.
            StickyClickEvent.BenefitClick -> startActivity(
                GalnorixWebViewActivity.createIntent(
                    this,
                    url = WebViewUrls.buildSectionUrl(this, WebViewSection.CONTINUITY),
                )
            )
            StickyClickEvent.BillingDetailClick -> startActivity(BillingActivity.newIntent(this))
            StickyClickEvent.CopperBillingDetailClick -> startActivity(CopperBillingActivity.newIntent(this))
            StickyClickEvent.HomeBillingDetailClick -> startActivity(BillingMyBillsActivity.newIntent(this))
            StickyClickEvent.StatusServicesClick -> startActivity(
                GalnorixWebViewActivity.createIntent(
                    this,
                    url = WebViewUrls.buildSectionUrl(this, WebViewSection.SERVICE_SUPPORT),
                )
            )
            StickyClickEvent.DnsAffectedLineClick -> startActivity(AdvertisingBlockerAffectingActivity.createIntent(this))
        }
    }

    /**
     * Each buy click is tracked with its element and component before the pack list or roaming
     * packs screen opens.
     */
    private fun onAvailablesClick(event: PackEvent) {
        when (event) {
            is PackEvent.OnBuyPackClick -> {
                accountViewModel.trackClick(event.element, event.component)
                lifecycleScope.launch {
                    startActivity(PacksUtils.getPackListIntent(this@MainActivity, mainViewModel.currentMarket()))
                }
            }
            is PackEvent.OnRoamingBuyPackClick -> {
                accountViewModel.trackClick(event.element, event.component)
                startActivity(RoamingPacksRouter.createIntent(this, mainViewModel.currentMarket()))
            }
            is PackEvent.OnTrackAvailableImpression -> accountViewModel.showMessageWithValue(event.message, event.messageValue)
        }
    }

    private fun onTransactionClick(action: OfferAction, session: PostLogin) {
        when (action) {
            is OfferAction.OnPackClicked -> {
                packsViewModel.showMessage(action.pack.title, action.index.toString())
                // Credit packs go through startZenvaDor with the pack's available value and the
                // CREDIT method; any other payment method opens the plain offer flow with only the
                // pack id.
                when (action.pack.paymentMethod) {
                    PaymentMethod.CREDIT -> startZenvaDor(
                        this,
                        mainViewModel.currentMarket(),
                        action.pack.available,
                        action.pack.id,
                        PaymentMethod.CREDIT,
                    )
                    else -> startOfferFlow(
                        this,
                        mainViewModel.currentMarket(),
                        action.pack.id,
                    )
                }
            }
            is OfferAction.OnSeeAllPacksClick -> {
                packsViewModel.showMessage(action.element, mainViewModel.currentMarket())
                lifecycleScope.launch {
                    startActivity(PacksUtils.getPackListIntent(this@MainActivity, mainViewModel.currentMarket()))
                }
            }
            is OfferAction.OffersOnOfferItemClick -> {
                packsViewModel.showHighlightedOffer(action.offer, action.index)
                lifecycleScope.launch {
                    // The offer's redirect and type come from its optional action, so either may
                    // be null when passed to BannerActionHandler.
                    BannerActionHandler.handleAction(
                        this@MainActivity,
                        action.offer.action?.redirect,
                        null,
                        LinkManager(session),
                        null,
                        action.offer.action?.type,
                    )
                }
            }
        }
    }

    private fun onHomeClick(action: HomeAction, navController: NavHostController, session: PostLogin) {
        when (action) {
            is HomeAction.SessionExpired -> {
                // Logs out with the splash screen and finishes this activity, so the main screen
                // does not stay on the back stack.
                SessionUtils.logoutWithSplash(this, LogoutMethod.SESSION_EXPIRED)
                finish()
            }
            is HomeAction.OnRechargeClick -> {
                accountViewModel.trackClick(action.element, action.component)
                startActivity(Intent(this, RechargeActivity::class.java))
            }
            is HomeAction.OnAvailableDetailClick -> {
                accountViewModel.trackClick(action.element, action.component)
                startActivity(MyAvailableDetailMobileActivity.newIntent(this))
            }
            is HomeAction.BenefitsOnSeeMoreClick -> {
                // popUpTo with inclusive removes Home from the back stack, launchSingleTop avoids
                // a second Benefits entry, and restoreState brings back that tab's saved state.
                navController.navigate(NavigationItem.BenefitsItem.route) {
                    popUpTo(NavigationItem.HomeItem.route) { inclusive = true }
                    launchSingleTop = true
                    restoreState = true
                }
                mainViewModel.trackEvent(action.footerText, "beneficios")
            }
            is HomeAction.BenefitsOnBenefitItemClick -> {
                lifecycleScope.launch { homeClickActionCoroutine(this@MainActivity, action, session) }
                // Benefits of the benefits section are tracked by the benefit view model. All
                // other benefits are tracked by the start view model.
                if (action.isBenefitSection) {
                    recommendedViewModel.trackBenefitClick(false, action.benefit, action.benefitIndex, action.isAvailableBenefits)
                } else {
                    accountViewModel.onBenefitClicked(action.benefit, action.benefitIndex)
                }
            }
            is HomeAction.BenefitsOnBannerClick -> {
                lifecycleScope.launch { homeClickBannerCoroutine(this@MainActivity, action, session) }
            }
            is HomeAction.OffersOnOfferItemClick -> {
                // Home offer clicks are wrapped as an OfferAction, so they share the tracking and
                // banner handling of onTransactionClick.
                onTransactionClick(OfferAction.OffersOnOfferItemClick(action.offer, action.index), session)
            }
            is HomeAction.BillingStatusAction -> {
                // The action's class name is the event label; for example, a OneInvoicePending
                // action is tracked as "OneInvoicePending".
                mainViewModel.trackEvent(getString(R.string.billing_event_category), action.javaClass.simpleName)
                // Only a single pending invoice opens its detail by id; no invoices or several
                // invoices open the bill list.
                when (action) {
                    is HomeAction.BillingStatusAction.OneInvoicePending -> openBillDetail(action.invoiceId)
                    is HomeAction.BillingStatusAction.NoInvoices, is HomeAction.BillingStatusAction.MultipleInvoices -> openBills()
                }
            }
            is HomeAction.BillingOnPayButtonClick -> {
                mainViewModel.trackEvent(getString(R.string.billing_event_category), "pagar")
                openBills()
            }
            is HomeAction.OnBannerOneShotAction -> {
                lifecycleScope.launch { homeClickSessionCoroutine(this@MainActivity, action, session) }
            }
            is HomeAction.OnBannerActionClick -> {
                recommendedViewModel.trackElementClick(action.action.redirect, action.message)
                lifecycleScope.launch { homeClickTypeCoroutine(this@MainActivity, action, session) }
            }
            is HomeAction.OnSetMainServiceStatus -> {
                lifecycleScope.launch {
                    val viewModel = mainViewModel
                    // A sticky sent by the screen wins; without one, the DNS check decides, and it
                    // may also yield null.
                    val sticky = action.stickyStatus ?: obtainDnsStickyStatusIfApplies(session)
                    viewModel.updateSticky(sticky, session.customer.type)
                }
            }
            // Closing and dismissing the banner share the same tracking and both turn the
            // notification preference off.
            HomeAction.OnCloseBannerOneShotAction, HomeAction.OnBannerDismissed -> {
                accountViewModel.trackClick("cerrar", "banner")
                lifecycleScope.launch {
                    accountViewModel.updateNotificationPreference(false)
                }
            }
        }
    }

    private fun onProductsClick(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.OnLeadingBannerClick -> {
                // Mobile sessions track the leading banner on the plan view model, and every other
                // service type tracks it on the products view model.
                if (mainViewModel.serviceType() == ServiceType.MOBILE) {
                    alsalorViewModel.trackClick(event.element, event.component, false)
                } else {
                    dnsViewModel.trackInteraction(event.element, event.component, false)
                }
            }
            is ScreenEvent.OnActivePromotionsClick -> dnsViewModel.trackInteraction(event.element, event.component, event.isExpanded)
            is ScreenEvent.OnServiceStatusClick -> {
                dnsViewModel.trackElement(event.element)
                startActivity(
                    GalnorixWebViewActivity.createIntent(
                        this,
                        url = WebViewUrls.buildSectionUrl(this, WebViewSection.SERVICE_SUPPORT),
                    )
                )
            }
            is ScreenEvent.OnAlsalorClick -> {
                alsalorViewModel.trackTap(event.element)
                startActivity(AlsalorSwitcherActivity.createIntent(this))
            }
            is ScreenEvent.OnTrackPlanUpgradeAlsalorView -> alsalorViewModel.trackMarketMessage(event.plan.toString(), mainViewModel.currentMarket())
            is ScreenEvent.OnTrackOTTBannerInteraction -> alsalorViewModel.trackContentClickWithMessage("banner", event.message)
            is ScreenEvent.OnTrackOTTBannerImpression -> alsalorViewModel.trackPopup(event.message)
            is ScreenEvent.OnGoToTermsAndConditions -> {
                lifecycleScope.launch { myServicesActionCoroutine(event, this@MainActivity) }
            }
            is ScreenEvent.OnGoToRoamingDesriptionLinkClick -> {
                alsalorViewModel.trackTap(event.element)
                event.actionCall?.let { call ->
                    lifecycleScope.launch { myServicesCallCoroutine(call, this@MainActivity) }
                }
            }
            is ScreenEvent.OnRoamingInternationalPrices -> {
                alsalorViewModel.trackTap(event.element)
                startActivity(
                    GalnorixWebViewActivity.createIntent(
                        this,
                        alsalorViewModel.getFlow(),
                        WebViewUrls.buildSectionUrlForHost(this, WebViewSection.ROAMING),
                    )
                )
            }
            ScreenEvent.OnGoToFlowLinkClick -> openUrl(getStringValue("CONFIG_SUBSCRIPTION_URL"))
            is ScreenEvent.OnLeadingBannerView -> alsalorViewModel.trackNotice(event.message)
            is ScreenEvent.OnTrackBenefitsBannerView -> alsalorViewModel.trackScreenMessage(event.screen, event.message)
            is ScreenEvent.OnTrackBenefitsBannerInteraction -> alsalorViewModel.trackScreenElement(event.screen, event.message, event.element)
            is ScreenEvent.OnShowMyPlanSurvey -> showNpsSurvey(event.screen)
            ScreenEvent.OnGoToBenefits -> {
                // Same navigation as BenefitsOnSeeMoreClick: Home is removed, Benefits is not
                // duplicated, and its saved state is restored.
                navController.navigate(NavigationItem.BenefitsItem.route) {
                    popUpTo(NavigationItem.HomeItem.route) { inclusive = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
    }

    private fun openBillDetail(billId: String) {
        startActivity(BillingDetailActivity.newIntent(this, billId))
    }

    /**
     * COPPER services open the copper billing screen, and any other service type opens the bill
     * list.
     */
    private fun openBills() {
        startActivity(
            if (mainViewModel.serviceType() == ServiceType.COPPER) CopperBillingActivity.newIntent(this)
            else BillingMyBillsActivity.newIntent(this)
        )
    }

    /**
     * Public accessors for code that holds this activity and needs its activity-scoped view
     * models.
     */
    fun getMainViewModelOf(): MainViewModel = mainViewModel

    fun getPacksViewModelOf(): TransactionViewModel = packsViewModel

    fun getAccountsViewModelOf(): StartMobileViewModel = accountViewModel

    fun getAlsalorViewModelOf(): PlanViewModel = alsalorViewModel
}
