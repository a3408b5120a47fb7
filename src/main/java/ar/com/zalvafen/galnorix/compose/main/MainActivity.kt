/*
 * MainActivity shows the Compose home screen for a logged-in account. It passes ten
 * activity-scoped view models to HomeScreen and turns the screen's click events into screen
 * navigation, activity launches and tracking calls. onCreate must run before onSessionSuccess: it
 * sets up the shared in-app update manager, its install listener and the result launcher that
 * onSessionSuccess's switch check uses. Intents built by newIntent carry survey, snackbar,
 * force-update and deep-link extras, and onNewIntent reads them when the activity is already on
 * top. updateServiceData re-fetches the session and either refreshes billing and notifications or
 * recomputes the dashboard tag and shows a survey.
 */
package ar.com.zalvafen.galnorix.compose.main

import account.Account
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.billing.BillingActivity
import ar.com.zalvafen.galnorix.view.billing.BillingDetailActivity
import ar.com.zalvafen.galnorix.view.billing.BillingMyBillsActivity
import ar.com.zalvafen.galnorix.view.billing.CopperBillingActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.extras.ExtraPurchaseNavigator
import ar.com.zalvafen.galnorix.view.extras.alsalor.AlsalorSwitcherActivity
import ar.com.zalvafen.galnorix.view.recharge.RechargeActivity
import ar.com.zalvafen.galnorix.view.roaming.RoamingExtraActivity
import ar.com.zalvafen.galnorix.view.serviceStatus.BenefitLineSelectionActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import session.UserSession
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.zendalix.mobile.commons.api.model.ServiceType
import dashboard.AccountViewModel
import dashboard.BenefitViewModel
import dashboard.BillingViewModel
import dashboard.HomeViewModel
import dashboard.NotificationViewModel
import dashboard.RoamingViewModel
import dashboard.ServiceViewModel
import factory.LambdaViewModelFactory
import home.ExtraClickEvent
import home.SnackBarState
import home.StickyAlertClickEvent
import homeui.HomeClickEvent
import homeui.HomeScreen
import homeui.PlanClickEvent
import homeui.TransactionClickEvent
import kotlinx.coroutines.launch
import logout.LogoutReason
import plans.MobilePlansViewModel
import plans.RoamingPlansViewModel
import plans.UpsellingViewModel
import resources.R
import routes.Screen
import session.SessionHolder
import snackbar.SnackBarParser
import snackbar.SnackBarType
import storage.SessionStorage
import trackers.DataCollector
import trackers.EventTracker
import tracking.DataTracker
import tracking.EventLogger
import urls.UrlProvider
import urls.UrlType
import utils.ActionNavigator
import utils.ActionResultHandler
import utils.ActivityTracker
import utils.AppPreferences
import utils.ContactHelper
import utils.ExtrasIntentFactory
import utils.FeedbackHelper
import utils.InAppUpdateHelper
import utils.SurveyHelper
import utils.SurveyWrapper

/**
 * onSessionSuccess is overridden from ApplicationActivity and receives the session that the
 * composed screen and the click handlers use.
 */
class MainActivity : ApplicationActivity() {

    private val sessionHolder = SessionHolder(SessionStorage())
    private val eventLogger = EventLogger(EventTracker())
    private val dataTracker = DataTracker(DataCollector())

