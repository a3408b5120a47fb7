/*
 * Runs the dashboard screen for a copper service account: it builds a CopperViewModel, loads the
 * balance, and shows either the gauge carousel or an error. Session data reaches the view model
 * through handleIntent or onContentLoaded. After that, fetchData asks for the balance, and the
 * balanceState observer set up in setupDashboardViews reacts to the result. On success,
 * setupCarousel reads the balance back from the view model. Choosing a non-copper service routes
 * to another dashboard activity.
 */
package ar.com.zalvafen.galnorix.view.home

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.service.balance.BalanceService
import ar.com.zalvafen.galnorix.view.model.HomeBalance

import bindings.CopperDashboardContentBinding

import copper.CopperViewModel

import core.Resource
import core.ErrorResponse as ResourceError
import core.SuccessResponse as ResourceSuccess
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import extensions.isVisible
import extensions.makeVisible
import extensions.fadeIn

import app.lifecycle.LoginWrapper
import helpers.GaugeItemsMapper

import services.CopperService
import services.HomeService
import app.model.ServiceInfo as Service

import session.SessionInfo

class CopperDashboardActivity : BaseDashboardActivity() {

    /**
     * Inflated in onCreate into baseBinding.dashboardContainer; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CopperDashboardContentBinding

    /**
     * Lazy so the view model is built on first use, after the activity has a context. Its getter
     * takes another JVM name, as getViewModel below is the screen's own.
     */
    @get:JvmName("copperViewModel")
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            CopperViewModel(
                this@CopperDashboardActivity.application,
                BalanceService()
            )
        })[CopperViewModel::class.java]
    }

    /**
     * Returns the same lazily built instance, so the first call from anywhere creates it.
     */
    fun getViewModel(): CopperViewModel {
        return viewModel
    }

    /**
     * The carousel, service switcher and gauge fade in with the same animation, the credit text
     * appears at once, and the screen view is then recorded.
     */
    override fun refreshDashboardData() {
        baseBinding.voiceCarousel.fadeIn(R.anim.dashboard_fade_in)
        baseBinding.availableCreditTv.makeVisible()
        baseBinding.switchServiceCustomView.fadeIn(R.anim.dashboard_fade_in)
        binding.copperGauge.fadeIn(R.anim.dashboard_fade_in)
        viewModel.trackScreen()
    }

    override fun setupDashboardViews() {
        // The observer follows this activity's lifecycle; on success the value itself is not read,
        // because setupCarousel takes the balance from viewModel.copperBalance.
        viewModel.balanceState.observe(this) { value: Resource<HomeBalance> ->
            if (value is ResourceSuccess) {
                setupCarousel()
            } else if (value is ResourceError) {
                // On error the banner is shown, the message cleared and loading turned off before the
                // error details are displayed.
                handleResponseError(value) {
                    showStatusBanner()
                    setErrorMessage(null)
                    setLoading(false)
                    showErrorResponse(value)
                }
            }
        }
    }

    /**
     * The request is keyed by the current service's id and its type's jsonProperty, plus the
     * device id and the "DASHBOARD" string; forceUpdate is passed through unchanged.
     */
    override fun fetchData(forceUpdate: Boolean) {
        viewModel.loadBalance(
            viewModel.currentService.serviceId,
            LoginWrapper.deviceId2,
            "DASHBOARD",
            viewModel.currentService.type.jsonProperty,
            forceUpdate
        )
    }

    override fun handleIntent(intent: Intent) {
        // Nothing happens unless the session has post-login data that carries a copper service.
        val serviceAccount = currentSession?.postLoginData

        serviceAccount?.let { saData ->
            onServiceSelected(saData.currentService.serviceId)

            saData.copperService?.let { service ->
                viewModel.updateServiceAccount(saData)
                viewModel.updateCopperService(service)
                showProgressBar()

                if (intent.getBooleanExtra(DO_FORCE_UPDATE, false)) {
                    // Removing the extra means that handling the same intent again takes the
                    // normal path instead of forcing another reload.
                    intent.removeExtra(DO_FORCE_UPDATE)
                    fetchData(forceUpdate = true)
                } else {
                    // A visible error container means the last load failed, so reload from the server
                    val balanceErrorView =
                        baseBinding.balanceDashboardErrorContainer.root
                    if (balanceErrorView.isVisible()) {
                        intent.removeExtra(DO_FORCE_UPDATE)
                        fetchData(forceUpdate = true)
                    } else showInitialState()

                }

                // The dashboard layout is shown only while its container is hidden, so repeat
                // calls do not show it again.
                baseBinding.containerConstraintLayout
                    .takeIf { cl -> cl.isVisible().not() }
                    ?.let { showDashboardLayout() }

                baseBinding.switchServiceCustomView
                    .setup(saData.services)

                // Runs on every handled intent that carries a copper service.
                observeConnectivity()
            }
        }
    }

    /** Shows the balance already loaded; only without one is it asked for. */
    private fun showInitialState() = fetchData(forceUpdate = false)

    private fun setupCarousel() {
        // Each action the gauge reports on tap opens CopperAvailableDetailActivity for that
        // action.
        val items = GaugeItemsMapper.map(viewModel.copperBalance)
        binding.copperGauge.setItems(items) { selectedAction ->
            val intent = CopperAvailableDetailActivity.createIntent(
                this@CopperDashboardActivity, selectedAction
            )
            startActivity(intent)
        }
        baseBinding.containerConstraintLayout
            .takeIf { cl -> cl.isVisible().not() }
            ?.let { showDashboardLayout() }
    }

    /**
     * The service account is updated before the type check; any session service that is not a
     * CopperService sends the user to login.
     */
    override fun onContentLoaded(currentSession: SessionInfo) {
        viewModel.updateServiceAccount(currentSession.postLoginData)
        when (currentSession.service) {
            is CopperService -> {
                viewModel.updateCopperService(currentSession.service as CopperService)
                setupView()
            }

            else -> redirectToLogin()
        }
    }

    /**
     * No state-specific views exist for copper lines, so both line-state hooks do nothing.
     */
    override fun showActiveLineState() {
    }

    override fun showSuspendedLineState() {
    }

    /**
     * A copper choice only swaps the view model's service and returns no intent; HomeService opens
     * the home dashboard, and every other type opens the mobile dashboard.
     */
    override fun getServiceIntent(selectedService: Service): Intent? {
        return when (selectedService) {
            is CopperService -> {
                viewModel.updateCopperService(selectedService)
                null
            }

            is HomeService -> HomeDashboardActivity.newIntent(this)
            else -> MobileDashboardActivity.createIntent(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CopperDashboardContentBinding.inflate(
            layoutInflater, baseBinding.dashboardContainer
        )

        // This is the first access here, so it builds the copper view model and hands it to the
        // base class.
        baseDashboardViewModel = viewModel
        setupAnalyticsNames("dashboard", "dashboard")

    }

    companion object {

        /**
         * Key of the boolean extra that handleIntent reads to force a server reload.
         */
        private const val DO_FORCE_UPDATE = "ar.com.zalvafen.galnorix.view.home.doForceUpdate"

        /**
         * CLEAR_TOP with SINGLE_TOP lets an existing instance on top receive the intent instead of
         * a new one being created; the default false leads to the normal fetch path.
         */
        fun createIntent(
            context: Context, doForceUpdate: Boolean = false
        ): Intent {
            return Intent(
                context,
                CopperDashboardActivity::class.java
            )
                .putExtra(DO_FORCE_UPDATE, doForceUpdate)
                .setFlags(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP)
        }

        /**
         * CLEAR_TASK with NEW_TASK clears the task and starts this screen as its root; no force
         * extra is set, so handleIntent reads false.
         */
        fun createHomeIntent(context: Context): Intent {
            return Intent(
                context, CopperDashboardActivity::class.java
            ).setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_CLEAR_TASK)
        }
    }
}
