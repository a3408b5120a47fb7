/*
 * Shows a data-tethering benefit offer for a mobile line and lets the user activate it. The offer
 * id travels in the launch intent. Once the session supplies a LineService, startActivation
 * subscribes to the view model's fetch and activate streams and then starts the fetch. A fetched
 * benefit fills the views, and the activate button starts the second request. A successful
 * activation, and the activation's IdleState and ErrorState results, go to the dashboard with a
 * snackbar type and close this screen.
 */
package ar.com.zalvafen.galnorix.view.datatethering

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.analytics.mapper.BenefitTypeMapper
import ar.com.zalvafen.galnorix.analytics.tracking.purchase.PurchaseTitle
import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.DurationUnit
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import ar.com.zalvafen.galnorix.databinding.ActivityDataTetheringDetailBinding
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import ar.com.zalvafen.galnorix.model.line.LineService
import ar.com.zalvafen.galnorix.model.line.lineNumber
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository
import ar.com.zalvafen.galnorix.utils.SnackBarType
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity
import ar.com.zalvafen.galnorix.view.home.DashboardActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import ar.com.zalvafen.galnorix.viewmodel.datatethering.ActivateDataTetheringViewModel
import logging.Logger
import session.SessionInfo

class ActivateDataTetheringActivity : DarkBaseActivity() {

    companion object Launcher {

        fun createIntent(context: Context, offerId: String): Intent =
            Intent(context, ActivateDataTetheringActivity::class.java).apply {
                // onSessionChanged reads the offer id with this same literal key, so the two
                // strings must stay identical.
                putExtra("ar.com.zalvafen.galnorix.view.datatethering.DataTetheringDetailActivity.offerId", offerId)
            }
    }

    lateinit var binding: ActivityDataTetheringDetailBinding
    /**
     * Lazy creation defers getString until the activity has a context; the factory only runs when
     * the provider has no stored instance for this activity.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            ActivateDataTetheringViewModel(
                ExtrasRepository(
                    ExtrasService()
                ),
                PurchaseTitle(getString(R.string.pase_purchase_title))
            )
        })[ActivateDataTetheringViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is inflated into the base activity's container, and bindViews relies on this
        // lateinit binding later.
        binding = ActivityDataTetheringDetailBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
    }

    /**
     * Sessions whose service is not a LineService are ignored; a missing offer id logs, shows the
     * generic error and leaves the user on this screen.
     */
    override fun onSessionChanged(currentSession: SessionInfo) {
        (currentSession.service as? LineService)?.let { mobileLine ->
            getIntent().getStringExtra("ar.com.zalvafen.galnorix.view.datatethering.DataTetheringDetailActivity.offerId")?.let {
                startActivation(mobileLine, it)
            } ?: run {
                Logger.error(PacksPurchaseActivity::class.simpleName, "Extra ID is missing")
                showGenericError()
            }
        }
    }

    /**
     * For DAY with amount 3, the plural is picked by quantity 3 and 3 is also its format argument;
     * every other unit gives an empty string, so the subtitle gets no duration.
     */
    private fun formatDuration(duration: Duration): String = when (duration.unit) {
        DurationUnit.DAY -> resources.getQuantityString(
            R.plurals.data_tethering_days,
            duration.amount,
            duration.amount
        )
        else -> String()
    }

