/*
 * Loads one purchasable extra, named by an ID in the launching intent, and shows a confirmation
 * view for a pack, pass or live recharge before buying it. onSessionChanged reads the ID and
 * checks eligibility. observeDetail then wires the click listeners and observes the detail
 * LiveData. On success, bindExtraDetail stores the result in extraDetail, which terms, tracking,
 * the success screen and the error screen all read afterwards. The purchase button calls
 * observePurchase, which either opens the dashboard with a success snackbar or routes to an error
 * screen. extraDetail is lateinit and set only once the detail loads, so several handlers first
 * check isInitialized.
 */
package ar.com.zalvafen.galnorix.view.extras

import appinfo.ApplicationAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.home.MobileDashboardActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsDarkActivity
import databinding.ActivityExtrasPurchaseBinding
import databinding.LayoutPackPurchaseBinding
import databinding.LayoutPassPurchaseBinding
import featuretoggle.FeatureToggle
import formatters.DurationUtils
import logging.Logger
import mappers.ExtraTypeMapper
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import session.SessionInfo
import ar.com.zalvafen.galnorix.utils.SnackBarType
import strings.StringExtensions
import net.Initializer as TraceUtils
import viewmodel.ExtrasPurchaseViewModel
import extensions.hide
import extensions.show

class ExtrasPurchaseActivity : DarkBaseActivity() {

