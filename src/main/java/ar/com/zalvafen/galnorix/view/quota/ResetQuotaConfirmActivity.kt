/*
 * Shows a confirmation screen for buying a quota reset and routes the purchase outcome to the next
 * screen. When the session reports a mobile service, the QuotaReset from the launch intent goes to
 * the view model's purchase call, and the screen is then bound from the view model's selected
 * quota and line. Pressing confirm registers an observer on the purchase result. On success it
 * opens the dashboard with a success message and finishes; on failure it opens one of two error
 * screens. The banner text depends on the quota's duration unit, and for billing-cycle quotas it
 * waits on a separate billing lookup.
 */
package ar.com.zalvafen.galnorix.view.quota

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.DurationQuoteType
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.api.model.QuotaReset
import ar.com.zalvafen.galnorix.api.model.QuotaResponse
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.extras.ErrorExtraPurchaseActivity
import ar.com.zalvafen.galnorix.view.home.MobileDashboardActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsDarkActivity
import extensions.show
import session.SessionInfo
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import label.ConfirmLabel
import services.MobileService
import ar.com.zalvafen.galnorix.api.service.quota.QuotaService
import usecase.QuotaUseCase
import databinding.ActivityResetQuotaConfirmBinding
import mapper.QuotaMapper
import ar.com.zalvafen.galnorix.utils.SnackBarType as QuotaResetMessage
import viewmodel.ResetQuotaViewModel

class ResetQuotaConfirmActivity : DarkBaseActivity() {
    companion object Launcher {
        /**
         * Builds the intent this screen reads its quota from: the QuotaReset is stored under the
         * private extra key, and onSessionChanged reads it back with the same key.
         */
        fun createIntent(
            context: Activity,
            selectedQuota: QuotaReset
        ): Intent {
            val intent = Intent(context, ResetQuotaConfirmActivity::class.java)
            intent.putExtra(EXTRA_QUOTA_RESET_CONFIRM, selectedQuota)
            return intent
        }

        private const val EXTRA_QUOTA_RESET_CONFIRM =
            "ar.com.zalvafen.galnorix.view.quota.ResetQuotaConfirmActivity.quota"
    }

    /**
     * Retry calls the view model's confirm, not purchase, so the quota and session setup done in
     * onSessionChanged is not repeated.
     */
    override fun getRetryAction(): () -> Unit = {
        viewModel.confirm()
    }

    /**
     * Built lazily on first use, after the activity is attached, so getString for the confirm
     * label can resolve resources; ViewModelProvider returns the existing instance for this
     * activity when one exists, so the factory only runs when none does.
     */
    private val viewModel: ResetQuotaViewModel by lazy {
        val factory = ViewModelFactory {
            ResetQuotaViewModel(
                quotaUseCase = QuotaUseCase(
                    QuotaService(),
                    QuotaMapper()
                ),
                confirmLabel = ConfirmLabel(getString(R.string.global_confirm_purchase))
            )
        }
        ViewModelProvider(this, factory)[ResetQuotaViewModel::class.java]
    }

    /**
     * Set in onCreate; any bind, banner or progress call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityResetQuotaConfirmBinding

    /**
     * Hiding the progress also shows the toolbar and the content container.
     */
    override fun hideProgressBar() {
        baseBinding.toolbar.show()
        binding.container.show()
        super.hideProgressBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated straight into the base layout's container with attachToParent true, so no
        // separate setContentView or addView is needed.
        binding = ActivityResetQuotaConfirmBinding.inflate(layoutInflater, baseBinding.container, true)
        setupToolbar()
    }

    private fun onPackTermsClick(confirmBinding: ActivityResetQuotaConfirmBinding, view: View) {
        // Passes the link's visible text to setInput first; the terms screen then gets the
        // selected quota id, the fixed "packs" value and the options token.
        viewModel.setInput(confirmBinding.termsLink.text.toString())
        startActivity(
            TermsAndConditionsDarkActivity.newIntent(
                this,
                viewModel.selectedQuota().id,
                "packs",
                viewModel.options().token()
            )
        )
    }

    private fun bindPurchaseTitle(){
        // Billing-cycle quotas use the pack template only when convergent and a subtitle exists,
        // with the subtitle wrapped in its own template; with a null subtitle they fall back to
        // the single template that takes just amountWithUnit. Every other unit fills the pack
        // template with amountWithUnit and expirationTime.
        binding.purchaseTitle.text = if (viewModel.selectedQuota().duration.unit == DurationQuoteType.BILL_CYCLE) {
            if(viewModel.selectedQuota().isConvergent && viewModel.selectedQuota().subtitle != null) {

                String.format(getString(R.string.quota_reset_purchase_verification_pack),
                    viewModel.selectedQuota().amountWithUnit,
                    String.format(getString(R.string.quota_reset_purchase_verification_convergent_subtitle),
                        viewModel.selectedQuota().subtitle))
            }
            else {
                String.format(
                    getString(R.string.quota_reset_purchase_verification_pack_single),
                    viewModel.selectedQuota().amountWithUnit
                )
            }
        } else {
            String.format(
                getString(R.string.quota_reset_purchase_verification_pack),
                viewModel.selectedQuota().amountWithUnit,
                viewModel.selectedQuota().expirationTime
            )
        }
    }

