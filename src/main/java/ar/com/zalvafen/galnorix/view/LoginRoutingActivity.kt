/*
 * Decides where the app goes after launch: a blocked-device dialog, maintenance, country and terms
 * selection, welcome or passwordless login, error screens, onboarding, or the main screen.
 * beginApplicationRouting checks the device and haltFlowIfNeeded, then resolves a deep link and
 * calls goToDashboardOrDeepLink, which either runs initData for a stored session or opens a login
 * screen. Results come back through the ActivityResultLaunchers registered in onCreate, which lead
 * again to initData or to error screens. Routing state from LoginRoutingViewModel drives success
 * and proceedToNextActivity, while init-data results pass through the privacy check into
 * onSuccessDataClean; both paths end in getNextIntent and launchIntentAndFinish. Companion
 * functions hold the handlers and take the activity explicitly.
 */
package ar.com.zalvafen.galnorix.view

import analytics.AnalyticsManager

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.AnimationUtils

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Surface
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import api.LoginRoutingApi

import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.LoginErrorActivity
import ar.com.zalvafen.galnorix.PostLoginErrorActivity
import ar.com.zalvafen.galnorix.view.countrySelector.CountrySelectorActivity
import ar.com.zalvafen.galnorix.view.error.CountryErrorActivity
import ar.com.zalvafen.galnorix.view.error.MaintenanceActivity
import ar.com.zalvafen.galnorix.view.error.WrongDnsActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.onboarding.AppOnboardingActivity
import ar.com.zalvafen.galnorix.view.privacyPolicy.PrivacyPolicyController
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.persistence.datastore.UserData
import ar.com.zalvafen.login.utils.SelectedCountryUtils
import ar.com.zalvafen.login.view.passwordlessLogin.user.PasswordlessLoginUserActivity
import ar.com.zalvafen.login.view.welcome.WelcomeActivity

import auth.AuthErrorEvent
import auth.InitDataResult

import browser.BrowserLauncher

import com.google.firebase.analytics.FirebaseAnalytics
import com.zendalix.mobile.commons.CommonsApplication
import com.zendalix.mobile.commons.api.model.Customer

import commons.R

import config.FeatureFlags
import config.UnleashStateRepository

import core.SessionManager
import core.applyCountryConfiguration
import core.getRemoteConfigString
import core.isFeatureEnabled

import countries.getBlockedActivityClass
import countries.getCountryCode

import customers.saveCustomerData

import dagger.hilt.android.AndroidEntryPoint

import data.LoginRoutingRepository

import databinding.ActivityLoginRoutingBinding

import datastore.ProtoDataStoreRepository
import datastore.getAppLaunchCount
import datastore.isArgentinaTermsAccepted
import datastore.saveUserIdentifier
import datastore.setAppLaunchCount

import di.CommonsComponent

import diagnostics.isWrongDns
import diagnostics.setLoginSegment

import dialogs.ConfirmationDialog

import errors.ErrorInfo

import events.LoginAnalytics
import events.LoginAnalyticsEvent

import features.Feature

import formatting.formatDocument

import hashing.DocumentHasher

import injection.AppComponent

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logout.LogoutManager

import model.LoginData
import model.MarketSegment
import model.Segment

import repository.toAnalyticsValue

import routing.RoutingBlocked
import routing.RoutingError
import routing.RoutingFailure
import routing.RoutingLoading
import routing.RoutingState
import routing.RoutingSuccess
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import security.DeviceIntegrity

import ui.theme.AppTheme

import tracking.LoginRoutingTracker

import extensions.hide
import ui.onAnimationEnd
import extensions.show

import viewmodel.LoginRoutingViewModel

@AndroidEntryPoint
class LoginRoutingActivity : Hilt_LoginRoutingActivity() {

