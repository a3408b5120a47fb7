/*
 * Shows the detail of the plan on the user's mobile line once a session is available. After
 * onSessionSuccess passes a LineService, observePlanDetail sets up tracking and the terms link,
 * asks the view model to fetch the plan by line number, and maps each state to the progress bar, a
 * generic error or renderPlan. renderPlan reads the plan stored on the view model, appends
 * sections switched on by remote feature flags, and hands the result to a list adapter.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanDetailBySection
import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import ar.com.zalvafen.galnorix.remotecom.featureflags.FeatureFlagsConstants
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.viewmodel.plan.PlanDetailViewModel
import ar.com.zalvafen.galnorix.view.plan.PlanTermsActivity
import app.core.common.base.analytics.interactor.plan.PlanTitleHolder
import app.core.shared.base.databinding.ActivityPlanDetailBinding
import ar.com.zalvafen.galnorix.utils.HtmlUtils.fromHtml
import extensions.hide
import extensions.invisible
import extensions.show
import ar.com.zalvafen.galnorix.GalnorixApplication
import app.core.common.base.domain.plan.PlanDetailRepository as PlanRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.core.common.base.model.line.LineService
import adapter.PlanDetailAdapter
import app.session.UserSession

class PlanDetailActivity : LightBaseActivity() {
    private val planDetailViewModel by lazy {
        // Lazy, so the view model is first built inside observePlanDetail, and getString runs only
        // then, when resources are available. The factory wires the repository to a new
        // PlanService and the title holder to the second-level plan title.
        ViewModelProvider(this, ViewModelFactory { PlanDetailViewModel(PlanRepository(PlanService()), PlanTitleHolder(getString(R.string.plan_title_second_level))) })
            .get(PlanDetailViewModel::class.java)
    }
    private lateinit var binding: ActivityPlanDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates and attaches the screen's layout inside the base activity's content container,
        // so it must run before anything reads binding.
        binding = ActivityPlanDetailBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        // Uses the header text as inflated from the layout, since observePlanDetail sets the final
        // title only later.
        setToolbarTitle(binding.headerContainer.headerTitleTextView.text.toString())
    }

    /**
     * Only a LineService session goes on. Any other service type leaves the screen with no data
     * and no error.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        (currentSession.serviceInfo as? LineService)?.let { mobileService ->
            observePlanDetail(mobileService)
        }
    }

    private fun observePlanDetail(mobileService:LineService) {
        binding.headerContainer.headerTitleTextView.text = getString(R.string.plan_title_second_level)
        planDetailViewModel.trackSecondaryAction()
        binding.termsAndConditionsCard.setOnClickListener {
            planDetailViewModel.trackPrimaryAction()
            val intent = PlanTermsActivity.createIntent(this)
            startActivity(intent)
        }
        // The fetch is started before observing. LiveData hands a new observer its latest value,
        // so a state set in between still reaches the when below.
        planDetailViewModel.fetchPlanDetailByLineNumber(mobileService.serviceId)
        planDetailViewModel.state.observe(this, Observer { state ->
            when (state) {
                is LoadingState -> showProgressBar()
                is FailureState -> {
                    hideProgressBar()
                    loadGenericError()
                }
                is SuccessState -> {
                    hideProgressBar()
                    // Kept on the view model because renderPlan and the adapter read the plan from
                    // there rather than from the state.
                    planDetailViewModel.plan = state.data
                    renderPlan(mobileService)
                }
                is IdleState -> {
                    hideProgressBar()
                    loadGenericError()
                }
                is ErrorState -> {
                    hideProgressBar()
                    loadGenericError()
                }
            }
        })
    }

    private fun renderPlan(selectedMobileService: LineService) {
        binding.planNameTextView.text = planDetailViewModel.plan.name
        // The session's line carries no basic plan, which counts as not PBU, so the price and
        // detail list are shown.
        val isPbuPlan = false
        if (isPbuPlan) {
            binding.planSubtitleTextView.invisible()
            binding.planDetailRecyclerView.hide()
        } else {
            // Only a market of exactly "prepago" gets the prepaid title. Any other value is
            // treated as postpaid and shows the monthly cost.
            if (selectedMobileService.market == "prepago") {
                binding.planSubtitleTextView.text = getString(R.string.plan_rates_title_prepaid)
            } else {
                binding.planSubtitleTextView.text = fromHtml(getString(R.string.plan_postpaid_per_month, planDetailViewModel.plan.cost?.formatted))
                binding.planDetailPriceInfoTextView.show()
            }
            // Works on a copy, so the list the plan held before is not changed while sections are
            // appended.
            val updatedDetails = planDetailViewModel.plan.details.toMutableList()
            // Each flag is checked separately. With both on, the list is the server sections, then
            // Roaming, then the international section.
            if (GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable(FeatureFlagsConstants.ROAMING_PLAN.name)) {
                updatedDetails.add(
                    PlanDetailBySection(
                        sectionId = 601L,
                        title = "Roaming",
                        items = planDetailViewModel.plan.roamingDetail.items
                    )
                )
            }
            if (GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable(FeatureFlagsConstants.LDI.name)) {
                // This section is added with no items, so the adapter gets only its id and title.
                updatedDetails.add(
                    PlanDetailBySection(
                        sectionId = 410L,
                        title = "Larga Distancia Internacional",
                        items = emptyList()
                    )
                )
            }

            // Written back to the plan because the adapter is built from the plan, not from the
            // local list.
            planDetailViewModel.plan.details = updatedDetails
            binding.planDetailRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.planDetailRecyclerView.adapter = PlanDetailAdapter(this, planDetailViewModel.plan)
        }
        binding.headerCardView.show()
        binding.termsAndConditionsCard.show()
    }

    /**
     * Loading
     */
    override fun showProgressBar() {
        binding.planDetailProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.planDetailProgressBar.hide()
    }

}
