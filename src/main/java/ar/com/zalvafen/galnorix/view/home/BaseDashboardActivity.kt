/*
 * Runs the screens of a dashboard shared by the subclasses: the shared dashboard layout is
 * inflated into the menu container, and the toolbar, service selector, voice carousel, status
 * banner and two error layouts are wired here, while loading and per-service drawing are left to
 * the abstract hooks. In onCreate only the binding and toolbar are set up; onResume then calls
 * handleIntent, unless onNewIntent has just done so. The state passed between methods is the view
 * model's connection-error flag, its line state and post-login data, and the repository's selected
 * data and line statuses. Failed responses go through handleResponseError, which picks a
 * session-expired screen, a network banner, the offline layout or the caller's error view.
 * showErrorResponse and showOfflineLayout both build their buttons through configureErrorLayout,
 * which chooses by how many services the user has.
 */
package ar.com.zalvafen.galnorix.view.home

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.ActionButton
import ar.com.zalvafen.galnorix.api.model.ActionVoice
import ar.com.zalvafen.galnorix.api.model.Button
import ar.com.zalvafen.galnorix.api.model.DeepLinkVoice
import ar.com.zalvafen.galnorix.api.model.PackCampaignVoice
import ar.com.zalvafen.galnorix.api.model.VoiceNotification
import ar.com.zalvafen.galnorix.view.BaseMenuActivity
import ar.com.zalvafen.login.view.LoginRoutingActivity
import ar.com.zalvafen.galnorix.view.menu.MenuAdapter
import ar.com.zalvafen.galnorix.view.menu.MenuFactory
import ar.com.zalvafen.galnorix.view.switch_.SwitchServiceSelectorActivity
import ar.com.zalvafen.galnorix.api.model.LineStatus
import app.model.MobileService
import app.model.PostLogin as PostLoginData
import app.model.ServiceInfo as Service
import core.ErrorResponse
import ar.com.zalvafen.galnorix.viewmodel.LineState
import core.SuccessResponse
import databinding.DashboardBaseBinding
import dateutils.toHourDateFormat
import dateutils.toShortDateFormat
import extensions.gone
import extensions.invisible
import extensions.visible
import logging.Logger
import screens.Screen
import com.zendalix.mobile.commons.api.model.ServiceType
import utils.Configs
import utils.NetworkInfo
import utils.OnboardingPrefs
import utils.PermissionActions
import utils.PermissionCallback
import utils.PermissionManager
import utils.ServiceTypeInfo
import viewmodel.DashboardViewModel
import java.sql.Timestamp
import java.util.Date

/**
 * baseBinding is assigned in onCreate, but baseDashboardViewModel is never assigned here. A
 * subclass must set it before setupView, observeConnectivity, any error method or onPause runs, or
 * the lateinit access throws.
 */
@Suppress("TooManyFunctions", "LargeClass")
abstract class BaseDashboardActivity : BaseMenuActivity() {
    /**
     * Inflated in onCreate into menuBinding.mainContainer. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseBinding: DashboardBaseBinding
    lateinit var baseDashboardViewModel: DashboardViewModel

    /**
     * Called with the activity's current intent from onResume, onNewIntent and both retry buttons,
     * so it must be able to run more than once.
     */
    abstract fun handleIntent(intent: Intent)

    /**
     * Called from handleLineStatuses when the repository does not report the current service as
     * suspended.
     */
    abstract fun showActiveLineState()

    /**
     * Called from handleLineStatuses when the repository reports the current service as suspended,
     * before the line state and banner are updated.
     */
    abstract fun showSuspendedLineState()

    /**
     * Called with true after an in-place service switch and after connectivity returns following
     * an error.
     */
    abstract fun fetchData(isRefreshLoading: Boolean = false)

    /**
     * Called only when loading ends and the view model's shouldRefreshDashboard returns true.
     */
    abstract fun refreshDashboardData()

    /**
     * Called last in setupView, after the observers and the service selector are wired.
     */
    abstract fun setupDashboardViews()

    /**
     * A non-null result means the service is shown by another activity: callers start it and
     * finish this one. Null means the service stays here and is reloaded in place.
     */
    abstract fun getServiceIntent(selectedService: Service): Intent?

    private var newIntentReceived = false