    /**
     * Launchers are lateinit and assigned in registerActivityResultLaunchers from onCreate, so
     * launching through one before onCreate throws UninitializedPropertyAccessException; every
     * error screen, whether login or post-login, reports back through this one launcher to
     * onPostLoginErrorResult.
     */
    private lateinit var postLoginErrorActivityForResult: ActivityResultLauncher<Intent>
    /**
     * Used for the passwordless login screen; any result from it reruns initData without looking
     * at the result code.
     */
    private lateinit var loginRetryActivityForResult: ActivityResultLauncher<Intent>
    /**
     * Used for the welcome screen, both from goToDashboardOrDeepLink and after the error-screen
     * result codes 3, 7 and 999; results go to onWelcomeResult.
     */
    private lateinit var welcomeActivityForResult: ActivityResultLauncher<Intent>
    /**
     * Used only on the first app launch in proceedToNextActivity; its result goes to
     * onPrivacyAccepted.
     */
    private lateinit var onboardingActivityForResult: ActivityResultLauncher<Intent>

    /**
     * Injected by Hilt before onCreate returns.
     */
    @Inject
    lateinit var protoDataStoreRepository: ProtoDataStoreRepository

    /**
     * Read in haltFlowIfNeeded for the maintenance flag after the remote flags have been fetched.
     */
    @Inject
    lateinit var featureFlags: FeatureFlags

    /**
     * haltFlowIfNeeded awaits its fetch before any flag is read, so routing waits for the flag
     * fetch.
     */
    @Inject
    lateinit var unleashStateRepository: UnleashStateRepository

    /**
     * Set in onCreate; the routing-state handler and launchIntentAndFinish read loaderAnimation
     * from it, so it must be inflated before any state arrives.
     */
    private lateinit var binding: ActivityLoginRoutingBinding

    /**
     * Resolved on first use; it provides the login repository that success, getNextIntent and
     * initData read and write.
     */
    private val commonsComponent: CommonsComponent by lazy { createCommonsComponent() }

    private val appComponent: AppComponent by lazy { createAppComponent() }

    /**
     * Created on first use, which happens in registerActivityResultLaunchers when register is
     * called during onCreate.
     */
    private val privacyController by lazy { createPrivacyController(this) }

    /**
     * ViewModelProvider returns the existing instance after a configuration change, so the factory
     * lambda, and with it a new repository, API and tracker, only runs when no view model exists
     * yet for this activity.
     */
    private val loginViewModel by lazy { provideLoginViewModelFrom(this) }

