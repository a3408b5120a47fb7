/*
 * Routes the app's start once the security provider is ready. In release builds it can block
 * rooted or emulated devices, and it diverts to a maintenance screen when that flag is on.
 * Otherwise it resolves a deep link or the launch intent. With a stored session it checks the
 * token and user data, has LoginRoutingViewModel load post-login data, then stores the session,
 * sets analytics properties, checks the country and privacy policy, shows onboarding once and
 * starts the next screen. Without a session it fades in the background and opens login, or
 * passwordless login when the link carries digits after "/login/".
 */
package ar.com.zalvafen.galnorix.view

import app.deeplink.BannerActionHandler
import app.logging.Logger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Surface
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.BuildConfig
import ar.com.zalvafen.galnorix.PostLoginErrorActivity
import ar.com.zalvafen.galnorix.view.error.CountryErrorActivity
import ar.com.zalvafen.galnorix.view.error.MaintenanceActivity
import ar.com.zalvafen.galnorix.view.error.WrongDnsActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.onboarding.AppOnboardingActivity
import ar.com.zalvafen.galnorix.view.privacyPolicy.PrivacyPolicyStatusChecker
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.view.LoginRoutingActivity
import ar.com.zalvafen.login.view.passwordlessLogin.user.PasswordlessLoginUserActivity
import ar.com.zalvafen.loginCross.view.error.LoginErrorActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.inappmessaging.inAppMessaging
import com.zendalix.mobile.commons.CommonsApplication
import com.zendalix.mobile.commons.api.model.Customer
import app.lifecycle.LoginWrapper
import app.lifecycle.fetchAndActivateRemoteConfig
import app.lifecycle.getStringValue
import app.lifecycle.isFeatureAvailable
import tallevik.getCountryCode
import tallevik.getProspectActivityClass
import dagger.hilt.android.AndroidEntryPoint
import app.binding.AnimatedCardBinding
import errors.ApiError
import app.featureflags.FlagChecker
import app.featureflags.UnleashStateRepository
import app.remoteconfig.RemoteConfigFlag
import melviNex.ForbidenDeviceErrorScreen
import formatting.padDocumentNumber
import analytics5.AccountIdTransformer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.login.ui.LoginErrorType
import app.marketing.MarketingCloudSetup
import app.model.MobileService
import app.model.PostLogin
import app.model.ServiceInfo
import session.SessionUtils
import app.network.hasPrivateDnsActive
import app.network.logNetworkState
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.res.DrawableIds
import app.res.StringResourceIds
import app.security.RootDetector
import mapping.labelOf
import app.model.response.DataCleanResult
import ui.theme.GalnorixThemeCompose
import app.viewmodel.BaseViewModelFactory2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import analytics3.LoginAnalytics
import app.account.data.AccountRepositoryImpl
import app.api.response.StickyRepositoryImpl
import app.account.AccountService
import app.data.remote.MainStickyService
import datastore.proto.RechargeRepository
import datastore.proto.getOnboardingSkips
import datastore.proto.setOnboardingSkips
import datastore.proto.setUserValidationId
import app.retry.LoginRoutingViewModel
import extensions.gone
import extensions.visible
import view.extensions.setOnEndListener
import javax.inject.Inject

/**
 * Screen that holds the start-up flow. Child screens report back through the result launchers, and
 * the view model's LiveData drives both the success path and the error path.
 */
@AndroidEntryPoint
class InitApplicationActivity : Hilt_InitApplicationActivity() {

	/**
	 * All four launchers are lateinit and are assigned only in registerActivityResultLaunchers,
	 * which onCreate runs before any flow can call launch on them.
	 */
	private lateinit var postLoginErrorActivityForResult: ActivityResultLauncher<Intent>
	private lateinit var loginActivityForResult: ActivityResultLauncher<Intent>
	private lateinit var welcomeActivityForResult: ActivityResultLauncher<Intent>
	private lateinit var onboardingActivityForResult: ActivityResultLauncher<Intent>

	@Inject
	lateinit var protoDataStoreRepository: RechargeRepository

	@Inject
	lateinit var featureFlags: FlagChecker

	@Inject
	lateinit var unleashStateRepository: UnleashStateRepository

	private lateinit var binding: AnimatedCardBinding

	/**
	 * Both modules are read from their application objects on first use, not when the activity is
	 * built.
	 */
	private val sessionModule by lazy { CommonsApplication.sessionModule }