    /**
     * Rebuilds the side menu from the view model's current post-login data. showMenuEssentialError
     * defaults to true.
     */
    @Suppress("ComplexMethod")
    protected fun setupDashboardMenu(showMenuEssentialError: Boolean = true) {
        setupMenu(baseDashboardViewModel.postLoginData(), false, showMenuEssentialError)
    }

    /**
     * The empty title leaves only the logo visible in the toolbar. onCreate calls this after the
     * binding exists.
     */
    protected fun setupToolbar() {
        setSupportActionBar(baseBinding.dashboardToolbar)
        supportActionBar?.title = ""
        baseBinding.personalLogo.visible()
    }

    /**
     * Shows both the pay and recharge links of the balance error container.
     */
    private fun showBalanceErrorLinks() {
        baseBinding.balanceDashboardErrorContainer.textLinkPay.visible()
        baseBinding.balanceDashboardErrorContainer.textLinkRecharge.visible()
    }

    /**
     * Hides the recharge link and shows the pay link.
     */
    private fun showRechargeLinkOnly() {
        baseBinding.balanceDashboardErrorContainer.textLinkRecharge.gone()
        baseBinding.balanceDashboardErrorContainer.textLinkPay.visible()
    }

    /**
     * Hides the pay link and shows the recharge link.
     */
    private fun showPayLinkOnly() {
        baseBinding.balanceDashboardErrorContainer.textLinkPay.gone()
        baseBinding.balanceDashboardErrorContainer.textLinkRecharge.visible()
    }

