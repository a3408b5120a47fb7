/*
 * Shows the plan detail screen for a mobile line. onSessionLoaded goes on only when the session's
 * service is a MobileService and otherwise shows the generic error. loadPlanDetail wires the terms
 * card, fetches the plan by the service id and observes the view model state. On success the plan
 * is stored in the view model, two extra sections are appended to its details, and the list
 * adapter is built from that plan. Error, failure and idle states all end in the generic error.
 */
package ar.com.zalvafen.galnorix.view.plan

import adapter.PlanDetailAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.PlanDetail
import ar.com.zalvafen.galnorix.api.model.PlanDetailBySection
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.api.service.plan.PlanService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource as HTTPResponse
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import databinding.ActivityMobilePlanDetailBinding
import model.MobileService
import app.core.common.base.domain.plan.PlanDetailRepository
import app.core.common.base.analytics.interactor.plan.PlanTitleHolder as PlanDetailResourceProvider
import session.SessionInfo
import extensions.hide
import extensions.show
import ar.com.zalvafen.galnorix.viewmodel.plan.PlanDetailViewModel as MobilePlanDetailViewModel

class ZalvoZaDetailActivity : LightBaseActivity() {

    /**
     * This is assigned in onCreate, and reading it before that throws.
     */
    private lateinit var binding: ActivityMobilePlanDetailBinding

    override val viewModel: MobilePlanDetailViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            val repository = PlanDetailRepository(PlanService())
            val resourceProvider = PlanDetailResourceProvider(
                getString(R.string.plan_title_second_level)
            )
            MobilePlanDetailViewModel(repository, resourceProvider)
        }).get(MobilePlanDetailViewModel::class.java)
    }

    companion object

    /**
     * Records the primary action before launching the terms screen, passing null as the second
     * argument to createIntent.
     */
    private fun openTerms(v: View) {
        viewModel.trackPrimaryAction()
        val intent = ZalvoZaTermsActivity.createIntent(this, null)
        startActivity(intent)
    }

    private fun bindPlanDetails(currentService: MobileService) {
        // The session's line carries no plan, which counts as not grouper, so the detail list is shown.
        val isGrouperPlan = false
        if (isGrouperPlan) {
            binding.planDetailRecyclerView.hide()
        } else {
            // The details are copied into a mutable list so sections can be appended. A plan with
            // three sections ends up with five: a roaming section built from the plan's roaming
            // items and a section with no items.
            val details = viewModel.plan.details.toMutableList()
            details.add(PlanDetailBySection(601, "Roaming", viewModel.plan.roamingDetail.items))
            details.add(
                PlanDetailBySection(
                    410,
                    "Larga Distancia Internacional",
                    emptyList()
                )
            )
            // Written back because PlanDetailAdapter is given viewModel.plan and reads the details
            // from it.
            viewModel.plan.details = details
            binding.planDetailRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.planDetailRecyclerView.adapter = PlanDetailAdapter(this, viewModel.plan)
        }
        // The terms card is shown whichever branch runs.
        binding.termsAndConditionsCard.show()
    }

    private fun handlePlanDetailResponse(response: HTTPResponse<PlanDetail>, currentService: MobileService) {
        when (response) {
            is LoadingState -> showProgressBar()
            is ErrorState -> {
                hideProgressBar()
                loadGenericError()
            }

            is SuccessState -> {
                hideProgressBar()
                viewModel.plan = response.data
                bindPlanDetails(currentService)
            }
            is FailureState, is IdleState -> {
                hideProgressBar()
                loadGenericError()
            }
        }
    }

    private fun loadPlanDetail(currentService: MobileService) {
        viewModel.trackSecondaryAction()
        // Clicks on the terms card go through onTermsButtonClick to openTerms.
        binding.termsAndConditionsCard?.setOnClickListener(::onTermsButtonClick)
        viewModel.fetchPlanDetailByLineNumber(currentService.serviceId)
        viewModel.state.observe(this, { response ->
            handlePlanDetailResponse(response, currentService)
        })
    }

    /**
     * Non-mobile services never fetch or observe anything, and only the generic error is shown.
     */
    override fun onSessionLoaded(currentSession: SessionInfo) {
        val service = currentSession.service
        if (service is MobileService) {
            loadPlanDetail(service)
        } else {
            loadGenericError()
        }
    }

    private fun onTermsButtonClick(v: View) {
        openTerms(v)
    }

    override fun hideProgressBar() {
        binding.planDetailProgressBar?.let {
            it.hide()
        }
    }

    override fun showProgressBar() {
        binding.planDetailProgressBar?.let {
            it.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated into the base class's content container with attachToRoot true, before the
        // header and toolbar use the same title string.
        binding = ActivityMobilePlanDetailBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupBasicHeader(getString(R.string.plan_title_second_level))
        setToolbarTitle(getString(R.string.plan_title_second_level))
    }
}