    /**
     * Each view model is obtained lazily through a ViewModelProvider scoped to this activity. The
     * lambda factory only runs when no instance is stored for that class, so later lookups and
     * recreated activities get the same instance. Lazy access also defers reading application
     * until first use.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { HomeViewModel() }).get(HomeViewModel::class.java)
    }
    private val serviceViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { ServiceViewModel(application) }).get(ServiceViewModel::class.java)
    }
    private val roamingViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { RoamingViewModel(application) }).get(RoamingViewModel::class.java)
    }
    private val benefitViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { BenefitViewModel(application) }).get(BenefitViewModel::class.java)
    }
    private val accountViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { AccountViewModel(application) }).get(AccountViewModel::class.java)
    }
    private val billingViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { BillingViewModel(application) }).get(BillingViewModel::class.java)
    }
    private val notificationViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { NotificationViewModel(application) }).get(NotificationViewModel::class.java)
    }
    private val mobilePlansViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { MobilePlansViewModel(application) }).get(MobilePlansViewModel::class.java)
    }
    private val roamingPlansViewModel by lazy {
        ViewModelProvider(this, LambdaViewModelFactory { RoamingPlansViewModel(application) }).get(RoamingPlansViewModel::class.java)
    }
    private val alsalorViewModel by lazy {
        // The alsalorViewModel property holds an UpsellingViewModel. The plan switcher, terms and
        // roaming handlers in onPlansClick all go through it.
        ViewModelProvider(this, LambdaViewModelFactory { UpsellingViewModel(application) }).get(UpsellingViewModel::class.java)
    }

    /**
     * Set from the survey extra in onNewIntent and possibly rewritten by showSnackBarFromIntent.
     * showCustomSurvey consumes it once and then clears it to null.
     */
    private var pendingSurvey: SurveyWrapper? = null
    /**
     * Written by resolveDashboardTag and used as voteType by buildSurveyWrapper. It stays null
     * until a tag is resolved, and for any service type other than MOBILE and HOME.
     */
    private var dashboardTag: String? = null
    /**
     * Both update flags are filled asynchronously by the appUpdateInfo success listener in
     * onCreate. Until that task succeeds they stay false, and requestAppUpdate receives these
     * values.
     */
    private var updateAvailable: Boolean = false
    private var updateAllowed: Boolean = false
    /**
     * Assigned in onCreate, because registerForActivityResult has to be called before the activity
     * is started. checkIfHasToGoToSwitch launches through it, and its callback may trigger
     * updateServiceData.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Assigned only in onSessionSuccess. onDestroy checks isInitialized before unregistering.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * The listener is held in a field so it keeps a strong reference, since SharedPreferences
     * holds registered listeners weakly. Each change passes the changed key to
     * handlePreferenceChange, along with a callback that can re-run updateServiceData.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            homeViewModel.handlePreferenceChange(key) {
                updateServiceData()
            }
        }

    /**
     * Assigned on the first composition inside setContent. navigateToSection and the BenefitsClick
     * handler read this same field, so they need the content to have been composed.
     */
    private lateinit var navController: NavHostController

