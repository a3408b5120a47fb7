package ar.com.zalvafen.galnorix.view.plan

import composables.LoadingIndicators

import resources.StringResources

import services.MobileService

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.api.model.TermsConditions
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity

import viewmodel.TermsViewModel

import datasource.TermsRemoteDataSource
import databinding.ActivityPlanTermsBinding
import screen.ScreenTitleProvider
import repository.TermsRepository

import common.ApiErrorState
import common.ErrorState
import common.LoadingState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import extensions.hide
import extensions.show

import session.CurrentSession

class ZalvoZaTermsActivity : LightBaseActivity() {

    override val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                TermsViewModel(
                    TermsRepository(TermsRemoteDataSource()),
                    ScreenTitleProvider(getString(StringResources.planTermsTitle))
                )
            }
        )[TermsViewModel::class.java]
    }

    lateinit var binding: ActivityPlanTermsBinding;

    /**
     * Back cancels the view model's work before leaving.
     */
    override val backAction: () -> Unit = {
        viewModel.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanTermsBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar(getString(StringResources.planTermsTitle))
    }


    private fun setProgressContent() {
        binding.planTermsProgressBar.setContent(LoadingIndicators.INSTANCE.progressContent())
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Only mobile services have terms here; any other selection shows the generic error
        // instead.
        if (currentSession.selectedService is MobileService) {
            loadTerms(
                currentSession.selectedService as MobileService,
                intent.getStringExtra("ar.com.zalvafen.galnorix.view.plan.PlanTermsActivity.destinationPlanId")
            )
        } else
            showGenericError()
    }

    private fun loadTerms(selectedMobileService: MobileService, destinationPlanId: String?) {
        setProgressContent()
        // Reset before observing so a state left from an earlier load is not replayed into the new
        // screen.
        viewModel.resetState()
        // Each call adds another observer on the same LiveData, so repeated session changes stack
        // observers that all react to each later state.
        viewModel.termsState.observe(this) {
            when (it) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    hideProgressBar()
                    // Assumes a success here always carries TermsConditions; any other data type
                    // throws ClassCastException.
                    binding.planTermsText.text = (it.data as TermsConditions).termsAndConditions
                    show(binding.planTermsCard)
                }
                is ErrorState -> {
                    hideProgressBar()
                    showErrorState(it)
                }
                is ApiErrorState -> {
                    hideProgressBar()
                    showApiError(it)
                }
                else -> {
                    hideProgressBar()
                    showErrorState(it)
                }
            }
        }
        // A destination plan id, when present, takes priority over the selected service's own
        // terms.
        if (destinationPlanId != null) {
            viewModel.loadTermsForPlan(destinationPlanId)
        } else {
            viewModel.loadTermsForService(selectedMobileService.serviceId)
        }
    }

    override fun showProgressBar() {
        show(binding.planTermsProgressBar)
    }

    override fun hideProgressBar() {
        hide(binding.planTermsProgressBar)
    }

    companion object {
        fun createIntent(context: Context, destinationPlanId: String?): Intent =
            Intent(context, ZalvoZaTermsActivity::class.java).apply {
                // A null id is stored as null, which makes loading fall back to the service terms.
                putExtra("ar.com.zalvafen.galnorix.view.plan.PlanTermsActivity.destinationPlanId", destinationPlanId)
            }
    }

}
