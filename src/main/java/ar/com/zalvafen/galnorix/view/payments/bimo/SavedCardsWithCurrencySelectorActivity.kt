/*
 * Lets the user pay with a saved debit payment method, pick a currency and enter the security
 * code, or switch to a new-card form. Once the session is ready, onSessionBlocked loads the
 * service, amount and saved cards from the intent into the view model and shows the list. Screen
 * actions then arrive in handleCardsAction. Continuing with a saved card, or a result from the
 * new-card form, launches the confirm screen. Its result goes back to the caller as code 1 or 2,
 * except for error 452, which clears the input and may reopen the card form.
 */
package ar.com.zalvafen.galnorix.view.payments.bimo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import ar.com.zalvafen.galnorix.view.payments.ConfirmPaymentActivity
import ar.com.zalvafen.galnorix.view.payments.ErrorPaymentActivity
import app.viewmodel.payments.SavedCardsWithCurrencySelectorViewModel
import com.zendalix.mobile.commons.api.model.Money
import app.model.InputError
import app.model.InputModel
import app.creditcard.CreditCardBrands
import app.creditcard.PaymentFlowCase
import app.payment2.PaymentCurrencyOptions
import payments.PaymentWarning
import app.res.StringResourceIds
import app.billpayment.screens.SavedCardsListScreen
import payments2.PaymentAction
import payments2.SavedCardsWithCurrencySelectorScreen
import payment.service.PaymentService
import session.UserSession
import app.viewmodel.BaseViewModelFactory as ViewModelFactory

class SavedCardsWithCurrencySelectorActivity : LightBaseActivity() {