    /**
     * The steps below register the activity with ActivityTracker, wire preference-driven feature
     * checks and changes into homeViewModel, seed the account, and run the switch deep-link check.
     * Only then is the Compose tree built.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        ActivityTracker.register(this)
        homeViewModel.setFeatureEnabledProvider {
            AppPreferences(this).isFeatureEnabled()
        }
        // The preferences are assigned before the listener is registered. From this point
        // onDestroy sees them as initialised and unregisters the same listener instance.
        sharedPreferences = AppPreferences(this).getPreferences()
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        homeViewModel.setAccount(currentSession.account)
        // This check uses the launcher that onCreate assigns, so onCreate must have run before
        // this method.
        checkIfHasToGoToSwitch()

        setContent {
            // Only the first composition creates the controller. Later recompositions reuse the
            // field, so every lambda below navigates with the same NavHostController.
            if (!::navController.isInitialized) {
                navController = rememberNavController()
            }
            // The checkback state is obtained once and remembered across recompositions, and it is
            // passed to HomeScreen as serviceChange.
            val serviceChange by remember { homeViewModel.getCheckbackState() }
            // Arguments are positional, so their order must match HomeScreen's parameters. The
            // empty lambda in the third-to-last slot fills a callback that does nothing here.
            HomeScreen(
                currentSession.account,
                navController,
                homeViewModel,
                serviceViewModel,
                roamingViewModel,
                benefitViewModel,
                accountViewModel,
                billingViewModel,
                notificationViewModel,
                mobilePlansViewModel,
                roamingPlansViewModel,
                alsalorViewModel,
                { onHomeClick(it, navController, currentSession.account) },
                { onExtraClick(it) },
                { onPlansClick(it) },
                { onTransactionClick(it, currentSession.account) },
                { onStickyAlertClick(it) },
                { refreshData() },
                { checkInAppUpdate() },
                serviceChange,
                homeViewModel.getSnackBar(),
                { navigateToSection(it) },
                {},
                { updateServiceData() }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivity()
        // InAppUpdateHelper is a shared object. Its manager is assigned here, before onResume and
        // requestAppUpdate read InAppUpdateHelper.manager.
        val appUpdateManager = InAppUpdateHelper
        val uam = AppUpdateManagerFactory.create(applicationContext)
        appUpdateManager.manager = uam
        val appUpdateInfoTask = appUpdateManager.manager.appUpdateInfo
        // This runs asynchronously when the update info arrives. Both flags keep their false
        // defaults if the task fails or has not finished yet.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            updateAvailable = appUpdateInfo.updateAvailability() == 2
            val type = InAppUpdateHelper.updateType
            // updateType 0 or 1 is checked against the update info with that same value, so type 1
            // gives isUpdateTypeAllowed(1). Any other value, including null, leaves updateAllowed
            // false.
            updateAllowed = when (type) {
                0 -> appUpdateInfo.isUpdateTypeAllowed(0)
                1 -> appUpdateInfo.isUpdateTypeAllowed(1)
                else -> false
            }
        }
        // The listener stays registered on the shared manager. On status 11 the snackbar's action
        // button calls completeUpdate to install the downloaded update.
        appUpdateManager.manager.registerListener { installState ->
            // 11: the update has been downloaded and can be installed
            if (installState.installStatus() == 11) {
                homeViewModel.showSnackBar(
                    SnackBarState(
                        message = getString(R.string.update_downloaded_message),
                        showUndo = true,
                        messageUndo = getString(R.string.update_downloaded_action),
                        undoAction = { InAppUpdateHelper.manager.completeUpdate() }
                    )
                )
            }
        }
        // Only result code 1 is handled. updateServiceData runs only when the returned data
        // carries services_are_different set to true; a missing Intent or a missing extra counts
        // as false.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 1) {
                if (result.data?.getBooleanExtra("services_are_different", false) == true) {
                    updateServiceData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // sharedPreferences is initialised only once onSessionSuccess has run, so the listener is
        // unregistered only in that case.
        if (::sharedPreferences.isInitialized) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        }
    }

    /**
     * The order matters here. The snackbar is shown and the survey extra is read first, because
     * showSnackBarFromIntent then rewrites pendingSurvey using fields derived from the snackbar
     * type.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            homeViewModel.showSnackBar(parseSnackBarState(it))
            // The typed getParcelableExtra is used only above TIRAMISU, that is from API 34. Older
            // versions use the untyped call with a safe cast, which yields null when the extra is
            // absent or of another type.
            pendingSurvey = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey", SurveyWrapper::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey") as? SurveyWrapper
            }

            // A pending survey clears the roaming selection and the service state.
            // showSnackBarFromIntent does the same when a snackbar type is present.
            if (pendingSurvey != null) {
                roamingViewModel.clearSelection()
                serviceViewModel.clearState()
            }
            showSnackBarFromIntent(it)
            handleForceUpdateIntent(it)
            // The deep link is applied, then removed from this Intent so it is not read from it
            // again. Any value other than "beneficios" or "mi-plan" navigates to Home.
            it.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink")?.let { section ->
                navigateToSection(section)
                it.removeExtra("ar.com.zalvafen.galnorix.view.home.deepLink")
            }
        }
    }

    /**
     * After returning from the stopped state the session is fetched again and the account is
     * refreshed. A null session leaves the current account as it was.
     */
    override fun onRestart() {
        super.onRestart()
        lifecycleScope.launch {
            val session = fetchSession()
            session?.let {
                homeViewModel.refreshAccount(session)
            }
        }
    }

