/*
 * Collects a card's number, expiry date and security code in a Compose form and returns the built
 * card to the caller. The caller passes a PaymentFlowCase through newIntent or createIntent. When
 * onSessionBlocked runs, the options are read back, the analytics context is set, the view model
 * is seeded and CardScreen is shown. Form actions go through handleEvent to the view model, and
 * Continue on a valid form finishes with result code 1 and the card as an extra. The scan action
 * opens ScanCreditCardActivity, and its result is fed into the same number and date handlers the
 * form uses.
 */
package ar.com.zalvafen.galnorix.view.creditCard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import card.scanner.CardAction
import card.scanner.CardScreen
import tallevik.getCountryCode
import app.cardentry.analytics.PaymentInteractor
import app.creditcard.CreditCardBrands
import app.creditcard.PaymentFlowCase
import app.res.StringResourceIds
import session.UserSession
import app.creditcard.viewmodel.CardViewModel

class CardActivity : LightBaseActivity() {

    /**
     * Created lazily per activity instance, not through a ViewModelProvider, so a recreated
     * activity builds a new view model with a new PaymentInteractor.
     */
    override val viewModel: CardViewModel by lazy {
        val paymentInteractor = PaymentInteractor()
        CardViewModel(paymentInteractor)
    }

    companion object {
        const private val EXTRA_CARD_OPTIONS = "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.cardOptions"
        const private val EXTRA_CREDIT_CARD = "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard"
        /**
         * Set only when a valid card is returned from the Continue action.
         */
        const private val RESULT_CREDIT_CARD = 1

        /**
         * The options travel as a Parcelable extra; if onSessionBlocked cannot read them back, the
         * screen shows a generic error instead of the form.
         */
        fun newIntent(context: Context, cardOptions: PaymentFlowCase): Intent {
            return Intent(context, CardActivity::class.java).apply {
                putExtra(EXTRA_CARD_OPTIONS, cardOptions)
            }
        }

        /** The key of the added card in the result, for callers that read it by name. */
        const val EXTRA_ADD_CARD_RESULT = EXTRA_CREDIT_CARD

        /** A card for a payment of the given flow, with no amount shown. */
        fun createIntent(context: Context, flow: String): Intent = newIntent(
            context,
            PaymentFlowCase.PaymentCase(context.getString(ar.com.zalvafen.galnorix.R.string.saved_cards_add_card), flow, null)
        )
    }

