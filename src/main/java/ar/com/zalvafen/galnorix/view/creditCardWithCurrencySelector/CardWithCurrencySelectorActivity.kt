/*
 * Collects a card number, expiry date, security code and payment currency for the payment flow
 * described by a PaymentFlowCase in the launching intent, and hands the built payment data back to
 * the caller. onCreate loads the currency options; once onSessionBlocked receives the user
 * session, it reads the flow case, applies title, flow and analytics settings, seeds the view
 * model through bindCardData and renders the Compose screen. Every screen action comes back
 * through processEvent into the view model, which owns the input and error state the screen reads.
 * Card scanning runs in a separate activity whose result feeds the same view model update calls.
 */
package ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.creditcard.CreditCardBrands
import app.creditcard.PaymentFlowCase
import app.format.money.MoneyFormatter
import app.model.InputError
import app.model.InputModel
import app.payment.cardform.CardFormAction
import app.payment.cardform.CardWithCurrencySelectorScreen
import app.payment4.CardWithCurrencySelectorViewModel
import app.payment2.PaymentCurrencyOptions
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import app.res.R
import app.session.UserSession
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.ScanCreditCardActivity
import tallevik.getCountryCode
import app.cardentry.analytics.PaymentInteractor
import payment.service.PaymentService

class CardWithCurrencySelectorActivity : LightBaseActivity() {
    /**
     * Built lazily on first access, which happens in onCreate through setCurrencyList;
     * createViewModel constructs it directly, so each activity instance gets its own view model.
     */
    override val viewModel: CardWithCurrencySelectorViewModel by lazy {
        createViewModel()
    }
    /**
     * Passed to the screen as ignoreFocusChange on each composition; the first edit to the number,
     * date or security code sets it to false, and nothing in this class sets it back to true.
     */
    private var isInitialState = true

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts; scanner results are delivered to onScanResult.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onScanResult(it) }

    @Composable
    private fun renderContent(cardOptions: PaymentFlowCase) {
        // The screen reads input and error state straight from the view model, and every action is
        // sent back with the flow case captured here.
        CardWithCurrencySelectorScreen(
            cardUiState = viewModel.getInputState(),
            mutableErrorState = viewModel.getErrorState(),
            ignoreFocusChange = isInitialState,
            cardScreenActions = { handleEvent(cardOptions, it) }
        )
    }

    private fun handleEvent(cardOptions: PaymentFlowCase, action: CardFormAction) {
        processEvent(action, cardOptions)
    }

    // Metodo privado para manejar el resultado del scan
    private fun onScanResult(result: ActivityResult) {
        // Only result code 1, the same code this activity passes to setResult, is processed; any
        // other code, including a cancelled scan, leaves the form unchanged.
        if (result.resultCode == 1) {
            // A missing extra or missing data becomes an empty string through orEmpty, so the view
            // model gets "" rather than null.
            val creditCardNumberScan =
                result.data?.getStringExtra("ar.com.zalvafen.galnorix.view.creditCard.ScanCreditCardActivity.CREDIT_CARD_NUMBER").orEmpty()
            viewModel.onCardNumberEntered(creditCardNumberScan)

            val creditCardExpiryDateScan =
                result.data?.getStringExtra("ar.com.zalvafen.galnorix.view.creditCard.ScanCreditCardActivity.CREDIT_CARD_EXPIRY_DATE").orEmpty()
            viewModel.updateCardDate(creditCardExpiryDateScan)
            viewModel.trackUiInteraction(getString(R.string.card_scanned))

            // Called only after the scanned number and date have been pushed into the view model.
            viewModel.onAddCard()
        }
    }

    private fun applyCardOptions(cardOptions: PaymentFlowCase, countryCode: String) {
        // The screen name is set only when the flow case has a title.
        cardOptions.headerTitle?.let { viewModel.setScreenName(it) }
        viewModel.setFlow(cardOptions.flow)
        viewModel.baseAnalyticsInteractor.setCountry(countryCode)

        // Only the auto-debit case changes the loading flag, taking it from isModifyingAutoDebit;
        // other cases leave it as it was.
        if (cardOptions is PaymentFlowCase.AutoDebitCase) {
            viewModel.setLoading(cardOptions.isModifyingAutoDebit)
        }
    }

    // Metodo privado para crear instancia del ViewModel
    private fun createViewModel(): CardWithCurrencySelectorViewModel {
        return CardWithCurrencySelectorViewModel(
            model = PaymentService(),
            interactor = PaymentInteractor()
        )
    }

    private fun initView(session: UserSession, cardOptions: PaymentFlowCase) {
        // Runs before showBaseScreen so the view model already holds its initial state when the
        // content first composes.
        bindCardData(cardOptions, session)
        showBaseScreen(
            title = cardOptions.headerTitle,
            session = session,
            onBackPressed = { showExitSurvey(cardOptions, session) }
        ) {
            renderContent(cardOptions)
        }
        viewModel.trackScreen()
    }

    // Metodo privado para presentar encuesta de salida
    private fun showExitSurvey(cardOptions: PaymentFlowCase, session: UserSession) {
        // Runs for every flow; the survey below is shown only for the recharge case.
        viewModel.closeFlow()

        if (cardOptions is PaymentFlowCase.RechargeCase) {
            // The operation id from analytics and the session's market tie the survey to this
            // transaction.
            val id = viewModel.baseAnalyticsInteractor.getOperationId()
            val market = session.postLogin.mobileService?.market
            PririmexManager.showSurvey(
                this,
                PririmexWrapper(
                    contextMarket = market,
                    uiInteraction = "exit_survey_intercept",
                    transactionId = id
                ),
                trackSurveyDialog = ::submitSurvey
            )
        }
    }

    private fun submitSurvey(surveyId: String, flow: String) {
        viewModel.baseAnalyticsInteractor.trackMessageWithId(surveyId, flow)
    }

    fun processEvent(event: CardFormAction, cardOptions: PaymentFlowCase) {
        val viewModel = viewModel
        // The when is wrapped in a lambda that is invoked immediately at the end, so each call
        // handles exactly one action.
        val processAction = { action: CardFormAction ->
            when (action) {
                is CardFormAction.OnCardNumberUpdated -> {
                    isInitialState = false
                    viewModel.updateCardNumber(action.cardNumber)
                }

                is CardFormAction.OnCardDateUpdated -> {
                    isInitialState = false
                    viewModel.updateCardDate(action.cardDate)
                }

                is CardFormAction.OnCardSecurityCodeUpdated -> {
                    isInitialState = false
                    // The security code text goes to updateCardName, the same call bindCardData
                    // uses to seed the stored ccv.
                    viewModel.updateCardName(action.cardSecurityCode)
                }

                is CardFormAction.OnErrorShownInCardField -> {
                    viewModel.showError(action.errorMessage)
                }

                CardFormAction.ContinueButtonAction -> {
                    // Confirm navigation happens only when the flow has an amount; with no
                    // detected brand, the brand is null and the name falls back to the generic
                    // brand string.
                    cardOptions.valueToPay?.let { amount ->
                        val brand = viewModel.getInputState().cardBrand?.brand
                        val brandName = getString(viewModel.getInputState().cardBrand?.name ?: R.string.card_brand_generic)
                        viewModel.navigateToConfirm(amount, brand, brandName)
                    }

                    val buttonName = getString(R.string.continue_button)
                    // Runs whether or not there is an amount, and before the validity check.
                    viewModel.onContinue(buttonName)

                    // Only a valid form returns result code 1 with the payment data under the
                    // creditCard key and finishes; otherwise the user stays on the form.
                    if (viewModel.isFormValid()) {
                        Intent().apply {
                            putExtra(
                                "ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity.creditCard",
                                viewModel.buildPaymentData()
                            )
                        }.also {
                            setResult(1, it)
                            finish()
                        }
                    }
                }

                CardFormAction.OnLostFocusCardNumber -> {
                    // Currency availability is requested only when the card number field shows no
                    // error after this validation.
                    viewModel.validateCardName()
                    if (!viewModel.getInputState().cardNumberInputModel.inputError.isError) {
                        viewModel.postCurrencyAvailable()
                    }
                }

                // Leaving the date field triggers card number validation.
                CardFormAction.OnLostFocusCardDate -> viewModel.updateCardNumberValidation()

                is CardFormAction.OnCurrencySelected -> {
                    viewModel.selectCurrency(action.currency)
                    // Any currency other than DOLLAR is tracked with the local currency label.
                    val buttonName = when (action.currency) {
                        PaymentCurrency.DOLLAR -> getString(R.string.currency_dollar)
                        else -> getString(R.string.currency_local)
                    }
                    viewModel.trackCurrencyInteraction(buttonName)
                }

                is CardFormAction.OnScanCard -> {
                    // onCancel is called before the scanner opens; a null title or flow is passed
                    // as an empty string.
                    viewModel.onCancel()
                    val intent = ScanCreditCardActivity.newIntent(
                        this,
                        cardOptions.headerTitle.orEmpty(),
                        cardOptions.flow.orEmpty()
                    )
                    scanLauncher.launch(intent)
                }
            }
        }

        processAction(event)
    }

    // Metodo para mostrar la informacion de la tarjeta
    fun bindCardData(cardOptions: PaymentFlowCase, session: UserSession) {
        // The view model is initialized only when the flow has an amount; without one, the input
        // model and field values below are still seeded.
        cardOptions.valueToPay?.let { amount ->
            val areDebitCardsProhibited = cardOptions.areDebitCardsProhibited
            val isPaymentMethodRestricted = cardOptions.isPaymentMethodRestricted
            val hideSecurityCodeField = cardOptions.hideSecurityCodeField
            val hideEncryptedPaymentAdvice = cardOptions.hideEncryptedPaymentAdvice
            val money = MoneyFormatter.toMoney(amount)
            val service = session.serviceInfo
            viewModel.initialize(
                serviceId = service.serviceId,
                address = service.billingAddress,
                serviceType = service.type,
                areDebitCardsProhibited = areDebitCardsProhibited,
                restrictedBrands = isPaymentMethodRestricted,
                hideSecurityCodeField = hideSecurityCodeField,
                hideEncryptedPaymentAdvice = hideEncryptedPaymentAdvice,
                amountToPay = money
            )
        }

        val cardNumberPlaceholder = getString(R.string.card_number_placeholder)
        // The maximum security code length comes from the brand detected so far, which is null
        // before any number has been entered.
        val cardLength = CreditCardBrands.getMaxCcvLength(viewModel.getInputState().cardBrand?.brand)
        val cardDatePlaceholder = getString(R.string.card_date_placeholder)
        // The field starts with InputError(false, message), carrying the error text ready for
        // later validation.
        val defaultInputError = getString(R.string.card_input_error).let { InputError(false, it) }
        val cardCvtPlaceholder = getString(R.string.card_cvv_placeholder)

        viewModel.updateInputModel(
            // The security code field: its hint, length for the detected brand and default error.
            inputModel = InputModel(
                name = cardCvtPlaceholder,
                placeHolder = cardCvtPlaceholder,
                maxSize = cardLength,
                inputError = defaultInputError
            )
        )

        // Prefills the security code, number and date, in that order, from the flow's saved card;
        // each missing value becomes an empty string.
        viewModel.updateCardName(cardOptions.creditCard?.ccv.orEmpty())
        viewModel.onCardNumberEntered(cardOptions.creditCard?.number.orEmpty())
        viewModel.updateCardDate(cardOptions.creditCard?.expirationDate.orEmpty())
    }

    // Metodo para obtener los datos
    override fun onSessionBlocked(currentSession: UserSession) {
        // Above TIRAMISU the typed overload is used; otherwise the untyped call is cast with as?,
        // which yields null when the extra is missing or of another type.
        val cardOptions = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity.cardOptions",
                PaymentFlowCase::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(
                "ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity.cardOptions"
            ) as? PaymentFlowCase
        }

        // Without a flow case no screen is built, and a generic error is shown instead.
        if (cardOptions != null) {
            applyCardOptions(cardOptions, currentSession.postLogin.getCountryCode())
            initView(currentSession, cardOptions)
        } else {
            showGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the currency options from PaymentCurrencyOptions for this context; this is the
        // first access that creates the view model.
        viewModel.setCurrencyList(PaymentCurrencyOptions.getCurrencyOptions(this))
        secureWindow()
    }

    companion object {
        /**
         * Stores the flow case under the same key that onSessionBlocked reads, so both strings
         * must stay identical.
         */
        fun createIntent(context: Context, cardOptions: PaymentFlowCase): Intent {
            return Intent(context, CardWithCurrencySelectorActivity::class.java).apply {
                putExtra(
                    "ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity.cardOptions",
                    cardOptions
                )
            }
        }
    }
}