    private fun startActivation(mobileLine: LineService, offerId: String) {
        viewModel.trackView()
        // Both observers are attached before fetchBenefit runs, so the loading and result states
        // of the fetch are received.
        viewModel.getFetchBenefitLiveData().observe(this) {
            when (it) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    // bindViews reads viewModel.benefit, so it only runs once the fetch has
                    // succeeded.
                    bindViews(mobileLine.lineNumber, offerId)
                    hideProgressBar()
                }

                is FailureState -> {
                    showGenericError()
                    hideProgressBar()
                }

                is IdleState -> {
                    // An idle state from the fetch shows the generic error and keeps the user here,
                    // unlike the activation flow, which leaves for the dashboard.
                    showGenericError()
                    hideProgressBar()
                }

                is ErrorState -> {
                    showGenericError()
                    hideProgressBar()
                }
            }
        }

        viewModel.getActivateBenefitLiveData().observe(this) {
            when (it) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    hideProgressBar()
                    onPurchaseSuccess()
                }
                is FailureState -> {
                    hideProgressBar()
                    // a failure response is reported like any other failed request
                    showGenericError()
                }
                is IdleState -> {
                    hideProgressBar()
                    // The activation's IdleState and ErrorState both record tracking and then go
                    // to the dashboard through goToDashboardWithError.
                    showApiError(it)
                }
                is ErrorState -> {
                    hideProgressBar()
                    showPurchaseError(it)
                }
            }
        }
        viewModel.fetchBenefit(mobileLine.lineNumber, offerId)
    }

    private fun showApiError(error: IdleState<*>) {
        viewModel.trackActivateError(error, getString(R.string.data_tethering_error))
        goToDashboardWithError()
    }

    private fun goToDashboardWithError() {
        startActivity(
            DashboardActivity.buildIntent(
                this, true, SnackBarType.DATA_TETHERING_ERROR
            )
        )
        // finish removes this screen, so pressing back on the dashboard does not return to the
        // offer.
        finish()
    }

    private fun showPurchaseError(error: ErrorState<*>) {
        viewModel.trackFetchError(error, getString(R.string.data_tethering_error))
        goToDashboardWithError()
    }

    private fun onPurchaseSuccess() {
        viewModel.trackBenefit(viewModel.benefit)
        startActivity(
            DashboardActivity.buildIntent(
                this, true, SnackBarType.DATA_TETHERING_SUCCESS, true
            ).apply {
                // The benefit name is sent with the success snackbar type, so the dashboard
                // receives it together with the success notice.
                putExtra("ar.com.zalvafen.galnorix.utils.benefitName", viewModel.benefit.name)
            }
        )
        finish()
    }

    private fun bindViews(
        lineNumber: String,
        offerId: String
    ) {
        val duration = formatDuration(viewModel.benefit.duration)
        // The OR adds the underline while keeping the paint flags that are already set.
        binding.termsConditions.paintFlags = binding.termsConditions.paintFlags.or(
            Paint.UNDERLINE_TEXT_FLAG
        )

        binding.namePack.text = HtmlFormatter.fromHtml(getString(R.string.data_tethering_title, viewModel.benefit.name))
        binding.descPack.text = HtmlFormatter.fromHtml(getString(R.string.data_tethering_subtitle, duration))

        binding.termsConditions.setOnClickListener {
            viewModel.trackElement(binding.termsConditions.text.toString())
            // The click is tracked in every case, but the terms only open when the view model
            // reports a benefit.
            if (viewModel.hasBenefit()) {
                openTerms(offerId, HtmlFormatter.formatTypeName(viewModel.benefit.type.name))
            }
        }

        binding.activateButton.setOnClickListener {
            viewModel.trackElement(binding.activateButton.text.toString())
            // Activation reuses the line and offer of the fetch, and its outcome arrives through
            // the second observer.
            viewModel.activateBenefit(lineNumber, offerId)
        }

        baseBinding.toolbar.setNavigationOnClickListener {
            viewModel.trackElement("volver")
            // backOrGoToDashboard is inherited from the base activity; it runs after the back
            // press is tracked.
            backOrGoToDashboard()
        }
    }

    /**
     * offerType is the benefit type's enum name formatted by HtmlFormatter, and the mapped type is
     * passed along with it.
     */
    private fun openTerms(offerId: String, offerType: String) {
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                this,
                offerId,
                offerType,
                BenefitTypeMapper.map(viewModel.benefit.type)
            )
        )
    }
}
