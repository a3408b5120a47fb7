/*
 * Shows the user's saved debit cards with a CVV field and lets them pick a card or add a new one,
 * then either hands the chosen card back to the caller or starts payment confirmation. Input
 * arrives as intent extras written by the companion's createIntent. The onSessionBlocked override
 * reads these extras, seeds the view model and calls setupScreen to render the Compose screen. UI
 * actions go through handleEvent, and both the continue button and a card returned from the card
 * form end in finishWithCard. Results from confirmation are then forwarded to this activity's own
 * caller.
 */
package ar.com.zalvafen.galnorix.view.payments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import app.viewmodel.payments.CardInputViewModel
import app.creditcard.CreditCardBrands
import app.creditcard.PaymentFlowCase
import app.model.InputError
import app.model.InputModel
import payments.PaymentWarning
import app.res.StringResourceIds
import payments2.SavedCardsAction
import payments2.SavedCardsScreen
import app.billpayment.screens.SavedCardScreen
import session.UserSession
import app.viewmodel.BaseViewModelFactory2

class SavedCardsActivity : LightBaseActivity() {

    /**
     * Both launchers are registered as field initializers so registration happens before the
     * activity is started, which the Activity Result API requires.
     */
    private val cardActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCardResult)

    private val confirmPaymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onConfirmPaymentResult)

    /**
     * The factory lambda runs only when ViewModelProvider has no stored instance, so the same view
     * model survives configuration changes; the interactor is given the saved-cards title as its
     * screen name.
     */
    override val viewModel: CardInputViewModel by lazy {
        val viewModelFactory = BaseViewModelFactory2 {
            CardInputViewModel(
                interactor = SavedCardScreen(
                    screenName = getString(StringResourceIds.savedCardsTitle)
                )
            )
        }
        ViewModelProvider(this, viewModelFactory)[CardInputViewModel::class.java]
    }

    /**
     * Rendering depends on two extras being present: the amount and a non-empty card list. If
     * either is missing or the list is empty, for example when zero saved cards are passed, the
     * generic error is shown and setupScreen never runs.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        // The typed getParcelableExtra is used only above TIRAMISU, so API 33 itself takes the
        // deprecated call; there the safe cast yields null if the extra has another type.
        val amountToPayModel = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(amountToPayExtra, AmountToPayModel::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(amountToPayExtra) as? AmountToPayModel
        }
        val debitPaymentsMethods = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(debitPaymentMethodsExtra, PaymentMethodDebit::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableArrayListExtra<PaymentMethodDebit>(debitPaymentMethodsExtra)
        }

        if (amountToPayModel != null && debitPaymentsMethods != null && debitPaymentsMethods.isNotEmpty()) {
            viewModel.setCards(amountToPayModel,
                debitPaymentsMethods,
                intent.getBooleanExtra(isFlowPayCardExtra, false),
                intent.getBooleanExtra(showPersonalpayDiscountExtra, false)
            )
            viewModel.setFlow(intent.getStringExtra(flowExtra))
            // A missing subFlow is tracked as an empty string rather than null.
            viewModel.trackFlowStep(intent.getStringExtra(subFlowExtra) ?: String())
            setupScreen(currentSession)
        } else {
            showGenericError()
        }
    }

    /**
     * The CVV length limits come from the brand of the card that setCards selected, so setCards
     * must run first. The input is disabled only when that card's isExpired is true; with no
     * selection it stays enabled.
     */
    private fun setupScreen(currentSession: UserSession) {
        val minSize = CreditCardBrands.getMinCcvLength(viewModel.content2.content.selectedPaymentMethod?.brand)
        val maxSize = CreditCardBrands.getMaxCcvLength(viewModel.content2.content.selectedPaymentMethod?.brand)
        val enabled = viewModel.content2.content.selectedPaymentMethod?.isExpired != true
        viewModel.setInputModel(createPaymentBarState(minSize, maxSize, enabled))
        // The title falls back to the saved-cards string when the caller passed no headerTitle,
        // and the same fallback is used again for the tracked screen name.
        val title = intent.getStringExtra(headerTitleExtra) ?: getString(StringResourceIds.savedCardsTitle)
        showBaseScreen(title = title, session = currentSession) {
            SavedCardsScreen(
                modifier = Modifier,
                state = viewModel.content2,
                inputModel = viewModel.inputModel,
                onAction = { handleEvent(it) }
            )
        }
        viewModel.setScreenName(intent.getStringExtra(headerTitleExtra) ?: getString(StringResourceIds.savedCardsTitle))
        viewModel.trackScreen()
        // A missing bundle list is persisted as an empty list, so the view model always receives a
        // non-null list.
        viewModel.persistBundles(
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(bundlesToTrackExtra, Bundle::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Bundle>(bundlesToTrackExtra)
            } ?: arrayListOf()
        )
    }

    /**
     * Every SavedCardsAction branch goes through this when. Card-related branches keep the CVV
     * input model in step with the selected card, and OnContinueButtonClick hands off to
     * finishWithCard.
     */
    fun handleEvent(action: SavedCardsAction) {
        when (action) {
            SavedCardsAction.OnAddCardClick -> {
                openCardForm()
                viewModel.trackUiInteraction(getString(StringResourceIds.addCardEvent))
            }

            is SavedCardsAction.OnContinueButtonClick -> {
                // The card sent on is built from the saved payment method plus the typed CVV, with
                // an empty name. saveInfo true marks it as a saved card, so a 452 error from
                // confirmation will not reopen the card form for it.
                finishWithCard(CreditCard(
                    number = action.paymentMethodDebit.number,
                    ccv = action.cvv,
                    brand = action.paymentMethodDebit.brand,
                    expirationDate = action.paymentMethodDebit.expirationDate,
                    nameOnCard = String(),
                    saveInfo = true,
                    id = action.paymentMethodDebit.id
                ))
                viewModel.trackUiInteraction(getString(StringResourceIds.continueEvent))
            }

            is SavedCardsAction.OnDropDownClick -> {
                // Focus is cleared before the dropdown toggles, which takes the cursor out of the
                // CVV field while the list opens or closes.
                currentFocus?.clearFocus()
                viewModel.setCardsVisible(action.isExpanded)
            }

            is SavedCardsAction.OnEditCCV -> {
                // The typed CVV is forwarded to both view-model handlers.
                viewModel.onTextChanged(action.ccv)
                viewModel.onCardNumberChanged(action.ccv)
            }

            is SavedCardsAction.OnSelectedCard -> {
                // The input model is rebuilt before selectCard so the CVV limits match the new
                // brand. An expired card gets a disabled field.
                viewModel.setInputModel(createPaymentBarState(
                    minSize = CreditCardBrands.getMinCcvLength(action.card.brand),
                    maxSize = CreditCardBrands.getMaxCcvLength(action.card.brand),
                    enabled = action.card.isExpired.not()
                ))
                viewModel.selectCard(action.card)
                viewModel.trackUiInteraction(getString(StringResourceIds.selectCardEvent, getString(CreditCardBrands.getBrandNameRes(action.card.brand))))
            }

            is SavedCardsAction.OnCompletedOrEmptyCvv -> {
                // Submitting is enabled or disabled according to whether the CVV field reports
                // itself complete.
                viewModel.setSubmitting(action.isCompletedField)
            }
        }
    }

    /**
     * The input starts without an error shown. The regex accepts only digits and also matches an
     * empty string, while the length bounds come from the card brand.
     */
    fun createPaymentBarState(minSize: Int, maxSize: Int, enabled: Boolean): InputModel = InputModel(
        name = getString(StringResourceIds.ccvInputTitle),
        placeHolder = getString(StringResourceIds.ccvInputPlaceholder),
        inputError = InputError(false, getString(StringResourceIds.ccvInputError)),
        underlineTextInfo = getString(StringResourceIds.ccvInputHelp),
        enabled = enabled,
        maxSize = maxSize,
        minSize = minSize,
        regex = Regex("\\d*"),
    )

    /**
     * The button text depends on the pay-card flag. A non-null card is passed to prefill the form,
     * as happens when confirmation returns error 452 for a card that was not saved.
     */
    fun openCardForm(card: CreditCard? = null) {
        val buttonText = getString(
            if (intent.getBooleanExtra(isFlowPayCardExtra, false)) {
                StringResourceIds.payCardButtonText
            } else {
                StringResourceIds.payButtonText
            }
        )
        cardActivityLauncher.launch(
            CardActivity.newIntent(
                context = this,
                cardOptions = PaymentFlowCase.PaymentCase(
                    headerTitle = buttonText,
                    flow = viewModel.getFlow(),
                    valueToPay = viewModel.content2.content.amountToPayModel?.amountToPay?.value,
                    creditCard = card,
                )
            )
        )
    }

    /**
     * The amount is read again from the intent, not from the view model. Without it no
     * confirmation is launched and the generic error is shown instead.
     */
    private fun launchConfirmPayment(creditCard: CreditCard) {
        val amountToPayModel = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(amountToPayExtra, AmountToPayModel::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(amountToPayExtra) as? AmountToPayModel
        }
        val amountToPay = amountToPayModel?.amountToPay
        if (amountToPay != null) {
            val paymentWarning = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(paymentWarningExtra, PaymentWarning::class.java)
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(paymentWarningExtra) as? PaymentWarning
            }
            confirmPaymentLauncher.launch(ConfirmPaymentActivity.createIntent(
                context = this,
                creditCard = creditCard,
                paymentSummary = amountToPay,
                paymentWarning = paymentWarning
            ))
            return
        }
        showGenericError()
    }

    /**
     * For callers that set comesFromExternalFlow, the card is returned under CardActivity's result
     * key with result code 1, and this activity finishes. Otherwise confirmation is launched from
     * here.
     */
    fun finishWithCard(creditCard: CreditCard) {
        if (intent.getBooleanExtra(comesFromExternalFlowExtra, false)) {
            val result = Intent().apply {
                putExtra("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard", creditCard)
            }
            setResult(1, result)
            finish()
        } else {
            launchConfirmPayment(creditCard)
        }
    }

    /**
     * Only result code 1 with data holding a card is acted on; any other result leaves this screen
     * open unchanged.
     */
    private fun onCardResult(result: ActivityResult) {
        if (result.resultCode == 1) {
            result.data?.let { resultData ->
                val selectedCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    resultData.getParcelableExtra("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard", CreditCard::class.java)
                } else {
                    @Suppress("DEPRECATION") resultData.getParcelableExtra<Parcelable>("ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard") as? CreditCard
                }
                selectedCard?.let {
                    // A card from the form is marked saveInfo = false, so a later 452 from
                    // confirmation reopens the form prefilled with it.
                    it.saveInfo = false
                    finishWithCard(it)
                }
            }
        }
    }

    /**
     * Result code 1 finishes this activity with 1 and empty data. Code 2 finishes with 2 and
     * passes the error data on, except for error code 452. Other codes are ignored.
     */
    private fun onConfirmPaymentResult(result: ActivityResult) {
        if (result.resultCode == 1) {
            setResult(1, Intent())
            finish()
        } else if (result.resultCode == 2) {
            // A missing error code reads as 0. Only 452 keeps the user on this screen: the CVV
            // input is cleared, and a card entered through the form (saveInfo false) is reopened
            // in it, while a saved card leaves the user on the list.
            if (result.data?.getIntExtra(ErrorPaymentActivity.errorCodeKey(), 0) == 452) {
                val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    result.data?.getParcelableExtra(ConfirmPaymentActivity.EXTRA_CREDIT_CARD, CreditCard::class.java)
                } else {
                    @Suppress("DEPRECATION") result.data?.getParcelableExtra<Parcelable>(ConfirmPaymentActivity.EXTRA_CREDIT_CARD) as? CreditCard
                }
                viewModel.clearInput()
                creditCard?.let {
                    if (!it.saveInfo) {
                        openCardForm(it)
                    }
                }
            } else {
                setResult(2, result.data)
                finish()
            }
        }
    }

    /**
     * This override only calls super.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each extra key is prefixed with this class's qualified name.
     */
    companion object IntentFactory {
        private val debitPaymentMethodsExtra = "${SavedCardsActivity::class.qualifiedName}.debitPaymentMethods"
        private val isFlowPayCardExtra = "${SavedCardsActivity::class.qualifiedName}.isFlowPpayCard"
        private val paymentWarningExtra = "${SavedCardsActivity::class.qualifiedName}.paymentWarning"
        private val amountToPayExtra = "${SavedCardsActivity::class.qualifiedName}.amountToPay"
        private val comesFromExternalFlowExtra = "${SavedCardsActivity::class.qualifiedName}.comesFromExternalFlow"
        private val headerTitleExtra = "${SavedCardsActivity::class.qualifiedName}.headerTitle"
        private val flowExtra = "${SavedCardsActivity::class.qualifiedName}.flow"
        private val subFlowExtra = "${SavedCardsActivity::class.qualifiedName}.subFlow"
        private val bundlesToTrackExtra = "${SavedCardsActivity::class.qualifiedName}.bundlesToTrack"
        private val showPersonalpayDiscountExtra = "${SavedCardsActivity::class.qualifiedName}.showPersonalpayDiscount"

        /**
         * The lists are copied into ArrayList because putParcelableArrayListExtra accepts only
         * ArrayList. A null headerTitle, flow or subFlow is stored as null, so the reader's
         * fallbacks apply. showPersonalpayDiscount defaults to true here, whereas the reader
         * assumes false when the extra is absent.
         */
        fun createIntent(
            context: Context,
            amountToPayModel: AmountToPayModel,
            savedCards: List<PaymentMethodDebit>,
            isFlowPayCard: Boolean,
            paymentWarning: PaymentWarning? = null,
            comesFromExternalFlow: Boolean = false,
            headerTitle: String? = null,
            flow: String? = null,
            subFlow: String? = null,
            showPersonalpayDiscount: Boolean = true,
            bundlesToTrack: List<Bundle> = emptyList()
        ): Intent = Intent(context, SavedCardsActivity::class.java).apply {
            putParcelableArrayListExtra(debitPaymentMethodsExtra, ArrayList(savedCards))
            // The payment warning is written only when one is given, so its absence reads back as
            // null in launchConfirmPayment.
            paymentWarning?.let { putExtra(paymentWarningExtra, it) }
            putExtra(isFlowPayCardExtra, isFlowPayCard)
            putExtra(amountToPayExtra, amountToPayModel)
            putExtra(comesFromExternalFlowExtra, comesFromExternalFlow)
            putExtra(headerTitleExtra, headerTitle)
            putExtra(flowExtra, flow)
            putExtra(subFlowExtra, subFlow)
            putExtra(showPersonalpayDiscountExtra, showPersonalpayDiscount)
            putParcelableArrayListExtra(bundlesToTrackExtra, ArrayList(bundlesToTrack))
        }
    }

}
