/*
 * Shows an error screen when a quota reset cannot go ahead, and picks its content by plan type.
 * The caller passes an error code, a message and an optional cycle date as intent extras through
 * newIntent. When a session arrives, a mobile account with both code and message is passed to the
 * view model's setupError, and init then builds the post-paid, prepaid or "abono" layout. The
 * prepaid and "abono" layouts wait for the ableToPay LiveData before they fill in. Each layout
 * ends by sending sanitized texts to the view model and tracking the screen, and every button
 * click goes through a traced wrapper that logs the button label.
 */
package ar.com.zalvafen.galnorix.view.quota

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.service.quota.QuotaService as QuotaRemoteDataSource
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.extras.ExtraDetailActivity.ExtraIntentFactory
import ar.com.zalvafen.galnorix.view.recharge.CardRechargeActivity
import w9.DialogErrorState
import w9.LoadingState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import databinding.ActivityErrorResetQuotaBinding
import extensions.show
import app.shared.base.core.repository.quota.QuotaRepository
import ar.com.zalvafen.galnorix.model.line.lineNumber
import services.MobileService
import session.SessionInfo
import text.TextHelper
import net.Initializer as TraceUtils
import app.client.core.base.analytics.domain.interactor.AnalyticsInteractor
import viewmodel.QuotaResetViewModel

class ErrorResetQuotaActivity : DarkBaseActivity() {

    companion object IntentFactory {
        private const val HEADER = "ar.com.zalvafen.galnorix.view.quota.ErrorResetQuotaActivity"
        /**
         * Extra keys are prefixed with the class name so they stay distinct from other extras in
         * the same intent.
         */
        private const val ERROR_CODE = "$HEADER.error_code"
        private const val ERROR_MESSAGE = "$HEADER.error_message"
        private const val CYCLE_DATE = "$HEADER.cycle_date"

        /**
         * Any argument may be null. onSessionChanged builds the error screen only when both code
         * and message are present, and a missing cycle date just selects the generic post-paid
         * text.
         */
        fun newIntent(
            context: Activity,
            errorCode: String?,
            errorMessage: String?,
            cycleDate: String?
        ): Intent {
            val intent = Intent(context, ErrorResetQuotaActivity::class.java)
            intent.putExtra(ERROR_CODE, errorCode)
            intent.putExtra(ERROR_MESSAGE, errorMessage)
            intent.putExtra(CYCLE_DATE, cycleDate)
            return intent
        }
    }

