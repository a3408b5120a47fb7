/*
 * Loads the user's census benefits once a session is known, shows the total discount and the list
 * of services, and routes failures by state type. The view model gets a data source over the
 * census API client and a mapper. Its benefits LiveData is observed and drives the progress bar,
 * the content and the error handling. onCreate only inflates the layout and sets up the toolbar;
 * listeners, the observer and the load wait for the first onSessionChanged, guarded by the
 * initialized flag. Continue opens the home service list, and a no-connection state replaces this
 * screen with CensusBenefitErrorActivity.
 */
package ar.com.zalvafen.galnorix.view.census

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.CensusBenefits
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import bl.show
import session.SessionInfo
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import hl.CensusServicesAdapter
import al.fromHtml
import l8.CensusBenefitsViewModel
import p2.CensusBenefitsMapper
import p4.ActivityCensusBenefitsBinding
import z4.CensusBenefitsDataSource
import w3.CensusApiClient
import z5.CensusServiceMapper

class CensusBenefitsActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityCensusBenefitsBinding

    private val viewModel: CensusBenefitsViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            CensusBenefitsViewModel(
                CensusBenefitsDataSource(CensusApiClient()),
                CensusBenefitsMapper()
            )
        }).get(CensusBenefitsViewModel::class.java)
    }

    /**
     * Stays true for the activity's lifetime, so later session changes never add a second observer
     * or reload.
     */
    private var initialized = false

    override fun onSessionChanged(currentSession: SessionInfo) {
        // Runs only on the first session change, adding the observer and click listener and
        // loading once.
        if (initialized) return
        initialized = true
        init()
    }

    private fun init() {
        with(binding) {
            continueButton.setOnClickListener { v ->
                viewModel.onContinueClicked(continueButton.text.toString())
                // Opens the home service list without finishing, so back returns here.
                startActivity(Intent(this@CensusBenefitsActivity, CensusHomeServiceListActivity::class.java))
            }
        }
        with(viewModel.benefits) {
            observe(this@CensusBenefitsActivity) {
                // The when takes the first matching branch, so NoConnectionState is tested before
                // ErrorState in case one type extends the other.
                when (it) {
                    is SuccessState -> {
                        showBenefits(it.data)
                        hideProgressBar()
                    }
                    is NoConnectionState -> {
                        hideProgressBar()
                        // Hands the error code and message to the error activity, with a fixed
                        // fallback text when the message is null; finish then removes this screen.
                        startActivity(
                            CensusBenefitErrorActivity.createIntent(
                                this@CensusBenefitsActivity,
                                it.error.code,
                                it.error.message ?: "mensaje no disponible"
                            )
                        )
                        finish()
                    }
                    is ErrorState -> {
                        showGenericErrorDetails(it, viewModel.tracker.screenName)
                        hideProgressBar()
                    }
                    is DialogErrorState -> {
                        showErrorDialog(it, viewModel.tracker.screenName)
                        hideProgressBar()
                    }
                    is LoadingState -> showProgressBar()
                    else -> hideProgressBar()
                }
            }
        }
        // Called after observe, so the observer is registered before loading starts.
        viewModel.loadBenefits()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCensusBenefitsBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    private fun showBenefits(benefits: CensusBenefits) {
        // The detail string is a format template filled with the formatted total discount, then
        // parsed as HTML.
        binding.detailText.text =
                getString(R.string.census_benefits_detail).format(
                    benefits.totalDiscount.formatted
                ).fromHtml()
        binding.benefitsList.setupList(
                CensusServicesAdapter(this, R.style.SimpleItemDarkStyle,
        CensusServiceMapper.map(benefits.censusBenefits))
        )
        with(binding.censusBenefitContainer) {
            show()
        }
        // The back listener is set only once benefits have been shown.
        baseBinding.toolbar.setNavigationOnClickListener(this::onBackClicked)
        viewModel.onBenefitsShown()
    }

    private fun onBackClicked(view: View) {
        viewModel.onBackClicked()
        finish()
    }
}