    /**
     * Starts true and is cleared by the first number, date or security-code edit; the value read
     * while CardScreen composes is passed as showErrorOnFocusLost.
     */
    private var firstRender = true
    /**
     * Registered while the activity is constructed, as the Activity Result API requires. Only
     * RESULT_FIRST_USER, which ScanCreditCardActivity sets after a scan, is handled; any other
     * result leaves the fields as OnScanCard cleared them. A missing extra becomes an empty
     * string.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_FIRST_USER){
            viewModel.onCardNumberChanged(
                result.data?.getStringExtra(ScanCreditCardActivity.EXTRA_CREDIT_CARD_NUMBER)
                    ?: String()
            )
            viewModel.onCardDateChanged(
                result.data?.getStringExtra(ScanCreditCardActivity.EXTRA_CREDIT_CARD_EXPIRY_DATE)
                    ?: String()
            )
            viewModel.trackUiInteraction(getString(StringResourceIds.card_scanned))
            // Marks input completed only after both scanned values are in the view model.
            viewModel.onInputCompleted()
        }

    }

    override fun onSessionBlocked(currentSession: UserSession) {
        // Uses the typed lookup on newer platforms and otherwise the untyped one with as?, so an
        // extra of another type gives null and takes the error branch.
        val cardOptions = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_CARD_OPTIONS, PaymentFlowCase::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_CARD_OPTIONS) as? PaymentFlowCase
        }

        if (cardOptions != null) {
            // Screen name, flow and country are set before initView, because initView ends by
            // tracking the screen.
            bindOptions(cardOptions, currentSession.postLogin.getCountryCode())

            initView(currentSession, cardOptions)
        } else {
            showGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        secureWindow()
    }

    private fun initView(currentSession: UserSession, cardOptions: PaymentFlowCase) {
        // Seeds the view model before showBaseScreen composes CardScreen, so the first frame shows
        // any prefilled card.
        bindCardData(cardOptions)

        showBaseScreen(
            title = cardOptions.headerTitle,
            session = currentSession,
            // Leaving the form is tracked as the screen's back click.
            onBackPressed = { viewModel.submit() },
            content = {
                CardScreen(
                    cardUiState = viewModel.getCardFormState(),
                    mutableErrorState = viewModel.getErrorState(),
                    showErrorOnFocusLost = firstRender,
                    cardScreenActions = { handleEvent(it, cardOptions) }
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
                viewModel.onCardDateChanged(action.cardDate)
            }
            is CardAction.CardSecurityCodeAction -> {
                firstRender = false
                // The view model keeps the security code in its name field handler.
                viewModel.onNameChanged(action.cardSecurityCode)
            }
            is CardAction.OnCardCompletedField -> {
                viewModel.onCardFieldFocus(action.isCompleted, action.cardField)
            }
            is CardAction.OnErrorShownInCardField -> {
                viewModel.onCardFieldError(action.errorMessage, action.cardField)
            }
            // When valueToPay is set, the payment is submitted first. It uses the detected brand,
            // or the default brand string when none is detected. The click is then tracked, and
            // only a valid form ends the activity; an invalid one keeps the screen open.
            CardAction.ContinueButtonAction -> {
                val cardState = viewModel.getCardFormState()
                cardOptions.valueToPay?.let {
                    viewModel.submitPayment(
                        it,
                        cardState.cardBrand?.brand,
                        getString(
                            cardState.cardBrand?.name ?: StringResourceIds.card_brand_default
                        )
                    )
                }
                viewModel.trackUiInteraction(getString(StringResourceIds.card_continue))

                if (viewModel.isFormValid()) {
                    val intent = Intent()
                    intent.putExtra(EXTRA_CREDIT_CARD, viewModel.buildCreditCard())
                    setResult(RESULT_CREDIT_CARD, intent)
                    finish()
                }
            }
            CardAction.OnLostFocusCardNumber -> {
                viewModel.validateCardNumber()
            }
            CardAction.OnLostFocusCardDate -> {
                viewModel.validateCardDate()
            }
            CardAction.OnScanCard -> {
                // Clears the form before the scanner opens, so a cancelled scan returns to empty
                // fields; a null header title is sent as an empty string.
                viewModel.onInputCleared()
                launchScanner(cardOptions.headerTitle.orEmpty())
            }
        }
    }

    private fun bindCardData(cardOptions: PaymentFlowCase){
        // The prefilled number is applied twice: once with the help text, then through
        // onCardNumberChanged like a typed value. A missing card or field becomes an empty string.
        viewModel.setScanFlags(
            cardOptions.areDebitCardsProhibited,
            cardOptions.isPaymentMethodRestricted,
            cardOptions.hideSecurityCodeField,
            cardOptions.hideEncryptedPaymentAdvice
        )
        // The number input shows its help text under the field from the start.
        viewModel.updateCardNumber(
            creditCardNumber = cardOptions.creditCard?.number ?: String(),
            underlineTextInfo = getString(StringResourceIds.card_number_information)
        )

        viewModel.onNameChanged(cardOptions.creditCard?.ccv ?: String())
        viewModel.onCardNumberChanged(cardOptions.creditCard?.number ?: String())
        viewModel.onCardDateChanged(cardOptions.creditCard?.expirationDate ?: String())
    }

    private fun bindOptions(cardOptions: PaymentFlowCase, countryCode: String){
        // A null header title leaves the screen name unchanged.
        cardOptions.headerTitle?.let { viewModel.setScreenName(it) }
        viewModel.setFlow(cardOptions.flow)
        viewModel.baseAnalyticsInteractor.setCountry(countryCode)
    }

    private fun launchScanner(headerTitle: String){
        // Passes the current analytics flow so the scanner tracks under the same flow.
        scanLauncher.launch(ScanCreditCardActivity.newIntent(this, headerTitle, viewModel.baseAnalyticsInteractor.getFlow()))
    }

}
