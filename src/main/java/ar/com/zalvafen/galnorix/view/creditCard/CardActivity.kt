package ar.com.zalvafen.galnorix.view.creditCard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import androidx.compose.ui.graphics.Color
import card.scanner.CardAction
import card.scanner.CardScreen
import country.getCountryCode
import interactor.PaymentInteractor
import app.model.InputError
import app.model.InputModel
import app.creditcard.CreditCardBrands
import app.creditcard.PaymentFlowCase
import app.res.StringResourceIds
import session.UserSession
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper
import viewmodel.CardViewModel

class CardActivity : LightBaseActivity() {

    override val viewModel: CardViewModel by lazy {
        val paymentInteractor = PaymentInteractor()
        CardViewModel(paymentInteractor)
    }

    companion object {
        const private val EXTRA_CARD_OPTIONS = "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.cardOptions"
        const private val EXTRA_CREDIT_CARD = "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard"
        /**
         * Result code handed back to the caller together with the card under EXTRA_CREDIT_CARD;
         * callers must check for this value, not RESULT_OK.
         */
        const private val RESULT_CREDIT_CARD = 1

        fun newIntent(context: Context, cardOptions: PaymentFlowCase): Intent {
            return Intent(context, CardActivity::class.java).apply {
                putExtra(EXTRA_CARD_OPTIONS, cardOptions)
            }
        }
    }