    /**
     * The install status is read again on every resume. When it is 11 (downloaded, as in
     * onCreate), the same snackbar as the install listener is shown.
     */
    override fun onResume() {
        super.onResume()
        InAppUpdateHelper.manager.appUpdateInfo.addOnSuccessListener {
            if (it.installStatus() == 11) {
                homeViewModel.showSnackBar(
                    SnackBarState(
                        message = getString(R.string.update_downloaded_message),
                        showUndo = true,
                        messageUndo = getString(R.string.update_downloaded_action),
                        undoAction = { InAppUpdateHelper.manager.completeUpdate() }
                    )
                )
            }
        }
    }

    /**
     * Maps the service type to a survey tag: MOBILE gives "dashboard movil", HOME gives "dashboard
     * hogar", and any other value gives null. It then shows the pending survey, or a default one
     * built with this tag.
     */
    private fun resolveDashboardTag() {
        dashboardTag = when (homeViewModel.getServiceType()) {
            ServiceType.MOBILE -> {
                "dashboard movil"
            }
            ServiceType.HOME -> {
                "dashboard hogar"
            }
            else -> {
                null
            }
        }
        showCustomSurvey(pendingSurvey)
    }

    /**
     * This is the refresh path for an unchanged service type. Only billing and notifications are
     * reloaded.
     */
    private fun refreshData() {
        billingViewModel.refreshBilling()
        notificationViewModel.refresh()
    }

    /**
     * launchSingleTop stops a second copy of the destination being pushed when it is already on
     * top of the back stack.
     */
    private fun navigateToSection(section: String) {
        when (section) {
            "beneficios" -> navController.navigate(Screen.Benefits.route) { launchSingleTop = true }
            "mi-plan" -> navController.navigate(Screen.MyPlan.route) { launchSingleTop = true }
            else -> navController.navigate(Screen.Home.route) { launchSingleTop = true }
        }
    }

    /**
     * When a session is fetched, the account is set and the service type is observed with this
     * activity as lifecycle owner. Each emission compares the type against the intent's previous
     * type. setDataLoaded(true) runs whether or not a session was returned.
     */
    private fun updateServiceData() {
        lifecycleScope.launch {
            fetchSession()?.let { session ->
                homeViewModel.setAccount(session)
                homeViewModel.observeServiceType(session).observe(this@MainActivity) {
                    // For example, an intent previous type of MOBILE with a current HOME type runs
                    // resolveDashboardTag. Matching types only refresh data.
                    handleServiceTypeChange(
                        previousType = homeViewModel.getServiceType(),
                        actionIfTypeIsTheSame = { refreshData() },
                        actionIfTypeChanged = { resolveDashboardTag() }
                    )
                }
            }

            homeViewModel.setDataLoaded(true)
        }
    }

