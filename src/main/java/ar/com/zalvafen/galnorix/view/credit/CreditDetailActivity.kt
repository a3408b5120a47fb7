/*
 * Shows the credit and promotion balance details of the selected mobile line. onCreate inflates
 * the layout into the base container and subscribes to mobile service changes. Each emitted
 * service runs loadBalanceForService, which tracks the screen, attaches one observer to the view
 * model's detailsLiveData and requests the details for that line number. The observer turns each
 * state into the progress bar, a rebuilt list or the error container, tracking errors along the
 * way. The error container's button leads to onBackPressed, which tracks the close and finishes
 * the activity.
 */
package ar.com.zalvafen.galnorix.view.credit

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.BalanceDetail
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.viewmodel.balancedetail.BalanceDetailViewModel

import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.core.shared.base.databinding.ActivityCreditDetailBinding
import app.core.shared.base.extensions.view.addDivider
import extensions.hide
import extensions.show
import app.core.shared.base.ui.detail.adapter.BalanceDetailAdapter
import ar.com.zalvafen.galnorix.model.line.LineService
import ar.com.zalvafen.galnorix.model.line.lineNumber

class CreditDetailActivity : DarkBaseActivity() {

    /**
     * Lazy, so the provider is first queried after the activity exists; ViewModelProvider returns
     * the instance already held for this activity and only calls the initializer when none exists
     * yet.
     */
    private val balanceDetailViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(BalanceDetailViewModelInitializer())).get(BalanceDetailViewModel::class.java)
    }
    /**
     * Set in onCreate; touching it earlier throws, since it is lateinit.
     */
    private lateinit var binding: ActivityCreditDetailBinding

    private fun loadBalanceForService(selectedMobileService: LineService) {

        // Runs on every mobile service emission, so the screen and overlay are tracked again on
        // each line change.
        this.getAppComponent().analyticsTracker().trackScreen("detalle de credito","dashboard")
        this.getAppComponent().analyticsTracker().trackOverlay("detalle de credito", "overlay", "detalle de credito")
        // Replaces the observer each time the observed mobile service emits, so only one
        // observer stays attached to the LiveData.
        balanceDetailViewModel.detailsLiveData.removeObservers(this)
        // The observer must be attached before fetchBalanceDetail below, so the states that
        // request produces reach it.
        balanceDetailViewModel.detailsLiveData.observe(
            this,
            {
                when (it) {
                    is LoadingState -> showProgressBar()
                    is FailureState -> {
                        this.hideProgressBar()
                        // A failure clears the list by showing an empty adapter instead of opening
                        // the error container.
                        showBalanceDetails(arrayListOf())
                    }
                    is SuccessState -> {
                        this.hideProgressBar()
                        val balanceAvailable = it.data
                        val detailList = arrayListOf<BalanceDetail>()
                        // Credit details come first and promotion details after them, in the order
                        // the adapter shows them.
                        detailList.addAll(balanceAvailable.creditDetails)
                        detailList.addAll(balanceAvailable.promotionDetails)
                        showBalanceDetails(detailList)
                    }
                    is IdleState -> {
                        this.hideProgressBar()
                        // A cause that is not an Exception leaves error null, so the tracked class
                        // name becomes the text "null" and the message falls back to the default.
                        val error = it.cause as? Exception
                        this.getAppComponent().analyticsTracker().trackError(error?.javaClass?.simpleName.toString(),
                            getString(R.string.error_generic_modal_subtitle).also {
                                getString(R.string.error_generic_modal_description)
                            },
                            screenName = this.binding.titleDetailCreditTextView.text.toString(),
                            statusCode = 209,
                            errorMessage = error?.message ?: "mensaje no disponible",
                            section = "overlay")
                        showErrorContainer()
                    }
                    is ErrorState -> {
                        this.hideProgressBar()
                        this.getAppComponent().analyticsTracker().trackError(it.code.toString(),
                            getString(R.string.error_generic_modal_subtitle).also {
                                getString(R.string.error_generic_modal_description)
                            },
                            screenName = this.binding.titleDetailCreditTextView.text.toString(),
                            statusCode = it.code as? Int ?: 0,
                            errorMessage = it.error as? String ?: "mensaje no disponible",
                            section = "overlay")
                        // showErrorContainer is handed to showError as the follow-up action
                        // instead of being called directly.
                        this.showError(it) {
                            this.showErrorContainer()
                        }
                    }
                }
            }
        )
        balanceDetailViewModel.fetchBalanceDetail(
            selectedMobileService.lineNumber
        )
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Tracked after super.onBackPressed, so it also runs when the error button triggers the
        // back action.
        getAppComponent().analyticsTracker().trackEvent("detalle de credito","overlay","cerrar","click", "recarga sos")
        this.applyExitTransition()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true attaches the inflated view to contentContainer, so no separate
        // setContentView is needed.
        binding = ActivityCreditDetailBinding.inflate(
            layoutInflater,
            baseBinding.contentContainer,
            true
        )
        setupToolbar()
        // Only the second callback argument, the selected service, is used.
        observeMobileService { _, mobileService ->
            loadBalanceForService(mobileService)
        }
    }

    private fun showBalanceDetails(detailList: List<BalanceDetail>) {
        // Every call builds a new layout manager and adapter holding detailList, replacing
        // whatever the list showed before.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CreditDetailActivity)
            adapter = BalanceDetailAdapter(detailList, this@CreditDetailActivity)
            addDivider(R.drawable.divider_info_and_neutral)
        }
    }

    private fun showErrorContainer() {
        binding.contentCreditDetail.hide()
        binding.dialogCreditErrorContainer.root.show()
        // The click tracks the event with the title text as the screen name, then goes through
        // onBackPressed so its tracking and exit transition also run.
        binding.dialogCreditErrorContainer.errorModalButton.setOnClickListener {
            this.getAppComponent().analyticsTracker().trackEvent(this.binding.titleDetailCreditTextView.text.toString(),"overlay",getString(R.string.error_modal_button),"click")
            this.onBackPressed()
        }
    }

}