	private val loginModule by lazy { GalnorixApplication.remoteCommunicationModule }

	private val privacyPolicyStatusChecker by lazy { PrivacyPolicyStatusChecker(this) }

	/**
	 * ViewModelProvider calls the factory lambda only when no LoginRoutingViewModel exists yet for
	 * this activity, so every later call gets the same instance and its stored session data.
	 */
	private val mainViewModelInstance: LoginRoutingViewModel by lazy {
		ViewModelProvider(this, BaseViewModelFactory2 {
			LoginRoutingViewModel(
				AccountRepositoryImpl(AccountService()),
				MainStickyService(StickyRepositoryImpl()),
				LoginAnalytics(),
			)
		})[LoginRoutingViewModel::class.java]
	}

	/**
	 * Launchers must be registered here, because registerForActivityResult has to be called before
	 * the activity is started. The logout observer is attached early too, so an error state pushed
	 * by initData reaches an error screen.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = AnimatedCardBinding.inflate(layoutInflater)
		setContentView(binding.root)
		registerActivityResultLaunchers()
		observeLogoutEvents()
	}

	/**
	 * handleUri is called first so the result observer exists before initData asks the view model
	 * for data. A stored session goes straight to initData. Otherwise the link decides between the
	 * login router and passwordless login, and both are opened only after the fade-in animation
	 * ends.
	 */
	private fun goToDashboardOrDeepLink(uri: Uri?) {
		handleUri(uri)
		lifecycleScope.launch {
			if (LoginWrapper.hasSession()) {
				initData(uri)
			} else {
				val phoneNumber = extractLoginPhoneNumber(uri)
				if (phoneNumber == null) {
					playRoutingAnimation {
						welcomeActivityForResult.launch(
							Intent(this@InitApplicationActivity, LoginRoutingActivity::class.java)
						)
					}
				} else {
					val intentToPasswordLessLogin =
							Intent(this@InitApplicationActivity, PasswordlessLoginUserActivity::class.java)
					val extras = Bundle()
					extras.putString("phone", phoneNumber)
					intentToPasswordLessLogin.putExtras(extras)

					playRoutingAnimation { welcomeActivityForResult.launch(intentToPasswordLessLogin) }
				}
			}
		}
	}

	/**
	 * The search is unanchored and the leading group is greedy, so the digits after the last
	 * "/login/" are taken. For example, "x/login/123/login/456" yields "456", and "x/login/12ab"
	 * yields "12". A null uri or no match returns null.
	 */
	private fun extractLoginPhoneNumber(uri: Uri?): String? {
		var phoneNumber: String? = null
		if (uri != null) {
			val regex = Regex("(.*)/login/(\\d+)")
			val uriString = uri.toString()
			val matchResult = regex.find(uriString)
			if (matchResult != null) {
				val matched = matchResult.groups
				if (matched != null && matched.size == 3) {
					val group = matched.get(2)
					if (group?.value != null)
						phoneNumber = matched[2]?.value
				}
			}
		}
		return phoneNumber
	}

	/**
	 * Verifica flags críticos (mantenimiento) antes de procesar un deep link.
	 * Si devuelve un [Intent], se navega directamente a [MaintenanceActivity]
	 * en lugar de seguir el flujo normal.
	 */
	private suspend fun haltFlowIfNeeded(): Intent? {
		// Asegurarse de que los feature flags estén cargados antes de verificar el estado
		unleashStateRepository.awaitReady()

		return if (featureFlags.isEnabled("MAINTENANCE_MODE_ENABLED", false)) {
			Intent(this@InitApplicationActivity, MaintenanceActivity::class.java)
		} else {
			null
		}
	}

