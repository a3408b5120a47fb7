/*
 * Lets the user pay a mobile-line recharge with a saved card, enter a new card, or, in the AutoPay
 * case, hand the card data back to the caller. The caller builds the intent with createIntent, and
 * onSessionBlocked reads those extras to initialise the view model and draw
 * RechargeSavedCardsScreen. Screen events go to handleAction, which tracks them and either drives
 * the view model's purchase calls or opens another screen. CardActivity and ErrorPaymentActivity
 * are both started through resultLauncher, so their result codes come back to the same handler.
 * The flowLabel field is set in setContent and read again in showError.
 */
package ar.com.zalvafen.galnorix.view.recharge

import app.recharge.payment.RechargePaymentEvent
import app.recharge.payment.RechargeSavedCardsScreen
import recharge2.RechargePaymentCardViewModel
import app.model.InputError
import app.model.InputModel
import app.model.MobileService
import app.viewmodel.BaseViewModelFactory
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption
import ar.com.zalvafen.galnorix.view.payments.ErrorPaymentActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.res.StringResourceIds
import app.creditcard.CreditCardBrands
import app.creditcard.PaymentFlowCase
import app.recharge.options.RechargeOptionsHeader
import app.recharge.options.toRechargeSummary
import app.recharge.tracking.CardRechargeAnalytics2
import app.recharge.analytics.AnalyticsRechargeWrapper
import app.pririmex.PririmexWrapper
import app.payment5.CardRechargeModel
import app.recharge5.RechargeService
import tallevik.getCountryCode
import app.session.UserSession
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

class RechargePaymentCardActivity: LightBaseActivity() {