    /**
     * If shouldRequestUpdate approves, the update flow starts once fresh update info arrives, and
     * action is not run. Otherwise action runs at once. A null updateType starts nothing.
     */
    private fun requestAppUpdate(action: () -> Unit) {
        with(InAppUpdateHelper) {
            if (shouldRequestUpdate(this@MainActivity, updateAvailable, updateAllowed)) {
                manager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                    updateType?.let {
                        AppUpdateOptions.newBuilder(it).build()?.also { options ->
                            manager.startUpdateFlow(appUpdateInfo, this@MainActivity, options)
                        }
                    }
                }
            } else {
                action.invoke()
            }
        }
    }

    /**
     * Only a "switch" deep link on the activity's intent opens SwitchActivity. Its result comes
     * back through the launcher callback.
     */
    private fun checkIfHasToGoToSwitch() {
        lifecycleScope.launch {
            val isServiceSwitchDeepLink =
                intent?.getStringExtra("ar.com.zalvafen.galnorix.view.home.deepLink") == "switch"
            if (isServiceSwitchDeepLink) {
                val session = this@MainActivity.dependencies().accountRepository().fetchAccount()
                // The switch screen opens for any count other than exactly one service. A null
                // session or null services list also compares as not equal to 1, so it launches
                // too. Two services launch it, one does not.
                if (session?.services?.size != 1) {
                    val intent = Intent(this@MainActivity, SwitchActivity::class.java)
                    launcher.launch(intent)
                }
            }
        }
    }

    /**
     * A non-null survey is shown once and then cleared. Without one, a default survey is built
     * from the plan type and dashboardTag. Both paths show feedback when a survey is available and
     * track votes through homeViewModel.
     */
    private fun showCustomSurvey(observe: SurveyWrapper?) {
        observe?.let {
            SurveyHelper.showSurvey(
                observe = it,
                context = this,
                onSurveyAvailable = {
                    FeedbackHelper.show(this)
                },
                onSurveyVoted = { surveyId, flow ->
                    homeViewModel.trackSurveyVote(flow, surveyId)
                }
            )
            pendingSurvey = null
        } ?: run {
            SurveyHelper.showSurvey(
                observe = buildSurveyWrapper(),
                context = this,
                onSurveyAvailable = {
                    FeedbackHelper.show(this)
                },
                onSurveyVoted = { surveyId, flow ->
                    homeViewModel.trackSurveyVote(flow, surveyId)
                }
            )
        }
    }

    /**
     * When no update flow is requested, this falls through to resolveDashboardTag and the survey.
     */
    private fun checkInAppUpdate() =
        requestAppUpdate { resolveDashboardTag() }

    /**
     * Compares the previous_service_type extra from the activity's intent with previousType. If
     * the extra is absent and previousType is also null, they count as equal and
     * actionIfTypeIsTheSame runs.
     */
    private fun handleServiceTypeChange(
        previousType: ServiceType?,
        actionIfTypeIsTheSame: () -> Unit,
        actionIfTypeChanged: () -> Unit
    ) {
        // The typed getSerializableExtra is used only from API 34. Older versions use the
        // deprecated call with a safe cast to ServiceType.
        val serviceType = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "ar.com.zalvafen.galnorix.compose.main.previous_service_type", ServiceType::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(
                "ar.com.zalvafen.galnorix.compose.main.previous_service_type"
            ) as? ServiceType
        }

        when (serviceType == previousType) {
            true -> actionIfTypeIsTheSame.invoke()
            else -> actionIfTypeChanged.invoke()
        }
    }

    /**
     * The flag is removed before updating, so handling the same Intent again does not trigger a
     * second refresh.
     */
    private fun handleForceUpdateIntent(intent: Intent) {
        val forceUpdate = intent.getBooleanExtra("ar.com.zalvafen.galnorix.compose.main.doForceUpdate", false)
        if (forceUpdate) {
            intent.removeExtra("ar.com.zalvafen.galnorix.compose.main.doForceUpdate")
            updateServiceData()
        }
    }

    private fun showSnackBarFromIntent(intent: Intent) {
        // valueOf throws IllegalArgumentException for a name that is not a SnackBarType constant.
        // newIntent stores the enum's name, so the values it writes parse back to a constant.
        val snackBarType = intent.getStringExtra("ar.com.zalvafen.galnorix.utils.snackBarType")?.let {
            SnackBarType.valueOf(it)
        }

        snackBarType?.let {
            roamingViewModel.clearSelection()
            serviceViewModel.clearState()

            // Only an existing pending survey is rewritten, with the current line type, the
            // resolved action and the "generic_transactional" context. currentSnackBarType reads
            // the survey's action from before this copy.
            pendingSurvey = pendingSurvey?.let { observe ->
                observe.copy(
                    voteLine = homeViewModel.getHomeState().value.lineType,
                    action = homeViewModel.resolveSurveyAction(
                        incomingSnackBarType = snackBarType,
                        currentSnackBarType = pendingSurvey?.currentAction
                    ),
                    defaultContext = "generic_transactional"
                )
            }
        }
    }

    /**
     * Default survey used when no survey came in the intent. voteType is null while dashboardTag
     * is unresolved.
     */
    private fun buildSurveyWrapper(): SurveyWrapper =
        SurveyWrapper(
            voteLine = homeViewModel.getPlanType(),
            voteType = dashboardTag
        )

    /**
     * Public, and also reached from PlanClickEvent.TermsClick. It passes the service id, the
     * "plans" origin and the line name from the alsalor model.
     */
    fun navigateToTermsAndConditions() {
        startActivity(
            TermsAndConditionsWhiteActivity.newIntent(
                this,
                homeViewModel.getServiceId(),
                "plans",
                alsalorViewModel.getLineName()
            )
        )
    }

    /**
     * hasTriggerActivity comes from the showSnackBar extra and defaults to false when the extra is
     * absent.
     */
    private fun parseSnackBarState(intent: Intent): SnackBarState =
        SnackBarParser.parse(
            context = this,
            intent = intent,
            hasTriggerActivity = intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.home.showSnackBar", false)
        )

    /**
     * Each alert kind opens its own screen. Any other event kind is ignored.
     */
    private fun onStickyAlertClick(event: StickyAlertClickEvent) {
        when (event) {
            is StickyAlertClickEvent.AlertDetail ->
                startActivity(StickyAlertDetailActivity.newIntent(this, event.alert))
            is StickyAlertClickEvent.BenefitLines ->
                startActivity(Intent(this, BenefitLineSelectionActivity::class.java))
            is StickyAlertClickEvent.Billing ->
                startActivity(BillingActivity.newIntent(this))
            is StickyAlertClickEvent.CopperBilling ->
                startActivity(CopperBillingActivity.newIntent(this))
            is StickyAlertClickEvent.MyBills ->
                startActivity(BillingMyBillsActivity.newIntent(this))
            is StickyAlertClickEvent.ServiceSupport ->
                startActivity(
                    GalnorixWebViewActivity.newIntent(
                        this,
                        url = UrlProvider.getUrl(this, UrlType.SERVICE_SUPPORT)
                    )
                )
            else -> {}
        }
    }

    /**
     * Purchases are tracked before the payment method is checked. Methods other than INVOICE and
     * CREDIT are tracked but open nothing. Action navigation runs in lifecycleScope, so it is
     * cancelled if the activity is destroyed.
     */
    private fun onTransactionClick(event: TransactionClickEvent, account: Account) {
        when (event) {
            is TransactionClickEvent.PurchaseClick -> {
                homeViewModel.trackPurchaseClick(event.item)
                when (event.item.paymentMethod) {
                    PaymentMethod.INVOICE ->
                        ExtraPurchaseNavigator.openInvoicePurchase(this, event.item.id)
                    PaymentMethod.CREDIT ->
                        ExtraPurchaseNavigator.openCreditPurchase(
                            this,
                            event.item.available,
                            event.item.id,
                            PaymentMethod.CREDIT
                        )
                    else -> {}
                }
            }
            is TransactionClickEvent.ShowMoreClick -> {
                homeViewModel.trackShowMoreClick(event.item)
                startActivity(ExtraPurchaseNavigator.extrasIntent(this, homeViewModel.getPlanType()))
            }
            is TransactionClickEvent.ActionClick -> {
                homeViewModel.trackActionClick(event.item)
                lifecycleScope.launch {
                    ActionNavigator.navigate(
                        this@MainActivity,
                        event.item.action?.type,
                        event.item.action?.redirect,
                        handler = ActionResultHandler(account)
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Buy and roaming clicks are tracked and then open a screen. ExtraOption is tracked only.
     */
    private fun onExtraClick(event: ExtraClickEvent) {
        when (event) {
            is ExtraClickEvent.BuyExtra -> {
                roamingViewModel.trackExtraClick(event.section, event.label)
                startActivity(ExtrasIntentFactory.create(this, homeViewModel.getPlanType()))
            }
            is ExtraClickEvent.RoamingExtra -> {
                roamingViewModel.trackExtraClick(event.section, event.label)
                startActivity(Intent(this, RoamingExtraActivity::class.java))
            }
            is ExtraClickEvent.ExtraOption ->
                roamingViewModel.trackExtraOption(event.option, event.value)
            else -> {}
        }
    }

    /**
     * Dispatches home events. SessionExpired ends the session, and the other events track and
     * navigate. Unmatched events are ignored.
     */
    private fun onHomeClick(event: HomeClickEvent, navController: NavHostController, account: Account) {
        when (event) {
            is HomeClickEvent.SessionExpired -> endSession(LogoutReason.SESSION_EXPIRED)
            is HomeClickEvent.RechargeClick -> {
                roamingViewModel.trackExtraClick(event.section, event.label)
                startActivity(Intent(this, RechargeActivity::class.java))
            }
            is HomeClickEvent.AvailableDetailClick -> {
                roamingViewModel.trackExtraClick(event.section, event.label)
                startActivity(MyAvailableDetailMobileActivity.newIntent(this, event.detail))
            }
            is HomeClickEvent.BenefitsClick -> {
                navController.navigate(Screen.Benefits.route) { launchSingleTop = true }
                homeViewModel.trackBenefitClick(event.benefit)
            }
            is HomeClickEvent.CardClick -> {
                lifecycleScope.launch {
                    ActionNavigator.navigate(
                        this@MainActivity,
                        event.card.type,
                        event.card.actions?.primary?.redirect,
                        event.card.clickToCall,
                        event.card.title,
                        handler = ActionResultHandler(account)
                    )
                }
                // Cards opened from a notification are tracked with that notification's id. All
                // other cards are tracked through homeViewModel.
                if (event.fromNotification) {
                    notificationViewModel.trackCardAction(event.notificationId, event.card, event.position)
                } else {
                    homeViewModel.trackCardClick(event.card, event.position)
                }
            }
            is HomeClickEvent.ActionCardClick -> {
                homeViewModel.trackActionClick(event.item)
                lifecycleScope.launch {
                    ActionNavigator.navigate(
                        this@MainActivity,
                        event.item.action?.type,
                        event.item.action?.redirect,
                        handler = ActionResultHandler(account)
                    )
                }
            }
            is HomeClickEvent.ContactClick -> {
                homeViewModel.trackEvent(
                    getString(R.string.contact_event_category),
                    getString(event.labelRes)
                )
                // Only the part before the first hyphen is passed on, so an id like "ab-12"
                // becomes "ab".
                val serviceId = homeViewModel.getServiceId().split("-").firstOrNull()
                if (serviceId != null) {
                    ContactHelper.open(
                        this,
                        event.channel,
                        homeViewModel.getServiceType(),
                        serviceId,
                        homeViewModel.getCustomerName(),
                        homeViewModel.getCustomerEmail(),
                        homeViewModel.getCustomerDocument()
                    )
                }
            }
            is HomeClickEvent.BillClick -> {
                homeViewModel.trackEvent(getString(event.categoryRes), getString(event.labelRes))
                // With showDetail set but no billId, nothing opens, although the event is already
                // tracked.
                if (event.showDetail) {
                    event.billId?.let {
                        startActivity(BillingDetailActivity.newIntent(this, it))
                    }
                } else {
                    // COPPER service types open the copper billing screen, and all others open the
                    // bills list.
                    startActivity(
                        if (homeViewModel.getServiceType() == ServiceType.COPPER) {
                            CopperBillingActivity.newIntent(this)
                        } else {
                            BillingMyBillsActivity.newIntent(this)
                        }
                    )
                }
            }
            is HomeClickEvent.BannerClick -> {
                val redirect = event.banner.actions.primary.redirect
                // A banner without a redirect is neither opened nor tracked.
                if (redirect != null) {
                    ActionNavigator.openRedirect(this, redirect)
                    notificationViewModel.trackBannerClick(event.banner.title)
                }
            }
            is HomeClickEvent.WebLinkClick -> {
                notificationViewModel.trackLinkClick(event.tracking)
                startActivity(
                    GalnorixWebViewActivity.newIntent(this, notificationViewModel.getTitle(), event.url)
                )
            }
            is HomeClickEvent.PromoClick -> homeViewModel.trackPromoClick(event.promo)
            else -> {}
        }
    }

    private fun onPlansClick(event: PlanClickEvent) {
        when (event) {
            is PlanClickEvent.PlanClick -> {
                // Mobile plan clicks are tracked by the alsalor model, and all others by the
                // roaming plans model.
                if (homeViewModel.getServiceType() == ServiceType.MOBILE) {
                    alsalorViewModel.trackPlanClick(event.planName, event.planId, event.position)
                } else {
                    roamingPlansViewModel.trackPlanClick(event.planName, event.planId, event.position)
                }
            }
            is PlanClickEvent.SupportClick -> {
                roamingPlansViewModel.trackSupportClick(event.label)
                startActivity(
                    GalnorixWebViewActivity.newIntent(
                        this,
                        url = UrlProvider.getUrl(this, UrlType.SERVICE_SUPPORT)
                    )
                )
            }
            is PlanClickEvent.ChangePlanClick -> {
                // The plan's cost value is converted to Double. The prepaid flag is true only when
                // the plan type equals "prepago".
                alsalorViewModel.selectPlan(
                    event.plan.name,
                    event.origin,
                    event.plan.cost.value.toDouble(),
                    event.plan.isFrozenPrice,
                    homeViewModel.getPlanType() == "prepago"
                )
                startActivity(AlsalorSwitcherActivity.newIntent(this))
            }
            is PlanClickEvent.PlanView ->
                alsalorViewModel.trackPlanView(
                    event.plan.name,
                    event.plan.cost.value.toDouble(),
                    event.plan.isFrozenPrice,
                    homeViewModel.getPlanType() == "prepago"
                )
            is PlanClickEvent.SwitchClick -> {
                startActivity(AlsalorSwitcherActivity.newIntent(this))
                alsalorViewModel.trackSwitchClick(event.label)
            }
            is PlanClickEvent.ActionClick -> alsalorViewModel.trackPlanAction(event.label)
            // TermsClick is matched as an object, not with is. Terms are accepted in the model
            // before the terms screen opens.
            PlanClickEvent.TermsClick -> {
                alsalorViewModel.acceptTerms()
                navigateToTermsAndConditions()
            }
            is PlanClickEvent.RoamingClick -> {
                alsalorViewModel.trackRoamingClick(event.label)
                startActivity(
                    GalnorixWebViewActivity.newIntent(
                        this,
                        alsalorViewModel.getLineName(),
                        UrlProvider.getUrl(this, UrlType.ROAMING)
                    )
                )
            }
            else -> {}
        }
    }

    companion object {
        /**
         * The survey, showSnackBar, doForceUpdate and deepLink extras are always written, with
         * nulls allowed. The snackbar type is stored by enum name, which showSnackBarFromIntent
         * parses back.
         */
        fun newIntent(
            context: Context,
            showSnackBar: Boolean = false,
            snackBarType: SnackBarType? = null,
            doForceUpdate: Boolean = false,
            pririmexWrapper: SurveyWrapper? = null,
            snackBarMessage: String? = null,
            deepLink: String? = null
        ): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.utils.doShowCustomSurvey", pririmexWrapper)
            intent.putExtra("ar.com.zalvafen.galnorix.view.home.showSnackBar", showSnackBar)
            if (snackBarType != null) {
                intent.putExtra("ar.com.zalvafen.galnorix.utils.snackBarType", snackBarType.name)
            }
            if (snackBarMessage != null) {
                intent.putExtra("ar.com.zalvafen.galnorix.view.home.snackBarMessage", snackBarMessage)
            }
            intent.putExtra("ar.com.zalvafen.galnorix.compose.main.doForceUpdate", doForceUpdate)
            intent.putExtra("ar.com.zalvafen.galnorix.view.home.deepLink", deepLink)
            // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
            // delivers this Intent to it through onNewIntent instead of creating a new instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
