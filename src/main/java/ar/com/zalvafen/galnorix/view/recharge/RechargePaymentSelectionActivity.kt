/*
 * Runs the payment step of a phone recharge as a base screen: subclasses supply the phone number,
 * amount, summary, validity check and view model, and call init once a session with a mobile
 * service arrives through onSessionChanged. init starts loading payment history and subscribes to
 * view-model state. Then, depending on a remote flag and an intent extra, it goes straight to the
 * card list, opens a preselected payment option, or shows the option picker. Picking a saved card
 * and typing a valid CVV enables the pay button; a recharge result either opens the dashboard or
 * routes errors to a CVV hint or an error screen. With no cards, or when loading them fails, the
 * add-card screen opens, and a card it returns goes on to the card purchase screen.
 */
package ar.com.zalvafen.galnorix.view.recharge

import adapters.PaymentOptionAdapter
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.view.DarkBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity as AddCardActivity
import ar.com.zalvafen.galnorix.view.home.MobileDashboardActivity
import ar.com.zalvafen.galnorix.view.mercadopago.recharge.RedirectPaymentMercadopagoActivity
import ar.com.zalvafen.galnorix.view.model.BasicRechargeSummary
import ar.com.zalvafen.galnorix.view.model.PaymentOptionType
import ar.com.zalvafen.galnorix.view.model.getPaymentOptions
import ar.com.zalvafen.galnorix.view.model.getRechargeError
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsDarkActivity
import databinding.RechargeBinding
import extensions.gone
import extensions.observeText
import extensions.setInputFilter
import extensions.visible
import formatting.toHtml
import app.model.MobileService
import session.SessionInfo
import common.ApiErrorState
import common.DialogErrorState
import common.ErrorState
import states.LoadedState
import common.LoadingState
import common.NoConnectionState
import common.SuccessState
import formatting.CardNumberFormatter
import ar.com.zalvafen.galnorix.utils.SnackBarType as MobileMains
import viewmodel.RechargeViewModel
import java.io.Serializable
import java.math.BigDecimal

/**
 * binding is assigned in onCreate, but viewModel is never assigned here, so a subclass must set it
 * before init, observeViewModel or any click runs; reading an unassigned lateinit throws.
 */
abstract class RechargePaymentSelectionActivity : DarkBaseActivity() {

    lateinit var binding: RechargeBinding
    lateinit var viewModel: RechargeViewModel

