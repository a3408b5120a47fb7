/*
 * Shows the credit balance detail of a mobile line once the session is loaded. The session
 * callback checks for a mobile service. observeBalance then observes the view model's balance data
 * and asks it to load by line number, so each resource state drives the screen. Loading shows the
 * progress bar, success and empty fill the list, and error or failure lead to the error panel.
 */
package ar.com.zalvafen.galnorix.view.home

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.BalanceAvailable
import ar.com.zalvafen.galnorix.api.model.BalanceDetail
import ar.com.zalvafen.galnorix.view.DarkBaseActivity

import app.core.shared.base.ui.detail.adapter.BalanceDetailAdapter

import creditdetail.CreditDetailViewModel

import databinding.ActivityMobileCreditDetailBinding

import app.core.shared.base.extensions.view.addDivider as divider
import extensions.gone
import extensions.visible

import resource.Empty
import resource.Error
import resource.Failure
import resource.Loading
import resource.Success
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

import app.model.MobileService
import ar.com.zalvafen.galnorix.model.line.lineNumber

import session.Session

class MobileCreditDetailActivity : DarkBaseActivity() {

    lateinit var binding: ActivityMobileCreditDetailBinding

    override fun onSessionLoaded(currentSession: Session) {
        // Only a mobile service has a line number to load; any other service goes to
        // closeWithError.
        if (currentSession.service is MobileService)
            observeBalance(currentSession.service as MobileService)
        else
            closeWithError()
    }

    /**
     * Built on first access; ViewModelProvider returns the same instance from this activity's
     * store on later requests.
     */
    private val viewModel: CreditDetailViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(ViewModelProviderFactory)).get(CreditDetailViewModel::class.java)
    }

    /**
     * Closing tracks the event, then pops back to the root before finishing this activity.
     */
    override val closeAction: () -> Unit = {
        getCreditViewModel().trackEvent("cerrar", "recarga sos")
        popToRoot()
        finish()
    }

    fun getCreditViewModel(): CreditDetailViewModel {
        return viewModel
    }

    fun observeBalance(service: MobileService) {
        // Reset and screen tracking run before the observer is attached, and loadBalance is called
        // last, so the request is issued only after the observer exists.
        getCreditViewModel().reset()
        getCreditViewModel().trackScreen("detalle de credito")
        getCreditViewModel().getBalance().observe(this) {
            when(it) {
                is Loading -> showProgressBar()
                is Empty -> {
                    hideProgressBar()
                    // An empty result still shows the list, with zero rows, rather than the error
                    // panel.
                    showBalanceDetails(ArrayList())
                }
                is Success -> {
                    hideProgressBar()
                    // Credit entries come first and promotion entries after, e.g. 2 credits and 1
                    // promotion give credit rows 0 and 1 and a promotion at row 2.
                    val list = arrayListOf<BalanceDetail>()
                    list.addAll(it.data.creditDetails)
                    list.addAll(it.data.promotionDetails)
                    showBalanceDetails(list)
                }
                is Error -> {
                    hideProgressBar()
                    getCreditViewModel().trackError(
                        it,
                        getString(R.string.error_generic_subtitle),
                        getString(R.string.error_generic_description)
                    )
                    showErrorState()
                }
                is Failure -> {
                    hideProgressBar()
                    getCreditViewModel().trackFailure(
                        it as Failure<BalanceAvailable>,
                        getString(R.string.error_generic_subtitle),
                        getString(R.string.error_generic_description)
                    )
                    // Unlike Error, the failure view is given ErrorStateAction, so the error panel
                    // appears only when that action is invoked.
                    showFailure(
                        it,
                        action = ErrorStateAction(this)
                    )
                }
                else -> {}
            }
        }
        getCreditViewModel().loadBalance(service.lineNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before the session observer is registered, since the session
        // callback leads to code that reads this lateinit property.
        binding = ActivityMobileCreditDetailBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        registerSessionObserver()
    }

    fun showBalanceDetails(list: List<BalanceDetail>) {
        binding.apply {
            // Each call installs a new layout manager and adapter over the given list.
            recyclerView.layoutManager = LinearLayoutManager(this@MobileCreditDetailActivity)
            recyclerView.adapter = BalanceDetailAdapter(list, this@MobileCreditDetailActivity)
            recyclerView.divider(R.drawable.divider_info_and_neutral)
        }
    }

    fun showErrorState() {

        binding.run{
            contentCreditDetail.gone()
            dialogCreditErrorContainer.root.visible()
            dialogCreditErrorContainer.run{
                errorButton.setOnClickListener {
                    getCreditViewModel().trackButton(getString(R.string.error_modal_button))
                    // The error button tracks its label and then acts as a system back press.
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

}