    /**
     * Stays true until the user edits a number, date or security code, and is passed to CardScreen
     * on each composition.
     */
    private var firstRender = true
    /**
     * The scanner reports success with RESULT_FIRST_USER; any other code, including a back press,
     * leaves the form untouched. A missing extra becomes an empty string, which clears the field.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_FIRST_USER){
            viewModel.setCardNumber(
                result.data?.getStringExtra(ScanCreditCardActivity.EXTRA_CREDIT_CARD_NUMBER)
                    ?: String()
            )
            viewModel.setExpirationDate(
                result.data?.getStringExtra(ScanCreditCardActivity.EXTRA_CREDIT_CARD_EXPIRY_DATE)
                    ?: String()
            )
            viewModel.trackEvent(getString(StringResourceIds.card_scanned))
            viewModel.onCardScanned()
        }

    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // The typed getParcelableExtra overload is only used above API 33; older releases fall
        // back to the deprecated untyped call and a safe cast, so a wrong type yields null rather
        // than a crash.
        val cardOptions = if (Build.VERSION.SDK_INT > 33) {
            intent.getParcelableExtra(EXTRA_CARD_OPTIONS, PaymentFlowCase::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_CARD_OPTIONS) as? PaymentFlowCase
        }

        // Without card options the screen cannot be built, so a missing or mistyped extra shows
        // the generic error instead of an empty form.
        if (cardOptions != null) {
            bindOptions(cardOptions, currentSession.user.getCountryCode())

            initView(currentSession, cardOptions)
        } else {
            showDefaultError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applied right after super.onCreate so card details on screen are protected from the
        // first frame.
        secureWindow()
    }

    private fun initView(currentSession: UserSession, cardOptions: PaymentFlowCase) {
        // Card data is bound before showBaseScreen, so the first composition already sees the
        // restrictions, input model and any prefilled card.
        bindCardData(cardOptions)

        showBaseScreen(
            headerTitle = cardOptions.headerTitle,
            backgroundColor = Color.White,
            onIconClick = {
                viewModel.trackIconClick()
                if (cardOptions is PaymentFlowCase.RechargeCase) {

                    // The exit survey is offered only in the recharge flow; other flows just track
                    // the icon click.
                    PririmexManager.trackSurvey(
                        activity = this,
                        pririmexParameters = PririmexWrapper(
                            market = currentSession.user.mobileService?.market,
                            labelName = "exit_survey_intercept",
                            rechargeValue = viewModel.rechargeValue
                        ),
                        onSurveySubmitted = { surveyId, flow -> viewModel.trackSurveySubmitted(surveyId, flow) }
                    )
                }
            },
            content = {
                CardScreen(
                    uiState = viewModel.cardState,
                    errorMessage = viewModel.errorMessage,
                    firstRender = firstRender,
                    event = { handleEvent(it, cardOptions) }
                )
            }
        )

        viewModel.trackScreen()
    }

    private fun handleEvent(action: CardAction, cardOptions: PaymentFlowCase){
        when (action) {
            is CardAction.CardNumberAction -> {
                firstRender = false
                viewModel.onCardNumberChanged(action.cardNumber)
            }
            is CardAction.CardDateAction -> {
                firstRender = false
                viewModel.setExpirationDate(action.cardDate)
            }
            is CardAction.CardSecurityCodeAction -> {
                firstRender = false
                viewModel.setSecurityCode(action.cardSecurityCode)
            }
            is CardAction.OnCardCompletedField -> {
                viewModel.onCardFieldCompleted(action.cardField, action.isCompleted)
            }
            is CardAction.OnErrorShownInCardField -> {
                viewModel.onCardFieldErrorShown(action.cardField, action.errorMessage)
            }
            CardAction.ContinueButtonAction -> {
                // Card selection is tracked only when an amount is known; the brand name falls
                // back to the default label when no brand is detected.
                cardOptions.valueToPay?.let {
                    viewModel.trackCardSelected(
                        it,
                        viewModel.cardState.cardBrand?.brand,
                        getString(
                            viewModel.cardState.cardBrand?.name ?: StringResourceIds.card_brand_default
                        )
                    )
                }
                viewModel.trackUiInteraction(getString(StringResourceIds.card_continue))

                // The result is returned only for a valid card; otherwise the activity stays open
                // so the view model can show the field errors.
                if (viewModel.isCardValid()) {
                    val intent = Intent()
                    intent.putExtra(EXTRA_CREDIT_CARD, viewModel.creditCard)
                    setResult(RESULT_CREDIT_CARD, intent)
                    finish()
                }
            }
            CardAction.OnLostFocusCardNumber -> {
                viewModel.validateCardNumber()
            }
            CardAction.OnLostFocusCardDate -> {
                viewModel.validateExpirationDate()
            }
            CardAction.OnScanCard -> {
                viewModel.trackScanCard()
                launchScanner(cardOptions.headerTitle)
            }
        }
    }

    private fun bindCardData(cardOptions: PaymentFlowCase){
        viewModel.setCardRestrictions(
            cardOptions.areDebitCardsProhibited,
            cardOptions.isPaymentMethodRestricted,
            cardOptions.hideSecurityCodeField,
            cardOptions.hideEncryptedPaymentAdvice
        )
        // The number input starts with its error hidden and its icon taken from whatever brand the
        // state already holds.
        viewModel.setCardInputModel(
            InputModel(
                hint = getString(StringResourceIds.card_number_hint),
                icon = CreditCardBrands.getBrandIcon(
                    viewModel.cardState.cardBrand?.brand
                ),
                information = getString(StringResourceIds.card_number_information),
                message = getString(StringResourceIds.card_number_message),
                error = InputError(
                    isVisible = false,
                    errorMessage = getString(StringResourceIds.card_number_error)
                ),
                isEnabled = true
            )
        )

        // A card from the options prefills the form; without one each field is reset to an empty
        // string.
        viewModel.setSecurityCode(cardOptions.creditCard?.ccv ?: String())
        viewModel.setCardNumber(cardOptions.creditCard?.number ?: String())
        viewModel.setExpirationDate(cardOptions.creditCard?.expirationDate ?: String())
    }

    private fun bindOptions(cardOptions: PaymentFlowCase, countryCode: String){
        viewModel.setScreenName(cardOptions.headerTitle)
        viewModel.setFlow(cardOptions.flow)
        viewModel.setSubFlow(cardOptions.subFlow)
        viewModel.setCountryCode(countryCode)

        // Only AutoDebitCase2 carries its own advice flag; other cases leave hideAutoDebitAdvice
        // as the view model set it.
        if (cardOptions is PaymentFlowCase.AutoDebitCase2) {
            viewModel.hideAutoDebitAdvice = cardOptions.hideEncryptedPaymentAdvice2
        }
    }

    private fun launchScanner(headerTitle: String){
        // The flow comes from the view model's tracking data so scanner events are tracked under
        // the same flow as this screen.
        scanLauncher.launch(ScanCreditCardActivity.newIntent(this, headerTitle, viewModel.trackingData.flow))
    }

}