    /**
     * Called from onCreate after binding is inflated, so implementations can already use binding.
     */
    abstract fun setupViews()
    abstract fun getPhoneNumber(): String
    abstract fun getRechargeValue(): BigDecimal
    abstract fun getRechargeSummary(): BasicRechargeSummary
    abstract fun isRechargeDataValid(): Boolean

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * activity result API requires.
     */
    private val addCardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // result code 1 carries the added card
        if (result.resultCode == 1) {
            result.data?.let { data ->
                val card = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra(AddCardActivity.EXTRA_ADD_CARD_RESULT, CreditCard::class.java)
                } else {
                    data.getParcelableExtra<Parcelable>(AddCardActivity.EXTRA_ADD_CARD_RESULT) as? CreditCard
                }
                card?.let { selectedCard ->
                    launchCardPurchase(selectedCard)
                }
            }
        }
    }

    /**
     * Held in a field so getRetryAction hands out the same lambda each time; a retry refetches
     * only the payment methods.
     */
    private val retryAction: () -> Unit = {
        viewModel.fetchPaymentMethods()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated into the base activity's container with attach set to true, so this layout sits
        // inside the dark base frame.
        binding = RechargeBinding.inflate(layoutInflater, baseBinding.container, true)

        setupViews()
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()

        with(binding) {
            // Unless the remote flag skips the option screen, each resume shows the option
            // selection again and hides the card list, even if a method was picked before leaving.
            if (GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable("TURN_OFF_NEW_FLOW_RECHARGE_MP")) return@with
            paymentMethodSelectionContainer.visible()
            paymentSelectionContainer.gone()
        }
    }

    override fun getRetryAction(): () -> Unit = retryAction

    fun isRechargeAllowed() = viewModel.isRechargeAllowed()

    fun loadSelectedPayment(phoneNumber: String) {
        viewModel.fetchPaymentHistory(phoneNumber)
    }

    open fun observeViewModel() {
        // Each time loading ends with taxes available, the payment flow is initialized again from
        // the current amount and from whether the summary has a benefit or is the best deal.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showProgressBar()
            } else {
                hideProgressBar()

                if (viewModel.isTaxesLoaded()) {
                    viewModel.initializePaymentFlow(
                        rechargeValue = getRechargeValue(),
                        rechargeHasBenefit = getRechargeSummary().benefit != null,
                        rechargeIsBestDeal = getRechargeSummary().isBestDeal
                    )
                }
            }
        }

        // Loaded taxes show the disclaimers and wire up the terms link and CVV reset; an API error
        // shows a dialog whose dismissal records the error.
        viewModel.taxState.observe(this) { state ->
            when (state) {
                is LoadedState -> showTaxDisclaimers()
                is ApiErrorState ->
                    showErrorDialog(
                        DialogErrorState<RechargeTaxResponse>(state.code, state.message)
                    ) {
                        viewModel.recordPaymentErrorData(
                            searchType = state.code,
                            path = getString(R.string.recharge_generic_error),
                            errorFlow = state.message,
                        )
                        // Without taxes, the screen only stays open if the view model allows
                        // continuing; otherwise the whole content is hidden, so nothing from a
                        // half-loaded screen stays on view, and the error screen replaces this activity.
                        if (!viewModel.canContinueWithoutTaxes()) {
                            binding.root.gone()
                            showErrorScreen(state.code)
                            finish()
                        }
                    }
                else -> Unit
            }
        }

        viewModel.rechargeState.observe(this) { resultState ->
            when (resultState) {
                is LoadingState -> {
                    showProgressBar()
                }

                is SuccessState -> {
                    // finishWithSuccess already calls finish, but hideProgressBar still runs
                    // afterwards in the same callback.
                    finishWithSuccess(resultState.data, resultState.number)
                    hideProgressBar()
                }

                is ErrorState -> {
                    hideProgressBar()
                    // Called without a code, so a generic error always opens the error screen
                    // rather than the CVV hint.
                    handlePaymentError()
                }

                is NoConnectionState -> {
                    // Records the failure under code 209, with the description mapped from the
                    // error's own code. That code is then passed on, so 221 marks the CVV field
                    // instead of opening the error screen.
                    viewModel.recordRechargeErrorData(
                        209,
                        getRechargeError(resultState.error.code).getDescription(this),
                        resultState.error.message,
                    )
                    hideProgressBar()

                    handlePaymentError(resultState.error.code)
                }

                is DialogErrorState ->{
                    viewModel.recordPaymentErrorData(
                        searchType = resultState.code,
                        path = getString(R.string.recharge_generic_error),
                        errorFlow = resultState.message,
                    )

                    hideProgressBar()
                    // The dialog's dismiss callback calls handlePaymentError without a code, so
                    // after the dialog the error screen always opens.
                    showErrorDialog(resultState) {
                        handlePaymentError()
                    }
                }
                else -> Unit
            }
        }
    }

    private fun setupCvvValidation(brand: CardBrand) {
        // The pay button stays enabled only while the typed text passes the CVV check for this
        // card brand, and the input filter also follows the brand.
        binding.rechargeCvvCardEditText.observeText { text ->
            binding.payButton.isEnabled = CardNumberFormatter.isValidCvv(brand, text)
        }
        binding.rechargeCvvCardEditText.setInputFilter(
            CardNumberFormatter.cvvInputFilter(brand),
        )
    }

    fun observePaymentMethods() {
        // Every credit-card choice calls this method, so old observers are removed first;
        // otherwise each stacked observer would show the list or the error dialog again.
        viewModel.fetchPaymentMethodsState.removeObservers(this)
        viewModel.fetchPaymentMethodsState.observe(this) { fetchPayments ->
            when (fetchPayments) {
                is LoadedState -> showPaymentMethods()
                is ApiErrorState -> {
                    showErrorDialog(
                        DialogErrorState<List<PaymentMethodDebit>>(fetchPayments.code, fetchPayments.message)
                    ) {
                        viewModel.recordPaymentMethodsErrorData(
                            fetchPayments.code,
                            getString(R.string.global_add_card_error_payment_methods),
                            fetchPayments.message,
                        )

                        launchAddCard()
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * The error screen gets the recharge summary and the HTTP code, which may be null.
     */
    private fun showErrorScreen(errorCode: Int?) {
        val intent = ErrorRechargeActivity
            .createIntent(
                context = this,
                rechargeSummary = getRechargeSummary(),
                httpErrorCode = errorCode,
            )

        startActivity(intent)
    }

    fun navigateToTermsAndConditions() {
        val intent =
            TermsAndConditionsDarkActivity.newIntent(
                context = this,
                type = "recharged",
                flow = "recarga con tarjeta",
            )
        startActivity(intent)
    }

    private fun showPaymentMethods() {
        // Only methods allowed by the enabled features are shown. An empty result records an error
        // message and goes to adding a card instead of showing an empty list.
        viewModel.filterPaymentMethodsByEnabledFeature().also { paymentMethods ->
            if (paymentMethods.isNotEmpty()) {

                binding.paymentMethodSelectionContainer.gone()
                binding.paymentSelectionContainer.visible()

                binding.payMethodList.initialize(
                    paymentMethods = paymentMethods,
                    selectMethodUI = {
                        viewModel.resetError()
                        viewModel.createPaymentParams(it)
                        binding.rechargeCvvCardEditText.text.clear()
                        binding.rechargeCvvCardEditText.visible()
                        setupCvvValidation(it.brand)
                    },
                    onAddCardAction = {
                        viewModel.pushRecordPayMethodsPAddCardCommonData()
                        launchAddCard()
                    },
                    isRechargeZeroDue = viewModel.isRechargeZeroDue(),
                )

                with(binding) {
                    payButton.setOnClickListener {
                        viewModel.getTextTracking(payButton.text.toString())
                        // The CVV is read from the field at click time, together with the
                        // subclass's phone number.
                        viewModel.createRecharge(
                            phoneNumber = getPhoneNumber(),
                            securityCode = rechargeCvvCardEditText.text.toString(),
                        )
                    }
                }

            } else {
                viewModel.setPayMethodsPError(getString(R.string.card_recharge_selection_no_payment_methods))
                launchAddCard()
            }
        }
    }

    fun showCvvError(buildErrorCode: Int?) {
        with(binding) {
            // The error background is always applied, but the tooltip appears only for code 221;
            // any other code, null included, hides it.
            rechargeCvvCardEditText.background = ContextCompat.getDrawable(
                this@RechargePaymentSelectionActivity,
                R.drawable.bg_input_error_dark
            )
            when (buildErrorCode) {
                // 221: security code rejected
                221 -> rechargeCvvCardTooltip.visible()
                else -> rechargeCvvCardTooltip.gone()
            }
        }
    }

    override fun onSessionChanged(currentSession: SessionInfo) {
        // A session with a mobile service updates the view model and reruns init; any other
        // service shows a generic error.
        when (val service = currentSession.service) {
            is MobileService -> {
                viewModel.updateMobileService(service)
                init()
            }

            else -> showGenericError()
        }
    }

    private fun resetCvvField() {
        binding.rechargeCvvCardEditText.background = ContextCompat.getDrawable(
            this@RechargePaymentSelectionActivity,
            R.drawable.switch_edit_text_dark
        )
        binding.rechargeCvvCardTooltip.gone()
    }

    private fun showTaxDisclaimers() {
        // The disclaimer flare and text appear only when the due amount differs, and the text
        // embeds the formatted total due.
        if (viewModel.taxResponse.isDueDiffers) {
            binding.cardRechargeSelectionAmountDisclaimerFlare.visible()
            binding.cardRechargeSelectionTaxesDisclaimer.visible()
            binding.cardRechargeSelectionTaxesDisclaimer.text = getString(
                R.string.card_recharge_selection_taxes_disclaimer,
                viewModel.taxResponse.totalDue.formatted
            ).toHtml()
        }

        setupTermsLink()

        // Any edit to the CVV clears the error background and tooltip that showCvvError set.
        binding.rechargeCvvCardEditText.doAfterTextChanged { resetCvvField() }
    }

    open fun setupTermsLink() {
        binding.termsTextView.setOnClickListener {
            viewModel.getTextTracking(binding.termsTextView.text.toString())
            navigateToTermsAndConditions()
        }
        // OR-ing the flag keeps the existing paint flags and adds an underline.
        binding.termsTextView.paintFlags =
            binding.termsTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun launchCardPurchase(selectedCard: CreditCard) {
        RechargeCardPurchaseActivity.createIntent(
            context = this,
            creditCard = selectedCard,
            rechargeSummary = getRechargeSummary(),
        ).let { intent ->
            viewModel.run {
                // The tax response is attached only when the total due differs, so the purchase
                // screen receives taxes only in that case.
                if (isTotalDueDifferent()) {
                    intent.putExtra(
                        RechargeCardPurchaseActivity.getCreditTaxesKey(),
                        taxResponse,
                    )
                }
            }
             startActivity(intent)
        }
    }

    private fun finishWithSuccess(
        rechargeResponse: RechargeResponse,
        number: String,
    ) {
        // Success is recorded with the number and response before navigating, and the benefit and
        // best-deal flags come from the summary.
        viewModel.recordEventsPaySuccessData(
            number = number,
            rechargeResponse = rechargeResponse,
            isWithBenefit = getRechargeSummary().benefit != null,
            isBestDeal = getRechargeSummary().isBestDeal,
        )

        val intent = MobileDashboardActivity.createIntent(
            this@RechargePaymentSelectionActivity,
            showSnackBar = true,
            snackBarType = MobileMains.RECHARGE_SUCCESS,
            doForceUpdate = true,
        )
        // The dashboard receives the recharge response under this extra key, alongside the success
        // snackbar and a forced update.
        intent.putExtra("ar.com.zalvafen.galnorix.view.home.rechargeResponse", rechargeResponse)
        startActivity(intent)

        // Finishing removes this screen from the back stack, so going back from the dashboard does
        // not return to payment.
        finish()
    }

    /**
     * Cards added on that screen come back through addCardLauncher under the flow name
     * RECHARGE_CARD.
     */
    private fun launchAddCard() {
        addCardLauncher.launch(
            AddCardActivity.createIntent(
                context = this,
                flow = "RECHARGE_CARD",
            ),
        )
    }

    private fun handlePaymentError(errorCode: Int? = null) {
        // For example, code 221 only marks the CVV field and the user stays here, while null or
        // any other code opens the error screen.
        when (errorCode) {
            221 -> showCvvError(errorCode)
            else -> showErrorScreen(errorCode)
        }
    }

    private fun handlePaymentOption(type: PaymentOptionType){
        when (type) {
            PaymentOptionType.MERCADO_PAGO -> {
                // This option leaves to a redirect screen with the summary id and the amount as a
                // string, and this screen stays open behind it.
                startActivity(
                    RedirectPaymentMercadopagoActivity
                        .createIntent(
                            context = this,
                            basicRechargeData = getRechargeSummary().id,
                            rechargeAmount = getRechargeValue().toString(),
                        )
                )
            }

            // The credit-card option waits for the payment-method state; options other than these
            // two do nothing.
            PaymentOptionType.CREDIT_CARD -> observePaymentMethods()
            else -> Unit
        }
    }

    fun showPaymentOptions() {
        // A tapped option first sends its resolved title to the view model and then runs the
        // handler for its type.
        val adapter = PaymentOptionAdapter(getPaymentOptions(), this) { paymentOption ->
            viewModel.setupPaymentOption(title = getString(paymentOption.title))
            handlePaymentOption(type = paymentOption.type)
        }

        binding.paymentMethodSelectionContainer.buildSelection(adapter = adapter)

        viewModel.logSelectPaymentEventInfo()
    }

    fun init() {
        // Invalid recharge data stops here, so nothing is fetched or observed.
        if (isRechargeDataValid().not()) {
            showGenericError()
            return
        }

        loadSelectedPayment(getPhoneNumber())
        observeViewModel()

        val isNewFlowTurnedOff =
            GalnorixApplication.remoteCommunicationModule.remoteConfigManager.isAvailable("TURN_OFF_NEW_FLOW_RECHARGE_MP")

        // With the remote flag on, the option picker is skipped, and the card list appears once
        // the payment methods load.
        if (isNewFlowTurnedOff) {
            observePaymentMethods()

            viewModel.logSelectPaymentEventInfo()
        } else {
            // The intent extra holds a payment option chosen earlier. When present, it is cast to
            // PaymentOptionType and handled at once; when absent, the picker is shown.
            val selectedPayment = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "ar.com.zalvafen.galnorix.view.recharge.RechargePaymentSelectionActivity.selectedPaymentMethod",
                    Serializable::class.java,
                )
            } else {
                intent.getSerializableExtra(
                    "ar.com.zalvafen.galnorix.view.recharge.RechargePaymentSelectionActivity.selectedPaymentMethod"
                ) as? Serializable
            }

            selectedPayment?.let{
                handlePaymentOption(
                    type = selectedPayment as PaymentOptionType,
                )
            } ?: showPaymentOptions()
        }
    }
}
