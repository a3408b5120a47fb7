/*
 * Shows the terms and conditions text for the session's selected mobile service. When the session
 * arrives, onSessionSuccess checks the service type. loadTerms then observes the view model's
 * state and requests terms either for a destination plan id from the intent extra or for the
 * service's own id. State changes toggle the loader, fill and show the terms card, or load a
 * generic error. createIntent writes the same extra key that is read back, so both strings must
 * stay identical.
 */
package ar.com.zalvafen.galnorix.view.plan

import commons.view.components.LoaderComponent

import resources.StringResources

import services.MobileService

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import ar.com.zalvafen.galnorix.api.model.TermsConditions
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity

import ar.com.zalvafen.galnorix.api.service.terms.TermsService
import ar.com.zalvafen.galnorix.viewmodel.plan.PlanTermsViewModel as TermsViewModel

import databinding.ActivityPlanTermsBinding
import app.core.common.base.analytics.interactor.plan.PlanTermsAnalyticsInteractor as ScreenTitleProvider
import app.core.common.base.domain.terms.PlanTermsRepository as TermsRepository

import app.core.common.base.state.ErrorState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.cancel
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import extensions.hide
import extensions.show

import session.CurrentSession

class ZalvoZaTermsActivity : LightBaseActivity() {

    /**
     * Lazy, so getString for the title runs only when the view model is first used.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                TermsViewModel(
                    TermsRepository(TermsService()),
                    ScreenTitleProvider(getString(StringResources.planTermsTitle))
                )
            }
        )[TermsViewModel::class.java]
    }

    lateinit var binding: ActivityPlanTermsBinding;

    /**
     * Cancels the view model's coroutine Job, so running fetches stop and later launches in that
     * scope are cancelled as well.
     */
    override val backAction: () -> Unit = {
        viewModel.coroutineContext.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and must be set here before showProgressBar, hideProgressBar or
        // loadTerms read it.
        binding = ActivityPlanTermsBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar(getString(StringResources.planTermsTitle))
    }


    private fun setProgressContent() {
        binding.planTermsProgressBar.setContent { LoaderComponent() }
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        // Only mobile services get terms here; any other service shows a generic error.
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
        // Each call adds another observer bound to this activity's lifecycle.
        viewModel.state.observe(this) {
            when (it) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    hideProgressBar()
                    // The cast throws ClassCastException if the success data is not
                    // TermsConditions.
                    binding.planTermsText.text = (it.data as TermsConditions).termsAndConditions
                    binding.planTermsCard.show()
                }
                is ErrorState -> {
                    hideProgressBar()
                    loadGenericError()
                }
                else -> {
                    hideProgressBar()
                    loadGenericError()
                }
            }
        }
        // A destination plan id takes priority; without one, the selected service's own terms are
        // fetched.
        if (destinationPlanId != null) {
            viewModel.fetchAlsalorPlanTerms(destinationPlanId)
        } else {
            viewModel.fetchPlanTerms(selectedMobileService.serviceId)
        }
    }

    override fun showProgressBar() {
        binding.planTermsProgressBar.show()
    }

    override fun hideProgressBar() {
        binding.planTermsProgressBar.hide()
    }

    companion object {
        fun createIntent(context: Context, destinationPlanId: String?): Intent =
            Intent(context, ZalvoZaTermsActivity::class.java).apply {
                // A null id is stored as well and reads back as null, which selects the service-id
                // path.
                putExtra("ar.com.zalvafen.galnorix.view.plan.PlanTermsActivity.destinationPlanId", destinationPlanId)
            }
    }

}