    private fun bindPurchaseDetails() {
        val confirmBinding = binding
        // Only INVOICE and CREDIT set the icon and text; any other payment method leaves both as
        // the layout defines them.
        when (viewModel.selectedQuota().paymentMethod) {
            PaymentMethod.INVOICE -> {
                confirmBinding.paymentMethodIcon.setImageResource(R.drawable.ic_reset_quote_post_fixed_paid_confirm)
                confirmBinding.paymentMethodText.text = String.format(
                    getString(R.string.quota_reset_purchase_verification_method),
                    getString(R.string.quota_reset_purchase_verification_post_fixed_paid_method)
                )
            }
            PaymentMethod.CREDIT -> {
                confirmBinding.paymentMethodIcon.setImageResource(R.drawable.ic_reset_quote_prepaid_confirm)
                confirmBinding.paymentMethodText.text = String.format(
                    getString(R.string.quota_reset_purchase_verification_method),
                    getString(R.string.quota_reset_purchase_verification_prepaid_method)
                )
            }
            else -> { }
        }

        // The terms link and confirm button get their listeners only here, so they do nothing
        // until a quota has been bound.
        confirmBinding.termsLink.setOnClickListener { view: View ->
            onPackTermsClick(confirmBinding, view)
        }
        confirmBinding.lineText.text = String.format(
            getString(R.string.quota_reset_purchase_verification_line),
            viewModel.selectedLine().number()
        )
        confirmBinding.amountText.text = String.format(
            getString(R.string.quota_reset_purchase_verification_amount),
            viewModel.selectedQuota().costWithUnit.formatted
        )
        confirmBinding.confirmButton.setOnClickListener { view ->
            onPurchaseClick(confirmBinding, view)
        }

        // Title and banner are bound last; for billing-cycle quotas the banner starts an
        // asynchronous billing lookup instead of setting text at once.
        bindPurchaseTitle()
        bindBanner()
    }

    private fun bindBanner(){
        when(viewModel.selectedQuota().duration.unit){
            // Example: unit HS with amount 3 fills the hours template with "3", and updateBanner
            // then combines that text with amountWithUnit.
            DurationQuoteType.HS -> updateBanner(String.format(getString(R.string.reset_quota_banner_hours),viewModel.selectedQuota().duration.amount.toString()))
            DurationQuoteType.DAY -> updateBanner(String.format(getString(R.string.reset_quota_banner_days),viewModel.selectedQuota().duration.amount.toString()))
            DurationQuoteType.BILL_CYCLE -> observeBillingCycle()
            // UNKNOWN shows expirationTime, or an empty message when it is null; any other unit
            // leaves the banner untouched and untracked.
            DurationQuoteType.UNKNOWN -> updateBanner(viewModel.selectedQuota().expirationTime ?: "")
            else -> { }
        }
    }


    private fun observePurchase() {
        // Registered on each confirm click; loading states show the progress bar until a result
        // state hides it.
        viewModel.purchaseResult().observe(this) {
            when (it) {
                is LoadingState<*> -> showProgressBar()
                is SuccessState<QuotaResponse> -> {
                    hideProgressBar()
                    showSuccessScreen(it.data)
                }
                is NoConnectionState<*> -> {

                    hideProgressBar()

                    val errorResponse = it.error
                    // Used whenever the error carries no message.
                    val message = errorResponse.message ?: "mensaje no disponible"

                    // Recoverable codes go to the reset error screen with the code as text and the
                    // trace id. All others go to the extra purchase error with the fixed status
                    // 209, the response code as errorCode and networkError true, so
                    // isBusinessError is false.
                    if (viewModel.isRecoverable(errorResponse.code)) {
                        navigateToErrorReset(
                            errorResponse.code.toString(),
                            message
                        )
                    } else {
                        navigateToExtraPurchaseError(
                            209,
                            message,
                            errorResponse.code,
                            networkError = true
                        )
                    }
                }
                is DialogErrorState<*> -> {
                    hideProgressBar()
                    // Navigation waits for the dialog callback; the same code is sent as both
                    // status and error code, and networkError false marks it as a business error.
                    showErrorDialog(it, null) {
                        navigateToExtraPurchaseError(
                            statusCode = it.code,
                            message = it.message ?: "mensaje no disponible",
                            errorCode = it.code,
                            networkError = false
                        )
                    }
                }
                is ErrorState<*> -> {
                    hideProgressBar()
                    hideProgressBar()
                }
                else -> Unit
            }
        }
    }