	/**
	 * The root and emulator check runs only when the build type is "release", ignoring case. When
	 * it shows the blocking screen, no routing happens at all.
	 */
	override fun onSecurityProviderReady() {
		if (BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
        && showMaintenanceOrDeviceMessage()) {
		return
		}

		// When started with the post-login error extra, the intent still goes through the config
		// provider with handleUri as its callback, so results are observed. The post-login error
		// screen then opens instead of the normal routing.
		if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.PostLoginErrorActivity.error", false)) {
			loginModule.configProvider.launch(this, intent) { handleUri(it) }
			showPostLoginError()
			return
		}
		lifecycleScope.launch {
			// Check for halting conditions (e.g., maintenance) before processing deep links
			haltFlowIfNeeded()?.let {
				startNextIntent(it)
				return@launch
			}

			// An empty or missing deep-link extra lets the config provider take the uri from the
			// intent. Otherwise the extra is parsed and used directly.
			val deepLink = intent.getStringExtra("ar.com.zalvafen.galnorix.SplashActivity.deepLink")
			if (deepLink.isNullOrEmpty()) {
				loginModule.configProvider.launch(this@InitApplicationActivity, intent) { goToDashboardOrDeepLink(it) }
			} else {
				goToDashboardOrDeepLink(Uri.parse(deepLink))
			}
		}
	}

	/**
	 * A missing stored session or a null uri always leads to MainActivity, and the flow start is
	 * tracked. Only when both are present is getNextIntentBlock called, and it runs on the Default
	 * dispatcher.
	 */
	private suspend fun getNextIntent(uri: Uri?): Intent {
		val prospect = sessionModule.sessionManager.getSession()

		logNetworkState(this, prospect?.currentService?.serviceId)

		if (prospect == null || uri == null) {
			mainViewModelInstance.trackFlowStart()
			return MainActivity.buildIntent(this)
		} else {
			return withContext(Dispatchers.Default) {
				getNextIntentBlock(prospect, this@InitApplicationActivity, uri)
			}
		}
	}

	/**
	 * Returns silently when the prospect or its customer is null. Navigation starts before the
	 * user properties are set, so the next screen is opened first.
	 */
	private suspend fun onSuccessDataClean(prospect: PostLogin?, uri: Uri?) {
		if (prospect == null) return
		val customer = prospect.customer ?: return
		trackCustomer(customer)
		startNextIntent(getNextIntent(uri))

		val uid = customer.document
		val service = prospect.currentService.serviceId
		val businessType = labelOf(prospect.currentService.type)
		var market: String? = null
		val currentService = prospect.currentService
		// Market is set only for a MobileService and stays null for every other service type.
		if (currentService is MobileService) {
			market = currentService.market
		}
		val convergence = customer.convergent.toString()
		val country = prospect.getCountryCode()
		val type = customer.type.jsonProperty

		PririmexManager.setUserProperties(
			PririmexWrapper(
				contextMarket = market,
				businessUnit = businessType,
				userDocument = uid,
				currentServiceId = service,
				isConvergent = convergence,
				userCountry = country,
				clientType = type
			),
			FirebaseAnalytics.getInstance(this)
		)
	}

	/**
	 * Session data comes from the view model, where handleUri stored it before success was called.
	 */
	private fun proceedToNextActivity(uri: Uri?, currentService: ServiceInfo) {
		lifecycleScope.launch {
			val prospect = mainViewModelInstance.getSessionData()
			val uid = prospect.customer.document

			val sID = currentService.serviceId
			val bu = labelOf(currentService.type)
			var market: String? = null
			if (currentService is MobileService) {
				market = currentService.market
			}
			val convergence = prospect.customer.convergent.toString()

			val country = prospect.getCountryCode()
			val userFrom = prospect.customer.type.jsonProperty
			PririmexManager.setUserProperties(
				PririmexWrapper(
					contextMarket = market,
					userDocument = uid,
					currentServiceId = sID,
					businessUnit = bu,
					isConvergent = convergence,
					userCountry = country,
					clientType = userFrom,
				),
				FirebaseAnalytics.getInstance(this@InitApplicationActivity)
			)
			// El onboarding se muestra solo la primera vez que se abre la app
			if (getOnboardingSkips(baseContext) < 1) {
				onboardingActivityForResult.launch(
					AppOnboardingActivity.createIntent(this@InitApplicationActivity, prospect.customer.country)
				)
			} else {
				// With no callback, beginWithCallback only starts the privacy check. Navigation
				// here does not wait for that check.
				beginWithCallback()
				startNextIntent(getNextIntent(uri))
			}
			// The counter goes up on every pass through this path and has no upper bound.
			setOnboardingSkips(baseContext, getOnboardingSkips(baseContext) + 1)
		}
	}

	private fun trackCustomer(customer: Customer) {
		MarketingCloudSetup.updateProfile(this, customer, mainViewModelInstance.getUserDocument())
	}

	/**
	 * Shows the logout error screen only for states whose isError is set, passing their error code
	 * and logout trigger. In this activity, initData pushes these states with codes 5, 6 and 8.
	 */
	fun observeLogoutEvents() {
		mainViewModelInstance.getState().observe(this) { logoutEvent ->
			if (logoutEvent.isError) {
				showLogoutError(
					logoutEvent.errorCode,
					logoutMethod = logoutEvent.logoutTrigger,
				)
			}
		}
	}

	fun registerActivityResultLaunchers() {
		// Codes 1 and 2 restart the session flow. Codes 3, 7 and 999 send the user back to login
		// and record code 3. Code 4 retries initData with no uri. Any other code leaves this
		// screen as it is.
		postLoginErrorActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			when (it.resultCode) {
				1, 2 -> SessionUtils.relaunch(this)
				3, 7, 999 -> {
					welcomeActivityForResult.launch(Intent(this, LoginRoutingActivity::class.java))
					mainViewModelInstance.updateState(false, 3)
				}
				4 -> initData()
			}
		}

		// Any result from this launcher, including a cancel, runs initData.
		loginActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			initData()
		}

		// A cancel closes this activity, 200 loads session data and 300 opens the portal. Every
		// other code is treated as a login error.
		welcomeActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			when (it.resultCode) {
				RESULT_CANCELED -> finish()
				200 -> initData()
				300 -> openPortalGolUrl()
				else -> showLogoutError(logoutMethod = LogoutMethod.LOGIN_ERROR)
			}
		}

		// After onboarding the next intent is built with a null uri, so getNextIntent always
		// returns MainActivity here, even when the app was opened by a link.
		onboardingActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
			beginWithCallback { startNextIntent(getNextIntent(null)) }
		}

		// The checker's own launcher is registered here too, before the activity starts.
		privacyPolicyStatusChecker.registerLauncher()
	}

	/**
	 * The URL comes from remote config and is trimmed before parsing. This activity finishes, so
	 * no result comes back to it.
	 */
	fun openPortalGolUrl() {
		startActivity(
			Intent(Intent.ACTION_VIEW, Uri.parse(getStringValue("CONFIG_PORTAL_GOL_URL").trim()))
		)
		finish()
	}

	/**
	 * The uri is only captured for success. Each call adds another observer, tied to this
	 * activity's lifecycle.
	 */
	fun handleUri(uri: Uri?) {
		mainViewModelInstance.getResult().observe(this) { result ->
			when (result) {
				is LoadingState -> binding.animationView.visible()
				is SuccessState -> {
					// The body is stored as session data before success runs, because success
					// reads it back from the view model.
					mainViewModelInstance.setSessionData(result.body as PostLogin)
					success(uri)
				}

				is BusinessErrorResponse -> {
					// A business error hides the animation and sends the user to the prospect
					// screen for their country.
					binding.animationView.gone()
					openCountrySelection()
				}

				is ErrorResponse -> {
					binding.animationView.gone()
					// The error code is passed both as the error id and as the title argument of
					// showPostLoginError.
					showPostLoginError(result.errorCode, result.errorCode, result.errorMessage)
				}

				is BasicEmptyResponse -> {
					binding.animationView.gone()
					showPostLoginError()
				}

				else -> Unit
			}
		}
	}

	/**
	 * Returns true only when a blocking screen was shown. A rooted device is checked first, so it
	 * gets the rooted message even if it is also an emulator.
	 */
	fun showMaintenanceOrDeviceMessage(): Boolean {
		if (RootDetector.isRooted(this)) {
			showDeviceNotAllowedMessage(StringResourceIds.rootedDeviceMessage)
		} else if (RootDetector.isEmulator()) {
			showDeviceNotAllowedMessage(StringResourceIds.compromisedDeviceMessage)
		} else {
			return false
		}
		return true
	}

	/**
	 * Replaces the compose content with the blocking screen and tracks one banner view each time
	 * it is shown. The button opens an info page and tracks the click, while dismissing exits the
	 * session and closes the activity.
	 */
	fun showDeviceNotAllowedMessage(errorMessageRes: Int) {
		binding.composeView.setContent {
			GalnorixThemeCompose {
				Surface {
					ForbidenDeviceErrorScreen(
						iconRes = DrawableIds.forbiddenDevice,
						title = stringResource(StringResourceIds.deviceNotAllowedTitle),
						subtitle = stringResource(errorMessageRes),
						bannerText = stringResource(StringResourceIds.deviceNotAllowedPrimaryButton),
						buttonText = stringResource(StringResourceIds.deviceNotAllowedSecondaryButton),
						onClick = {
							BannerActionHandler.openLinkOrWebView(
								this@InitApplicationActivity,
								"https://www.carrier.example/buenas-conexiones/rootear-celular-riesgos"
							)
							mainViewModelInstance.trackElementClick(
								getString(StringResourceIds.deviceNotAllowedTitle),
								getString(StringResourceIds.deviceNotAllowedSecondaryButton)
							)
						},
						onDismissRequest = {
							SessionUtils.exit(this@InitApplicationActivity)
							finish()
						}
					)
				}
			}
		}
		mainViewModelInstance.trackBannerView(
			getString(StringResourceIds.deviceNotAllowedTitle),
			getString(StringResourceIds.deviceNotAllowedPrimaryButton)
		)
	}

	/**
	 * The callback runs only when the privacy policy has not been checked; if it has, it is never
	 * invoked.
	 */
	fun beginWithCallback(callback: (suspend () -> Unit)? = null) {
		// The same isFinished flag is set by finish() in initData. With session data, the callback
		// waits for the privacy check to complete. Without it, the callback runs at once in a
		// coroutine.
		if (!mainViewModelInstance.isFinished()) {
			if (mainViewModelInstance.hasSessionData()) {
				privacyPolicyStatusChecker.checkPrivacyPolicy(mainViewModelInstance.getSessionData().customer) {
					callback?.invoke()
				}
			} else {
				lifecycleScope.launch {
					callback?.invoke()
				}
			}
		}
	}

	/**
	 * The logout method is saved before either screen opens. Both screens go through the
	 * post-login error launcher, so their result codes follow the mapping in
	 * registerActivityResultLaunchers.
	 */
	fun showLogoutError(errorCode: Int = 0, message: String? = null, logoutMethod: LogoutMethod? = null) {
		LoginWrapper.setLogoutMethod(logoutMethod)
		if (hasPrivateDnsActive(this)) {
			postLoginErrorActivityForResult.launch(Intent(this, WrongDnsActivity::class.java))
			mainViewModelInstance.updateState(false, errorCode)
		} else {
			postLoginErrorActivityForResult.launch(
				LoginErrorActivity.createIntent(this, LoginErrorType.SESSION_TIME_FINISHED, false, errorCode, message)
			)
			mainViewModelInstance.updateState(false, errorCode)
		}
	}

	fun showPostLoginError(errorId: Int = 0, title: Int = 0, details: String? = null) {
		// With private DNS active, the session is also cleared and the wrong-DNS screen replaces
		// the API error screen. All arguments default to 0 or null.
		if (hasPrivateDnsActive(this)) {
			postLoginErrorActivityForResult.launch(Intent(this, WrongDnsActivity::class.java))
			LoginWrapper.clearSession()
		} else {
			postLoginErrorActivityForResult.launch(
				PostLoginErrorActivity.createIntent(this, ApiError(errorId, title, details))
			)
		}
	}

	fun openCountrySelection() {
		// The last country picked at login comes first, and the view model's country code is used
		// only when none is stored.
		val countrySelector = LoginSharedPreferences(this).getLastSelectedCountry() ?: mainViewModelInstance.getCountryCode()
		postLoginErrorActivityForResult.launch(Intent(this, getProspectActivityClass(countrySelector)))
	}

	/**
	 * Finishing right after the start removes this screen from the back stack. The fade pair
	 * replaces the default transition.
	 */
	private fun startNextIntent(intent: Intent) {
		startActivity(intent)
		overridePendingTransition(
			android.R.anim.fade_in,
			android.R.anim.fade_out
		)
		finish()
		binding.animationView.gone()
	}

	fun success(uri: Uri?) {
		val prospect = mainViewModelInstance.getSessionData()
		// The raw document is hashed to a hex string before tracking, so analytics get the hash
		// and not the number.
		val uid = AccountIdTransformer.sha256Hex(prospect.customer.document)

		lifecycleScope.launch {
			sessionModule.sessionManager.setSession(prospect)
			// Builds "AR" followed by the document type, the padded document and the gender. For
			// example, type "DNI", padded "12345678" and gender "F" give "ARDNI12345678F".
			val id = String.format(
				"AR%1\$s%2\$s%3\$s", prospect.customer.documentType, padDocumentNumber(
					prospect.customer.document
				), prospect.customer.gender
			)
			setUserValidationId(this@InitApplicationActivity, id)
			mainViewModelInstance.trackPostLogin(prospect, uid)
			// The logged service's id becomes the event name. Market and submarket are null unless
			// the service is a MobileService.
			val currentService = prospect.serviceLogged
			val eventName = currentService.serviceId

			val eventBundle = Bundle()
			val mobileService = currentService as? MobileService
			eventBundle.putString("market", mobileService?.market)
			eventBundle.putString("submarket", mobileService?.submarket)

			Logger.logEvent(eventName, eventBundle)

			trackCustomer(prospect.customer)

			val countryCode = prospect.getCountryCode()
			// Remote config is fetched for the customer's country before routing, so feature
			// checks made later on this path read that country's values.
			fetchAndActivateRemoteConfig(this@InitApplicationActivity, countryCode) {
				val activity = this@InitApplicationActivity
				// Si el usuario eligió país en el login, debe coincidir con el del post login
				if (LoginSharedPreferences(activity).isCountrySelected()) {
					if (prospect.getCountryCode() != LoginSharedPreferences(activity).getLoginCountrySelected()) {
						activity.startActivity(Intent(activity, CountryErrorActivity::class.java))
						activity.finish()
					} else {
						proceedToNextActivity(uri, currentService)
					}
				} else {
					proceedToNextActivity(uri, currentService)
				}
			}
		}
	}

	/**
	 * Both images are shown and started with the same fade-in. The routing flow is a suspend
	 * function, so the end listener launches it in the lifecycle scope.
	 */
	private fun playRoutingAnimation(routingFlow: suspend () -> Unit) {
		binding.imageOne.visible()
		binding.imageTwo.visible()

		val animation = AnimationUtils.loadAnimation(applicationContext, android.R.anim.fade_in)

		animation.setOnEndListener {
			lifecycleScope.launch {
				routingFlow()
			}
		}

		binding.imageOne.startAnimation(animation)
		binding.imageTwo.startAnimation(animation)
	}

	private fun showRoutingBackground() {
		binding.imageOne.visible()
		binding.imageTwo.visible()
	}

	private fun initData(uri: Uri? = null) {
		// Shows the background without animation, because data loading follows right away.
		showRoutingBackground()
		// In-app messages may show again from here on, before the token checks run.
		Firebase.inAppMessaging.setMessagesSuppressed(false)
		lifecycleScope.launch {
			// The checks run in order and stop at the first failure: no token gives code 5
			// (session expired), no user data gives 8, and an empty subject gives 6 (login error).
			if (LoginWrapper.getToken() == null) {
				mainViewModelInstance.updateState(true, 5, LogoutMethod.SESSION_EXPIRED)
				return@launch
			}
			val userData = LoginWrapper.getUserData()
				?: run {
					mainViewModelInstance.updateState(true, 8, LogoutMethod.LOGIN_ERROR)
					return@launch
				}

			if (userData.sub.isEmpty()) {
				mainViewModelInstance.updateState(true, 6, LogoutMethod.LOGIN_ERROR)
				return@launch
			}
			// The stored session is read once here and captured by the observer below. It can be
			// null when nothing was stored.
			val tempProspect = sessionModule.sessionManager.getSession()
			val navigation = mainViewModelInstance.getNavigation()
			// Old observers are removed first, because initData can run several times through
			// retry, login and welcome results, and stacked observers would navigate more than
			// once.
			navigation.removeObservers(this@InitApplicationActivity)
			navigation.observe(this@InitApplicationActivity) { result ->
				when (result) {
					is DataCleanResult.SuccessDataClean -> {
						Logger.traceProvider?.stopTrace("galnorix_fast_start")
						// isFinished is read before finish() sets it. Only the first successful
						// load runs the privacy check, and later loads go straight to
						// onSuccessDataClean.
						val policyChecked = mainViewModelInstance.isFinished()
						mainViewModelInstance.finish()
						if (!policyChecked) {
							privacyPolicyStatusChecker.checkPrivacyPolicy(tempProspect?.customer) {
								onSuccessDataClean(tempProspect, uri)
							}
						} else {
							lifecycleScope.launch {
								onSuccessDataClean(tempProspect, uri)
							}
						}
					}
				}
			}
			// services is null when no session was stored. The expiration flag is passed as false
			// unless the remote-config check is enabled.
			val services = tempProspect?.getMobileServices()
			mainViewModelInstance.initPostLoginData(
				services,
				userData,
				if (!isFeatureAvailable(RemoteConfigFlag.V2_CHECK_POST_LOGIN_EXPIRATION)) {
					false
				} else {
					sessionModule.sessionManager.isSessionExpired()
				},
				isFeatureAvailable(RemoteConfigFlag.TURN_OFF_FWA)
			)
		}
	}

	companion object
}