    private lateinit var binding: ActivityExtrasPurchaseBinding
    /**
     * Built lazily on first use through the factory; ViewModelProvider hands back the same
     * instance for this activity while it is retained.
     */
    private val viewModel: ExtrasPurchaseViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            ExtrasPurchaseViewModel(ExtrasService(), ApplicationAdapter(application))
        }).get(ExtrasPurchaseViewModel::class.java)
    }
    /**
     * Assigned only in bindExtraDetail. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why trackClick, onTermsClick and the error
     * branches of observeDetail test isInitialized first.
     */
    private lateinit var extraDetail: ExtraDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with attach set to true, so this layout is added into the base activity's
        // content container rather than set as the content view.
        binding = ActivityExtrasPurchaseBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        setupToolbar()
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        // Both the missing-ID case and the ineligible-user case end in the generic error, but only
        // the missing ID is logged.
        val extraId = intent.getStringExtra(EXTRA_ID_KEY)
        if (extraId != null) {
            if (viewModel.isEligible(currentSession.user)) {
                observeDetail(extraId)
            } else {
                showGenericError()
            }
        } else {
            Logger.logError(ExtrasPurchaseActivity::class.simpleName, "Extra ID is missing")
            showGenericError()
        }
    }

    private fun observeDetail(extraId: String) {
        // Listeners are wired before the detail arrives, so back and purchase already respond
        // while loading; click tracking stays skipped until extraDetail is set.
        setClickListeners(extraId)
        viewModel.getExtraDetail(extraId).observe(this) {
            when (it) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    hideProgressBar()
                    bindExtraDetail(it.data)
                }
                is NoConnectionState -> {
                    hideProgressBar()
                    // If the first load fails, extraDetail was never assigned, so the section
                    // passed to handleError is null.
                    handleError(it, if (this::extraDetail.isInitialized) ExtraTypeMapper.toSection(extraDetail.type) else null)
                }
                is DialogErrorState -> {
                    hideProgressBar()
                    showErrorDialog(it)
                }
                is ErrorState -> {
                    hideProgressBar()
                    handleError(it, if (this::extraDetail.isInitialized) ExtraTypeMapper.toSection(extraDetail.type) else null)
                }
                else -> {}
            }
        }
    }

    private fun bindExtraDetail(extraDetail: ExtraDetail) {
        // Stored before the view is built because both confirm views read the field rather than
        // the parameter. Types other than the three listed do nothing, and LIVE_RECHARGED reuses
        // the pack layout.
        this.extraDetail = extraDetail
        when (extraDetail.type) {
            ExtraType.PACKS -> runIfFeatureEnabled(FeatureToggle.TURN_OFF_PACK_PURCHASE) { showPacksConfirmView() }
            ExtraType.PASSES -> runIfFeatureEnabled(FeatureToggle.TURN_OFF_PASS_PURCHASE) { showPassConfirmView() }
            ExtraType.LIVE_RECHARGED -> runIfFeatureEnabled(FeatureToggle.TURN_OFF_LIVE_RECHARGED_PURCHASE) { showPacksConfirmView() }
            else -> Unit
        }
    }

    private fun showPacksConfirmView() {
        // The screen view is tracked with whatever title the layout held before it is replaced
        // with the confirm-purchase text, while trackViewItem uses the new title, so this order
        // decides which name each event gets.
        viewModel.trackScreenView(binding.titleTextView.text.toString(), extraDetail.type, extraDetail.category)
        val content = LayoutPackPurchaseBinding.inflate(layoutInflater, binding.purchaseContainer, true)
        binding.titleTextView.text = getString(R.string.global_confirm_purchase)
        binding.containerGroup.show()
        // RTD extras use a different template; both templates receive the name and the payment
        // label, and fromHtml renders any markup in the result.
        val nameTextRes = if (extraDetail.isRtd) R.string.pack_name_text_rtd else R.string.pack_name_text
        content.nameTextView.text = StringExtensions.fromHtml(getString(nameTextRes, extraDetail.name, getPaymentLabel()))
        content.circleView.setCircleTextOne(extraDetail.price.formatted)
        content.circleView.setCircleTextTwo(getString(R.string.pase_purchase_duration, extraDetail.duration.amount, getString(DurationUtils.getUnitResource(extraDetail.duration))))
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and only adds the
        // underline.
        binding.termsTextView.paintFlags = binding.termsTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        viewModel.trackViewItem(binding.titleTextView.text.toString(), extraDetail)
    }

    private fun showPassConfirmView() {
        // Unlike the pack view, both tracking calls here use the fixed pass title string, not the
        // title view's text.
        viewModel.trackScreenView(getString(R.string.pase_purchase_title), extraDetail.type, extraDetail.category)
        val content = LayoutPassPurchaseBinding.inflate(layoutInflater, binding.purchaseContainer, true)
        binding.containerGroup.show()
        binding.titleTextView.text = getString(R.string.global_confirm_purchase)
        content.descriptionTextView.text = StringExtensions.fromHtml(getPaymentDescription(extraDetail))
        content.priceTextView.text = extraDetail.price.formatted
        content.durationTextView.text = getString(R.string.pase_purchase_duration,
            extraDetail.duration.amount,
            getString(DurationUtils.getUnitResource(extraDetail.duration)))
        setPassImage(extraDetail.category, content)
        binding.termsTextView.paintFlags = binding.termsTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        viewModel.trackViewItem(getString(R.string.pase_purchase_title), extraDetail)
    }

    private fun setPassImage(category: String?, pasePurchaseBinding: LayoutPassPurchaseBinding) {
        // Matching is exact and case-sensitive, so "redes" would not match "Redes"; a null or
        // unknown category hides the image.
        when (category) {
            "flow" -> pasePurchaseBinding.passImageView.setImageResource(R.drawable.ic_ticket_pass_flow)
            "data-tethering" -> pasePurchaseBinding.passImageView.setImageResource(R.drawable.ic_ticket_pass_data_tethering)
            "Redes" -> pasePurchaseBinding.passImageView.setImageResource(R.drawable.ic_ticket_pass_social)
            else -> pasePurchaseBinding.passImageView.hide()
        }
    }

    /**
     * Picks one of four strings: invoice or any other method, crossed with "Roaming" or any other
     * category. For example, CREDIT with "Roaming" gives pack_purchase_roaming_credit_payment.
     */
    private fun getPaymentLabel() = getString(
        when (extraDetail.paymentMethod) {
            PaymentMethod.INVOICE -> {
                if (extraDetail.category == "Roaming") {
                    R.string.pack_purchase_roaming_invoice_payment
                } else {
                    R.string.pack_purchase_invoice_payment
                }
            }
            else -> {
                if (extraDetail.category == "Roaming") {
                    R.string.pack_purchase_roaming_credit_payment
                } else {
                    R.string.pack_purchase_credit_payment
                }
            }
        }
    )

    /**
     * Here any method other than CREDIT selects the invoice text, whereas getPaymentLabel treats
     * any method other than INVOICE as credit. RTD templates get only the name; the others also
     * get the disclaimer for "flow", or an empty string otherwise.
     */
    private fun getPaymentDescription(extraDetail: ExtraDetail) =
        if (extraDetail.isRtd) {
            String.format(
                getString(
                    if (extraDetail.paymentMethod == PaymentMethod.CREDIT) {
                        R.string.pase_best_purchase_credit_payment
                    } else {
                        R.string.pase_best_purchase_invoice_payment
                    }
                ),
                extraDetail.name
            )
        } else {
            String.format(
                getString(
                    if (extraDetail.paymentMethod == PaymentMethod.CREDIT) {
                        R.string.pase_purchase_credit_payment
                    } else {
                        R.string.pase_purchase_invoice_payment
                    }
                ), extraDetail.name,
                if (extraDetail.category == "flow") {
                    getString(R.string.pase_purchase_disclaimer)
                } else {
                    ""
                }
            )
        }

    // Every click is reported to the tracer before and after it is handled
    private fun setClickListeners(extraId: String) {
        binding.termsTextView.setOnClickListener { view ->
            TraceUtils.onClickEnter(view)
            // The finally block makes onClickExit run even when the handler throws, so enter and
            // exit calls stay paired.
            try {
                onTermsClick(extraId, view)
            } finally {
                TraceUtils.onClickExit()
            }
        }
        baseBinding.toolbar.setNavigationOnClickListener { view ->
            TraceUtils.onClickEnter(view)
            try {
                onBackClick(view)
            } finally {
                TraceUtils.onClickExit()
            }
        }
        binding.purchaseButton.setOnClickListener { view ->
            TraceUtils.onClickEnter(view)
            try {
                onPurchaseClick(extraId, view)
            } finally {
                TraceUtils.onClickExit()
            }
        }
    }

    private fun onPurchaseClick(extraId: String, view: View) {
        // Each tap starts a new buyExtra call and attaches another observer to its LiveData.
        trackClick(binding.purchaseButton.text.toString())
        observePurchase(extraId)
    }

    private fun onTermsClick(extraId: String, view: View) {
        // Taps on terms are ignored until the detail has loaded; the category sent is the
        // normalized enum name of the extra type.
        if (::extraDetail.isInitialized) {
            openTerms(extraId, StringExtensions.normalize(extraDetail.type.name))
        }
    }

    private fun onBackClick(view: View) {
        // The back click is tracked with a fixed label instead of a view's text.
        trackClick("volver")
        navigateBack()
    }

    private fun trackClick(clickedElement: String) {
        if (::extraDetail.isInitialized) {
            viewModel.trackClick(binding.titleTextView.text.toString(), clickedElement, extraDetail.type, extraDetail.category)
        }
    }

    private fun openTerms(extraId: String, category: String) {
        trackClick(binding.termsTextView.text.toString())
        // Reads extraDetail unguarded; its only caller, onTermsClick, has already checked that it
        // is set.
        val intent = TermsAndConditionsDarkActivity.newIntent(this, extraId, category, ExtraTypeMapper.toSection(extraDetail.type))
        startActivity(intent)
    }

    private fun observePurchase(extraId: String) {
        viewModel.buyExtra(extraId).observe(this) {
            when (it) {
                is LoadingState -> showProgressBar()
                is SuccessState -> {
                    // The success payload is used as the request ID for tracking. The progress bar
                    // is not hidden because the screen navigates away.
                    sendPackRequest(it.data)
                    openSuccessScreen()
                }
                is ErrorState -> {
                    hideProgressBar()
                    showGenericError()
                }
                is NoConnectionState -> {
                    hideProgressBar()
                    // Passes the fixed value 209 as the error argument, the message or a fallback
                    // text, and the error's code, marked retryable.
                    openErrorScreen(209, it.error.message ?: "mensaje no disponible", it.error.code, true)
                }
                is DialogErrorState -> {
                    hideProgressBar()
                    showErrorDialog(it) {
                        // Runs after the dialog is handled and passes the same code both as error
                        // and as errorCode, marked not retryable.
                        openErrorScreen(it.code, it.message ?: "mensaje no disponible", it.code, false)
                    }
                }
                else -> {}
            }
        }
    }

    private fun openSuccessScreen() =
        startActivity(
            if (extraDetail.type == ExtraType.PASSES) {
                // Pass purchases add the pass name and a short-message flag. For example, category
                // "data-tethering" gives true and "Redes" gives false. Other types open the
                // dashboard with the packs snackbar and no extras.
                MobileDashboardActivity.createIntent(this, true, SnackBarType.PASSES_SUCCESS, true).apply {
                    putExtra("ar.com.zalvafen.galnorix.utils.SnackBarManager.passName", extraDetail.name)
                    putExtra(
                        "ar.com.zalvafen.galnorix.utils.SnackBarManager.isShortMessage",
                        extraDetail.category == "flow" || extraDetail.category == "data-tethering"
                    )
                }
            } else {
                MobileDashboardActivity.createIntent(this, true, SnackBarType.PACKS_SUCCESS, true)
            }
        )

    /**
     * The message arrives in the parameter named accessToken. createIntent receives errorCode
     * before error, so the order here differs from this method's own parameters.
     */
    private fun openErrorScreen(error: Int, accessToken: String, errorCode: Int, isRetryable: Boolean) {
        startActivity(ErrorExtraPurchaseActivity.createIntent(
            this,
            extraDetail.paymentMethod,
            errorCode,
            error,
            accessToken,
            isRetryable,
            ExtraTypeMapper.toSection(extraDetail.type)
        ))
    }

    private fun sendPackRequest(requestId: String) {
        // Both events share the request ID; only the first also gets the normalized pack title.
        viewModel.trackPurchase(requestId,
            StringExtensions.normalize(getString(R.string.pack_title)),
            extraDetail)
        viewModel.trackPurchaseSuccess(requestId, extraDetail)
    }

    companion object {
        /**
         * Callers build the launch intent here so that the ID is stored under the same key
         * onSessionChanged reads back.
         */
        fun newIntent(context: Context, extraId: String) =
            Intent(context, ExtrasPurchaseActivity::class.java).apply {
                putExtra(EXTRA_ID_KEY, extraId)
            }

        private const val EXTRA_ID_KEY = "ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId"
    }
}