    /**
     * Both launchers are registered while the activity is constructed, as the activity result API
     * requires registration before the activity is started.
     */
    private val cardSelectorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCardSelectorResult(it)
    }

    private val confirmPaymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onConfirmPaymentResult(it)
    }

    override val viewModel: SavedCardsWithCurrencySelectorViewModel by lazy { createViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Currency options come from PaymentCurrencyOptions for this context and are set on every
        // creation of the activity.
        viewModel.setCurrencyOptions(PaymentCurrencyOptions.getCurrencyOptions(this))
    }

    override fun onSessionBlocked(currentSession: UserSession) {

        viewModel.initService(
            currentSession.serviceInfo.serviceId,
            currentSession.serviceInfo.billingAddress,
            currentSession.serviceInfo.type
        )
        // Above TIRAMISU the typed overloads are used; at or below it, the untyped reads with a
        // cast.
        val amount = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(amountToPayKey, Money::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(amountToPayKey) as? Money
        }
        val savedCards = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(debitPaymentMethodsKey, PaymentMethodDebit::class.java)
        } else {
            intent.getParcelableArrayListExtra<PaymentMethodDebit>(debitPaymentMethodsKey)
        }
        // A missing amount, or a missing or empty card list, shows the error screen, since the
        // list needs at least one card.
        if (amount == null || savedCards.isNullOrEmpty())
            showErrorScreen()
        else {
            // The pay-card flag reads as false when the caller did not set it.
            viewModel.updateAmountAndCards(amount, savedCards, intent.getBooleanExtra(isFlowPayCardKey, false))
            showCardsScreen(currentSession)
        }
    }
    fun handleCardsAction(action: PaymentAction) {
        when (action) {
            // OnNoOp opens the card form with no prefilled card and records the new-card
            // interaction.
            PaymentAction.OnNoOp -> {
                launchCardWithCurrencySelector()
                viewModel.trackUiInteraction(getString(StringResourceIds.newCardInteraction))
            }
            is PaymentAction.OnContinueButtonClick -> {
                // Number, brand, expiry and id come from the saved method and the CVV from the
                // typed code, while the name on the card is left empty.
                val card = CreditCard(
                    number = action.paymentMethodDebit.number,
                    ccv = action.cvv,
                    brand = action.paymentMethodDebit.brand,
                    expirationDate = action.paymentMethodDebit.expirationDate,
                    nameOnCard = "",
                    // A saved card is already stored: saveInfo marks it as such.
                    saveInfo = true,
                    id = action.paymentMethodDebit.id,
                )
                // The confirm screen is launched first, and then submitPayment is called on the
                // view model; the outcome arrives in onConfirmPaymentResult.
                launchConfirmPayment(viewModel.buildPaymentData(card))
                viewModel.submitPayment()
            }
            is PaymentAction.OnCurrencySelected ->
                viewModel.selectCurrency(action.currency).also {
                    // Any currency other than DOLLAR is tracked with the peso label.
                    viewModel.trackCurrency(
                        if (action.currency == PaymentCurrency.DOLLAR)
                            getString(StringResourceIds.dollarCurrencyLabel)
                        else getString(StringResourceIds.pesoCurrencyLabel)
                    )
                }
            is PaymentAction.OnDropDownClick -> {
                // Opening the card list closes the keyboard of the security code field.
                currentFocus?.clearFocus()
                viewModel.onDollarToggled(action.isExpanded)
            }
            is PaymentAction.OnEditCCV ->
                viewModel.onTextChanged(action.ccv).also { viewModel.onCardNumberChanged(action.ccv) }
            is PaymentAction.OnSelectedCard -> {
                // Selecting a card rebuilds the input state with the field enabled only for a card
                // that is not expired. It then selects the card, tracks its brand name and fetches
                // currency availability again.
                action.card.run {
                    viewModel.setInputState(
                        buildWarningState(
                            CreditCardBrands.getIconRes(brand),
                            CreditCardBrands.getIconRes(brand),
                            !isExpired
                        )
                    )
                    viewModel.selectCard(this)
                    viewModel.trackUiInteraction(
                        getString(StringResourceIds.cardSelectedInteraction, getString(CreditCardBrands.getBrandNameRes(brand)))
                    )
                    viewModel.fetchCurrencyAvailability()
                }
            }
        }
    }

    fun launchConfirmPayment(confirm: PaymentDataConfirm) {
        confirmPaymentLauncher.launch(ConfirmPaymentCheckoutActivity.createIntent(this, confirm))
    }

    private fun onConfirmPaymentResult(result: ActivityResult) {
        // Code 1 forwards success to the caller with an empty intent, and code 2 is an error; any
        // other code, such as a cancel, leaves this screen open.
        if (result.resultCode == 1) {
            setResult(1, Intent())
            finish()
        } else if (result.resultCode == 2) {
            // A missing data intent or error code makes this comparison false, so such a result is
            // forwarded as an ordinary error.
            if (result.data?.getIntExtra(ErrorPaymentActivity.EXTRA_ERROR_CODE, 0) == 452) {
                // On error 452 the card form is reopened with the entered card, unless that card was saved
                val card = result.data?.let { data ->
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra(ConfirmPaymentActivity.EXTRA_CREDIT_CARD, CreditCard::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>(ConfirmPaymentActivity.EXTRA_CREDIT_CARD) as? CreditCard
                    }
                }
                // The input is cleared on every 452 whether or not the form is reopened; with a
                // saved card the user stays on this list.
                viewModel.clearInput()
                if (card != null && !card.saveInfo) {
                    launchCardWithCurrencySelector(card)
                }
            } else {
                // The error intent is passed on unchanged, even when it is null.
                setResult(2, result.data)
                finish()
            }
        }
    }

    private fun showCardsScreen(
        session: UserSession
    ) {
        viewModel.fetchCurrencyAvailability()
        // With no selected method the brand is UNKNOWN, and a missing icon resource becomes 0.
        val brandIconRes = CreditCardBrands.getIconResOrNull(viewModel.contentState.content.selectedPaymentMethod?.brand ?: CardBrand.UNKNOWN) ?: 0
        val backgroundRes = brandIconRes
        // Enabled unless the selected method is expired: no selection gives true, an expired one
        // gives false.
        val isEnabled = viewModel.contentState.content.selectedPaymentMethod?.isExpired != true

        viewModel.setInputState(
            buildWarningState(
                brandIconRes = brandIconRes,
                backgroundRes = backgroundRes,
                isEnabled = isEnabled
                )
            )

        showBaseScreen(
            title = getString(StringResourceIds.savedCardsTitle),
            session = session,
            content = { renderCards() },
        )

        viewModel.trackScreen()
    }

    @Composable
    private fun renderCards() {
        // All user events from the composable go back through handleCardsAction.
        SavedCardsWithCurrencySelectorScreen(
            Modifier,
            viewModel.contentState,
            viewModel.currencyOptions,
            viewModel.inputModel,
            { handleCardsAction(it) },
        )
    }

    /**
     * card is null when the user asks for a new card, and holds the entered card when the form is
     * reopened after error 452.
     */
    private fun launchCardWithCurrencySelector(card: CreditCard? = null) {
        // The title depends on the pay-card flag from the intent.
        val serviceName = getString(
            if (intent.getBooleanExtra(isFlowPayCardKey, false)) {
                StringResourceIds.ppayCardPaymentTitle
            } else {
                StringResourceIds.cardPaymentTitle
            }
        )
        val screenName = viewModel.getScreenName()
        // The amount value may be null when no amount model is loaded.
        val amountValue = viewModel.contentState.content.amountToPayModel?.amountToPay?.value
        val flowPaymentCase = PaymentFlowCase.PaymentCase(
            serviceName,
            screenName,
            amountValue,
            card,
        )
        cardSelectorLauncher.launch(CardWithCurrencySelectorActivity.createIntent(this, flowPaymentCase))
    }

    /**
     * Builds the security code field model; its inputError starts with isError false and the error
     * message already set.
     */
    private fun buildWarningState(
        brandIconRes: Int,
        backgroundRes: Int,
        isEnabled: Boolean,
    ) =

        // The security code field of the chosen card; it is disabled for an expired card.
        InputModel(
            name = getString(StringResourceIds.cardInputTitle),
            placeHolder = getString(StringResourceIds.cardInputDescription),
            inputError = InputError(
                isError = false,
                errorMessage = getString(StringResourceIds.cardInputErrorTitle),
            ),
            underlineTextInfo = getString(StringResourceIds.cardInputErrorDescription),
            enabled = isEnabled,
        )

    /**
     * Only result code 1 with data is handled, and nothing happens when the confirm data is
     * absent.
     */
    private fun onCardSelectorResult(result: ActivityResult) {
        if (result.resultCode == 1) {
            result.data?.let { data ->
                val confirm = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    // The key is written out as a literal, so the result is found only if the card
                    // selector stores it under exactly this key.
                    data.getParcelableExtra(
                        "ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity.creditCard",
                        PaymentDataConfirm::class.java
                    )
                } else {
                    data.getParcelableExtra<Parcelable>(
                        "ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity.creditCard"
                    ) as? PaymentDataConfirm
                }
                if (confirm != null) {
                    launchConfirmPayment(confirm)
                }
            }
        }
    }

    companion object {
        /**
         * Keys are prefixed with the class's qualified name to keep them apart from other
         * activities' extras.
         */
        private val amountToPayKey: String = SavedCardsWithCurrencySelectorActivity::class.qualifiedName + ".amountToPay"
        private val debitPaymentMethodsKey: String = SavedCardsWithCurrencySelectorActivity::class.qualifiedName + ".debitPaymentMethods"
        private val isFlowPayCardKey: String = SavedCardsWithCurrencySelectorActivity::class.qualifiedName + ".isFlowPpayCard"
        private val paymentWarningKey: String = SavedCardsWithCurrencySelectorActivity::class.qualifiedName + ".paymentWarning"

        fun newIntent(
            context: Context,
            amountToPay: Money,
            savedCards: List<PaymentMethodDebit>,
            isFlowPayCard: Boolean,
            paymentWarning: PaymentWarning?,
        ) = Intent(context, SavedCardsWithCurrencySelectorActivity::class.java).apply {
            // The list is wrapped in an ArrayList because the parcelable list extra takes that
            // type.
            putParcelableArrayListExtra(debitPaymentMethodsKey, ArrayList(savedCards))
            // The warning extra is added only when a warning is given.
            if (paymentWarning != null)
                putExtra(paymentWarningKey, paymentWarning)
            putExtra(isFlowPayCardKey, isFlowPayCard)
            putExtra(amountToPayKey, amountToPay)
        }

        /**
         * ViewModelProvider reuses the instance across configuration changes, so buildViewModel
         * runs only when none exists.
         */
        private fun SavedCardsWithCurrencySelectorActivity.createViewModel() =
            ViewModelProvider(this, ViewModelFactory { buildViewModel() })
                .get(SavedCardsWithCurrencySelectorViewModel::class.java)

        /**
         * Wires a new PaymentService as the repository and, as the interactor, a
         * SavedCardsListScreen titled with the saved cards title.
         */
        private fun SavedCardsWithCurrencySelectorActivity.buildViewModel() : SavedCardsWithCurrencySelectorViewModel {
            return SavedCardsWithCurrencySelectorViewModel(
                repository = PaymentService(),
                interactor = SavedCardsListScreen(getString(StringResourceIds.savedCardsTitle))
            )
        }
    }
}
