/*
 * Fills the base dashboard's hooks with little. onCreate hands the view model to the base and sets
 * the analytics names, loaded content only sets up the view, a new intent only starts watching
 * connectivity, and a refresh only tracks the screen. The line-state and fetch hooks do nothing.
 * On a service switch, a home service gives no intent, a copper service gives its dashboard, and
 * every other service gives the mobile one.
 */
package ar.com.zalvafen.galnorix.view.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.model.ServiceInfo as Service
import services.CopperService
import services.HomeService
import session.SessionInfo
import viewmodel.DashboardViewModel

/**
 * The older XML dashboard of a home service: the shared dashboard (menu, voices, service switch,
 * error and offline layouts) with no data of its own.
 */
class HomeDashboardActivity : BaseDashboardActivity() {

    /**
     * Lazy, so the provider is only asked once the activity exists; its first read is in onCreate.
     */
    private val viewModel: DashboardViewModel by lazy { ViewModelProvider(this)[DashboardViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned after super.onCreate returns, so only base-class code that runs later sees it.
        baseDashboardViewModel = viewModel
        setupAnalyticsNames("dashboard", "dashboard")
    }

    override fun onContentLoaded(currentSession: SessionInfo) {
        setupView()
    }

    override fun handleIntent(intent: Intent) {
        observeConnectivity()
    }

    override fun showActiveLineState() {
    }

    override fun showSuspendedLineState() {
    }

    override fun fetchData(isRefreshLoading: Boolean) {
    }

    override fun refreshDashboardData() {
        viewModel.trackScreen()
    }

    override fun setupDashboardViews() {
        showDashboardLayout()
    }

    override fun getServiceIntent(selectedService: Service): Intent? =
        when (selectedService) {
            is HomeService -> null
            is CopperService -> CopperDashboardActivity.createIntent(this)
            else -> MobileDashboardActivity.createIntent(this)
        }

    companion object {
        /**
         * CLEAR_TOP with SINGLE_TOP reuses a running instance, closes the screens above it, and
         * delivers the intent to it instead of creating a new one.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, HomeDashboardActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        fun newIntent(context: Context): Intent = createIntent(context)

        /**
         * Starts a fresh task holding only this activity and drops everything in the current task.
         */
        fun newClearTaskIntent(context: Context): Intent =
            Intent(context, HomeDashboardActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
    }
}
