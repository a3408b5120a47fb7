/*
 * Shows one purchasable extra, chosen by the id placed in the launch intent, and lets the user buy
 * it. Once the session is ready, the id is read and eligibility is checked through the view model;
 * then the detail LiveData is observed. On success, applyExtraType stores the result in
 * extraDetail and inflates either the pass or the pack layout into detailContainer. A buy click
 * observes the purchase LiveData; success records tracking and opens MainActivity with a snackbar,
 * while failures lead to an error screen, a dialog or the empty state. extraDetail is the shared
 * state read by binding, tracking and navigation code, and only some readers check that it is
 * initialized.
 */
package ar.com.zalvafen.galnorix.view.extras

import appinfo.ApplicationAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasService
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import databinding.ActivityExtrasPurchaseRoamingBinding
import databinding.ViewPackPurchaseDetailBinding
import databinding.ViewPassPurchaseDetailBinding
import durations.durationUnit
import featureflags.FeatureFlag
import logging.Logger
import app.snackbar.SnackBarType
import resources.AppDrawables
import resources.AppStrings
import session.SessionState
import common.DialogErrorState
import common.ErrorState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import strings.toHtml
import strings.toTrackingName
import survey.CustomSurveyData
import tracing.TraceSection
import mappers.ExtraTypeMapper as TrackingTypeMapper
import viewmodel.ExtrasPurchaseViewModel
import views.hide
import views.show

class ExtrasPurchaseRoamingActivity : WhiteBaseActivity() {

