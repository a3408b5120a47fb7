/*
 * Shows the plans that can be switched to for the session's mobile service. Once a session arrives
 * with a mobile service, the screen stores the session in the view model and, inside the feature
 * check, selects the service. It then tracks the screen, builds the list adapter over
 * `viewModel.plans` and attaches the observers. Only after that does it pass the current plan code
 * and start loading. The plans, status and loading LiveData then drive the list or empty state,
 * the current-plan card, the banner and the loader. Tapping a plan records it in the view model
 * and opens the detail screen.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import androidx.lifecycle.lifecycleScope
import app.core.common.base.ui.extras.adapters.PlanUpsellingListAdapter as UpsellingAdapter
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.remoteconfig.RemoteConfigFlag
import app.session.UserSession as SessionInfo
import app.viewmodel.ErrorResponse
import databinding.ActivityUpsellingCaplanBinding as UpsellingBinding
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch
import logging.Logger
import services.MobileService
import viewmodel.UpsellingViewModel
import common.Resource
import common.ApiErrorState as Error
import common.SuccessState as Success
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

/**
 * Shows the alsalor plans for the session's mobile service, with the current plan card, a status
 * banner and the list of plans to choose from.
 */
class AlsalorActivity : LightBaseActivity() {

    /**
     * `lateinit`, assigned in `onCreate`. Any method that touches the views before that throws.
     */
    private lateinit var binding: UpsellingBinding
    override val viewModel by lazy {
        // AlsalorViewModelInitializer is an object, so the null branch never runs and the
        // factory path is always used.
        AlsalorViewModelInitializer.let { init ->
            if (init == null)
                ViewModelProvider(this).get(UpsellingViewModel::class.java)
            else
                ViewModelProvider(this, ViewModelFactory(init)).get(UpsellingViewModel::class.java)
        }
    }

    companion object {
        /**
         * The intent carries no extras; everything the screen shows comes from the session.
         */
        fun createIntent(context: Context) = Intent(context, AlsalorActivity::class.java)
    }

    override fun onSessionSuccess(currentSession: SessionInfo) {
        if (currentSession.service is MobileService) {
            // The plan screen is only set up inside the TURN_OFF_ALSALOR session action;
            // anything other than a mobile service goes straight to the error screen.
            viewModel.setSession(currentSession)
            checkFeatureAvailable(RemoteConfigFlag.TURN_OFF_ALSALOR) {
                try {
                    (currentSession.service as MobileService).let { selectedService ->
                        viewModel.selectService(selectedService)
                        // This runs after `selectService`, so the view model already holds the
                        // service when binding starts.
                        bindMobileService(selectedService)
                    }
                } catch (ex: ClassCastException) {
                    Logger.log(AlsalorActivity::class.simpleName, "Selected service is not a MobileService")
                    showErrorScreen()
                }
            }
        } else showErrorScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpsellingBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar(getString(R.string.alsalor_plan_title))
    }

    private fun setupView() {
        binding.planAlsalorRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is built over the view model's `plans` list. In the tap callback,
        // `selectPlan` runs before `selectedPlan` is read, and the title falls back to an empty
        // string when no plan is selected. The plan code comes from the tapped item.
        binding.planAlsalorRecyclerView.adapter = UpsellingAdapter(
            viewModel.plans,
            applicationContext
        ) { selected: PlanAvailable, index: Int, plans: List<PlanAvailable> ->
                viewModel.selectPlan(index, plans)
                startActivity(AlsalorDetailActivity.createIntent(this, viewModel.selectedPlan?.title.orEmpty(), selected.planCode ))
            }
    }

