/*
 * Shows an Alsalor plan screen for the session's line: a list of plans the user can pick and an
 * expandable card for the current plan. onSessionSuccess passes a LineService to
 * showMobileServicePlans. That method builds the list adapter, subscribes to plansResult and then
 * asks the view model to fetch plans. Each result state switches between the loader, the list, the
 * empty state and the generic error. A success fills the list and the card from the view model's
 * getters, and a tap on a listed plan opens DetailAlsalorPlanActivity; screen, list, selection and
 * card-toggle events also go to analytics.
 */
package ar.com.zalvafen.galnorix.view.extras

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.viewmodel.extras.AlsalorPlanViewModel
import ar.com.zalvafen.galnorix.repository.plan.PlanRepository
import app.core.common.base.databinding.ActivityPlanUpsellingListBinding
import extensions.gone
import extensions.visible
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.core.common.base.state.ViewModelFactory
import app.core.common.base.ui.components.FeatureView
import app.core.common.base.ui.extras.adapters.PlanUpsellingListAdapter
import app.core.common.base.model.line.LineService
import app.session.UserSession
import java.util.Locale

class AlsalorPlanActivity : LightBaseActivity() {

    private lateinit var binding: ActivityPlanUpsellingListBinding

    override val viewModel by lazy {
        // AlsalorPlanViewModelCreator is a non-null object, so the factory branch is always
        // taken and the plain provider fallback is never reached.
        AlsalorPlanViewModelCreator?.let {
            ViewModelProvider(
                this,
                ViewModelFactory(it)
            ).get(AlsalorPlanViewModel::class.java)
        } ?: ViewModelProvider(this).get(AlsalorPlanViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanUpsellingListBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        // setupView has not run yet, so the toolbar title is whatever text the header view holds
        // in the layout.
        setToolbarTitle(binding.headerContainer.headerTitleTextView.text.toString())
    }

    /**
     * A session whose service is not a LineService is ignored, so no view setup, observer or fetch
     * happens.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        (currentSession.service as? LineService)?.let { selectedLine ->
            showMobileServicePlans(selectedLine)
        }
    }

    private fun showMobileServicePlans(selectedMobileService: LineService) {
        setupView()
        analyticsProvider().tracker().trackScreen(getString(R.string.alsalor_plan_title), "detailed page")
        // The observer is attached before fetchPlans below, so the states from that fetch,
        // including any early LoadingState, reach it.
        viewModel.plansResult.observe(this) { resourceState ->
            when (resourceState) {
                is LoadingState -> showProgressBar()
                is FailureState -> showEmptyState()
                is SuccessState -> {
                    // An empty plan list falls back to the empty state, but the current-plan card
                    // is rendered in both cases.
                    if (viewModel.getNonCurrentPlans().isNotEmpty()) showPlanList(viewModel.getNonCurrentPlans())
                    else showEmptyState()
                    renderCurrentPlan(viewModel.getCurrentPlan())
                    hideProgressBar()
                    analyticsProvider().tracker().trackItemListView(getString(R.string.alsalor_plan_title), "detailed page", "cambio de plan", "planes", viewModel.getNonCurrentPlans())
                }
                is IdleState -> {
                    hideProgressBar()
                    showGenericError()
                }
                is ErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }
            }
        }
        // With no plan or no plan code on the line, fetchPlans is not called and the screen keeps
        // whatever state plansResult already holds.
        selectedMobileService.plan?.planCode?.let { currentPlanCode ->
            viewModel.fetchPlans(selectedMobileService.serviceId, currentPlanCode)
        }
    }

    private fun setupView() {
        binding.headerContainer.headerTitleTextView.text = getString(R.string.alsalor_plan_title)
        binding.planAlsalorRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts with whatever getNonCurrentPlans returns before any fetch;
        // showPlanList swaps the data in on success. The click handler reads the current plan at
        // tap time, so it sees the fetched result.
        binding.planAlsalorRecyclerView.adapter = PlanUpsellingListAdapter(
            viewModel.getNonCurrentPlans(),
            applicationContext
        ) { planAvailable, i, data ->
            analyticsProvider().tracker().trackItemSelected(getString(R.string.alsalor_plan_title), i, data, "planes", "cambio de plan")
            startActivity(
                DetailAlsalorPlanActivity.createIntent(
                    this,
                    getPlanTitleOrEmpty(viewModel.getCurrentPlan()),
                    planAvailable.planCode
                )
            )
        }
    }

    private fun showPlanList(plans: List<PlanAvailable>) {
        // The cast relies on setupView having installed a PlanUpsellingListAdapter, which
        // showMobileServicePlans does before any result can arrive.
        val adapter = (binding.planAlsalorRecyclerView.adapter as PlanUpsellingListAdapter)
        adapter.updateData(plans)
        binding.planAlsalorRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun renderCurrentPlan(currentPlan: PlanAvailable?) {
        currentPlan?.run {
            // This flag is captured by the header click listener and tracks the card's expanded
            // state for as long as that listener lives.
            var isCollapsed = true
            binding.currentPlanCard.apply {
                planTitleTextView.text = title
                // When the lowercased title equals this string resource, the card shows only the
                // title, with no subtitle, arrow or expandable detail.
                if (title.lowercase(Locale.getDefault()) == getString(R.string.alsalor_current_plan_prepaid_text)) {
                    planDetailView.gone()
                    sectionExpandableImageView.gone()
                    planSubTitleTextView.gone()
                } else {
                    planSubTitleTextView.text = cost?.description
                    sectionExpandableImageView.setImageResource(R.drawable.ic_arrow_up)
                    // Each feature is appended as a new FeatureView; existing children of
                    // planDetailView are not removed first.
                    features.forEach { feature ->
                        val featureView = FeatureView(this@AlsalorPlanActivity)
                        featureView.setupView(feature)
                        planDetailView.addView(featureView)
                    }
                    // The detail starts hidden, matching isCollapsed = true and the up arrow set
                    // above.
                    planDetailView.gone()
                    planDetailObservationTextView.gone()
                    collapsibleHeaderLayout.setOnClickListener {
                        if (isCollapsed) {
                            sectionExpandableImageView.setImageResource(R.drawable.ic_arrow_down)
                            planDetailView.visible()
                            planDetailObservationTextView.visible()
                            // scroll down so the expanded detail comes into view
                            binding.detailScrollView.post {
                                binding.detailScrollView.fullScroll(View.FOCUS_DOWN)
                            }
                            isCollapsed = false
                        } else {
                            sectionExpandableImageView.setImageResource(R.drawable.ic_arrow_up)
                            planDetailView.gone()
                            planDetailObservationTextView.gone()
                            isCollapsed = true
                        }
                        // The action reflects the state after the toggle, so a tap that opens the
                        // detail sends "expand".
                        val action = if (isCollapsed) "contract" else "expand"
                        analyticsProvider().tracker().trackEvent(
                            getString(R.string.alsalor_plan_title),
                            "detailed page",
                            getString(R.string.alsalor_current_plan_header),
                            action,
                            "cambio de plan"
                        )
                    }
                }
                root.visible()
            }
        }
    }

    private fun getPlanTitleOrEmpty(currentPlan: PlanAvailable?): String {
        // Gives the detail screen an empty title instead of null when no current plan was found.
        return currentPlan?.title ?: ""
    }

    /**
     * The loader is hidden here as well, because the FailureState branch calls only this method.
     */
    private fun showEmptyState() {
        binding.planAlsalorRecyclerView.gone()
        binding.alsalorEmptyStateComponent.emptyStateCard.visible()
        hideProgressBar()
    }

    override fun showProgressBar() {
        binding.alsalorLoader.visible()
    }

    override fun hideProgressBar() {
        binding.alsalorLoader.gone()
    }

    /**
     * As a function type, this object can be handed straight to ViewModelFactory; each invoke
     * builds a new view model over a repository with its own PlanService.
     */
    private object AlsalorPlanViewModelCreator : () -> AlsalorPlanViewModel {
        override fun invoke(): AlsalorPlanViewModel {
            return AlsalorPlanViewModel(
                PlanRepository(PlanService())
            )
        }
    }
}
