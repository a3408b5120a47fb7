/*
 * Shows the payment-method picker for an amount passed in the launch Intent and sends the user
 * down the matching payment path. Mercado Pago and Personal Pay go to redirect screens. Card
 * options go either to saved cards or to new card entry, with or without a currency selector. The
 * launch Intent extras act as shared state: most handlers read them again, falling back to zero or
 * the current date. Four result launchers carry each sub-screen's outcome back, and a confirmation
 * success (result code 1) sets result 1 and closes this screen.
 */
package ar.com.zalvafen.galnorix.view.payments

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.toPaymentMethodDebitList
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity
import ar.com.zalvafen.galnorix.view.mercadopago.payment.RedirectMercadopagoActivity
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import ar.com.zalvafen.galnorix.view.model.PaymentOption
import ar.com.zalvafen.galnorix.view.model.PaymentOptionType
import ar.com.zalvafen.galnorix.view.payments.bimo.ConfirmPaymentCheckoutActivity
import ar.com.zalvafen.galnorix.view.payments.bimo.SavedCardsWithCurrencySelectorActivity
import ar.com.zalvafen.galnorix.view.payments.ppay.RedirectPersonalPayActivity
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import app.creditcard.PaymentFlowCase
import dagger.hilt.android.AndroidEntryPoint
import app.lifecycle.isFeatureAvailable
import java.math.BigDecimal
import java.util.Date
import app.format.money.MoneyFormatter
import payments.createPaymentWarning
import payments2.PaymentMethodAction
import payments2.PaymentMethodSelectionStarScreen
import app.remoteconfig.RemoteConfigFlag
import app.res.StringResourceIds
import session.UserSession
import app.viewmodel.payments.PaymentMethodSelectionViewModel

@AndroidEntryPoint
class PaymentMethodSelectionActivity : Hilt_PaymentMethodSelectionActivity() {

    /**
     * Scoped to this activity, so it outlives configuration changes; its paymentMethods list
     * drives both hasMatchingBill and the saved-cards list.
     */
    override val viewModel: PaymentMethodSelectionViewModel by viewModels()

