/*
 * Shows the confirmation that census services were submitted, but only when the session has a
 * selected service. onSessionChanged passes that service's id and the services detail string from
 * the intent to the view model. It then runs init, which wires toolbar back and the confirm
 * button, fills the HTML description and reports the screen and the success. Without a selected
 * service only showError runs and no listener is set here.
 */
package ar.com.zalvafen.galnorix.view.census

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import al.fromHtml
import bl.setOnClick
import session.SessionInfo
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import l8.CensusConfirmSuccessViewModel
import p2.ConfirmSuccessTitle
import p4.ActivityCensusConfirmSuccessBinding

class CensusConfirmSuccessActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityCensusConfirmSuccessBinding

    private val viewModel: CensusConfirmSuccessViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            CensusConfirmSuccessViewModel(
                ConfirmSuccessTitle(getString(R.string.census_confirm_success_title))
            )
        }).get(CensusConfirmSuccessViewModel::class.java)
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        // The session's selected service stands for the contract; without one the interactor is
        // never set up and no listeners are attached, only the error is shown.
        val contract = currentSession.selectedService
        if (contract != null) {
            viewModel.setupInteractor(
                contract.serviceId,
                intent.getStringExtra(CENSUS_SERVICES_DETAIL) ?: ""
            )
            init()
        } else {
            showError()
        }
    }

    private fun init() {
        baseBinding.toolbar.setNavigationOnClickListener(this::goBack)
        binding.descriptionText.text = getString(R.string.census_confirm_success_description).fromHtml()
        binding.confirmButton.setOnClick { v ->
            viewModel.onButtonClicked(binding.confirmButton.text.toString())
            // Back to the home with a clean stack, which loads the session afresh with the new
            // service state.
            finishFlow(isPostSuccess = true)
        }
        // These run on every onSessionChanged call that finds a selected service; unlike
        // CensusBenefitsActivity there is no once-only flag, so listeners are also set again.
        viewModel.onScreenShown()
        viewModel.trackSuccess()
    }

    /**
     * Back tells the view model and then exits, while confirm ends the whole flow.
     */
    private fun goBack(view: View) {
        viewModel.onBackClicked()
        exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityCensusConfirmSuccessBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    companion object {
        private const val CENSUS_SERVICES_DETAIL =
            "ar.com.zalvafen.galnorix.view.census.CensusConfirmSuccessActivity.censusServicesDetail"

        /**
         * Stores the detail string that onSessionChanged later hands to the view model.
         */
        fun createIntent(context: Context, censusServicesDetail: String): Intent {
            val intent = Intent(context, CensusConfirmSuccessActivity::class.java)
            intent.putExtra(CENSUS_SERVICES_DETAIL, censusServicesDetail)
            return intent
        }
    }
}
