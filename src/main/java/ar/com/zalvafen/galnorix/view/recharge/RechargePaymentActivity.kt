/*
 * Hosts the recharge payment screen and routes the user to the payment method they pick. On
 * session success it chooses a router from the launching intent's extras, or none, and starts
 * collecting navigation events from the view model's paymentFlow. Each navigation event first
 * updates the summary with the chosen method's title, then opens Mercado Pago, saved cards, the
 * add-card screen, the terms screen or the PPay redirection. A card returned by CardActivity is
 * passed to startCardPurchase, which builds a summary from the current Success state.
 * submitRecharge turns remote config flags into a RechargePaymentConfig, asks the view model to
 * fetch data and then shows the Compose screen.
 */
package ar.com.zalvafen.galnorix.view.recharge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.api.model.Benefit
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.IRechargeOption
import ar.com.zalvafen.galnorix.api.model.RechargeType
import ar.com.zalvafen.galnorix.api.model.RtdRechargeOption
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.creditCard.CardActivity
import ar.com.zalvafen.galnorix.view.mercadopago.recharge.RedirectPaymentMercadopagoActivity
import ar.com.zalvafen.galnorix.view.model.PaymentOption
import ar.com.zalvafen.galnorix.view.model.PaymentOptionType
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption
import ar.com.zalvafen.galnorix.view.terms.TermsAndConditionsWhiteActivity
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import app.lifecycle.getIntValue
import app.lifecycle.isFeatureAvailable
import kotlinx.coroutines.launch
import app.creditcard.PaymentFlowCase
import recharge2.RechargePaymentViewModel
import app.pririmex.PririmexWrapper
import recharge3.RechargePaymentConfig
import routing.DefaultRechargePaymentRouter
import routing.RechargePaymentRouter
import routing.SurveyRechargePaymentRouter
import app.recharge.payment.RechargeNavigationEvent
import app.recharge.payment.RechargeNavigationEvent.OnNavigateToAddCard
import app.recharge.payment.RechargeNavigationEvent.OnNavigateToMercadoPago
import app.recharge.payment.RechargeNavigationEvent.OnNavigateToPPay
import app.recharge.payment.RechargeNavigationEvent.OnNavigateToSavedCards
import app.recharge.payment.RechargeNavigationEvent.OnNavigateToTermsAndConditions
import app.recharge.payment.RechargePaymentScreen
import app.recharge.options.toRechargeSummary
import app.remoteconfig.RemoteConfigFlag
import app.res.StringResourceIds
import app.model.MobileService
import session.UserSession
import app.viewmodel.BasicSuccessResponse as Success

/**
 * Hilt generates the Hilt_RechargePaymentActivity superclass, which performs injection and lets
 * viewModels() build the Hilt-provided view model.
 */
@AndroidEntryPoint
class RechargePaymentActivity : Hilt_RechargePaymentActivity() {

    /**
     * Scoped to this activity; its uiState is read by getSelectedOption and startCardPurchase, and
     * its paymentFlow emits the events handled in onNavigationEvent.
     */
    override val viewModel: RechargePaymentViewModel by viewModels()