    /**
     * Launchers are created as fields during construction because AndroidX requires
     * registerForActivityResult before the activity is STARTED; each one routes its result to
     * exactly one handler below.
     */
    private val cardWithCurrencyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCardWithCurrencyResult(result)
    }

    private val cardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCardResult(result)
    }

    /**
     * Four screens report back through this one launcher: both saved-cards screens, the checkout
     * confirmation and the card confirmation. onConfirmPaymentResult must therefore handle all of
     * their result codes.
     */
    private val confirmPaymentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onConfirmPaymentResult(result)
    }

    /**
     * Kept separate so that only the Personal Pay redirect's result code 91 can close this screen.
     */
    private val redirectPersonalPayLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onRedirectPersonalPayResult(result)
    }

    companion object {

        /**
         * hasSavedCards defaults to false. Every other value is required, and the reads below
         * treat a missing amount as zero and a missing date as now.
         */
        fun createIntent(
            context: Context,
            dueAmount: BigDecimal,
            amountToPay: BigDecimal,
            hasSavedCards: Boolean = false,
            expirationDate: Date
        ) = Intent(context, PaymentMethodSelectionActivity::class.java).apply {
            putExtra(dueAmountKey, dueAmount)
            putExtra(amountToPayKey, amountToPay)
            putExtra(hasSavedCardsKey, hasSavedCards)
            putExtra(expirationDateKey, expirationDate)
        }

        /**
         * Keys are the activity's qualified class name plus a suffix; writers and readers share
         * these fields, so only their mutual equality matters.
         */
        private val dueAmountKey = PaymentMethodSelectionActivity::class.qualifiedName + ".dueAmount"

        private val amountToPayKey =
            PaymentMethodSelectionActivity::class.qualifiedName + ".amountToPay"

        /**
         * The suffix does not match the property name. Every read of the flag goes through this
         * field, so the string itself is never compared elsewhere in this class.
         */
        private val hasSavedCardsKey =
            PaymentMethodSelectionActivity::class.qualifiedName + ".amountTotal"

        private val expirationDateKey =
            PaymentMethodSelectionActivity::class.qualifiedName + ".status"
    }

    /**
     * Only result code 1 is acted on. Any other code, a missing extra, or an extra of the wrong
     * type leaves the picker open with nothing launched.
     */
    private fun onCardResult(it: ActivityResult) {
        if (it.resultCode == 1) {
            // Above TIRAMISU the typed overload is used; at or below it the deprecated untyped
            // call plus a safe cast gives the same nullable result.
            val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.data?.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard",
                    CreditCard::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.data?.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard"
                ) as? CreditCard
            }
            // Clearing saveInfo marks the card as a one-off entry. If the confirmation screen
            // later returns this card with error 452, onConfirmPaymentResult uses this flag to
            // restart card entry.
            creditCard?.let { card ->
                card.saveInfo = false
                startConfirmPayment(card)
            }
        }
    }

    /**
     * The currency-selector screen returns a ready PaymentDataConfirm rather than a bare card, so
     * it goes straight to checkout confirmation.
     */
    private fun onCardWithCurrencyResult(it: ActivityResult) {
        if (it.resultCode == 1) {
            val paymentDataConfirm = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.data?.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity.creditCard",
                    PaymentDataConfirm::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.data?.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.view.creditCardWithCurrencySelector.CardWithCurrencySelectorActivity.creditCard"
                ) as? PaymentDataConfirm
            }
            paymentDataConfirm?.let { paymentData ->
                startConfirmCheckout(paymentData)
            }
        }
    }

    /**
     * Code 1 means the payment went through, so this screen passes result 1 to its caller and
     * finishes. Code 2 is a failure, handled only for one specific error code.
     */
    private fun onConfirmPaymentResult(result: ActivityResult) {
        if (result.resultCode == 1) {
            setResult(1, Intent())
            finish()
        } else if (result.resultCode == 2) {
            // A missing error-code extra reads as 0 and falls through, so only an explicit 452
            // triggers a retry.
            if (result.data?.getIntExtra(ErrorPaymentActivity.EXTRA_ERROR_CODE, 0) == 452) {
                result.data?.let {
                    val card = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableExtra(
                            ConfirmPaymentActivity.EXTRA_CREDIT_CARD,
                            CreditCard::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra(ConfirmPaymentActivity.EXTRA_CREDIT_CARD) as? CreditCard
                    }
                    // Saved cards (saveInfo true) are not retried here. A card entered as a
                    // one-off reopens the card flow, prefilled with that card, under the option
                    // matching its brand.
                    if (card != null && !card.saveInfo) {
                        val paymentOption = toPaymentOption(card.brand)
                        val amountToPay = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(
                                amountToPayKey,
                                BigDecimal::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra(amountToPayKey) as? BigDecimal
                        }
                        // The amount is re-read from the launch Intent, and zero is passed if it
                        // is missing.
                        startCardFlow(paymentOption, card, amountToPay ?: BigDecimal.ZERO)
                    }
                }
            }
        }
    }

    /**
     * Any code other than 91, including a cancel, keeps the picker visible so another method can
     * be chosen. Code 91 finishes without setting a result.
     */
    private fun onRedirectPersonalPayResult(result: ActivityResult) {
        if (result.resultCode == 91) {
            finish()
        }
    }

    /**
     * Example: saved methods [VISA] with option PERSONAL_PAY_CARD gives false, so card entry is
     * used. The same list with a credit-card option gives true, so saved cards are shown. An empty
     * list gives false either way.
     */
    private fun hasMatchingBill(paymentOption: PaymentOption): Boolean {
        return if (paymentOption.type == PaymentOptionType.PERSONAL_PAY_CARD) {
            viewModel.paymentMethods.any { it.cardBrand == CardBrand.PERSONAL_PAY }
        } else {
            viewModel.paymentMethods.any { it.cardBrand != CardBrand.PERSONAL_PAY }
        }
    }

    /**
     * Runs once a session is available. It validates the required amount, starts loading payment
     * methods, then builds the Compose screen with the loaded state.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        val amountToPay = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                amountToPayKey,
                BigDecimal::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(
                amountToPayKey
            ) as? BigDecimal
        } ?: run {
            // Without amountToPay nothing can be paid. The error screen is shown and the method
            // returns before payMethods or tracking run.
            showErrorScreen()
            return
        }

        // Loading is started before the UI is built; the screen reads viewModel.state, so it can
        // render before the methods arrive.
        viewModel.payMethods(currentSession.serviceInfo)
        viewModel.trackScreen()

        title = getString(StringResourceIds.paymentMethodSelectionTitle)
        showBaseScreen(
            session = currentSession
        ) {
            val state = viewModel.state
            // Each remote-config flag gates one group of options: Mercado Pago bill payment feeds
            // showOnlineOptions, and Personal Pay feeds showOfflineOptions.
            val billPaymentAvailable =
                isFeatureAvailable(RemoteConfigFlag.BILL_PAYMENT_MP_ENABLED)
            val personalPayAvailable =
                isFeatureAvailable(RemoteConfigFlag.PAYMENT_PPAY_ENABLED)

            // The amount captured above is closed over by the action lambda, so card paths use it.
            // The redirect paths re-read the extra with a zero fallback.
            PaymentMethodSelectionStarScreen(
                amountToPay = amountToPay,
                paymentMethodsResponse = state,
                showOnlineOptions = billPaymentAvailable,
                showOfflineOptions = personalPayAvailable,
                lightBaseActions = { handleLightBaseActions(it) },
                paymentMethodSelectionActions = { handlePaymentAction(it, amountToPay) }
            )
        }
    }

    /**
     * Routes a UI action. Continue is split by option type, an error response shows the error
     * screen, and the terms link opens the Personal Pay terms.
     */
    private fun handlePaymentAction(
        action: PaymentMethodAction,
        amountToPay: BigDecimal
    ) {
        when (action) {
            is PaymentMethodAction.OnPaymentMethodSelectionContinue -> {
                val paymentOption = action.paymentOption
                // Tracking uses the resolved title string, not the enum, and runs before any
                // navigation for every option type.
                viewModel.trackUiInteraction(getString(paymentOption.title))
                when (paymentOption.type) {
                    // Mercado Pago is started with plain startActivity, so its outcome never
                    // reaches this screen.
                    PaymentOptionType.MERCADO_PAGO -> {
                        val dueAmount = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(
                                dueAmountKey,
                                BigDecimal::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra(dueAmountKey) as? BigDecimal
                        } ?: BigDecimal.ZERO

                        val amountToPayValue = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(
                                amountToPayKey,
                                BigDecimal::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra(amountToPayKey) as? BigDecimal
                        } ?: BigDecimal.ZERO

                        startActivity(
                            RedirectMercadopagoActivity.createIntent(
                                this,
                                dueAmount,
                                amountToPayValue
                            )
                        )
                    }

                    // The Personal Pay path records the selection in the view model before
                    // redirecting, then listens for result 91 through its own launcher.
                    PaymentOptionType.PERSONAL_PAY -> {
                        val dueAmount = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(
                                dueAmountKey,
                                BigDecimal::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra(dueAmountKey) as? BigDecimal
                        } ?: BigDecimal.ZERO

                        val amountToPayValue = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(
                                amountToPayKey,
                                BigDecimal::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra(amountToPayKey) as? BigDecimal
                        } ?: BigDecimal.ZERO

                        val expirationDate = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(
                                expirationDateKey,
                                Date::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra(expirationDateKey) as? Date
                        }

                        // Values are passed as strings. The Boolean becomes "true" or "false", and
                        // a missing date turns into the text "null" because toString on a null
                        // Long? yields "null".
                        viewModel.setSelectedPayment(
                            dueAmount.toString(),
                            amountToPayValue.toString(),
                            intent.getBooleanExtra(hasSavedCardsKey, false).toString(),
                            expirationDate?.time.toString()
                        )
                        redirectPersonalPayLauncher.launch(
                            RedirectPersonalPayActivity.createIntent(
                                context = this,
                                dueAmount = dueAmount,
                                amountToPay = amountToPayValue
                            )
                        )
                    }

                    else -> {
                        // All card-based options, such as credit card and Personal Pay card,
                        // choose between saved cards and new card entry.
                        onPaymentOptionSelected(paymentOption, amountToPay)
                    }
                }
            }

            is PaymentMethodAction.OnPaymentMethodSelectionErrorResponse -> showErrorScreen()
            is PaymentMethodAction.OnPaymentMethodSelectionTermsAndConditions -> {
                // The tracked label comes from the action's element resource before the terms
                // screen opens.
                viewModel.trackUiInteraction(getString(action.element))
                openPersonalPayTerms()
            }
        }
    }

    /**
     * Opens new-card entry. creditCard is null for a fresh entry and set only on the retry after
     * error 452. The header title depends on whether the option is the Personal Pay card.
     */
    private fun startCardFlow(
        paymentOption: PaymentOption,
        creditCard: CreditCard? = null,
        amountToPay: BigDecimal
    ) {
        val title =
            if (paymentOption.type == PaymentOptionType.PERSONAL_PAY_CARD) {
                getString(StringResourceIds.personalPayCardTitle)
            } else {
                getString(StringResourceIds.creditCardTitle)
            }

        // Reads the hasSavedCards flag as a Serializable Boolean. If the extra is absent the
        // result is null, the let block is skipped, and neither card screen is launched.
        val isCurrencyDrivenPayment = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                hasSavedCardsKey,
                Boolean::class.javaObjectType
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(hasSavedCardsKey) as? Boolean
        }
        // The currency selector is used only when the flag is true and the option is not
        // PERSONAL_PAY_CARD. Example: flag true with a credit-card option goes to the currency
        // selector; flag true with the Personal Pay card goes to plain card entry.
        isCurrencyDrivenPayment?.let { isCurrencyEnabled ->
            if (isCurrencyEnabled &&
                paymentOption.type != PaymentOptionType.PERSONAL_PAY_CARD
            ) {
                // The result comes back to onCardWithCurrencyResult as a PaymentDataConfirm.
                cardWithCurrencyLauncher.launch(
                    CardWithCurrencySelectorActivity.createIntent(
                        this,
                        cardOptions = PaymentFlowCase.PaymentCase(
                            headerTitle = title,
                            flow = viewModel.getFlow(),
                            valueToPay = amountToPay,
                            creditCard = creditCard
                        )
                    )
                )
                return
            } else {
                // The result comes back to onCardResult as a CreditCard, which then goes to
                // ConfirmPaymentActivity.
                cardLauncher.launch(
                    CardActivity.newIntent(
                        this,
                        cardOptions = PaymentFlowCase.PaymentCase(
                            headerTitle = title,
                            flow = viewModel.getFlow(),
                            valueToPay = amountToPay,
                            creditCard = creditCard
                        )
                    )
                )
                return
            }
        }
    }

    /**
     * Maps a card brand back to a picker option for the retry path: PERSONAL_PAY becomes the
     * Personal Pay card option, and every other brand becomes the credit-card option.
     */
    private fun toPaymentOption(cardBrand: CardBrand): PaymentOption {
        return if (cardBrand == CardBrand.PERSONAL_PAY) {
            PaymentOption.PaymentMethodPersonalPayCard
        } else {
            PaymentOption.PaymentWithCreditCard
        }
    }

    /**
     * Shows the user's stored methods. Amounts default to zero and the expiration to now when the
     * extras are missing. The warning is built from all three values.
     */
    private fun startSavedCardsFlow(paymentOption: PaymentOption) {
        val dueAmount = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                dueAmountKey,
                BigDecimal::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(dueAmountKey) as? BigDecimal
        } ?: BigDecimal.ZERO

        val amountToPay = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                amountToPayKey,
                BigDecimal::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(amountToPayKey) as? BigDecimal
        } ?: BigDecimal.ZERO

        val expirationDate = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                expirationDateKey,
                Date::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(expirationDateKey) as? Date
        } ?: Date()

        // The same flag that enables the currency selector in startCardFlow picks the saved-cards
        // variant here. Both variants report through confirmPaymentLauncher.
        val hasSavedCards = intent.getBooleanExtra(hasSavedCardsKey, false)
        if (hasSavedCards) {
                confirmPaymentLauncher.launch(
                    SavedCardsWithCurrencySelectorActivity.newIntent(
                        this,
                        amountToPay = MoneyFormatter.instance.toMoney(amountToPay),
                        savedCards = viewModel.paymentMethods.toPaymentMethodDebitList(),
                        isFlowPayCard = paymentOption.type == PaymentOptionType.PERSONAL_PAY_CARD,
                        paymentWarning = createPaymentWarning(
                            dueAmount = dueAmount,
                            amountToPay = amountToPay,
                            expirationDate = expirationDate
                        )
                    )
                )
            } else {
            // This variant takes the amount wrapped in AmountToPayModel. The other takes the
            // formatted money value directly.
            confirmPaymentLauncher.launch(
                SavedCardsActivity.createIntent(
                    this,
                    AmountToPayModel(MoneyFormatter.instance.toMoney(amountToPay)),
                    savedCards = viewModel.paymentMethods.toPaymentMethodDebitList(),
                    isFlowPayCard = (paymentOption.type == PaymentOptionType.PERSONAL_PAY_CARD),
                    paymentWarning = createPaymentWarning(dueAmount, amountToPay, expirationDate)
                )
            )
        }
    }

    /**
     * Chooses saved cards only when the view model has methods and at least one fits the option's
     * brand group; otherwise new card entry is used.
     */
    private fun onPaymentOptionSelected(
        paymentOption: PaymentOption,
        amountToPay: BigDecimal
    ) {
        // This check is needed because hasMatchingBill alone would also return false on an empty
        // list, but it keeps the empty case explicit.
        if (viewModel.paymentMethods.isNotEmpty()) {
            if (hasMatchingBill(paymentOption)) {
                startSavedCardsFlow(paymentOption)
            } else {
                startCardFlow(paymentOption, amountToPay = amountToPay)
            }
        } else {
            startCardFlow(paymentOption, amountToPay = amountToPay)
        }
    }

    /**
     * Started without a launcher because the terms screen returns nothing this activity needs.
     */
    private fun openPersonalPayTerms() {
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                this,
                flow = viewModel.getFlow(),
                idTerms = "personal_pay_benefit_terms"
            )
        )
    }

    /**
     * Uses the shared confirmation launcher, so success (1) here finishes the picker the same way
     * as the other confirmation screens.
     */
    private fun startConfirmCheckout(paymentDataConfirm: PaymentDataConfirm) {
        confirmPaymentLauncher.launch(ConfirmPaymentCheckoutActivity.createIntent(this, paymentDataConfirm))
    }

    /**
     * Sends a newly entered card to confirmation, using the amount formatted as money and a
     * warning built from the due amount, the amount to pay and the expiration.
     */
    private fun startConfirmPayment(card: CreditCard) {
        val amountToPay = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                amountToPayKey,
                BigDecimal::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(amountToPayKey) as? BigDecimal
        } ?: BigDecimal.ZERO

        val dueAmount = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                dueAmountKey,
                BigDecimal::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(dueAmountKey) as? BigDecimal
        } ?: BigDecimal.ZERO

        // A missing expiration falls back to the current time, the same default used in
        // startSavedCardsFlow.
        val expirationDate = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                expirationDateKey,
                Date::class.java

            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(expirationDateKey) as? Date
        } ?: Date()

        // The confirmation's result, including the card it hands back on error 452, arrives in
        // onConfirmPaymentResult.
        confirmPaymentLauncher.launch(
            ConfirmPaymentActivity.createIntent(
                this,
                card,
                MoneyFormatter.instance.toMoney(amountToPay),
                paymentWarning = createPaymentWarning(
                    dueAmount = dueAmount,
                    amountToPay = amountToPay,
                    expirationDate = expirationDate
                )
            )
        )
    }
}