    /**
     * CLEAR_TOP with NEW_TASK starts login over the existing stack, and finish() drops this screen
     * so Back cannot return to it.
     */
    override fun redirectToLogin() {
        val intent = Intent(this, LoginRoutingActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * The `as` cast throws if the menu recycler has no adapter or its adapter is not a
     * MenuAdapter. The groups are built fresh from the given data on each call.
     */
    protected fun updateMenu(
        data: PostLoginData,
        showMenuEssentialError: Boolean,
    ) {
        val menuAdapter = menuBinding.menuLayout.menuRecyclerView.adapter as MenuAdapter
        val groups = MenuFactory().buildMenu(data, showMenuEssentialError)
        menuAdapter.updateMenus(groups)
    }

    /**
     * Used for the single-service error. The primary button relaunches the dashboard for the type,
     * and the secondary button is hidden.
     */
    private fun showErrorModal(type: ServiceType) {
        with(baseBinding.offlineDashboardContainer) {
            primaryButton.text = getString(R.string.error_modal_button)
            primaryButton.setOnClickListener {
                launchDashboard(type)
            }
            secondaryButton.gone()
        }
    }

    /**
     * Used when more than one service exists. The primary button opens the service selector, and
     * the secondary button, made visible here, relaunches the dashboard for the type.
     */
    private fun showSwitchErrorModal(type: ServiceType) {
        with(baseBinding.offlineDashboardContainer) {
            primaryButton.text = getString(R.string.error_dashboard_switch_button)
            primaryButton.setOnClickListener {
                startActivity(SwitchServiceSelectorActivity.createIntent(this@BaseDashboardActivity))
            }
            secondaryButton.setOnClickListener {
                launchDashboard(type)
            }
            secondaryButton.visible()
        }
    }

    /**
     * Picks the hour format when the update is less than or equal to 24 h old (86,400,000 ms). For
     * example, 7,200,000 ms ago gives the hour string. A difference of exactly 0 and anything
     * older than a day give the short-date string. A future timestamp gives a negative difference,
     * which also gets the hour format.
     */
    fun formatLastUpdate(lastUpdateInMillis: Long): String {
        val currentTime = Timestamp(System.currentTimeMillis())
        val valueTs = currentTime.time - lastUpdateInMillis
        val lastUpdateStr =
            when {
                valueTs != 0L && valueTs <= 86_400_000L -> {
                    val originDate = Date(lastUpdateInMillis)
                    getString(R.string.last_update_hours, originDate.toHourDateFormat())
                }

                else -> {
                    val originDate = Date(lastUpdateInMillis)
                    getString(R.string.last_update_date, originDate.toShortDateFormat())
                }
            }
        return lastUpdateStr
    }

    /**
     * A null selection only opens the service selector. Otherwise the current service is changed
     * and saved to the repository before getServiceIntent is asked, so either branch sees the new
     * service.
     */
    private fun setupServiceSelector() {
        baseBinding.serviceSelector.setOnClick { selectedService: Service? ->
            selectedService?.let { service ->
                val postLoginData = baseDashboardViewModel.postLoginData()
                // This mutates the object returned by postLoginData(), so the menu rebuilt below
                // already reflects the new service.
                postLoginData.updateCurrentService(service)
                serviceViewModel.repository().setSelectedData(postLoginData)
                getServiceIntent(service)?.let {
                    startActivity(it)
                    finish()
                } ?: run {
                    // When the service stays on this activity, the menu, the data with refresh
                    // loading, and the selector's line status are all refreshed in place.
                    setupDashboardMenu()
                    fetchData(true)
                    baseBinding.serviceSelector.updateLineStatus(
                        serviceViewModel.repository().lineStatus(service.serviceId),
                    )
                }
            } ?: startActivity(SwitchServiceSelectorActivity.createIntent(this))
        }
    }

    /**
     * Offline sets the banner and the error flag. Going back online only clears them and refetches
     * if the flag was set, so a first "connected" event does nothing but update NetworkInfo.
     * onPause removes this observer, so it stays off until this is called again.
     */
    protected fun observeConnectivity() {
        baseDashboardViewModel.connectivityLiveData().observe(this) {
            if (it.not()) {
                setNetworkStatus(true)
                baseDashboardViewModel.setConnectionError(true)
            } else if (baseDashboardViewModel.hasConnectionError()) {
                setNetworkStatus(false)
                baseDashboardViewModel.setConnectionError(false)
                fetchData(true)
            }
            NetworkInfo.update(this)
        }
    }

    /**
     * The value feeds the carousel. With the limit of 3, a stored count of 2 gives false and a
     * count of 3 gives true.
     */
    private fun hasReachedOnboardingLimit(): Boolean {
        val onboardingPrefs = OnboardingPrefs(this)
        val currentCount = onboardingPrefs.displayCount()
        return currentCount >= MAXIMUM_DISPLAY_COUNT_DASHBOARD
    }

    private fun hideStatusBanner() {
        baseBinding.statusBanner.gone()
    }

    /**
     * The statuses are saved first because isLineSuspended and lineStatus below read them from the
     * repository.
     */
    private fun handleLineStatuses(lineStatuses: List<LineStatus>) {
        serviceViewModel.repository().setLineStatuses(lineStatuses)
        val viewModel = baseDashboardViewModel
        if (serviceViewModel.repository().isLineSuspended(viewModel.postLoginData().currentService.serviceId)) {
            showSuspendedLineState()
            viewModel.setLineState(LineState.SUSPENDED)
            // The suspended warning is skipped while a connection error is flagged, so the network
            // warning is not overwritten.
            if (!viewModel.hasConnectionError()) {
                baseBinding.statusBanner.setupWarning(R.string.line_status_suspended)
            }
            updateMenu(viewModel.postLoginData(), false)
        } else {
            showActiveLineState()
            updateMenu(viewModel.postLoginData(), true)
            // The banner is cleared only when leaving a suspended state, so a network warning on
            // an active line stays.
            if (viewModel.wasLineSuspended()) {
                viewModel.setLineState(LineState.ACTIVE)
                hideStatusBanner()
            }
        }
        baseBinding.serviceSelector.updateLineStatus(
            serviceViewModel.repository().lineStatus(viewModel.postLoginData().currentService.serviceId),
        )
    }

    /**
     * Each call adds new observers for this lifecycle owner, so calling it again doubles every
     * reaction below.
     */
    fun setupView() {
        baseDashboardViewModel.loadingLiveData().observe(this) { loading ->
            if (loading) {
                showProgressBar()
            } else {
                val logger = Logger
                // Both traces are stopped each time loading becomes false. traceProvider may be
                // null, in which case nothing happens.
                logger.traceProvider?.stopTrace("galnorix_complete_start")
                logger.traceProvider?.stopTrace("galnorix_fast_start")
                hideProgressBar()
                // Only a refresh approved by the view model rebuilds the carousel and data and
                // records the network info.
                if (baseDashboardViewModel.shouldRefreshDashboard()) {
                    refreshVoiceCarousel()
                    refreshDashboardData()
                    sessionViewModel.setNetworkInfo(NetworkInfo.current(this))
                }
            }
        }

        // Only failures are acted on here: they are reported to tracking with the code, a fixed
        // fallback message when the response has none, and the joined generic error strings.
        baseDashboardViewModel.voiceNotificationsLiveData().observe(this) {
            when (it) {
                is SuccessResponse -> Unit
                is ErrorResponse ->
                    baseDashboardViewModel.trackVoiceError(
                        it.code().toString(),
                        it.message() ?: "mensaje no disponible",
                        getString(R.string.error_generic_description) +
                            getString(
                                R.string.error_generic_subtitle,
                            ),
                        it.code(),
                    )
                else -> Unit
            }
        }
        // A successful fetch updates the line state and menu. Errors and any other response leave
        // the screen unchanged.
        baseDashboardViewModel.lineStatusLiveData().observe(this) {
            when (it) {
                is SuccessResponse -> handleLineStatuses(it.data())
                is ErrorResponse -> {
                }
                else -> Unit
            }
        }
        setupServiceSelector()
        setupDashboardViews()
    }

    /**
     * Reverses showErrorResponse and showOfflineLayout: the toolbar, logo and background image
     * come back, and both error containers are hidden.
     */
    protected fun showDashboardLayout() {
        baseBinding.apply {
            dashboardToolbar.visible()
            personalLogo.visible()
            menuBinding.backgroundLayout.setBackgroundResource(R.drawable.galnorix_background)

            containerConstraintLayout.visible()
            dashboardContainer.visible()

            balanceDashboardErrorContainer.root.gone()

            offlineDashboardContainer.root.gone()
        }
    }

    /** Shows the status banner over the dashboard. */
    protected fun showStatusBanner() {
        baseBinding.statusBanner.visible()
    }

    /** The status banner's text; null leaves it empty. */
    protected fun setErrorMessage(message: String?) {
        baseBinding.statusBanner.text = message
    }

    /**
     * Maps the flag to the same loader that the loading observer uses.
     */
    protected fun setLoading(loading: Boolean) {
        if (loading) showProgressBar() else hideProgressBar()
    }

    /** The header's selector shows the service now selected. */
    protected fun updateHeader() {
        baseBinding.serviceSelector.selectedService = baseDashboardViewModel.postLoginData().currentService
    }

    /**
     * Shows the loader overlay; it hides no other view.
     */
    fun showProgressBar() {
        baseBinding.dashboardLoader.root.visible()
    }

    fun hideProgressBar() {
        baseBinding.dashboardLoader.root.gone()
    }

    /**
     * Copies the view model's list so the onboarding insert does not change it. The onboarding
     * voice is put first only when the remote TURN_OFF_ONBOARDING flag is not available and the
     * view model allows onboarding.
     */
    private fun buildVoiceList(): List<VoiceNotification> {
        val voices =
            baseDashboardViewModel.voiceNotifications().voiceList
                .toMutableList()

        if (!appComponent.remoteConfigManager.isAvailable(TURN_OFF_ONBOARDING) &&
            baseDashboardViewModel.shouldShowOnboarding()
        ) {
            val voiceTitle = getString(R.string.onboarding_dashboard_voice_title)
            val voiceText = getString(R.string.onboarding_dashboard_voice_desc)
            val voicePrimaryAction = getString(R.string.global_begin)
            // The "onboarding" redirect on the primary button is the value handleVoiceAction
            // checks to count onboarding taps.
            val voicePrimary = Button(true, voicePrimaryAction, "onboarding")
            val voiceSecondaryAction =
                getString(R.string.onboarding_dashboard_voice_secondary_action)
            val voiceSecondary = Button(true, voiceSecondaryAction, "")
            val voiceActions =
                ActionButton(voicePrimary, voiceSecondary)
            val voiceOnboarding =
                DeepLinkVoice(
                    "",
                    200,
                    voiceTitle,
                    voiceText,
                    voiceActions,
                    "onboarding",
                    null,
                )
            // Index 0 puts onboarding ahead of every fetched voice.
            voices.add(0, voiceOnboarding)
        }

        return voices
    }

    /**
     * Only a DeepLinkVoice whose primary redirect equals "onboarding" raises the stored onboarding
     * count by one. A missing actions or primary object gives null, which fails the comparison.
     * Subclasses may override this and call super to keep the counting.
     */
    open fun handleVoiceAction(voice: ActionVoice) {
        when (voice) {
            is DeepLinkVoice -> {
                voice.actions?.primary?.redirect.let { rd ->
                    if (rd == "onboarding") {
                        with(OnboardingPrefs(this)) {
                            val count = onboardingCount() + 1
                            setOnboardingCount(count)
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * The three lambdas hide the carousel, route a voice through the notification-permission check
     * to a pack campaign click, and forward a voice to handleVoiceAction.
     */
    private fun refreshVoiceCarousel() {
        baseBinding.voiceCarousel.setVoices(
            buildVoiceList(),
            hasReachedOnboardingLimit(),
            {
                baseBinding.voiceCarousel.gone()
            },
            { voice: ActionVoice, voicePosition: Int ->
                PermissionActions.checkNotificationPermission(
                    this,
                    voice,
                    ServiceTypeInfo(baseDashboardViewModel.postLoginData().currentService.type),
                    {
                        // The cast throws if a voice other than a PackCampaignVoice reaches this
                        // callback.
                        baseDashboardViewModel.onPackCampaignClick(
                            (voice as PackCampaignVoice).itemId,
                            voicePosition,
                        )
                    },
                )
            },
            { voice: ActionVoice, _: Int ->
                handleVoiceAction(voice)
            },
        )
    }

    @Suppress("LongMethod")
    fun <T> showErrorResponse(errorResponse: ErrorResponse<T>) {
        // configureErrorLayout must run before the tracking call below, because the title and body
        // texts it sends are read from the container that this method fills in.
        configureErrorLayout()
        // Starts the retry countdown that the retry button observer turns into a disabled button
        // with seconds left.
        baseDashboardViewModel.startCountDown()

        baseBinding.apply {
            dashboardToolbar.invisible()
            personalLogo.invisible()
            menuBinding.backgroundLayout.setBackgroundColor(
                ContextCompat.getColor(this@BaseDashboardActivity, R.color.headings),
            )

            balanceDashboardErrorContainer.root.visible()

            containerConstraintLayout.gone()

            offlineDashboardContainer.root.gone()
        }
        baseDashboardViewModel.trackScreen()
        // The response code is sent twice as a string and once as its own value.
        baseDashboardViewModel.trackError(
            baseBinding.balanceDashboardErrorContainer.titleTextView.text.toString(),
            errorResponse.code().toString(),
            errorResponse.code().toString(),
            baseBinding.balanceDashboardErrorContainer.bodyTextView.text.toString(),
            errorResponse.code(),
        )
    }

    /**
     * true shows the not-connected warning and false hides the warning. Other banner states are
     * set elsewhere.
     */
    private fun setNetworkStatus(notConnect: Boolean) {
        if (notConnect) {
            baseBinding.statusBanner.setupWarning(R.string.network_status_not_connected)
        } else {
            baseBinding.statusBanner.hideWarning()
        }
    }

    /**
     * Shares configureErrorLayout with showErrorResponse so the offline buttons are wired. Unlike
     * that method, it starts no countdown and tracks nothing.
     */
    protected fun showOfflineLayout() {
        configureErrorLayout()

        baseBinding.apply {
            dashboardToolbar.invisible()
            personalLogo.invisible()
            menuBinding.backgroundLayout.setBackgroundColor(
                ContextCompat.getColor(this@BaseDashboardActivity, R.color.headings),
            )

            offlineDashboardContainer.root.visible()

            containerConstraintLayout.gone()

            balanceDashboardErrorContainer.root.gone()
        }
    }

    /**
     * The id is compared against the repository's current service, but the intent is built for
     * that repository service and not for the id. If the ids match, or getServiceIntent returns
     * null, nothing happens.
     */
    protected fun onServiceSelected(selectedServiceId: String) {
        serviceViewModel.repository().selectedData()?.currentService?.let { service ->
            if (selectedServiceId != serviceViewModel.repository().selectedData()?.currentService?.serviceId) {
                getServiceIntent(service)?.also {
                    startActivity(it)
                    finish()
                }
            }
        }
    }

    protected fun <T> handleResponseError(
        response: ErrorResponse<T>,
        errorView: () -> Unit,
    ) {
        // The checks run in order, so a response that is both session-expired and a network error
        // is treated as session-expired.
        when {
            response.isSessionExpired() -> {
                setScreenName(Screen.SESSION_EXPIRED)
            }

            // A network error keeps the dashboard and only shows the banner. observeConnectivity
            // later sees the flag and refetches.
            response.isNetworkError() -> {
                baseDashboardViewModel.setConnectionError(true)
                setNetworkStatus(true)
            }

            // An unavailable server flags the connection error as well, and replaces the dashboard
            // with the offline layout.
            response.isServerUnavailable() -> {
                baseDashboardViewModel.setConnectionError(true)
                showOfflineLayout()
            }

            else -> {
                // Any other error clears the flag, so the next reconnection does not trigger a
                // refetch, and shows the caller's view.
                baseDashboardViewModel.setConnectionError(false)
                errorView()
            }
        }
    }

    /**
     * Only HOME goes to the home dashboard; COPPER and every other type open the mobile one. This
     * activity is not finished.
     */
    private fun launchDashboard(type: ServiceType) {
        val intent =
            when (type) {
                ServiceType.HOME -> HomeDashboardActivity.createIntent(this)
                else -> MobileDashboardActivity.createIntent(this)
            }
        startActivity(intent)
    }

    /**
     * Used when zero or one service exists. Texts and links are picked by service type and mobile
     * market, and each remote flag can hide the close button for its case.
     */
    @Suppress("LongMethod")
    private fun setupErrorDashboard() {
        val binding = baseBinding.balanceDashboardErrorContainer
        val data =
            serviceViewModel.repository().selectedData()

        data?.let {
            when (it.currentService.type) {
                ServiceType.HOME, ServiceType.COPPER -> {
                    if (appComponent.remoteConfigManager
                            .isAvailable("TURN_OFF_CLOSE_BUTTON_ERROR_DASHBOARD_HOME_COPPER")
                    ) {
                        binding.closeImageView.gone()
                    }
                    binding.bodyTextView.text = getString(R.string.home_postpaid_body_error_text)
                    showRechargeLinkOnly()
                }

                ServiceType.MOBILE -> {
                    // Assumes every MOBILE service is a MobileService; otherwise the cast throws.
                    if ((it.currentService as MobileService).market == SERVICE_MSISDN_POSTPAID) {
                        if (appComponent.remoteConfigManager
                                .isAvailable("TURN_OFF_CLOSE_BUTTON_ERROR_DASHBOARD_POSTPAID")
                        ) {
                            binding.closeImageView.gone()
                        }
                        showRechargeLinkOnly()
                        binding.bodyTextView.text = getString(R.string.home_postpaid_body_error_text)
                    } else if ((it.currentService as MobileService).market == SERVICE_MSISDN_PREPAID) {
                        if (appComponent.remoteConfigManager
                                .isAvailable("TURN_OFF_CLOSE_BUTTON_ERROR_DASHBOARD_PREPAID")
                        ) {
                            binding.closeImageView.gone()
                        }
                        binding.bodyTextView.text = getString(R.string.prepaid_body_error_text)
                        showPayLinkOnly()
                    } else {
                        if (appComponent.remoteConfigManager
                                .isAvailable("TURN_OFF_CLOSE_BUTTON_ERROR_DASHBOARD_FIXED_PRICE")
                        ) {
                            binding.closeImageView.gone()
                        }
                        binding.infoTextView.text =
                            getString(R.string.fixed_price_body_error_text_first)
                        binding.bodyTextView.text =
                            getString(R.string.fixed_price_body_error_text_second)
                        binding.infoTextView.visible()
                        showBalanceErrorLinks()
                    }
                }

                else -> {
                }
            }
        }

        // Both links record the title and link text before opening the URL read from Configs under
        // the matching key.
        binding.textLinkPay.setOnClickListener {
            baseDashboardViewModel.trackButtonClick(
                binding.titleTextView.text.toString(),
                binding.textLinkPay.text.toString(),
            )
            goToWebView(Configs.getString(CONFIG_PAYMENTS_PORTAL_BALANCE_URL))
        }

        binding.textLinkRecharge.setOnClickListener {
            baseDashboardViewModel.trackButtonClick(
                binding.titleTextView.text.toString(),
                binding.textLinkRecharge.text.toString(),
            )
            goToWebView(Configs.getString(CONFIG_RECHARGE_BALANCE_URL))
        }

        // Closing only records the click and sets the error screen name; the error layout stays
        // visible.
        binding.closeImageView.setOnClickListener {
            baseDashboardViewModel.trackCloseClick(binding.titleTextView.text.toString())
            setScreenName(Screen.DASHBOARD_ERROR)
        }

        // Only the retry button is offered in the single-service layout.
        binding.secondButton.gone()

        // Retry reloads through handleIntent with the current intent and restarts the countdown,
        // which disables the button again.
        binding.firstButton.setOnClickListener {
            baseDashboardViewModel.trackButtonClick(
                binding.titleTextView.text.toString(),
                binding.firstButton.text.toString(),
            )
            handleIntent(intent)
            baseDashboardViewModel.startCountDown()
        }

        // While the button is disabled, its text is the retry string followed by the seconds left,
        // with no separator added: 5 seconds gives that string plus "5". When the button is
        // enabled, the plain retry text is restored.
        baseDashboardViewModel.getRetryButtonLiveData().observe(this) { state ->
            baseBinding.balanceDashboardErrorContainer.firstButton.isEnabled = state.buttonEnabled
            val updatedText =
                getString(
                    R.string.retry_button_with_seconds,
                ) + state.secondsLeft
            if (state.buttonEnabled) {
                baseBinding.balanceDashboardErrorContainer.firstButton.text = getString(R.string.retry_button)
            } else {
                baseBinding.balanceDashboardErrorContainer.firstButton.text = updatedText
            }
        }
    }

    /**
     * Zero and one service take the same path; only more than one service gets the switch layout.
     * For example, 0 or 1 services use setupErrorDashboard with showErrorModal, and 3 services use
     * showErrorLayoutForService with showSwitchErrorModal.
     */
    @Suppress("LongMethod")
    private fun configureErrorLayout() {
        val serviceDataError = baseDashboardViewModel.postLoginData()
        when {
            serviceDataError.services.isEmpty() -> {
                setupErrorDashboard()
                showErrorModal(serviceDataError.currentService.type)
            }

            serviceDataError.services.size > 1 -> {
                showErrorLayoutForService()
                showSwitchErrorModal(serviceDataError.currentService.type)
            }

            else -> {
                setupErrorDashboard()
                showErrorModal(serviceDataError.currentService.type)
            }
        }
    }

    /**
     * super.onCreate must run first because menuBinding is used right after it as the parent of
     * the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = DashboardBaseBinding.inflate(layoutInflater, menuBinding.mainContainer)
        menuBinding.backgroundLayout.setBackgroundResource(R.drawable.galnorix_background)
        setToolbarMargin(baseBinding.dashboardToolbar)
        setupToolbar()
    }

    /**
     * The flag tells the onResume that follows to skip its own handleIntent, so the new intent is
     * handled once. The session view model is reset before that.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.let {
            newIntentReceived = true
            sessionViewModel.reset()
            handleIntent(it)
        }
    }

    /**
     * Removes every connectivity observer owned by this activity, so connectivity changes are
     * ignored until observeConnectivity runs again.
     */
    override fun onPause() {
        super.onPause()
        baseDashboardViewModel.connectivityLiveData().removeObservers(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted notification permission leads to action, which continues the notification
        // flow.
        PermissionManager.handleResult(
            requestCode,
            grantResults,
            object : PermissionCallback {
                override fun onNotificationGranted() {
                    PermissionActions.notificationFlow(this@BaseDashboardActivity)
                }
            },
        )
    }

    /**
     * Used when more than one service exists. Fixed price shows both links only when the market
     * equals "abono", and any other unknown market sets no links.
     */
    @Suppress("ComplexMethod")
    private fun showErrorLayoutForService() {
        val binding = baseBinding.balanceDashboardErrorContainer
        serviceViewModel.repository().selectedData()?.let {
            when (it.currentService.type) {
                ServiceType.HOME, ServiceType.COPPER -> showRechargeLinkOnly()

                ServiceType.MOBILE -> {
                    if ((it.currentService as MobileService).market == SERVICE_MSISDN_POSTPAID) {
                        showRechargeLinkOnly()
                    } else if ((it.currentService as MobileService).market == SERVICE_MSISDN_PREPAID) {
                        showPayLinkOnly()
                    } else if ((it.currentService as MobileService).market == SERVICE_MSISDN_FIXED_PRICE) {
                        showBalanceErrorLinks()
                    }
                }

                else -> {
                }
            }
        }

        // These new LinearLayout params replace the title's existing ones. The 106 top margin is
        // in pixels, so its on-screen size depends on density.
        val lp =
            LinearLayout
                .LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = 106
                }
        binding.titleTextView.layoutParams = lp
        binding.titleTextView.text = getString(R.string.title_not_service)
        binding.infoTextView.text = getString(R.string.balance_error_working_first)
        binding.infoTextView.visible()
        binding.closeImageView.gone()
        binding.bodyTextView.text = getString(R.string.balance_error_working_second)
        binding.firstButton.text = getString(R.string.post_login_another_service)
        binding.secondButton.text = getString(R.string.retry_button)
        binding.linksLayout.visible()

        binding.textLinkPay.setOnClickListener {
            baseDashboardViewModel.trackButtonClick(
                binding.titleTextView.text.toString(),
                binding.textLinkPay.text.toString(),
            )
            goToWebView(Configs.getString(CONFIG_PAYMENTS_PORTAL_BALANCE_URL))
        }

        binding.textLinkRecharge.setOnClickListener {
            baseDashboardViewModel.trackButtonClick(
                binding.titleTextView.text.toString(),
                binding.textLinkRecharge.text.toString(),
            )
            goToWebView(Configs.getString(CONFIG_RECHARGE_BALANCE_URL))
        }

        // In this layout the first button switches service and the second one retries.
        binding.firstButton.setOnClickListener {
            baseDashboardViewModel.trackButtonClick(
                binding.titleTextView.text.toString(),
                binding.firstButton.text.toString(),
            )
            startActivity(SwitchServiceSelectorActivity.createIntent(this))
        }

        // Retry mirrors the single-service layout, but on the second button.
        binding.secondButton.setOnClickListener {
            baseDashboardViewModel.trackButtonClick(
                binding.titleTextView.text.toString(),
                binding.secondButton.text.toString(),
            )
            handleIntent(intent)
            baseDashboardViewModel.startCountDown()
        }

        // Drives the second button here, in the same way the single-service observer drives the
        // first.
        baseDashboardViewModel.getRetryButtonLiveData().observe(this) { state ->
            baseBinding.balanceDashboardErrorContainer.secondButton.isEnabled = state.buttonEnabled
            val updatedText =
                getString(
                    R.string.retry_button_with_seconds,
                ) + state.secondsLeft
            if (state.buttonEnabled) {
                baseBinding.balanceDashboardErrorContainer.secondButton.text = getString(R.string.retry_button)
            } else {
                baseBinding.balanceDashboardErrorContainer.secondButton.text = updatedText
            }
        }
    }

    /**
     * Each resume reloads through handleIntent unless onNewIntent already did. The flag is cleared
     * so the next resume reloads as usual.
     */
    override fun onResume() {
        super.onResume()

        if (!newIntentReceived) {
            handleIntent(intent)
        } else {
            newIntentReceived = false
        }
    }

    companion object {
        /**
         * Compared with OnboardingPrefs.displayCount in hasReachedOnboardingLimit.
         */
        private const val MAXIMUM_DISPLAY_COUNT_DASHBOARD = 3
        private const val TURN_OFF_ONBOARDING = "TURN_OFF_ONBOARDING"
        /**
         * These three values are compared with MobileService.market to choose the error texts and
         * links.
         */
        private const val SERVICE_MSISDN_POSTPAID = "pospago"
        private const val SERVICE_MSISDN_PREPAID = "prepago"
        private const val SERVICE_MSISDN_FIXED_PRICE = "abono"
        private const val CONFIG_PAYMENTS_PORTAL_BALANCE_URL = "CONFIG_PAYMENTS_PORTAL_BALANCE_URL"
        private const val CONFIG_RECHARGE_BALANCE_URL = "CONFIG_RECHARGE_BALANCE_URL"
    }
}