    /**
     * The view model is built lazily, so the repository and analytics objects are created only on
     * first access. ViewModelProvider keeps the same instance across configuration changes.
     */
    private val viewModel: QuotaResetViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            QuotaResetViewModel(
                QuotaRepository(QuotaRemoteDataSource()),
                AnalyticsInteractor()
            )
        }).get(QuotaResetViewModel::class.java)
    }

    private lateinit var binding: ActivityErrorResetQuotaBinding

    /**
     * Clears the view model state and then exits. The base class receives this as its retry action
     * through getRetryAction.
     */
    private val retryCallback: () -> Unit = {
        viewModel.resetState()
        exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates into the base layout's container instead of setting the content view. binding
        // must be assigned here before onSessionChanged or any show method uses it.
        binding = ActivityErrorResetQuotaBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        val errorCode = intent.getStringExtra(ERROR_CODE)
        val errorMessage = intent.getStringExtra(ERROR_MESSAGE)
        val account = currentSession.service

        // All three checks must pass. For example, a service that is not a MobileService, or an
        // intent without a message, goes to showError instead of the plan screens.
        if (account is MobileService && errorCode != null && errorMessage != null) {
            viewModel.setupError(
                account.lineNumber,
                account.market,
                errorCode,
                errorMessage
            )
            init()
        } else {
            showError()
        }
    }

    // The plan type decides which error screen is shown
    private fun init() {
        // A plan type other than these three strings matches no branch, so nothing more is shown
        // and commonViewGroup stays hidden.
        when (viewModel.planType) {
            "pospago" -> showPostPaidError()
            "prepago" -> observeQuota { showPrepaidError() }
            "abono" -> observeQuota { refreshFixedPostPayView() }
        }
    }


    /**
     * success runs for any state that is neither loading nor a dialog error, and the progress bar
     * is hidden after it. On a dialog error, the dialog is shown with no extra action.
     */
    private fun observeQuota(success: () -> Unit) {
        val ableToPay = viewModel.ableToPay()
        // Observation is bound to this activity's lifecycle, so updates stop when the activity is
        // destroyed.
        ableToPay.observe(this) {
            when (it) {
                is LoadingState -> showProgressBar()
                is DialogErrorState -> {
                    hideProgressBar()
                    showErrorDialog(it, null)
                }
                else -> {
                    success()
                    hideProgressBar()
                }
            }
        }
    }

    override fun getRetryAction(): () -> Unit = retryCallback

    private fun startPacksFlow() {
        startActivity(ExtraIntentFactory.createIntent(this, ExtraType.PACKS, "Internet"))
    }

    private fun startRecharge() {
        startActivity(Intent(this, CardRechargeActivity::class.java))
    }

    private fun onPacksButtonClick(view: View) {
        // The tracked label is read from the button at click time, so it matches whatever text the
        // current layout set last.
        var track = binding.primaryButton.text.toString()
        viewModel.trackButtonClick(track)
        startPacksFlow()
    }

    private fun onRetryButtonClick(view: View) {
        var track = binding.primaryButton.text.toString()
        viewModel.trackButtonClick(track)
        exit()
    }

    private fun onSecondaryRechargeClick(view: View) {
        var track = binding.secondaryButton.text.toString()
        viewModel.trackButtonClick(track)
        startRecharge()
    }

    private fun onPrimaryRechargeClick(view: View) {
        var track = binding.primaryButton.text.toString()
        viewModel.trackButtonClick(track)
        startRecharge()
    }

    private fun showPostPaidError() {
        binding.primaryButton.text = getString(R.string.global_understood)

        // When the date is present it fills the placeholder of the bill-cycle string. Otherwise
        // the generic description is used.
        val cycleDate = intent.getStringExtra(CYCLE_DATE)
        val description = if (cycleDate != null) {
            String.format(
                getString(R.string.reset_quota_insufficient_credit_pos_paid_bill_cycle_description),
                cycleDate
                )
        } else {
            getString(R.string.reset_quota_insufficient_credit_pos_paid_generic_description)
        }

        binding.errorFixedPostPayDescription.text = description
        binding.errorFixedPostPayDescription.show()

        binding.primaryButton.setOnClickListener(this::onRetryClickTraced)

        // Title and subtitle are read as the layout already holds them, since this path does not
        // change them.
        setupTracking(
            binding.titleText.text.toString(),
            binding.subtitleText.text.toString(),
            binding.errorFixedPostPayDescription.text.toString()
        )
        binding.commonViewGroup.show()
    }

    // Click handlers wrapped between trace begin and end calls
    private fun onPacksClickTraced(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            onPacksButtonClick(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun onRetryClickTraced(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            onRetryButtonClick(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun onSecondaryRechargeClickTraced(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            onSecondaryRechargeClick(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun onPrimaryRechargeClickTraced(view: View) {
        TraceUtils.onClickEnter(view)
        try {
            onPrimaryRechargeClick(view)
        } finally {
            TraceUtils.onClickExit()
        }
    }

    private fun showPrepaidError() {
        binding.icon.setImageResource(R.drawable.ic_not_credit)
        binding.titleText.text = getString(R.string.reset_quota_insufficient_credit_prepaid_title)
        binding.subtitleText.text = getString(R.string.reset_quota_insufficient_credit_prepaid_subtitle)

        // When packs can be bought, the primary button opens packs and the secondary button
        // recharges. Otherwise only the primary button is used, relabelled to recharge.
        if(viewModel.canBuyPacks()) {
            binding.primaryButton.text = getString(R.string.reset_quota_insufficient_credit_prepaid_button_primary)
            bindPacksClick()

            binding.secondaryButton.show()
            binding.secondaryButton.setOnClickListener(this::onSecondaryRechargeClickTraced)
        } else {
            showSecondaryAction()
        }

        // The description view is not set on this path, so its existing layout text is what gets
        // tracked.
        setupTracking(
            binding.titleText.text.toString(),
            binding.subtitleText.text.toString(),
            binding.errorFixedPostPayDescription.text.toString()
        )
        binding.commonViewGroup.show()
    }

    private fun refreshFixedPostPayView() {
        // When packs can be bought, the primary button keeps its layout text but opens packs.
        // Otherwise a fixed-plan description is shown and the button switches to recharge.
        if (viewModel.canBuyPacks()) {
            bindPacksClick()
        } else {
            binding.errorFixedPostPayDescription.text =
                getString(R.string.reset_quota_insufficient_credit_fixed_paid_description)
            binding.errorFixedPostPayDescription.show()

            showSecondaryAction()
        }

        setupTracking(
            binding.titleText.text.toString(),
            binding.subtitleText.text.toString(),
            binding.errorFixedPostPayDescription.text.toString()
        )
        binding.commonViewGroup.show()
    }

    private fun showSecondaryAction() {
        binding.primaryButton.text = getString(R.string.reset_quota_insufficient_credit_button_secondary)
        binding.primaryButton.setOnClickListener(this::onPrimaryRechargeClickTraced)
    }

    private fun bindPacksClick() {
        binding.primaryButton.setOnClickListener(this::onPacksClickTraced)
    }

    /**
     * Title is sanitized on its own, while subtitle and description are each sanitized and then
     * concatenated. setupInteractor is always called before trackScreen.
     */
    private fun setupTracking(title: String, subtitle: String, description: String) {
        viewModel.setupInteractor(
            TextHelper.sanitize(title),
            TextHelper.sanitize(subtitle) + TextHelper.sanitize(description)
        )
        viewModel.trackScreen()
    }
}