    /**
     * Set in onSessionSuccess from the intent extras and stays null when neither recharge extra is
     * present; while null, back handling falls back to the base behaviour and continueWithSession
     * does nothing.
     */
    private var flow: RechargePaymentRouter? = null


    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; only RESULT_FIRST_USER is handled, so cancelled or OK
     * results are ignored.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_FIRST_USER) {
            result.data?.let { data ->
                val creditCard =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelableExtra(
                            "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard",
                            CreditCard::class.java
                        )
                    } else {
                        data.getParcelableExtra<Parcelable>(
                            "ar.com.zalvafen.galnorix.view.creditCard.CardActivity.creditCard"
                        ) as? CreditCard
                    }
                // Without a card no purchase screen opens and the user stays on this screen.
                if (creditCard != null) {
                    startCardPurchase(creditCard)
                }
            }
        }
    }

    /**
     * Back presses go to the router together with the view model and session; with a null flow the
     * lambda does nothing.
     */
    private fun initView(userSession: UserSession) {
        showBaseScreen(
            session = userSession,
            onBackPressed = {
                flow?.handleBackPressed(this, viewModel, userSession)
            },
            content = {
                RechargePaymentScreen(
                    uiState = viewModel.uiState,
                    onScreenAction = { handleLightBaseActions(it) },
                    onNavigationEvent = { onNavigationEvent(it) }
                )
            }
        )
    }

    /**
     * Returns the option only while uiState is Success, so loading or error states give null and
     * every caller returns early without navigating.
     */
    fun getSelectedOption(): IRechargeOption? {
        val uiState = viewModel.uiState

        return when (uiState) {
            is Success -> {
                uiState.body.rechargeOption
            }

            else -> null
        }
    }

    fun onNavigationEvent(event: RechargeNavigationEvent) {
        // The summary is updated before the target screen opens, so it already shows the chosen
        // method; terms events leave it unchanged.
        updateTitleForEvent(event)
        when (event) {
            is OnNavigateToMercadoPago -> {
                openMercadoPagoRedirect()
            }

            is OnNavigateToPPay -> {
                continueWithSession()
            }

            is OnNavigateToSavedCards -> {
                showSavedCards(event)
            }

            is OnNavigateToAddCard -> {
                handleCreditCardEvent(event)
            }

            is OnNavigateToTermsAndConditions -> {
                openTermsScreen()
            }
        }
    }

    /**
     * Only a MobileService gets a router: the standard recharge extra is checked first and wins
     * when both extras are present, picking SurveyRechargePaymentRouter, while the RTD id extra
     * picks DefaultRechargePaymentRouter.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        if (currentSession.serviceInfo is MobileService) {
            flow = when {
                intent.hasExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedStandardRechargeData") -> SurveyRechargePaymentRouter()
                intent.hasExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedRtdRechargeId") -> DefaultRechargePaymentRouter()
                else -> null
            }
            if (flow != null) {
                flow?.startRtdRecharge(this, currentSession)
            } else {
                showDefaultScreen()
            }
            // The collector starts whether or not a router was chosen and is cancelled with the
            // activity's lifecycleScope.
            lifecycleScope.launch {
                viewModel.paymentFlow.collect { event ->
                    onNavigationEvent(event)
                }
            }
        } else {
            showDefaultScreen()
        }
    }

    fun handleCreditCardEvent(event: OnNavigateToAddCard) {
        openCardScreen(event.takeOnlyPPayCards)
    }

    /**
     * The header text depends on whether only PPay cards are wanted, and the amount to pay comes
     * from the selected option's credit amount; the chosen card comes back through resultLauncher.
     */
    fun openCardScreen(takeOnlyPPayCards: Boolean) = with(viewModel) {
        val option = getSelectedOption() ?: return
        resultLauncher.launch(
            CardActivity.newIntent(
                this@RechargePaymentActivity,
                PaymentFlowCase.RechargeCase(
                    headerTitle = getString(
                        if (takeOnlyPPayCards) StringResourceIds.C2C_DATA_RECHARGE_BUTTON_TEXT
                        else StringResourceIds.ADD_FUNDS_UI_CTA
                    ),
                    flow = getFlow(),
                    valueToPay = option.creditAmount.value
                )
            )
        )
    }

    /**
     * The default back behaviour runs only when the router invokes this callback. With a null
     * flow, the default back behaviour runs directly.
     */
    @SuppressLint("MissingSuperCall")
    override fun backOrGoToDashboard(pririmex: PririmexWrapper?) {
        // SuppressLint is needed because the super call happens only directly when flow is null,
        // or later when the router invokes the callback.
        if (flow == null) super.backOrGoToDashboard(pririmex)
        flow?.handleBackNavigation(this, pririmex) {
            super.backOrGoToDashboard(pririmex)
        }
    }

    /**
     * Passes the option id as basicRechargeData and the credit amount in its string form, so an
     * amount value of 500 is sent as "500".
     */
    fun openMercadoPagoRedirect() = with(viewModel) {
        val option = getSelectedOption() ?: return
        startActivity(
            RedirectPaymentMercadopagoActivity.createIntent(
                context = this@RechargePaymentActivity,
                basicRechargeData = option.id,
                rechargeAmount = option.creditAmount.value.toString(),
            )
        )
    }

    /**
     * Does nothing when no router was chosen in onSessionSuccess.
     */
    fun continueWithSession() = with(viewModel) {
        flow?.openPPayRedirection(
            activity = this@RechargePaymentActivity,
            viewModel = viewModel
        )
    }

    fun showSavedCards(event: OnNavigateToSavedCards) = with(viewModel) {
        val option = getSelectedOption() ?: return
        // A card option is wrapped directly; an RTD option is rebuilt as a CardRechargeOption
        // carrying its id and amounts, its title as the benefit label and type RTD; any other
        // option type returns without navigating.
        val selectedOption = when (option) {
            is CardRechargeOption -> SelectedCreditRechargeOption(option)
            is RtdRechargeOption -> {
                SelectedCreditRechargeOption(
                    CardRechargeOption(
                        id = option.id,
                        creditAmount = option.creditAmount,
                        creditExtra = option.creditExtra,
                        benefits = Benefit(includeLabel = option.title),
                        null,
                        rechargeType = RechargeType.RTD,
                        null
                    )
                )
            }

            else -> return
        }

        // With takeOnlyPPayCards, three saved cards of which one has brand PERSONAL_PAY leave a
        // list of one card.
        val cardsToShow = if (event.takeOnlyPPayCards) {
            event.cards.filter { it.brand == CardBrand.PERSONAL_PAY }
        } else {
            event.cards
        }

        if (cardsToShow.isNotEmpty()) {
            startActivity(
                RechargePaymentCardActivity.createIntent(
                    context = this@RechargePaymentActivity,
                    selectedOption = selectedOption,
                    savedCards = cardsToShow,
                    rechargeTaxes = event.taxes,
                    isFlowPpayCard = event.takeOnlyPPayCards
                )
            )
        } else {
            // With no matching saved cards the user goes straight to adding a card, using the same
            // PPay-only choice.
            openCardScreen(event.takeOnlyPPayCards)
        }
    }

    fun openTermsScreen() {
        // The type and flow strings are fixed values that select which terms the terms screen
        // shows.
        startActivity(
            TermsAndConditionsWhiteActivity.buildIntent(
                context = this,
                type = "recharged",
                flow = "recarga con tarjeta",
            ),
        )
    }

    /**
     * Precondition: the session's serviceInfo must be a MobileService, because the cast below
     * throws otherwise; the country is set from the session before the data fetch starts.
     */
    fun submitRecharge(
        currentSession: UserSession,
        selectedOption: IRechargeOption?,
        lineNumber: String?
    ) {
        viewModel.setCountry(currentSession.postLogin.getCountryCode())

        // Each payment method has separate flags for prepaid and fixed-price lines; the PREPAID
        // flags feed the prepaid fields of the config, even where the local name says PostPaid.
        val isPPayFlowEnabledForPrepaid =
            isFeatureAvailable(RemoteConfigFlag.PREPAID_HAS_NEW_P_PAY_RECHARGE_FLOW_ENABLED)
        val isPPayFlowEnabledForFixed =
            isFeatureAvailable(RemoteConfigFlag.FIXED_PRICE_HAS_NEW_P_PAY_RECHARGE_FLOW_ENABLED)

        val isPPayCardFlowEnabledForPostPaid =
            isFeatureAvailable(RemoteConfigFlag.PREPAID_HAS_P_PAY_CARD_RECHARGE_FLOW_ENABLED)
        val isPPayCardFlowEnabledForFixed =
            isFeatureAvailable(RemoteConfigFlag.FIXED_PRICE_HAS_P_PAY_CARD_RECHARGE_FLOW_ENABLED)

        val creditCardFlowEnabledForPostPaid =
            isFeatureAvailable(RemoteConfigFlag.PREPAID_HAS_CREDIT_CARD_RECHARGE_FLOW_ENABLED)
        val creditCardFlowEnabledForFixed =
            isFeatureAvailable(RemoteConfigFlag.FIXED_PRICE_HAS_CREDIT_CARD_RECHARGE_FLOW_ENABLED)

        // Inverted flag: Mercado Pago is enabled only when TURN_OFF_NEW_FLOW_RECHARGE_MP is not
        // available.
        val isOldMPFlow =
            isFeatureAvailable(RemoteConfigFlag.TURN_OFF_NEW_FLOW_RECHARGE_MP).not()

        // Integer read from remote config and passed on as the cashback percentage.
        val cashBackRechargeValue =
            getIntValue("PERSONAL_PAY_CASHBACK_RECHARGE_VALUE")
        val config = RechargePaymentConfig(
            isPPayFlowEnabledForFixedPrice = isPPayFlowEnabledForFixed,
            isPPayFlowEnabledForPrepaid = isPPayFlowEnabledForPrepaid,
            isPPayCardFlowEnabledForFixedPrice = isPPayCardFlowEnabledForFixed,
            isPPayCardFlowEnabledForPrepaid = isPPayCardFlowEnabledForPostPaid,
            isCreditCardFlowEnabledForFixedPrice = creditCardFlowEnabledForFixed,
            isCreditCardFlowEnabledForPrepaid = creditCardFlowEnabledForPostPaid,
            isMercadoPagoFlowEnabled = isOldMPFlow,
            cashBackPercentage = cashBackRechargeValue
        )

        // lineNumber is passed as the recharge id, and the option may be null.
        viewModel.fetchAllData(
            selectedService = currentSession.serviceInfo as MobileService,
            selectedOption = selectedOption,
            rechargeId = lineNumber,
            flowConfig = config
        )

        // The screen is shown after the fetch request, and it reacts to uiState as the data
        // arrives.
        initView(userSession = currentSession)
    }

    /**
     * Saves the payment method's display name with the selected option's credit amount; nothing is
     * saved while there is no selected option.
     */
    fun updateSummary(titleRes: Int) = with(viewModel) {
        val option = getSelectedOption() ?: return
        val selectedPaymentMethod = getString(titleRes)
        saveCardAmount(selectedPaymentMethod, option.creditAmount.value)
    }

    fun startCardPurchase(creditCard: CreditCard) = with(viewModel) {
        // Copied to a local so the Success smart cast applies, since a property on the view model
        // cannot be smart-cast.
        val uiState = this.uiState

        when (uiState) {
            is Success -> {
                val option = uiState.body.rechargeOption ?: return

                val rechargeSummary = option.toRechargeSummary()

                // When the option cannot be turned into a summary, the default screen is shown
                // instead of the purchase.
                if (rechargeSummary != null) {
                    val intent = RechargeCardPurchaseActivity.createIntent(
                        context = this@RechargePaymentActivity,
                        creditCard = creditCard,
                        rechargeSummary = rechargeSummary,
                    )

                    // Taxes are attached only when isDueDiffers is true; otherwise the purchase
                    // screen gets no taxes extra.
                    uiState.body.taxes?.let { taxes ->
                        if (taxes.isDueDiffers) {
                            intent.putExtra(
                                RechargeCardPurchaseActivity.getCreditTaxesKey(),
                                taxes
                            )
                        }
                    }

                    startActivity(intent)
                } else {
                    showDefaultScreen()
                }
            }

            else -> {
            }
        }

    }

    /**
     * The launch flags in the companion's factories reuse a running instance, so a new payment
     * choice arrives here; a missing or null payment type, which the factories pass by default, is
     * ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleScope.launch {
            val paymentType =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        "ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedPaymentMethod",
                        PaymentOptionType::class.java
                    )
                } else {
                    intent.getSerializableExtra(
                        "ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedPaymentMethod"
                    ) as? PaymentOptionType
                }

            if (paymentType != null) {
                viewModel.handleIncomingPaymentIntent(paymentType)
            }
        }

    }

    fun updateTitleForEvent(event: RechargeNavigationEvent) {
        // Saved-card and add-card events map the same way: PPay card when only PPay cards are
        // wanted, credit card otherwise.
        val option = when (event) {
            is OnNavigateToMercadoPago -> PaymentOption.PaymentMethodMercadoPago

            is OnNavigateToPPay -> PaymentOption.PaymentMethodPersonalPay

            is OnNavigateToSavedCards -> {
                if (event.takeOnlyPPayCards) {
                    PaymentOption.PaymentMethodPersonalPayCard
                } else {
                    PaymentOption.PaymentWithCreditCard
                }
            }

            is OnNavigateToAddCard -> {
                if (event.takeOnlyPPayCards) {
                    PaymentOption.PaymentMethodPersonalPayCard
                } else {
                    PaymentOption.PaymentWithCreditCard
                }
            }

            is OnNavigateToTermsAndConditions -> return
        }

        // Passes the option's title resource to updateSummary, which resolves it to text.
        updateSummary(option.title)
    }

    companion object {

        /**
         * The card recharge options' choice, paid as a standard card recharge with its best deal.
         */
        fun createIntent(context: Context, request: domain.RechargePaymentRequest): Intent = createStandardIntent(
            context,
            SelectedCreditRechargeOption(
                CardRechargeOption(
                    id = request.option.id,
                    creditAmount = request.option.creditAmount,
                    creditExtra = request.option.creditExtra,
                    benefits = null,
                    rechargeMessage = null,
                    rechargeType = null,
                    duration = null
                ),
                request.bestDeal?.title,
                request.bestDeal?.duration,
                request.bestDeal?.amount
            )
        )

        fun createStandardIntent(
            context: Context,
            selectedOption: SelectedCreditRechargeOption,
            paymentOptionType: PaymentOptionType? = null
        ): Intent {
            // The standard extra makes onSessionSuccess pick SurveyRechargePaymentRouter;
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance and delivers the intent to
            // onNewIntent.
            return Intent(context, RechargePaymentActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedStandardRechargeData", selectedOption)
                putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedPaymentMethod", paymentOptionType)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }

        fun createRtdIntent(
            context: Context,
            rtdRechargeId: String,
            paymentOptionType: PaymentOptionType? = null
        ): Intent {
            // The RTD id extra makes onSessionSuccess pick DefaultRechargePaymentRouter, and the
            // flags reuse a running instance in the same way as createStandardIntent.
            return Intent(context, RechargePaymentActivity::class.java).apply {
                putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedRtdRechargeId", rtdRechargeId)
                putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargePaymentActivity.selectedPaymentMethod", paymentOptionType)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }
}
