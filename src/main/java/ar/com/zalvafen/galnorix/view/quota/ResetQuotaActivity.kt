/*
 * Shows the reset-quota options for the session's mobile service, lets the user select at most
 * one, and opens the confirmation screen for it. Loading starts in onSessionChanged, which stores
 * the MobileService and the optional preselected quota id from the launching intent, calls
 * fetchQuotaOptions and then registers the result observer in init. A SuccessState leads to
 * setupView, which may narrow viewModel.quotas and then binds the list, banner and buttons. The
 * isSelected flags on the shared quota objects are the only selection state, read by the adapter,
 * the continue button and the banner alike.
 */
package ar.com.zalvafen.galnorix.view.quota

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.DurationQuoteType
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.QuotaReset
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.extras.ExtraDetailActivity.ExtraIntentFactory
import ar.com.zalvafen.galnorix.view.quota.adapter.ResetQuotaAdapter
import app.model.MobileService
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import app.shared.base.core.analytics.interactor.quota.ResetQuotaAnalytics
import app.shared.base.core.repository.quota.QuotaRepository
import ar.com.zalvafen.galnorix.utils.HtmlUtils
import databinding.ResetQuotaBinding
import session.SessionInfo
import extensions.hide
import extensions.show
import ar.com.zalvafen.galnorix.viewmodel.quota.ResetQuotaViewModel

class ResetQuotaActivity : DarkBaseActivity() {

