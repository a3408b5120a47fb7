/*
 * Runs the auto-pay scheduling flow inside a navigation host, with a pager header showing the
 * current step and a loader that swaps places with it. Nothing in the flow starts in onCreate: the
 * step graph, the toolbar, the observers and the intent extras are set up only once
 * onSessionSuccess gets a MobileService session. After that, the view model drives the screen
 * through LiveData. Loading toggles the loader, viewConfig moves the pager step and logs the
 * screen, and serviceError opens the error screen. An optional preselected recharge and date from
 * the intent can skip straight to a later step.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import databinding.ActivityAutoPayScheduleProcessBinding
import bl.hide as gone
import bl.show as visible
import resources.R
import app.model.MobileService
import session.SessionState
import viewmodel.AutoPaySelectDateViewModel
import commons.view.components.LoaderComponent as LoadingIndicator

class AutoPayScheduleProcessActivity : LightBaseActivity() {
    private lateinit var scheduleProcessBinding: ActivityAutoPayScheduleProcessBinding
    private lateinit var navHostFragment: NavHostFragment

    /**
     * Built lazily through the error-handling factory around a plain constructor, so the first
     * access fixes the instance for this activity's ViewModelProvider scope.
     */
    override val viewModel by lazy {
        val viewModelCreator: (() -> AutoPaySelectDateViewModel)? = {
            AutoPaySelectDateViewModel()
        }
        viewModelCreator?.let { factory ->
            ViewModelProvider(this, ErrorViewModelFactory(factory))[AutoPaySelectDateViewModel::class.java]
        } ?: ViewModelProvider(this)[AutoPaySelectDateViewModel::class.java]
    }

    // Steps back inside the flow; leaves the activity once there is no step left
    private val onBackPressedAction: () -> Unit = {
        val shouldFinish = !::navHostFragment.isInitialized || !navHostFragment.navController.popBackStack()
        if (shouldFinish) {
            finish()
        }
    }

    fun backPressedAction() = onBackPressedAction

    private fun bindComposeContent() {
        scheduleProcessBinding.progressBar.setContent { LoadingIndicator() }
    }

    private fun observeViewModel() {
        with(viewModel) {
            loading.observe(this@AutoPayScheduleProcessActivity) { isLoading ->
                if (isLoading) showProgressBar() else hideProgressBar()
            }
            viewConfig.observe(this@AutoPayScheduleProcessActivity) { viewConfig ->
                with(scheduleProcessBinding) {
                    pager.setupStep(viewConfig.page.position)
                    pager.setInfo(viewConfig.title)
                }
                trackScreen(viewConfig.page.screenName)
            }
            serviceError.observe(this@AutoPayScheduleProcessActivity) {
                showErrorScreen()
            }
        }
    }

    private fun readRechargeExtras() {
        val rechargeOption: CardRechargeOption? =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(RECHARGE_EXTRA_KEY, CardRechargeOption::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(RECHARGE_EXTRA_KEY) as? CardRechargeOption
            }

        // A missing date extra reads as 0; together with the option it is handed to
        // loadPreselectedRecharge.
        val rechargeDate = intent.getLongExtra(DATE_EXTRA_KEY, 0)

        // A true result means the preselected data was accepted, so the flow jumps along the
        // preselected-recharge action instead of staying on the start destination.
        if (viewModel.loadPreselectedRecharge(rechargeOption, rechargeDate)) {
            navHostFragment.findNavController().navigate(R.id.action_preselected_recharge)
        }
    }

    override fun hideProgressBar() {
        // The loader and pager are always swapped as a pair, so only one of them is visible at a
        // time.
        scheduleProcessBinding.progressBar.gone()
        scheduleProcessBinding.pager.visible()
    }

    override fun showProgressBar() {
        scheduleProcessBinding.pager.gone()
        scheduleProcessBinding.progressBar.visible()
    }

    /**
     * Order matters here. The graph must be set before readRechargeExtras navigates, and observers
     * must be registered before extras load. This runs only from onSessionSuccess, so
     * navHostFragment stays unset until then.
     */
    fun init() {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

        navHostFragment = fragment as NavHostFragment
        navHostFragment.findNavController().setGraph(R.xml.auto_pay_schedule_graph)

        bindComposeContent()
        setupToolbar(getString(R.string.auto_pay_schedule_title))
        observeViewModel()
        readRechargeExtras()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        scheduleProcessBinding = ActivityAutoPayScheduleProcessBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        // Registered before the session check, so back works even while navHostFragment is still
        // unset.
        registerBackCallback(backPressedAction())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the base header stays hidden even if something shows it while
        // the activity is paused.
        baseBinding.headerLayout.gone()
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        // Any session whose service is not a MobileService goes to the error screen, and the flow
        // is never initialised.
        if (currentSession.service is MobileService) {
            viewModel.setMobileService(currentSession.service as MobileService)
            init()
        } else {
            showErrorScreen()
        }
    }

    companion object {
        /**
         * These keys are private, so callers must build the intent through createIntent for
         * readRechargeExtras to find the values.
         */
        private val RECHARGE_EXTRA_KEY = "${AutoPayConfirmPurchaseActivity::class.qualifiedName}.recharge"
        private val DATE_EXTRA_KEY = "${AutoPayConfirmPurchaseActivity::class.qualifiedName}.date"

        fun createIntent(context: Context, rechargeOption: CardRechargeOption?, rechargeDate: Long?): Intent {
            val intent = Intent(context, AutoPayScheduleProcessActivity::class.java)
            intent.putExtra(RECHARGE_EXTRA_KEY, rechargeOption)
            intent.putExtra(DATE_EXTRA_KEY, rechargeDate)
            return intent
        }
    }
}