    private fun bindMobileService(selectedService: MobileService) {
        trackScreen(selectedService.serviceId)
        // `setupView` must precede `observeViewModel`, because `showPlans` casts the recycler's
        // adapter. A plans result arriving with no adapter set would fail that cast.
        setupView()
        observeViewModel(selectedService.serviceId)

        // `setService` runs only when the service has a plan with a code. Otherwise only
        // `loadContent` is called.
        selectedService.plan?.planCode?.let {
            viewModel.setService(selectedService.serviceId, it)
        }
        // Loading starts last, once the adapter and all observers are in place.
        viewModel.loadContent()
    }

    private fun trackScreen(serviceName: String) {
        // The page type is the fixed literal "detailed page", and the service id is passed as the
        // name.
        viewModel.trackPage(getString(R.string.alsalor_plan_title),  serviceName, "detailed page")
    }

    private fun observeViewModel(serviceNumber: String) {
        viewModel.plansResult.observe(this) { resource: Resource<List<PlanAvailable>>? ->
            when (resource) {
                is Success -> {
                    // `Success` reads `viewModel.plans` rather than the resource payload.
                    // `showPlanInfo` and `onPlansShown` run whether the list is empty or not.
                    if (viewModel.plans.isNotEmpty()) showPlans(viewModel.plans) else showEmptyState()
                    showPlanInfo(serviceNumber, viewModel.selectedPlan)
                    viewModel.onPlansShown()
                }
                is Error -> {
                    // An error with code 204 is shown as an empty list rather than an error. Any
                    // other code is wrapped in an `ErrorResponse` and passed to `handleError`.
                    if(resource.code == 204) showEmptyState()
                    else handleError(ErrorResponse<Any>(resource.code, resource.message))
                }
                else -> Unit
            }
        }
        viewModel.statusResult.observe(this) { resource: Resource<AlsalorStatus>? ->
            when (resource) {
                is Success -> showBanner(resource.data)
                is Error -> {
                    // status errors are ignored
                }
                else -> Unit
            }
        }

        // This observer shows or hides the loader. `showEmptyState` also hides it directly.
        viewModel.loadingState.observe(this) { loading: Boolean ->
            if (loading) showProgressBar() else hideProgressBar()
        }
    }

    private fun showBanner(status: AlsalorStatus) {
        // With no banner in the status, the banner view is neither set up nor shown.
        status.banner?.let { banner ->
            binding.bannerAlsalorStatusView.setupBanner(banner, getString(R.string.alsalor_plan_title)) {
                lifecycleScope.launch {
                    // The action runs in `lifecycleScope`, so it is cancelled if the activity is
                    // destroyed. `viewModel.session` was set in `onSessionSuccess` before any
                    // status could load.
                    BannerActionHandler.handleBannerAction(this@AlsalorActivity, it, LinkManager(viewModel.session.postLogin))
                }
            }
            binding.bannerAlsalorStatusView.show()
        }
    }

    private fun showPlanInfo(serviceNumber: String, selectedPlan: PlanAvailable?) {
        // With no selected plan, the current-plan card is left untouched. For example, with plan
        // title "X" and service "123", the card shows "X" over "123".
        if (selectedPlan != null) {
            binding.currentPlanCard.planTitleTextView.text = selectedPlan.title
            binding.currentPlanCard.planSubTitleTextView.text = serviceNumber
            binding.currentPlanCard.root.show()
        }
    }

    private fun showPlans(plans: List<PlanAvailable>) {
        // This cast relies on the adapter set in `setupView`. `notifyDataSetChanged` redraws every
        // row after the data is replaced.
        with(binding.planAlsalorRecyclerView.adapter as UpsellingAdapter) {
            updateData(plans)
            notifyDataSetChanged()
        }
    }

    private fun showEmptyState() {
        // The list is hidden and the empty card shown. The loader is hidden here even if the
        // loading flag has not changed.
        binding.planAlsalorRecyclerView.hide()
        binding.alsalorEmptyStateComponent.emptyStateCard.show()
        hideProgressBar()
    }

    override fun showProgressBar() {
        binding.alsalorLoader.show()
    }

    override fun hideProgressBar() {
        binding.alsalorLoader.hide()
    }
}