    /**
     * Holds the isPackAutoPayRecharge extra. It is set in onSessionBlocked before the view model
     * is initialised and stays false if the session check fails.
     */
    private var packAutoPay = false
    /**
     * Handles results from CardActivity and ErrorPaymentActivity. Code 1 with a card either passes
     * it back or starts the purchase, code 3 closes this screen, and any other code is ignored.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        when (activityResult.resultCode) {
            1 -> {
                activityResult.data?.let { data ->
                    val card = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra(
                            "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard",
                            CreditCard::class.java
                        )
                    } else {
                        data.getParcelableExtra("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard") as? CreditCard
                    }
                    // A missing or unreadable card does nothing, so the user stays on this screen.
                    card?.let {
                        // Si el servicio seleccionado es AutoPay, devolvemos el CreditCard como resultado
                        when (viewModel.selectedService) {
                            is RechargeOptionsHeader.AutoPayRechargeOptions -> {
                                val resultIntent = Intent().apply {
                                    putExtra("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard", card)
                                }
                                // The card goes back to the caller under the same key and result
                                // code 1 that CardActivity used.
                                setResult(1, resultIntent)
                                finish()
                            }
                            else -> {
                                startCardPurchase(card)
                            }
                        }
                    }
                }
            }
            3 -> {
                finish()
            }
        }
    }

    /**
     * The subflow label sent to tracking and the error screen. It starts empty, becomes "pack
     * mensual" for pack AutoPay and "recarga" for scheduled recharges. If both extras are true,
     * "recarga" wins because it is checked last.
     */
    private var flowLabel = ""
    /**
     * Created lazily through the factory, so buildViewModel runs only when no retained instance
     * exists for this activity.
     */
    override val viewModel: RechargePaymentCardViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { buildViewModel() }).get(
            RechargePaymentCardViewModel::class.java
        )
    }

    /**
     * Wires the recharge service into CardRechargeModel and passes it, with analytics tagged by
     * the card-recharge screen name, to the view model.
     */
    private fun buildViewModel(): RechargePaymentCardViewModel {
        val service = RechargeService()
        val repository = CardRechargeModel(service)
        val analytics = CardRechargeAnalytics2(getString(StringResourceIds.cardRechargeScreenName))
        return RechargePaymentCardViewModel(repository, analytics)
    }

    /**
     * Runs after initializeCardRecharge. It sets the tracking flow and operation id, sets up the
     * security-code input, starts loading saved cards, and then composes the screen.
     */
    private fun setContent(session: UserSession, isPackAutoPay: Boolean) {
        // The flow is always "recarga programada" here, whatever the extras say. OnAddCardClick
        // later replaces it with a flow string resource.
        viewModel.interactor.setFlow("recarga programada")

        if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.isPackAutoPayRecharge", false)) {
            flowLabel = "pack mensual"
        }

        if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.isFromScheduledRecharge", false)) {
            flowLabel = "recarga"
        }

        viewModel.interactor.setOperationId(flowLabel)
        // The security-code field accepts at most 3 characters, and the regex allows digits only
        // (an empty value also matches).
        viewModel.setInputModel(InputModel(
            name = getString(StringResourceIds.securityCodeLabel),
            placeHolder = getString(StringResourceIds.securityCodeHint),
            underlineTextInfo = getString(StringResourceIds.securityCodeInfo),
            inputError = InputError(isError = false, errorMessage = getString(StringResourceIds.securityCodeError)),
            maxSize = 3,
            regex = Regex("[0-9]*")
        ))
        // Saved cards are requested before the screen is composed, so the UI starts from whatever
        // state the view model holds at that moment.
        viewModel.loadSavedCards()
        // Passes showBackButton = false, so leaving the screen depends on the screen's own events
        // handled in handleAction.
        showBaseScreen(session = session, showBackButton = false) {
            RechargeSavedCardsScreen(
                purchaseState = viewModel.purchaseState,
                uiState = viewModel.uiState,
                onFormSubmitted = {
                    handleLightBaseActions(it)
                },
                onEvent = { event ->
                    handleAction(isPackAutoPay = isPackAutoPay, event = event)
                },
                onTextChanged = {
                    viewModel.setInputText(it)

                    val shouldNavigate = CreditCardBrands.isCcvValid(
                        viewModel.uiState.selectedPaymentMethod?.brand,
                        viewModel.uiState.mutableCVVInput.textValue
                    ) && !viewModel.uiState.mutableCVVInput.inputError.isError

                    viewModel.setLoading(shouldNavigate)
                },
                onTermsClicked = { openTermsAndConditions() }
            )
        }
    }

    /**
     * Opens card entry with a title chosen by the isFlowPpayCard extra. It passes the current flow
     * and the selected option's credit amount, and the result returns through resultLauncher.
     */
    private fun launchCardActivity() {
        val title = getString(
            if (intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.isFlowPpayCard", false)) {
                StringResourceIds.ppayCardHeaderTitle
            }else{
                StringResourceIds.cardHeaderTitle
            }
        )
        val intent = CardActivity
            .newIntent(
                context = this@RechargePaymentCardActivity,
                cardOptions = PaymentFlowCase.RechargeCase(
                    headerTitle = title,
                    flow = viewModel.getFlow(),
                    valueToPay = viewModel.uiState.cardRechargeOptionSelected.creditAmount.value
                )
            )
        resultLauncher.launch(intent)
    }

    /**
     * Starts the purchase screen for a card returned by CardActivity, using a summary of the
     * selected recharge option.
     */
    private fun startCardPurchase(card: CreditCard) {
        val i = RechargeCardPurchaseActivity.createIntent(
            this,
            card,
            toRechargeSummary(viewModel.uiState.cardRechargeOptionSelected)
        )

        // The tax response is forwarded only when isDueDiffers is true. A null response or false
        // skips the extra.
        if (viewModel.uiState.rechargeTaxResponse?.isDueDiffers == true) {
            i.putExtra(RechargeCardPurchaseActivity.getCreditTaxesKey(), viewModel.uiState.rechargeTaxResponse)
        }

        startActivity(i)
    }

    /**
     * Records the terms tap before opening the terms screen for "recharged".
     */
    private fun openTermsAndConditions() {
        viewModel.trackUiInteraction("conocer terminos y condiciones")
        val intent = TermsAndConditionsWhiteActivity.buildIntent(
            context = this,
            idTerms = "recharged",
            flow = "recarga con tarjeta"
        )
        startActivity(intent)
    }
    /**
     * Opens the error screen through resultLauncher, so a result code 3 from it closes this
     * activity. With no selected card or no card number, the last digits are sent as an empty
     * string.
     */
    fun showError(errorCode: Int?, errorMsg: String?) {
        val card = viewModel.selectedCard
        resultLauncher.launch(ErrorPaymentActivity.createIntent(
            context = this,
            cardBrand = getString(
                CreditCardBrands.getBrandNameRes(card?.brand)
            ),
            cardLastNumbers = card?.number?.takeLast(4)?: "",
            errorCode = errorCode,
            errorMessage = errorMsg,
            flow = "recarga con tarjeta",
            subFlow = flowLabel,
        )
        )

        // Code 221 also marks the view model's input as being in error.
        if(errorCode == 221) {
            viewModel.showInputError()
        }

        // Reset last, after the error screen is launched, so the purchase state is cleared for a
        // new attempt.
        viewModel.resetPurchaseState()

    }

    /**
     * Builds the screen from the launch intent. It goes ahead only when the session's service is a
     * MobileService and the selected-option extra can be read; otherwise the default screen is
     * shown. Taxes, debit payment methods and card options may each be null here.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        val selectedCreditRechargeData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.selectedCreditRechargeData",
                SelectedCreditRechargeOption::class.java
            )
        } else {
            intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.selectedCreditRechargeData") as? SelectedCreditRechargeOption
        }

        if (currentSession.service is MobileService && selectedCreditRechargeData != null) {
                packAutoPay = intent.getBooleanExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.isPackAutoPayRecharge", false)
                viewModel.initializeCardRecharge(
                    currentSession.service.serviceId,
                    currentSession.postLogin.getCountryCode(),
                    selectedCreditRechargeData.cardRechargeOptionSelected,
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.rechargeTaxes", RechargeTaxResponse::class.java)
                    } else {
                        intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.rechargeTaxes") as? RechargeTaxResponse
                    },
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableArrayListExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.debitPaymentMethods", SavedCard::class.java)
                    } else {
                        intent.getParcelableArrayListExtra<SavedCard>("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.debitPaymentMethods")
                    },
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.cardOptions", RechargeOptionsHeader::class.java)
                    } else {
                        intent.getParcelableExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.cardOptions") as? RechargeOptionsHeader
                    },
                    packAutoPay
                )
                setContent(currentSession, packAutoPay)
        }
        else showDefaultScreen()
    }

    /**
     * Turns each screen event into tracking plus navigation or view-model calls. isPackAutoPay
     * chooses between goHome and finish, and between the pack and card-recharge flow strings.
     */
    fun handleAction(isPackAutoPay: Boolean, event: RechargePaymentEvent) {
        when (event) {
            // Tracks "agregar tarjeta nueva" and opens card entry.
            RechargePaymentEvent.OnBackClick -> {
                viewModel.trackUiInteraction("agregar tarjeta nueva")
                launchCardActivity()
            }

            // Tracks "cancelar"; pack AutoPay goes home, any other flow just closes.
            RechargePaymentEvent.OnScreenLoaded -> {
                viewModel.trackUiInteraction("cancelar")

                if (isPackAutoPay) {
                    goHome()
                }else{
                    finish()
                }
            }

            is RechargePaymentEvent.OnDropDownClick -> {
                viewModel.trackCardSelectorToggle(event.isExpanded)
            }

            // Sets the flow string before branching, so AutoPay data and the recharge request both
            // carry it.
            RechargePaymentEvent.OnAddCardClick -> {
                val action = getString(if (isPackAutoPay) StringResourceIds.packAutoPayFlow else StringResourceIds.cardRechargeFlow)
                viewModel.setFlow(action)

                // Si el servicio seleccionado es AutoPay, devolvemos los datos de la tarjeta como resultado
                when (viewModel.selectedService) {
                    is RechargeOptionsHeader.AutoPayRechargeOptions -> {
                        // Returns the built card data with result code 2, unlike the result code 1
                        // used when a card comes back from CardActivity.
                        val resultIntent = Intent().apply {
                            putExtra("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard", viewModel.buildAutoPayCardData())
                        }
                        setResult(2, resultIntent)
                        finish()
                    }
                    else -> {
                        // postRecharge is called before submitPayment, in that order.
                        viewModel.postRecharge()
                        viewModel.submitPayment()
                    }
                }
            }

            is RechargePaymentEvent.OnCardSelected -> {
                viewModel.trackUiInteraction("tarjeta guardada")
                viewModel.selectPaymentMethod(event.card)
                viewModel.clearInputError()
            }

            is RechargePaymentEvent.OnPaymentSuccess -> {
                // Captures uiState once, so the summary and the card brand come from the same
                // state.
                val snapshot = viewModel.uiState
                val amount = event.rechargeResponse.recharge.formatted
                val cardRechargeData = toRechargeSummary(snapshot.cardRechargeOptionSelected)
                val paymentDataForTracking = PririmexWrapper(
                    paymentMethod = "recarga con tarjeta",
                    transactionId = event.transactionId,
                    uiInteraction = "generic_transactional",
                    value = event.rechargeResponse.recharge.value.toString()
                )
                // The AutoPay card data is built and passed to the success screen in every flow.
                val autoPayCardData = viewModel.buildAutoPayCardData()
                val tokenId = event.transactionId

                // isRtd is true only when the summary has a benefit, and the transaction id is
                // used both as the tracking id and as the token id.
                startActivity(CardRechargeSuccessActivity.createIntent(
                        this,
                        amount,
                        cardRechargeData,
                        paymentDataForTracking,
                        AnalyticsRechargeWrapper(
                            transactionId = tokenId,
                            isBestDeal = cardRechargeData.isBestDeal,
                            isRtd = cardRechargeData.benefit != null,
                            cardBrand = snapshot.selectedPaymentMethod?.brand,
                            rechargeResponse = event.rechargeResponse
                        ),
                        autoPayCardData
                    )
                )
                // Closes this screen so Back from the success screen does not return to payment.
                finish()

            }
            is RechargePaymentEvent.OnRechargeError -> {
                // Navegar a la pantalla de error
                showError(event.errorCode, event.errorMessage)
                // A null error code is tracked as 999, after the error screen has been launched.
                viewModel.trackPaymentError(event.errorCode?: 999 , getString(StringResourceIds.rechargeErrorDescription), event.errorMessage)
            }

            is RechargePaymentEvent.OnRechargeBusinessError -> {
                // Business errors open the same error screen but send no error tracking here.
                showError(event.errorCode, event.errorDescription)
            }

            // Retry calls postRecharge only, unlike OnAddCardClick, which also calls
            // submitPayment.
            RechargePaymentEvent.OnRetryClick -> {
                viewModel.postRecharge()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // secureWindow is called on every creation, right after super.onCreate.
        secureWindow()
    }

    companion object {
        /**
         * The option, card list, taxes and flags are always written, even when null or false.
         * cardOptions is added only when non-null, so onSessionBlocked reads null for it. The
         * saved cards are copied into an ArrayList because the parcelable list extra needs one.
         */
        fun createIntent(
            context: Context,
            selectedOption: SelectedCreditRechargeOption?,
            savedCards: List<SavedCard>,
            rechargeTaxes: RechargeTaxResponse? = null,
            isFlowPpayCard: Boolean = false,
            cardOptions: RechargeOptionsHeader? = null,
            isPackAutoPayRecharge: Boolean = false,
            isFromScheduledRecharge: Boolean = false
        ): Intent {
            val intent = Intent(context, RechargePaymentCardActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.selectedCreditRechargeData", selectedOption)
            intent.putParcelableArrayListExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.debitPaymentMethods", ArrayList(savedCards))
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.rechargeTaxes", rechargeTaxes)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.isFlowPpayCard", isFlowPpayCard)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.isPackAutoPayRecharge", isPackAutoPayRecharge)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.isFromScheduledRecharge", isFromScheduledRecharge)
            if (cardOptions != null) {
                intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentCardActivity.cardOptions", cardOptions)
            }
            return intent
        }
    }
}
