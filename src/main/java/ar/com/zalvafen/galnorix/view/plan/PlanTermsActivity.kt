/*
 * Shows plan terms and conditions text fetched through a view model. createIntent packs an
 * optional destination plan id; when a session succeeds with a LineService, setupTerms records
 * analytics, wires the toolbar's back button, observes the view model state and then starts one
 * fetch. That fetch goes by destination plan id when one was passed, otherwise by the line's
 * serviceId. State changes drive the progress bar, the terms card and the generic error screen.
 */
package ar.com.zalvafen.galnorix.view.plan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.service.terms.TermsService
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.viewmodel.plan.PlanTermsViewModel
import app.core.common.base.analytics.interactor.plan.PlanTermsAnalyticsInteractor
import app.core.common.base.domain.terms.PlanTermsRepository
import app.session.UserSession
import com.dynatrace.android.callback.Callback
import lib.app.base.common.databinding.ActivityPlanTermsBinding
import extensions.gone
import extensions.visible
import app.core.common.base.model.line.LineService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class PlanTermsActivity : LightBaseActivity() {

    companion object PlanTermsActivityCompanion {
        /**
         * Private, so createIntent is the only way to set the destination id that setupTerms
         * reads.
         */
        private const val BUNDLE_UPSELL_PLAN_ID: String =
            "ar.com.zalvafen.galnorix.view.plan.PlanTermsActivity.destinationPlanId"

        fun createIntent(
            context: Context,
            destinationPlanId: String? = null
        ): Intent =
            Intent(
                context,
                PlanTermsActivity::class.java
            ).apply {
                // When destinationPlanId is omitted, null is stored and getStringExtra later
                // returns null, which selects the line-number fetch.
                putExtra(BUNDLE_UPSELL_PLAN_ID, destinationPlanId)
            }
    }

    private lateinit var binding: ActivityPlanTermsBinding
    /**
     * Built on first access; ViewModelProvider only uses the factory when no PlanTermsViewModel
     * exists yet for this activity.
     */
    override val viewModel: PlanTermsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            PlanTermsViewModel(
                PlanTermsRepository(TermsService()),
                PlanTermsAnalyticsInteractor(this.getString(R.string.planTermsTitle))
            )
        })[PlanTermsViewModel::class.java]
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        // Inflated into the base layout's contentContainer; the header title is then copied to the
        // toolbar so both show the same text.
        this.binding =
            ActivityPlanTermsBinding.inflate(layoutInflater, this.getLayoutBinding().contentContainer, true)
        this.binding.headerContainer.headerTitleTextView.text = getString(R.string.planTermsTitle)
        this.setToolbarTitle(this.binding.headerContainer.headerTitleTextView.text.toString())
    }

    /**
     * Any other service type leaves the screen without terms and without a fetch.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        (currentSession.serviceInfo as? LineService)?.let { selectedMobileService ->
            this.setupTerms(selectedMobileService, intent.getStringExtra(BUNDLE_UPSELL_PLAN_ID))
        }
    }

    private fun setupTerms(selectedMobileService: LineService, destinationPlanId: String?) {
        this.viewModel.trackTermsAction()

        // The click is wrapped between onClick_ENTER and onClick_EXIT, and the finally block makes
        // sure EXIT runs even if back handling throws.
        this.getLayoutBinding().toolbar.setNavigationOnClickListener {
            Callback.onClick_ENTER(it)
            try {
                this.viewModel.trackTermsScreen()
                this.onBackPressed()
            } finally {
                Callback.onClick_EXIT()
            }
        }

        // Registered before the fetch below, so the loading state the fetch produces reaches this
        // observer.
        this.viewModel.state.observe(
            this,
            Observer { loadState ->
                when (loadState) {
                    is LoadingState -> this.showProgressBar()
                    is SuccessState -> {
                        this.hideProgressBar()
                        // The card stays hidden until a SuccessState supplies the text.
                        this.binding.terms.text = loadState.data.termsAndConditions
                        this.binding.planTermsCard.visible()
                    }
                    is IdleState, is FailureState -> {
                        this.hideProgressBar()
                        return@Observer this.loadGenericError()
                    }
                    is ErrorState -> {
                        this.hideProgressBar()
                        return@Observer this.loadGenericError()
                    }
                }
            }
        )

        // A non-null destination id takes priority over the line number.
        if (destinationPlanId != null) {
            this.viewModel.fetchAlsalorPlanTerms(destinationPlanId)
        } else {
            this.viewModel.fetchPlanTerms(lineNumber = selectedMobileService.serviceId)
        }
    }

    @Override
    override fun showProgressBar() {
        this.binding.planTermsProgressBar.visible()
    }

    @Override
    override fun hideProgressBar() {
        this.binding.planTermsProgressBar.gone()
    }

    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }
}
