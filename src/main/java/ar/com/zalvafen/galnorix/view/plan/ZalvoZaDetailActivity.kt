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
import common.DialogErrorState
import common.ErrorState
import arch.HTTPResponse
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import databinding.ActivityMobilePlanDetailBinding
import datasource.PlanDetailDataSource
import model.MobileService
import repository.PlanDetailRepository
import resources.PlanDetailResourceProvider
import session.SessionInfo
import extensions.hide
import extensions.show
import viewmodel.MobilePlanDetailViewModel

class ZalvoZaDetailActivity : LightBaseActivity() {

    private lateinit var binding: ActivityMobilePlanDetailBinding

    /**
     * The view model is created lazily through the factory, so getString runs only after the
     * activity has a context, and an existing instance is reused after rotation.
     */
    override val viewModel: MobilePlanDetailViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            val repository = PlanDetailRepository(PlanDetailDataSource())
            val resourceProvider = PlanDetailResourceProvider(
                getString(R.string.plan_title_second_level)
            )
            MobilePlanDetailViewModel(repository, resourceProvider)
        }).get(MobilePlanDetailViewModel::class.java)
    }

    companion object

    private fun openTerms(v: View) {
        viewModel.trackTermsClick()
        val intent = ZalvoZaTermsActivity.newIntent(this)
        startActivity(intent)
    }

    private fun bindPlanDetails(currentService: MobileService) {
        // A null plan counts as not grouper, so the detail list is shown.
        val isGrouperPlan = currentService.plan?.isGrouper ?: false
        // Grouper plans hide the detail list, but the terms card is still shown after this branch.
        if (isGrouperPlan) {
            binding.planDetailRecyclerView.hide()
        } else {
            // The two extra sections are added to a copy of the details, and that copy is then
            // written back to planDetail. If bindPlanDetails runs again on the same data, the
            // sections are appended a second time.
            val details = viewModel.planDetail.details.toMutableList()
            // The Roaming section takes its items from roamingDetail. The long-distance section
            // below is always added with an empty item list.
            details.add(PlanDetailBySection(601, "Roaming", viewModel.planDetail.roamingDetail.items))
            details.add(
                PlanDetailBySection(
                    410,
                    "Larga Distancia Internacional",
                    emptyList()
                )
            )
            viewModel.planDetail.details = details
            binding.planDetailRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.planDetailRecyclerView.adapter = PlanDetailAdapter(this, viewModel.planDetail)
        }
        binding.termsAndConditionsCard.show()
    }

    private fun handlePlanDetailResponse(response: HTTPResponse<PlanDetail>, currentService: MobileService) {
        when (response) {
            is LoadingState -> showProgressBar()
            is ErrorState -> {
                hideProgressBar()
                showServiceError(response)
            }

            is SuccessState -> {
                hideProgressBar()
                // The data is stored on the view model before binding, because bindPlanDetails
                // reads planDetail from there.
                viewModel.planDetail = response.data
                bindPlanDetails(currentService)
            }
            is NoConnectionState -> {
                hideProgressBar()
                showServiceError(response)
            }
            is DialogErrorState -> {
                hideProgressBar()
                showErrorDialog(response)
            }
        }
    }

    private fun loadPlanDetail(currentService: MobileService) {
        viewModel.trackScreenView()
        binding.termsAndConditionsCard?.setOnClickListener(::onTermsButtonClick)
        viewModel.fetchPlanDetail(currentService.serviceId)
        // The observer outlives this call, so currentService is captured here and passed along
        // with every later response.
        viewModel.planDetailResponse.observe(this, { response ->
            handlePlanDetailResponse(response, currentService)
        })
    }

    override fun onSessionLoaded(currentSession: SessionInfo) {
        val service = currentSession.service
        // Only mobile services have a plan detail; any other service type gets the generic error,
        // and nothing is fetched.
        if (service is MobileService) {
            loadPlanDetail(service)
        } else {
            showGenericError()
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
        binding = ActivityMobilePlanDetailBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setHeaderTitle(getString(R.string.plan_title_second_level))
        setToolbarTitle(getString(R.string.plan_title_second_level))
    }
}