    companion object {

        private fun createAppComponent() = GalnorixApplication.getAppComponent()

        private fun createCommonsComponent() = CommonsApplication.getCommonsComponent()

        private fun createPrivacyController(activity: LoginRoutingActivity) = PrivacyPolicyController(activity)

        /**
         * The factory lambda is only invoked by ViewModelProvider when it has to create the view
         * model.
         */
        private fun provideLoginViewModelFrom(activity: LoginRoutingActivity) =
            ViewModelProvider(activity, ViewModelFactory { createLoginViewModel() }).get(LoginRoutingViewModel::class.java)

        private fun createLoginViewModel() =
            LoginRoutingViewModel(LoginRoutingRepository(LoginRoutingApi()), LoginRoutingTracker())

        private fun handleRoutingState(activity: LoginRoutingActivity, uri: Uri?, state: RoutingState) {
            // Loading shows the loader; Blocked, Error and Failure hide it before opening an error
            // screen; Success leaves it visible until launchIntentAndFinish hides it.
            when (state) {
                is RoutingLoading -> {
                    val loaderAnimation = activity.binding.loaderAnimation
                    show(loaderAnimation)
                }
                is RoutingSuccess -> {
                    // The login data is stored in the view model before success is called, because
                    // success and proceedToNextActivity read it back from there.
                    val result = state.getLoginData()

                    activity.loginViewModel.setLoginData(result)
                    activity.success(uri)
                }
                is RoutingBlocked -> {
                    val loaderAnimation = activity.binding.loaderAnimation
                    hide(loaderAnimation)
                    activity.launchCountryLoginError()
                }
                is RoutingError -> {
                    val loaderAnimation = activity.binding.loaderAnimation
                    hide(loaderAnimation)
                    // The routing error code is passed both as the response exception and as the
                    // origin of the error screen.
                    activity.launchPostLoginError(
                        responseException = state.getCode(),
                        origin = state.getCode(),
                        errorMessage = state.getErrorMessage()
                    )
                }
                is RoutingFailure -> {
                    val loaderAnimation = activity.binding.loaderAnimation
                    hide(loaderAnimation)
                    activity.launchPostLoginError()
                }
            }
        }

        private fun handleAuthState(activity: LoginRoutingActivity, event: AuthErrorEvent) {
            // Events that are not errors are ignored, so no screen opens and no logout happens.
            if (event.isError()) activity.launchLoginError(origin = event.getOrigin(), context = event.getLogoutMethod())
        }

        private fun onLoginRetryResult(activity: LoginRoutingActivity, it: ActivityResult) {
            // Any result from the passwordless login screen, whatever its code, restarts the
            // init-data flow without a deep link.
            activity.initData()
        }

        private fun onPrivacyAccepted(activity: LoginRoutingActivity, it: ActivityResult) {
            // Runs after onboarding returns; the next screen is computed with no deep link, so
            // this path always opens the dashboard.
            activity.runWhenDataReady {
                activity.launchIntentAndFinish(activity.getNextIntent(null))
            }
        }

        private fun onPostLoginErrorResult(activity: LoginRoutingActivity, result: ActivityResult) {
            // Result codes other than 2, 3, 4, 7 and 999 match no branch, so the activity stays
            // open with no new screen.
            when (result.resultCode) {
                2 -> {
                    activity.finish()
                }
                3, 7, 999 -> {
                    // Welcome is launched before the logout call; the logout passes false and
                    // origin 3 whichever of the three codes arrived.
                    activity.welcomeActivityForResult.launch(Intent(activity, WelcomeActivity::class.java))
                    activity.loginViewModel.logout(false, 3)
                }
                4 -> {
                    // Continue to start the app
                    activity.initData()
                }
            }
        }

        private fun onWelcomeResult(activity: LoginRoutingActivity, result: ActivityResult) {
            // Any code not listed falls into the error branch, which opens the login error screen
            // with LOGIN_ERROR as its logout method.
            when (result.resultCode) {
                200 -> {
                    // Continue to start the app
                    activity.initData()
                }
                0 -> {
                    // Go to country select
                    activity.startActivity(Intent(activity, CountrySelectorActivity::class.java))
                    // The country selector replaces this activity instead of returning a result to
                    // it.
                    activity.finish()
                }
                300 -> {
                    // Open Config Portal
                    activity.openConfigPortal()
                }
                else -> {
                    // An error occurred
                    activity.launchLoginError(context = LogoutMethod.LOGIN_ERROR)
                }
            }
        }

        private fun storeCustomerSession(activity: LoginRoutingActivity, customer: Customer) {
            // The session source comes from the view model, so the same customer can be saved from
            // both the routing-success path and the init-data path.
            saveCustomerData(activity, customer, activity.loginViewModel.getSessionSource())
        }

        private fun onInitDataResult(
            activity: LoginRoutingActivity,
            loginData: LoginData?,
            uri: Uri?,
            result: InitDataResult
        ) {
            // Only Success is handled; any other InitDataResult passes through without navigation.
            when (result) {
                is InitDataResult.Success -> {
                    // The performance tracer may be absent, in which case the safe call skips
                    // stopping the fast-start trace.
                    AnalyticsManager.getPerformanceTracer()?.stopTrace("galnorix_fast_start")
                    activity.loginViewModel.onInitDataFinished()
                    // When the privacy check applies, onSuccessDataClean only runs from the
                    // controller callback; otherwise it runs in a new coroutine because it
                    // suspends.
                    if (!activity.loginViewModel.isPrivacyCheckSkipped()) {
                        activity.privacyController.checkPrivacyPolicy(loginData?.getCustomer()) {
                            activity.onSuccessDataClean(loginData, uri)
                        }
                    } else {
                        activity.lifecycleScope.launch {
                            activity.onSuccessDataClean(loginData, uri)
                        }
                    }
                }
            }
        }

        private fun logoutAndFinish(activity: LoginRoutingActivity) {
            // Logout runs before finish, so it gets the activity as a live context.
            LogoutManager.logout(activity)
            activity.finish()
        }

        private fun openRootingInfo(activity: LoginRoutingActivity) {
            BrowserLauncher.openUrl(activity, "https://www.carrier.example/buenas-conexiones/rootear-celular-riesgos")
            val loginViewModel = activity.loginViewModel

            // The click is tracked with the dialog title and exit-button texts read from
            // resources.
            loginViewModel.trackRootingInfoClick(
                activity.getString(R.string.device_not_allowed_title),
                activity.getString(R.string.device_not_allowed_exit)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any state observer or launcher callback touches its views.
        binding = ActivityLoginRoutingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, which
        // is why registration happens here and not in the routing code.
        registerActivityResultLaunchers()
        // Auth error events are observed for the whole life of the activity, before routing
        // begins.
        observeAuthErrors()
    }

    override fun beginApplicationRouting() {

        // When the device is rooted or an emulator the dialog is already shown, so routing stops
        // here.
        if ("release".equals("release", ignoreCase = true) && showBlockedScreenIfNeeded()) return
        // When this extra is true, the deep link is only used to observe routing state and the
        // post-login error screen opens at once, skipping the maintenance and terms checks.
        if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.PostLoginErrorActivity.error", false)) {
            appComponent.deepLinkHandler().handle(this, intent) { uri ->
                observeSessionState(uri)
            }
            launchPostLoginError()
            return
        }

        lifecycleScope.launch {
            // A non-null intent means maintenance mode or pending terms, which replace this
            // activity.
            val next = haltFlowIfNeeded()
            if (next != null) launchIntentAndFinish(next)
            else {
                // A deep link passed from the splash screen wins over one carried in the launch
                // intent.
                val deepLink = intent.getStringExtra("ar.com.zalvafen.galnorix.SplashActivity.deepLink")
                if (!deepLink.isNullOrEmpty()) goToDashboardOrDeepLink(Uri.parse(deepLink))
                else {
                    appComponent
                        .deepLinkHandler()
                        .handle(this@LoginRoutingActivity, intent) { uri ->
                            goToDashboardOrDeepLink(uri)
                        }
                }
            }
        }
    }

    private fun animateRoutingIn(block: suspend () -> Unit) {

        show(binding.routingBgImageView)
        show(binding.routingOverlayImageView)

        val animation =
            AnimationUtils.loadAnimation(applicationContext, android.R.anim.fade_in).also {
                onAnimationEnd(it) {
                    // The block suspends, so it runs in a coroutine once the fade-in finishes; the
                    // next screen therefore opens only after the images are visible.
                    lifecycleScope.launch { block() }
                }
            }
        binding.routingBgImageView.startAnimation(animation)
        binding.routingOverlayImageView.startAnimation(animation)
    }

    private suspend fun checkTermsAccepted() =
        when (SelectedCountryUtils.getSelectedCountry(this)) {

            TelecomCountries.ARGENTINA -> {
                val isTermsAccepted = isArgentinaTermsAccepted()
                if (!isTermsAccepted) {
                    Intent(this, CountrySelectorActivity::class.java)
                } else null
            }

            TelecomCountries.URUGUAY -> {
                val isTermsAccepted = LoginSharedPreferences(this).getTermsConditionsUyAccepted()
                if (!isTermsAccepted) {
                    Intent(this, CountrySelectorActivity::class.java)
                } else null
            }
        }

    fun launchCountryLoginError() {
        // If no country was stored, the view model's default country picks the blocked-screen
        // class.
        val lastSelectedCountry = LoginSharedPreferences(this).getLastSelectedCountry()
        val errorActivity = getBlockedActivityClass(lastSelectedCountry ?: loginViewModel.getDefaultCountry())
        postLoginErrorActivityForResult.launch(Intent(this, errorActivity))
    }

    fun launchLoginError(
        responseException: Int = 0,
        origin: Int = 0,
        errorMessage: String? = null,
        context: LogoutMethod? = null
    ) {
        // The logout method is stored in the session before the error screen opens and before
        // logout runs.
        SessionManager.setLogoutMethod(context)
        // A wrong DNS takes priority over the error details, which are then dropped; both branches
        // log out with the given origin.
        if (isWrongDns(this)) {
            postLoginErrorActivityForResult.launch(Intent(this, WrongDnsActivity::class.java))
            loginViewModel.logout(false, origin)
        } else {
            val errorInfo = ErrorInfo(responseException, origin, errorMessage)
            val intent = LoginErrorActivity.newIntent(this, errorInfo, context)
            postLoginErrorActivityForResult.launch(intent)
            loginViewModel.logout(false, origin)
        }
    }

    private fun launchPostLoginError(
        responseException: Int = 0,
        origin: Int = 0,
        errorMessage: String? = null
    ) {
        // Unlike launchLoginError this does not log out; only the wrong-DNS case resets the
        // session.
        if (isWrongDns(this)) {
            postLoginErrorActivityForResult.launch(Intent(this, WrongDnsActivity::class.java))
            SessionManager.resetSession()
        } else {
            val errorInfo = ErrorInfo(responseException, origin, errorMessage)
            val intent = PostLoginErrorActivity.newIntent(this, errorInfo)
            postLoginErrorActivityForResult.launch(intent)
        }
    }

    /**
     * When the privacy check is skipped, the block runs in a new coroutine on lifecycleScope.
     * When a check is due, the block runs from the controller's callback. Otherwise it runs in a
     * new coroutine on lifecycleScope.
     */
    private fun runWhenDataReady(block: (suspend () -> Unit)? = null) {
        with(loginViewModel) {
            if (!isPrivacyCheckSkipped()) {
                if (shouldCheckPrivacyPolicy()) {
                    // Reads the customer from the view model's login data, so that data must have
                    // been set before this is reached.
                    privacyController.checkPrivacyPolicy(getLoginData().getCustomer()) {
                        block?.invoke()
                    }
                } else {
                    lifecycleScope.launch {
                        block?.invoke()
                    }
                }
            } else {
                lifecycleScope.launch {
                    block?.invoke()
                }
            }
        }
    }

    private fun openConfigPortal() {
        Intent(Intent.ACTION_VIEW).also {
            it.data =
                Uri.parse(getRemoteConfigString("CONFIG_PORTAL_GOL_URL").trim().toString())
            startActivity(it)
        }
        finish()
    }

    private suspend fun onSuccessDataClean(loginData: LoginData?, uri: Uri?) {
        // With no login data, or with data whose customer is null, nothing is saved and no screen
        // opens.
        if (loginData == null) return

        val userInfo = loginData.getCustomer()
        if (userInfo != null) {
            storeCustomerSession(activity = this, customer = userInfo)

            // Navigation happens before analytics, so the next screen opens without waiting for
            // the login event to be built.
            val next = getNextIntent(uri)
            launchIntentAndFinish(next)

            val userDocument = userInfo.document
            val multiCountryEnabled = loginData.getSegment().getName()
            val multiCountryUser = toAnalyticsValue(loginData.getSegment().getType())
            // Market is only set for a MarketSegment; other segment types log it as null.
            val market = (loginData.getSegment() as? MarketSegment)?.getMarket()

            // Login Analytics Event.
            LoginAnalytics.logLogin(
                LoginAnalyticsEvent(
                    market = market,
                    userDocument = userDocument,
                    multicountry = multiCountryEnabled,
                    multicountryUser = multiCountryUser,
                    convergentsPurchased = userInfo.convergent.toString(),
                    country = getCountryCode(loginData),
                    typeConsumo = userInfo.type.jsonProperty
                ),
                FirebaseAnalytics.getInstance(this@LoginRoutingActivity)
            )
        }
    }

    /**
     * Logs the login event from the routing-success path, then sends a first launch to onboarding
     * and any later launch straight to the next screen.
     */
    private fun proceedToNextActivity(uri: Uri?, segment: Segment) {
        lifecycleScope.launch {
            val data = loginViewModel.getLoginData()
            val userDocument = data.getCustomer().document
            val multiCountryEnabled = segment.getName()
            val multiCountryUser = toAnalyticsValue(segment.getType())
            val market = (segment as? MarketSegment)?.getMarket()
            // Login Analytics Event.
            LoginAnalytics.logLogin(
                LoginAnalyticsEvent(
                    market = market,
                    userDocument = userDocument,
                    multicountry = multiCountryEnabled,
                    multicountryUser = multiCountryUser,
                    convergentsPurchased = data.getCustomer().convergent.toString(),
                    country = getCountryCode(data),
                    typeConsumo = data.getCustomer().type.jsonProperty
                ),
                FirebaseAnalytics.getInstance(this@LoginRoutingActivity)
            )

            // With a launch count of 0, onboarding opens and the count is saved as 1; on the next
            // start the count is 1, so onboarding is skipped.
            if (baseContext.getAppLaunchCount() < 1) {
                onboardingActivityForResult
                    .launch(
                        AppOnboardingActivity.newIntent(
                            this@LoginRoutingActivity,
                            data.getCustomer().country
                        )
                    )
            } else {
                // Called with no block, so it only performs the privacy check when one is due; the
                // next intent is computed and launched right after it.
                runWhenDataReady()

                val next = getNextIntent(uri)
                launchIntentAndFinish(next)
            }
            // The count is increased after either branch, so onboarding only runs while the stored
            // count is below 1.
            baseContext.setAppLaunchCount(baseContext.getAppLaunchCount() + 1)
        }
    }

    private fun registerActivityResultLaunchers() {

        postLoginErrorActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onPostLoginErrorResult(activity = this, result = result)
            }

        loginRetryActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onLoginRetryResult(activity = this, it)
            }

        welcomeActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onWelcomeResult(activity = this, result = result)
            }

        onboardingActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onPrivacyAccepted(activity = this, it = it)
            }

        // Registers the privacy controller in the same onCreate pass as the launchers.
        privacyController.register()
    }

    fun observeAuthErrors() {
        loginViewModel
            .getAuthErrorEvents()
            .observe(this) { event ->
                handleAuthState(activity = this, event = event)
            }
    }

    private fun observeSessionState(uri: Uri?) {
        loginViewModel
            .getRoutingState()
            .observe(this) { state ->
                handleRoutingState(activity = this, uri = uri, state = state)
            }
    }

    private fun showDeviceNotAllowedMessage(messageRes: Int) {

        // The dialog is drawn in the binding's ComposeView over the routing layout, and the title
        // and buttons are fixed while the message varies.
        binding.composeView.setContent {
            AppTheme {
                Surface {
                    ConfirmationDialog(
                        image = R.drawable.ic_device_not_allowed,
                        title = stringResource(R.string.device_not_allowed_title),
                        message = stringResource(messageRes),
                        confirmButtonText = stringResource(R.string.device_not_allowed_confirm),
                        cancelButtonText = stringResource(R.string.device_not_allowed_exit),
                        onConfirmClick = { openRootingInfo(this@LoginRoutingActivity) },
                        onCancelClick = { logoutAndFinish(this@LoginRoutingActivity) }
                    )
                }
            }
        }
        // The shown event is tracked with the title and confirm texts, while the rooting-info
        // click is tracked with the exit text.
        loginViewModel.trackDeviceNotAllowedShown(
            getString(R.string.device_not_allowed_title),
            getString(R.string.device_not_allowed_confirm)
        )
    }

    private fun showBlockedScreenIfNeeded(): Boolean {
        // Root is checked before emulator, so a rooted emulator shows the rooted message.
        return if (DeviceIntegrity.isRooted(this)) {
            showDeviceNotAllowedMessage(R.string.device_rooted_message)
            true
        } else if (DeviceIntegrity.isEmulator()) {
            showDeviceNotAllowedMessage(R.string.device_emulator_message)
            true
        } else {
            false
        }
    }

    private fun launchIntentAndFinish(intent: Intent) {
        startActivity(intent)
        // The fade transition is set right after startActivity, so it applies to that launch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()

        // The loader is hidden after finish; the views still exist until the activity is
        // destroyed.
        hide(binding.loaderAnimation)
    }

    private fun success(uri: Uri?) {
        val data = loginViewModel.getLoginData()
        // The document is hashed before the coroutine starts, from the view model's login data.
        val hashedDocument = DocumentHasher.hash(data.getCustomer().document)
        lifecycleScope.launch {
            // The login data is saved to the commons repository first, because getNextIntent later
            // reads it back from there.
            commonsComponent.loginRepository().saveLoginData(data)
            // For documentType DNI and gender M this gives AR, then DNI, then the formatted
            // document, then M.
            val userKey = String.format(
                "AR%1\$s%2\$s%3\$s",
                data.getCustomer().documentType,
                formatDocument(data.getCustomer().document),
                data.getCustomer().gender
            )
            saveUserIdentifier(userKey)
            loginViewModel.onLoginSuccess(data, hashedDocument)
            val segment = data.getCurrentSegment()
            // track multicountry login analytics event
            AnalyticsManager.logEvent(
                segment.getName(),
                Bundle().apply {
                    putString(
                        "market",
                        (segment as? MarketSegment)?.getMarket(),
                    )
                    putString(
                        "submarket",
                        (segment as? MarketSegment)?.getSubmarket(),
                    )
                }
            )
            storeCustomerSession(activity = this@LoginRoutingActivity, customer = data.getCustomer())
            val countryCode = getCountryCode(data)

            // The country check runs in the callback after the country configuration has been
            // applied.
            applyCountryConfiguration(this@LoginRoutingActivity, countryCode) {
                if (LoginSharedPreferences(this@LoginRoutingActivity).isCountrySelected()) {
                    // A stored login country that differs from the user's country opens the
                    // country error screen and ends routing.
                    if (getCountryCode(data) != LoginSharedPreferences(this@LoginRoutingActivity).getLoginCountrySelected()) {
                        startActivity(Intent(this@LoginRoutingActivity, CountryErrorActivity::class.java))
                        finish()
                    } else {
                        proceedToNextActivity(uri, segment)
                    }
                } else {
                    proceedToNextActivity(uri, segment)
                }
            }
        }

    }

    private fun showRoutingImages() {
        show(binding.routingBgImageView)
        show(binding.routingOverlayImageView)
    }

    private fun parseLoginPhone(data: Uri?): String? =
        data?.let {
            // For a uri ending in /login/12345 the match has three groups (whole match, prefix,
            // digits) and group 2 gives 12345; the greedy prefix means the last /login/ segment
            // wins, and digits stop at the first non-digit.
            val regex = "(.*)/login/(\\d+)".toRegex()
            // 2 is the phone number
            regex.find(it.toString())?.groups?.takeIf { groups -> groups.size == 3 }?.get(2)?.value
        }


    private fun goToDashboardOrDeepLink(uri: Uri?) {
        // The routing-state observer is attached first, so states emitted by the login flow are
        // handled with this uri.
        observeSessionState(uri)
        lifecycleScope.launch {
            if (SessionManager.isLoggedIn()) {
                initData(uri)
            } else {
                val phone = parseLoginPhone(uri)
                // Without a phone in the link the welcome screen opens; with one, passwordless
                // login opens pre-filled with it under the key phone.
                if (phone == null) {
                    animateRoutingIn {
                        welcomeActivityForResult.launch(
                            Intent(this@LoginRoutingActivity, WelcomeActivity::class.java)
                        )
                    }
                } else {
                    val intent = Intent(this@LoginRoutingActivity, PasswordlessLoginUserActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("phone", phone)
                    intent.putExtras(bundle)
                    animateRoutingIn {
                        loginRetryActivityForResult.launch(intent)
                    }
                }

            }
        }
    }

    private suspend fun haltFlowIfNeeded(): Intent? {
        // Waits for the flag fetch so the maintenance flag reflects remote values; the flag
        // defaults to false.
        unleashStateRepository.awaitFetch()
        return when (featureFlags.isEnabled("MAINTENANCE_MODE_ENABLED", false)) {
            true -> Intent(this, MaintenanceActivity::class.java)

            else -> {
                // When a country is already selected, the selected country's terms decide;
                // otherwise only Argentina's terms are checked.
                val result = when (LoginSharedPreferences(this).isCountrySelected()) {
                    true -> if (LoginSharedPreferences(this).isCountrySelected()) checkTermsAccepted() else null
                    else -> {
                        val isTermsAccepted = isArgentinaTermsAccepted()
                        if (!isTermsAccepted) {
                            Intent(this, CountrySelectorActivity::class.java)
                        } else {
                            // Mark country selector as completed
                            LoginSharedPreferences(this).setArCountrySelected()
                            null
                        }
                    }
                }
                result
            }
        }
    }


    private suspend fun getNextIntent(uri: Uri?): Intent {
        // Reads the saved login data so the segment name can be stored for diagnostics, even when
        // it is null.
        val authParams = commonsComponent.loginRepository().getLoginData()
        val analyticLogin = authParams?.getSegment()?.getName()
        setLoginSegment(this@LoginRoutingActivity, analyticLogin)
        // The deep link is used only when saved login data exists and the uri is non-null;
        // otherwise the dashboard intent is built and the login is tracked.
        return authParams?.takeIf { uri != null }?.run {
            withContext(Fl.f0_2.a()) {
                MainActivity.createIntent(this@LoginRoutingActivity, deepLink = uri, isFromLogin = true)
            }
        } ?: run { // if there's no valid deeplink, go to dashboard
            loginViewModel.trackLogin(authParams?.getSegment()?.getName())
            MainActivity.createIntent(this@LoginRoutingActivity, isFromLogin = true)
        }
    }

    private fun initData(uri: Uri? = null) {
        // The routing images are shown at once, before any session check.
        showRoutingImages()

        dg.y_2.a(tf.c_2.a).i(false)
        lifecycleScope.launch {
            val user = SessionManager.getSession()
            // Each early exit logs out with true, its own origin code and a logout method: no
            // session gives 5, no user data gives 8, and an empty sub gives 6.
            if (user == null) {
                loginViewModel.logout(true, 5, LogoutMethod.SESSION_EXPIRED)
                return@launch
            }

            val userData: UserData = SessionManager.getUserData()
                ?: run {
                    loginViewModel.logout(true, 8, LogoutMethod.LOGIN_ERROR)
                    return@launch
                }

            if (userData.sub.isEmpty()) {
                loginViewModel.logout(true, 6, LogoutMethod.LOGIN_ERROR)
                return@launch
            }

            val loginData = commonsComponent.loginRepository().getLoginData()
            // The lines may be null when no login data is saved, and are passed to initData as
            // they are.
            val carrierId = loginData?.getLines()

            // Validate client
            val isExpTokenV2 = appComponent
                .featureAvailability()
                .isAvailable("V2_CHECK_POST_LOGIN_EXPIRATION")

            // isPostLoginExpired is only queried when the feature is available, because the &&
            // short-circuits.
            val existVpn = isExpTokenV2 && commonsComponent.loginRepository().isPostLoginExpired()

            // Init Data
            val res = loginViewModel.initData(
                carrierId,
                userData,
                existVpn,
                isFeatureEnabled(Feature.TURN_OFF_FWA)
            )

            // Each initData call observes a new result, and every emission calls onInitDataResult
            // with the login data and uri captured here.
            res.observe(this@LoginRoutingActivity) { result ->
                onInitDataResult(
                    activity = this@LoginRoutingActivity,
                    loginData = loginData,
                    uri = uri,
                    result = result
                )
            }
        }
    }
}