    /**
     * Assigned only in applyExtraType, after a successful detail load; trackClick, onTermsClick
     * and the error branches of loadExtraDetail check isInitialized before reading it.
     */
    private lateinit var extraDetail: ExtraDetail
    private lateinit var binding: ActivityExtrasPurchaseRoamingBinding
    /**
     * ViewModelProvider keeps one instance per activity owner, so the factory lambda builds a new
     * ExtrasPurchaseViewModel only when the store has none yet.
     */
    val viewModel: ExtrasPurchaseViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory {
            ExtrasPurchaseViewModel(ExtrasService(), ApplicationAdapter(application))
        }).get(ExtrasPurchaseViewModel::class.java)
    }

    companion object {
        /**
         * Carries only the extra id; everything else shown on this screen is fetched later from
         * that id.
         */
        fun createIntent(context: Context, extraId: String): Intent {
            return Intent(context, ExtrasPurchaseRoamingActivity::class.java).apply {
                // The key must match the one read in onSessionSuccess, or the id is lost and the
                // empty state is shown.
                putExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId", extraId)
            }
        }

    }

    /**
     * The content layout is attached to the base container, and binding is lateinit, so it must be
     * assigned here before any method that touches binding runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExtrasPurchaseRoamingBinding.inflate(
            layoutInflater, baseBinding.contentContainer, true
        )
        setupToolbar()
    }

    /**
     * Three outcomes: no id in the intent logs and shows the empty state, an ineligible user gets
     * the empty state, and otherwise the detail load starts.
     */
    override fun onSessionSuccess(currentSession: SessionState) {
        val extraId = intent.getStringExtra("ar.com.zalvafen.galnorix.view.extras.ExtrasPurchaseActivity.extraId")
        if (extraId != null) {
            if (viewModel.isEligible(currentSession.user)) {
                loadExtraDetail(extraId)
            } else {
                showEmptyState()
            }
        } else {
            Logger.log(
                ExtrasPurchaseRoamingActivity::class.simpleName,
                "Extra ID is missing"
            )
            showEmptyState()
        }
    }

    private fun loadExtraDetail(extraId: String) {
        // Listeners are wired before the load finishes, with the id captured in their lambdas;
        // terms and tracking clicks stay inert until extraDetail is set.
        setupClickListeners(extraId)
        viewModel.getExtraDetail(extraId).observe(this) { extraState ->
            when (extraState) {
                is LoadingState<*> -> {
                    showProgressBar()
                }

                is SuccessState<*> -> {
                    hideProgressBar()
                    // The cast is unchecked because of type erasure; it holds as long as
                    // getExtraDetail emits ExtraDetail data.
                    val successState = extraState as SuccessState<ExtraDetail>
                    applyExtraType(successState.data)
                }

                is ErrorState<*> -> {
                    hideProgressBar()
                    // A detail from an earlier success lets the error screen be tied to its
                    // tracking section; without one there is no type to map, so the empty state is
                    // shown.
                    if (this::extraDetail.isInitialized) {
                        showStateError(extraState, TrackingTypeMapper.toSection(extraDetail.type))
                    } else {
                        showEmptyState()
                    }
                }

                is DialogErrorState<*> -> {
                    hideProgressBar()
                    // Dialog errors don't depend on extraDetail, so no initialization check is
                    // needed here.
                    this.showServiceError(extraState)
                }

                is NoConnectionState<*> -> {
                    hideProgressBar()
                    if (this::extraDetail.isInitialized) {
                        showStateError(extraState, TrackingTypeMapper.toSection(extraDetail.type))
                    } else {
                        showEmptyState()
                    }
                }

                else -> {}
            }
        }

    }

    // Each click handler runs inside a trace section for the clicked view.
    private fun setupClickListeners(extraId: String) {
        binding.termsTextView.setOnClickListener { view ->
            TraceSection.onClickEnter(view)
            // The finally block closes the trace section even if the handler throws.
            try {
                onTermsClick(extraId)
            } finally {
                TraceSection.onClickExit()
            }
        }

        baseBinding.toolbar.setNavigationOnClickListener { view ->
            TraceSection.onClickEnter(view)
            try {
                onBackClick()
            } finally {
                TraceSection.onClickExit()
            }
        }

        binding.buyButton.setOnClickListener { view ->
            TraceSection.onClickEnter(view)
            try {
                onPurchaseClick(extraId)
            } finally {
                TraceSection.onClickExit()
            }
        }
    }


    /**
     * The field is stored first because both bind functions and getPaymentLabel read extraDetail
     * instead of taking a parameter. Types not listed inflate nothing, so the screen keeps only
     * the title and base layout.
     */
    private fun applyExtraType(extraDetail: ExtraDetail) {
        this.extraDetail = extraDetail
        when (extraDetail.type) {
            ExtraType.PASSES -> {
                runIfFeatureEnabled(FeatureFlag.TURN_OFF_PASS_PURCHASE) { bindPassDetails() }
            }

            ExtraType.PACKS, ExtraType.FEE_RESET -> {
                runIfFeatureEnabled(FeatureFlag.TURN_OFF_PACK_PURCHASE) { bindRoamingDetails() }
            }

            ExtraType.LIVE_RECHARGED -> {
                runIfFeatureEnabled(FeatureFlag.TURN_OFF_LIVE_RECHARGED_PURCHASE) { bindRoamingDetails() }
            }

            else -> {}
        }
    }

    private fun bindRoamingDetails() {
        val previousScreenNameTracking: String = if (extraDetail.category == "Roaming") {
            getString(AppStrings.extras_purchase_title)
        } else {
            binding.titleTextView.text.toString()
        }
        viewModel.trackScreenView(previousScreenNameTracking, extraDetail.type, extraDetail.category)

        // Attaching to detailContainer adds this view below any view already in it.
        val packBinding = ViewPackPurchaseDetailBinding.inflate(
            layoutInflater, binding.detailContainer, true
        )
        binding.titleTextView.text = getString(AppStrings.extras_purchase_title)
        binding.containerGroup.show()
        // isRtd picks the description variant; both formats take the extra name and the payment
        // label.
        val descriptionRes = if (extraDetail.isRtd)
            AppStrings.pack_description_rtd
        else
            AppStrings.pack_description

        packBinding.descriptionTextView.text =
            getString(descriptionRes, extraDetail.name, getPaymentLabel()).toHtml()
        packBinding.circleView.setCircleTextOne(extraDetail.price.formatted)

        // Duration text is built from the amount and a unit string from durationUnit, e.g. amount
        // 7 with that unit's text filled into duration_format.
        packBinding.circleView.setCircleTextTwo(
            getString(
                AppStrings.duration_format,
                extraDetail.duration.amount,
                getString(durationUnit(extraDetail.duration))
            )
        )

        // OR-ing keeps any existing paint flags and only adds the underline.
        binding.termsTextView.paintFlags = binding.termsTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val screenTracking = binding.titleTextView.text.toString()
        viewModel.trackViewItem(screenTracking, extraDetail)
    }


    /**
     * A two-by-two choice: INVOICE versus any other method, and category exactly "Roaming" versus
     * anything else, including null. E.g. INVOICE with "Roaming" gives payment_invoice_roaming;
     * CREDIT with "flow" gives payment_credit.
     */
    private fun getPaymentLabel(): String {
        val defaultLabelRes = when (extraDetail.paymentMethod) {
            PaymentMethod.INVOICE -> if (extraDetail.category == "Roaming") {
                AppStrings.payment_invoice_roaming
            } else {
                AppStrings.payment_invoice
            }

            else -> if (extraDetail.category == "Roaming") {
                AppStrings.payment_credit_roaming
            } else {
                AppStrings.payment_credit
            }
        }
        return getString(defaultLabelRes)
    }

    private fun bindPassDetails() {
        // Unlike the pack path, the previous screen name here is always the pass title string,
        // whatever the category.
        val previousScreenNameTracking = getString(AppStrings.pass_purchase_title)
        viewModel.trackScreenView(
            previousScreenNameTracking, extraDetail.type, extraDetail.category
        )
        val passBinding = ViewPassPurchaseDetailBinding.inflate(
            layoutInflater, binding.detailContainer, true
        )
        binding.containerGroup.show()
        binding.titleTextView.text = getString(AppStrings.extras_purchase_title)
        passBinding.descriptionTextView.text = buildDescription(extraDetail).toHtml()
        passBinding.priceTextView.text = extraDetail.price.formatted
        passBinding.durationTextView.text = getString(
            AppStrings.duration_format,
            extraDetail.duration.amount,
            getString(durationUnit(extraDetail.duration))
        )
        setPassImage(extraDetail.category, passBinding)
        binding.termsTextView.paintFlags = binding.termsTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val screenTracking = getString(AppStrings.pass_purchase_title)
        viewModel.trackViewItem(screenTracking, extraDetail)
    }

    /**
     * Any payment method other than CREDIT uses the invoice text. The RTD formats take only the
     * name; the others also take an availability fragment that is non-empty only for category
     * "flow". E.g. non-RTD CREDIT "flow" formats pass_description_credit with the name and
     * pass_available_flow.
     */
    private fun buildDescription(extra: ExtraDetail): String {
        return if (extra.isRtd) {
            val res = if (extra.paymentMethod == PaymentMethod.CREDIT) {
                AppStrings.pass_description_rtd_credit
            } else {
                AppStrings.pass_description_rtd_invoice
            }
            // String.format with no locale argument uses the device's default locale.
            String.format(
                getString(res), extra.name
            )
        } else {
            val res = if (extra.paymentMethod == PaymentMethod.CREDIT) {
                AppStrings.pass_description_credit
            } else {
                AppStrings.pass_description_invoice
            }
            val availableIn = if (extra.category == "flow") {
                getString(AppStrings.pass_available_flow)
            } else {
                ""
            }
            String.format(
                getString(res), extra.name, availableIn
            )
        }
    }


    /**
     * Matching is exact and case-sensitive; a null or unknown category hides the image view
     * instead of leaving a stale image.
     */
    private fun setPassImage(category: String?, passBinding: ViewPassPurchaseDetailBinding) {
        when (category) {
            "Redes" -> passBinding.passImageView.setImageResource(AppDrawables.pass_social)
            "data-tethering" -> passBinding.passImageView.setImageResource(AppDrawables.pass_tethering)
            "flow" -> passBinding.passImageView.setImageResource(AppDrawables.pass_flow)
            else -> passBinding.passImageView.hide()
        }
    }

    private fun purchaseExtra(extraId: String) {
        // Each call observes a fresh LiveData returned by buyExtra, so each buy click adds its own
        // observer tied to this activity's lifecycle.
        viewModel.buyExtra(extraId).observe(this) { purchaseState ->
            when (purchaseState) {
                is LoadingState<*> -> {
                    showProgressBar()
                }

                is SuccessState<*> -> {
                    // The success payload is a String, used both for purchase tracking and as the
                    // survey transaction id. The progress bar is left shown because the next
                    // screen is opened at once.
                    val successState = purchaseState as SuccessState<String>
                    sendPurchaseTracking(successState.data)
                    openSuccessScreen(successState.data)
                }

                is ErrorState<*> -> {
                    hideProgressBar()
                    showEmptyState()
                }

                is NoConnectionState<*> -> {
                    hideProgressBar()
                    val errorState = purchaseState as NoConnectionState<String>
                    // Connection failures use the fixed screen code 209 with the backend code from
                    // the error, and are shown as a detailed error.
                    openErrorActivity(209, errorState.error.message ?: "mensaje no disponible", errorState.error.code, isDetailedError = true)
                }

                is DialogErrorState<*> -> {
                    hideProgressBar()
                    // Only the session-expired path opens the error screen here; the dialog
                    // state's code is passed both as screen code and backend code, without
                    // detailed error.
                    this.showServiceError(purchaseState,
                        onSessionExpiredCallback = {
                            val errorState = purchaseState as DialogErrorState<*>
                            openErrorActivity(errorState.code, errorState.message ?: "mensaje no disponible", errorState.code, false)
                        } )
                }

                else -> {}
            }
        }
    }

    /**
     * Payment method and tracking section come from extraDetail, so the error screen reflects the
     * extra that was being bought.
     */
    private fun openErrorActivity(code: Int, msg: String, backendCode: Int , isDetailedError: Boolean) {
        val paymentMethod = extraDetail.paymentMethod
        val intent = ErrorExtraPurchaseActivity.createIntent(this, paymentMethod, backendCode, code, msg, isDetailedError, TrackingTypeMapper.toSection(extraDetail.type))
        startActivity(intent)
    }

    private fun openSuccessScreen(responseBuyPack: String) {
        val intent: Intent

        // Passes get the pass snackbar with the pass name; every other type gets the pack snackbar
        // plus survey data.
        if (extraDetail.type == ExtraType.PASSES) {
            intent = MainActivity
                .buildIntent(this, showSnackBar = true, snackBarType = SnackBarType.PASSES_SUCCESS)
                .apply {
                    putExtra("ar.com.zalvafen.galnorix.utils.SnackBarManager.passName", extraDetail.name)
                    // Shortened snackbar text is asked for only when the category is exactly
                    // "flow" or "data-tethering".
                    val shouldShortenNames = extraDetail.category == "flow" || extraDetail.category == "data-tethering"
                    putExtra("ar.com.zalvafen.galnorix.utils.SnackBarManager.isShortMessage", shouldShortenNames)
                }
        } else {
            intent = MainActivity
                .buildIntent(this, showSnackBar = true, snackBarType = SnackBarType.PACKS_SUCCESS)
                .apply {

                    // Only live-recharged purchases carry a provider name as the survey item
                    // category; other types send null.
                    val provider = if (extraDetail.type == ExtraType.LIVE_RECHARGED) {
                        viewModel.getProviderName(ExtraType.LIVE_RECHARGED)
                    } else {
                        null
                    }

                    putExtra(
                        "ar.com.zalvafen.galnorix.utils.doShowCustomSurvey",
                        CustomSurveyData(
                            transactionId = responseBuyPack,
                            itemCategory = provider
                        )
                    )
                }
        }

        startActivity(intent)
    }


    private fun openTerms(extra: String, type: String) {
        // The click is tracked with the terms text before the terms screen opens.
        trackClick(binding.termsTextView.text.toString())
        val intent = TermsAndConditionsWhiteActivity.buildIntent(this, extra, type, TrackingTypeMapper.toSection(extraDetail.type))
        startActivity(intent)
    }

    private fun sendPurchaseTracking(ui: String) {
        val result = getString(AppStrings.purchase_success_screen)
        // The previous screen name is the success-screen string passed through toTrackingName;
        // both purchase events receive the same purchase result string.
        val prevScreenName = result.toTrackingName()
        viewModel.trackPurchaseSuccess(ui, prevScreenName, extraDetail)
        viewModel.trackPurchase(ui, extraDetail)

    }

    private fun trackClick(updateElement: String) {
        // Before the detail loads, this does nothing; a back press during loading still navigates
        // but isn't tracked.
        if (this::extraDetail.isInitialized) {
            val screenName = binding.titleTextView.text.toString()
            viewModel.trackClick(screenName, updateElement, extraDetail.type, extraDetail.category)
        }
    }

    private fun onTermsClick(extraId: String) {
        // Terms clicks are ignored until the detail is known, because the terms screen needs the
        // extra type and its section.
        if (this::extraDetail.isInitialized) {
            openTerms(extraId, extraDetail.type.name.toTrackingName())
        }
    }

    private fun onBackClick() {
        trackClick("volver")
        navigateBack()
    }

    private fun onPurchaseClick(extraId: String) {
        // The click is tracked with the button's current label before the purchase request starts.
        trackClick(binding.buyButton.text.toString())
        purchaseExtra(extraId)
    }
}
