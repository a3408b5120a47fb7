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
import app.core.shared.base.data.plan.title.PlanTitleHolder
import app.core.shared.base.databinding.ActivityPlanDetailBinding
import app.core.shared.base.extensions.fromHtml
import extensions.hide
import extensions.invisible
import extensions.show
import app.core.shared.base.remote.config.flags.isEnabled
import ar.com.zalvafen.galnorix.api.service.plan.PlanRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.core.shared.base.ui.line.LineService
import app.core.shared.base.ui.plan.adapter.PlanDetailAdapter

class PlanDetailActivity : LightBaseActivity() {
    /**
     * Lazy creation defers building the repository and reading the string resource until first
     * use, after the activity is attached.
     */
    private val planDetailViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { PlanDetailViewModel(PlanRepository(PlanService()), PlanTitleHolder(getString(R.string.plan_title_second_level))) })
            .get(PlanDetailViewModel::class.java)
    }
    private lateinit var binding: ActivityPlanDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlanDetailBinding.inflate(layoutInflater, baseBinding.contentFrame, true)
        setupToolbar()
        // The title is read from the header view as inflated, before observePlanDetail replaces
        // that text.
        setToolbarTitle(binding.headerContainer.headerTitleTextView.text.toString())
        observeSelectedService { _, mobileService ->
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
        planDetailViewModel.fetchPlanDetailByLineNumber(mobileService.lineNumber)
        // Each call of this method adds another observer on the same state, so a new selected
        // service leaves earlier observers active, each rendering with the service it captured.
        planDetailViewModel.state.observe(this, Observer { state ->
            when (state) {
                is LoadingState -> showProgressBar()
                is FailureState -> {
                    hideProgressBar()
                    showErrorMessage(state)
                }
                is SuccessState -> {
                    hideProgressBar()
                    // The plan is stored on the view model before rendering because renderPlan
                    // reads it from there rather than from the state.
                    planDetailViewModel.plan = state.data
                    renderPlan(mobileService)
                }
                is IdleState -> {
                    hideProgressBar()
                    showErrorMessage(state)
                }
                is ErrorState -> {
                    hideProgressBar()
                    showConnectionErrorMessage(state)
                }
            }
        })
    }

    private fun renderPlan(selectedMobileService: LineService) {
        binding.planNameTextView.text = planDetailViewModel.plan.name
        // A null basic plan counts as not PBU, so the price and detail list are shown.
        if (selectedMobileService.basicPlan?.isPbu == true) {
            // Invisible keeps the subtitle's space in the layout, while the list is hidden
            // outright.
            binding.planSubtitleTextView.invisible()
            binding.planDetailRecyclerView.hide()
        } else {
            // Any type other than exactly "prepago" is treated as postpaid and shows the monthly
            // cost.
            if (selectedMobileService.type == "prepago") {
                binding.planSubtitleTextView.text = getString(R.string.plan_rates_title_prepaid)
            } else {
                binding.planSubtitleTextView.text = fromHtml(getString(R.string.plan_postpaid_per_month, planDetailViewModel.plan.cost.formatted))
                binding.planDetailPriceInfoTextView.show()
            }
            // The view model's plan is mutated in place below, so each successful render appends
            // the flag-gated sections to whatever details the plan already holds.
            val updatedDetails = planDetailViewModel.plan.details.toMutableList()
            if (getRemoteConfigManager().getFeatureFlags().isEnabled(FeatureFlagsConstants.ROAMING_PLAN)) {
                updatedDetails.add(
                    PlanDetailBySection(
                        sectionId = 601L,
                        sectionName = "Roaming",
                        items = planDetailViewModel.plan.roamingDetail.items
                    )
                )
            }
            // This section always carries an empty item list; only its id and name are supplied
            // here.
            if (getRemoteConfigManager().getFeatureFlags().isEnabled(FeatureFlagsConstants.LDI)) {
                updatedDetails.add(
                    PlanDetailBySection(
                        sectionId = 410L,
                        sectionName = "Larga Distancia Internacional",
                        items = emptyList()
                    )
                )
            }

            // Writing the extended list back lets the adapter read every section from the plan
            // itself, including the roaming and international ones added above.
            planDetailViewModel.plan.details = updatedDetails
            binding.planDetailRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.planDetailRecyclerView.adapter = PlanDetailAdapter(this, planDetailViewModel.plan)
        }
        // Header and terms cards are shown for both PBU and regular plans, but only after a
        // successful load.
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