    private fun onPurchaseClick(confirmBinding: ActivityResetQuotaConfirmBinding, view: View) {
        viewModel.setInput(confirmBinding.confirmButton.text.toString())

        observePurchase()
    }

    private fun showSuccessScreen(response: QuotaResponse) {

        // The response's expirationTime is preferred; when it is null, the selected quota's value
        // fills the message instead.
        val message = getString(
            R.string.reset_quota_success_message_params,
            response.amountWithUnit,
            response.expirationTime ?: viewModel.selectedQuota().expirationTime
        )

        // The dashboard is asked to show the reset snackbar and force an update; the message
        // itself travels as a separate string extra.
        val intent =
            MobileDashboardActivity.createIntent(
                this,
                showSnackBar = true,
                snackBarType = QuotaResetMessage.RESET_SUCCESS, doForceUpdate = true
            )
        intent.putExtra(
            "ar.com.zalvafen.galnorix.view.quota.ResetQuotaActivity.quota_success_message",
            message
        )
        startActivity(intent)
        // Finishing removes the confirm screen, so back from the dashboard does not return to an
        // already completed purchase.
        finish()
    }

    private fun navigateToErrorReset(code: String, message: String) {
        startActivity(
            ErrorResetQuotaActivity.newIntent(this, code, message, viewModel.traceId())
        )
    }

    /**
     * The error screen is started without finishing this one, so going back returns to the
     * confirmation; isBusinessError is always the inverse of networkError.
     */
    private fun navigateToExtraPurchaseError(
        statusCode: Int,
        message: String,
        errorCode: Int,
        networkError: Boolean
    ) {

        startActivity(
            ErrorExtraPurchaseActivity.createIntent(
                context = this,
                paymentMethod = viewModel.selectedQuota().paymentMethod,
                errorCode = errorCode,
                httpCode = statusCode,
                httpMessages = message,
                isBusinessError = !networkError,
                flow = viewModel.options().token()
            )
        )
    }

    private fun updateBanner(dinamicMessage : String){
        with(binding){
            bannerMessage.text = String.format(
                getString(R.string.reset_quota_banner_dinamic_message),
                viewModel.selectedQuota().amountWithUnit,
                dinamicMessage
            )
        }
        // Tracking reads the text back from the view, so the tracked value is exactly the
        // formatted banner the user sees.
        viewModel.trackBanner(binding.bannerMessage.text.toString())
    }

    private fun observeBillingCycle(){
        // Success fills the cycle template with the billing start date formatted by the view
        // model. A dialog error uses the invoice-cycle fallback after the dialog callback, and
        // other errors use it immediately; each of these cases hides the progress bar.
        viewModel.billing().observe(this) { state ->
            when (state) {
                is LoadingState<*> -> showProgressBar()
                is SuccessState<Billing> -> {
                    updateBanner(
                            String.format(
                                getString(R.string.quota_reset_purchase_verification_cycle_period), viewModel.formatDate(state.data.billCycleStart))
                    )
                    hideProgressBar()
                }
                is DialogErrorState<*> -> showErrorDialog(state, null) {
                    updateBanner(getString(R.string.reset_quota_banner_invoice_cycle))
                    hideProgressBar()
                }
                is ErrorState<*>, is NoConnectionState<*> -> {
                    updateBanner(getString(R.string.reset_quota_banner_invoice_cycle))
                    hideProgressBar()
                }
                else -> Unit
            }
        }
    }


    override fun onSessionChanged(currentSession: SessionInfo) {
        when (currentSession.service) {
            is MobileService -> {
                // The typed getParcelableExtra is used only above TIRAMISU; at that level and
                // below, the deprecated call with a safe cast turns a missing or differently typed
                // extra into null.
                val quota = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(EXTRA_QUOTA_RESET_CONFIRM, QuotaReset::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(EXTRA_QUOTA_RESET_CONFIRM) as? QuotaReset
                }
                if (quota != null) {
                    // bindPurchaseDetails runs after purchase because it reads selectedQuota() and
                    // selectedLine() from the view model, not the local quota.
                    viewModel.purchase(
                        currentSession.service as MobileService,
                        currentSession.customer.document,
                        quota
                    )
                    bindPurchaseDetails()
                } else {
                    // Without a quota the screen only drops the progress bar and stays unbound.
                    hideProgressBar()
                }
            }
            else -> {
                // Sessions whose service is not a MobileService get no purchase setup.
                hideProgressBar()
            }
        }
    }

    override fun showProgressBar() {
        super.showProgressBar()
        // Showing these after super leaves the toolbar and content visible while loading, whatever
        // the base call does to them.
        baseBinding.toolbar.show()
        binding.container.show()
    }

}