    private lateinit var binding: ResetQuotaBinding
    /**
     * Built on first use through ViewModelProvider, so the factory lambda runs only when this
     * activity's store has no ResetQuotaViewModel yet.
     */
    private val viewModel: ResetQuotaViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory {
                ResetQuotaViewModel(QuotaRepository(), ResetQuotaAnalytics())
            }
        ).get(ResetQuotaViewModel::class.java)
    }
    override val closeAction: () -> Unit = { viewModel.trackScreenClosed() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is attached inside the base activity's container; no data is requested here,
        // since fetching waits for onSessionChanged.
        binding = ResetQuotaBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    private fun updateContinueButton() {
        // The button is enabled only while some quota is flagged, e.g. all flags false gives a
        // disabled button.
        val hasSelectedQuota = viewModel.quotas.any { it.isSelected }
        binding.continueButton.isEnabled = hasSelectedQuota
    }

    private fun setupView() {
        // A null or empty list shows the generic error and binds nothing else.
        if (viewModel.quotas.isNullOrEmpty()) {
            loadGenericError("reseteo de cuota")
            return
        }

        // When the selected quota has a non-empty subtitle, the list is narrowed to that quota
        // alone and written back to the view model. For example, with three quotas where the
        // second is selected and has a subtitle, the adapter and the continue button later see
        // only the second.
        val subtitle = viewModel.quotas.firstOrNull { it.isSelected }?.subtitle
        if (!subtitle.isNullOrEmpty()) {
            viewModel.quotas.firstOrNull { it.isSelected == true }?.let {
                binding.titleText.text = getString(R.string.reset_quota_title_this_option)
                viewModel.quotas = listOf(it)
            }
        }

        updatePlanSubtitle()

        // One convergent quota is enough to hide the pill.
        if (viewModel.quotas.any { it.isConvergent }) {
            binding.resetQuotaConvergentCustomerPill.hide()
        }

        binding.quotaRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter shares the same list and quota objects, so flag changes in onClick are
        // visible to it after notifyDataSetChanged.
        binding.quotaRecycler.adapter = ResetQuotaAdapter(
            list = viewModel.quotas,
            type = viewModel.selectedMobileService.market,
            onClick = { item ->
                viewModel.trackPackSelected(item.packName)
                val adapter = binding.quotaRecycler.adapter as ResetQuotaAdapter
                val isSelected = item.isSelected

                // Only one quota can be selected; tapping the selected one clears it
                viewModel.quotas.forEach {
                    it.isSelected = false
                }
                if (!isSelected) {
                    // Uses the value read before the loop, because the loop has already cleared
                    // this item's own flag.
                    item.isSelected = true
                }
                adapter.notifyDataSetChanged()
                updateContinueButton()
                showResetBanner(item)
            }
        )

        // Shows the banner for any preselected quota; with none, showResetBanner returns and
        // leaves the banner text unchanged.
        showResetBanner(viewModel.quotas.find { it.isSelected == true })
        viewModel.trackScreenView()
        binding.continueButton.setOnClickListener {
            // Tapping does nothing when no quota is selected or the selected one has no id;
            // otherwise the quota is stored in the view model before the confirmation screen
            // opens.
            viewModel.quotas.find { it.isSelected == true }?.let { quota ->
                if (quota.id != null) {
                    viewModel.selectedQuota = quota
                    viewModel.trackButtonClick(binding.continueButton.text.toString())
                    startActivity(ResetQuotaConfirmActivity.createIntent(this, quota))
                }
            }
        }

        binding.extraPacksButton.setOnClickListener {
            viewModel.trackButtonClick(binding.extraPacksButton.text.toString())
            startActivity(ExtraIntentFactory.createIntent(this, ExtraType.PACKS, "Internet"))
        }

        updateContinueButton()
    }

    private fun init() {
        // The observer is tied to this activity's lifecycle, and every state except loading hides
        // the progress bar before showing content or an error.
        viewModel.quotaOptionsResult.observe(this) {
            when (it) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    hideProgressBar()
                    setupView()
                }
                is ErrorState -> {
                    hideProgressBar()
                    handleError(it)
                }
                is IdleState -> {
                    hideProgressBar()
                    // IdleState is shown as the offline error rather than the generic one.
                    loadOfflineError("reseteo de cuota")
                }
                is FailureState -> {
                    hideProgressBar()
                    loadGenericError("reseteo de cuota")
                }
            }
        }
    }

    private fun handleError(state: ErrorState<List<QuotaReset>>) {
        // Error code 109 gets its own reset-quota specific message
        if (state.code == 109) {
            loadGenericError<List<QuotaReset>>(
                screenNameParam = "reseteo de cuota",
                titleText = R.string.error_generic_title,
                errorSubTitle = R.string.error_reset_quota_description,
                descriptionText = R.string.error_reset_quota_try_again
            )
        } else {
            // Every other error code falls back to the plain generic error.
            loadGenericError("reseteo de cuota")
        }
    }

    override fun onSessionChanged(sessionInfo: SessionInfo) {
        when (sessionInfo.service) {
            is MobileService -> {
                viewModel.selectedMobileService = sessionInfo.service as MobileService
                // A missing extra becomes an empty string, meaning no preselected quota.
                viewModel.selectedQuotaId = intent.getStringExtra(EXTRA_SELECTED_QUOTA_REF) ?: ""
                viewModel.fetchQuotaOptions()
                // The LiveData observer is registered only after the fetch starts, and again on
                // every MobileService session change.
                init()
            }
            else -> {
                // Any service that is not a MobileService shows the generic error and fetches
                // nothing.
                showGenericError()
            }
        }
    }

    /**
     * Hiding the progress bar also shows the toolbar and content container; every result branch in
     * init calls it first.
     */
    override fun hideProgressBar() {
        baseBinding.toolbar.show()
        binding.container.show()
        super.hideProgressBar()
    }

    /**
     * Toolbar and content are made visible while loading as well, not only after it ends.
     */
    override fun showProgressBar() {
        baseBinding.toolbar.show()
        binding.container.show()
        super.showProgressBar()
    }

    private fun showResetBanner(item: QuotaReset?) {
        if (item == null) return
        // The when is an expression, so it has a branch for each of the four DurationQuoteType
        // values. UNKNOWN uses expirationTime as given; DAY with amount 3 formats the days string
        // with "3"; BILL_CYCLE ignores the amount.
        val time = when (item.duration.unit) {
            DurationQuoteType.UNKNOWN -> item.expirationTime
            DurationQuoteType.DAY -> {
                String.format(
                    getString(R.string.reset_quota_banner_days),
                    item.duration.amount.toString()
                )
            }
            DurationQuoteType.BILL_CYCLE -> {
                getString(R.string.reset_quota_banner_invoice_cycle)
            }
            DurationQuoteType.HS -> {
                String.format(
                    getString(R.string.reset_quota_banner_hours),
                    item.duration.amount.toString()
                )
            }
        }

        // The final text combines the quota's amountWithUnit with the time phrase chosen above.
        val dynamicMessage = String.format(
            getString(R.string.reset_quota_banner_dinamic_message),
            item.amountWithUnit,
            time
        )

        binding.bannerText.text = dynamicMessage
    }

    private fun updatePlanSubtitle() {
        // Markets other than these three leave the subtitle and the continue button text as they
        // are.
        when (viewModel.selectedMobileService.market) {
            "prepago" -> {
                binding.subtitleText.text = HtmlUtils.fromHtml(getString(R.string.reset_quota_prepaid_subtitle))
            }
            "pospago", "abono" -> {
                binding.subtitleText.text = HtmlUtils.fromHtml(getString(R.string.reset_quota_fix_post_paid_subtitle))
                // Only the postpaid branches also change the continue button label.
                binding.continueButton.text = getString(R.string.global_i_want)
            }
        }
    }

    companion object {
        /**
         * Key for the optional preselected quota id read in onSessionChanged.
         */
        private const val EXTRA_SELECTED_QUOTA_REF = "ar.com.zalvafen.galnorix.view.quota.ResetQuotaActivity.quota"

        fun createIntent(context: Activity, selectedId: String? = null): Intent {
            val intent = Intent(context, ResetQuotaActivity::class.java)
            // A null selectedId adds no extra, which the activity later reads as an empty id.
            selectedId?.also {
                intent.putExtra(EXTRA_SELECTED_QUOTA_REF, it)
            }
            return intent
        }
    }
}
