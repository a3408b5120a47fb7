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
import lib.app.base.common.data.terms.TermsUseCase
import lib.app.base.common.databinding.ActivityPlanTermsBinding
import lib.app.base.common.domain.usecase.message.MessageUseCase
import extensions.gone
import extensions.visible
import lib.app.base.common.model.line.LineService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class PlanTermsActivity : LightBaseActivity() {

    /**
     * Shows terms and conditions, either for an upsell plan or for the selected line's current
     * plan.
     */
    companion object PlanTermsActivityCompanion {
        private const val BUNDLE_UPSELL_PLAN_ID: String =
            "ar.com.zalvafen.galnorix.view.plan.PlanTermsActivity.destinationPlanId"

        /**
         * A null destinationPlanId still stores the key, but getStringExtra later returns null,
         * which selects the current-plan terms.
         */
        fun createIntent(
            context: Context,
            destinationPlanId: String? = null
        ): Intent =
            Intent(
                context,
                PlanTermsActivity::class.java
            ).apply {
                putExtra(BUNDLE_UPSELL_PLAN_ID, destinationPlanId)
            }
    }

    private lateinit var binding: ActivityPlanTermsBinding
    /**
     * The view model is created lazily through the factory, so the provider returns the same
     * instance across configuration changes. Its message title comes from the terms screen title
     * string.
     */
    override val viewModel: PlanTermsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            PlanTermsViewModel(
                termsUseCase = TermsUseCase(TermsService()),
                messageUseCase = MessageUseCase(
                    regionDescription = this.getString(
                        R.string.plan_terms_title
                    )
                )
            )
        })[PlanTermsViewModel::class.java]
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        g.e.a.c.a.j(this)
        super.onCreate(savedInstanceState)
        this.binding =
            ActivityPlanTermsBinding.inflate(layoutInflater, this.getLightBinding().contentContainer, true)
        this.initLayout()
        this.binding.headerContainer.headerTitleTextView.text = getString(R.string.plan_terms_title)
        // The screen title is copied from the header text so the two always match.
        this.setScreenTitle(this.binding.headerContainer.headerTitleTextView.text.toString())
        this.withSelectedService { _, selectedMobileService ->
            this.setupTerms(selectedMobileService, intent.getStringExtra(BUNDLE_UPSELL_PLAN_ID))
        }
    }

    private fun setupTerms(selectedMobileService: LineService, destinationPlanId: String?) {
        this.viewModel.trackTermsAction()

        // Back from the toolbar tracks the terms screen before leaving. The finally block ensures
        // the paired call after h(it) runs even if tracking or back navigation throws.
        this.getLightBinding().toolbar.setNavigationOnClickListener {
            g.e.a.c.a.h(it)
            try {
                this.viewModel.trackTermsScreen()
                this.onBackPressed()
            } finally {
                g.e.a.c.a.i()
            }
        }

        // The observer is registered before a fetch starts, so the loading state emitted by that
        // fetch is not missed.
        this.viewModel.state.observe(
            this,
            Observer { loadState ->
                when (loadState) {
                    is LoadingState -> this.showProgressBar()
                    is SuccessState -> {
                        this.hideProgressBar()
                        // The terms card stays hidden until terms arrive, so loading and error
                        // show no empty card.
                        this.binding.terms.text = loadState.data.termsAndConditions
                        this.binding.planTermsCard.visible()
                    }
                    is IdleState -> {
                        this.hideProgressBar()
                        return@Observer this.handleIdleState(loadState)
                    }
                    is ErrorState -> {
                        this.hideProgressBar()
                        return@Observer this.handleErrorState(loadState)
                    }
                }
            }
        )

        // A plan id means the upsell terms are fetched. Otherwise the line number is passed as the
        // service product id for the current plan.
        if (destinationPlanId != null) {
            this.viewModel.fetchAlsalorPlanTerms(destinationPlanId)
        } else {
            this.viewModel.fetchPlanTerms(serviceProductId = selectedMobileService.lineNumber)
        }
    }

    /**
     * The base-class progress hooks are redirected to this screen's own progress bar.
     */
    @Override
    override fun showProgressBar() {
        this.binding.planTermsProgressBar.visible()
    }

    @Override
    override fun hideProgressBar() {
        this.binding.planTermsProgressBar.gone()
    }

    override fun onDestroy() {
        g.e.a.c.a.l(this)
        super.onDestroy()
    }

    override fun onPause() {
        g.e.a.c.a.w(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        g.e.a.c.a.x(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        g.e.a.c.a.y(this)
        super.onPostResume()
    }

    override fun onRestart() {
        g.e.a.c.a.B(this)
        super.onRestart()
    }

    override fun onResume() {
        g.e.a.c.a.C(this)
        super.onResume()
    }

    override fun onStart() {
        g.e.a.c.a.D(this)
        super.onStart()
    }

    override fun onStop() {
        g.e.a.c.a.E(this)
        super.onStop()
    }
}
