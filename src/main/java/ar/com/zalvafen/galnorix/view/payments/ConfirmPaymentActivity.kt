/*
 * Shows the confirmation step of a card payment for a service and reports the outcome to whoever
 * started it. createIntent packs the card, the amount and an optional warning. Once a session
 * exists, init reads them back and renders ConfirmPaymentScreen against the view model's state.
 * Screen actions go through handlePaymentAction, which asks the view model to pay, opens the
 * success screen, or launches ErrorPaymentActivity for a result. That result returns through
 * resultLauncher: result code 1 closes this screen as a success, and any other code is forwarded
 * to the caller with the card attached.
 */
package ar.com.zalvafen.galnorix.view.payments

import app.billpayment.screens.ConfirmPaymentScreen as ConfirmPaymentAnalyticsScreen
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.PaymentBody
import ar.com.zalvafen.galnorix.api.model.PaymentCardData
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import com.zendalix.mobile.commons.api.model.Money
import app.creditcard.CreditCardBrands
import dagger.hilt.android.AndroidEntryPoint
import payment.service.PaymentService as PaymentRemoteDataSource
import app.viewmodel.payments.ConfirmPaymentViewModel
import payments.PaymentWarning
import payments.UserPaymentData
import payments.accountIdOrEmpty
import payments2.ConfirmPaymentScreen
import payments2.PaymentAction2 as PaymentAction
import app.payment3.PaymentService
import app.res.StringResourceIds
import app.model.ServiceInfo
import session.UserSession
import app.viewmodel.BaseViewModelFactory

/**
 * The annotation names LightBaseActivity as the real base class, and the generated
 * Hilt_ConfirmPaymentActivity extends it.
 */
@AndroidEntryPoint(LightBaseActivity::class)
class ConfirmPaymentActivity : Hilt_ConfirmPaymentActivity() {

    /**
     * Built lazily on first access, because buildViewModel needs activity.getString and therefore
     * an attached context.
     */
    private val paymentAnalyticsViewModel by lazy { obtainViewModel() }

    /**
     * Registered as a property initializer because launchers must be registered before the
     * activity reaches STARTED. The callback goes to the companion's onActivityResult with this
     * activity.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onActivityResult(this, result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        secureWindow()
    }

    override val viewModel get() = paymentAnalyticsViewModel

    /**
     * init waits for the session because it needs the session's ServiceInfo.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        init(currentSession.serviceInfo)
    }

    private fun init(serviceInfo: ServiceInfo) {

        // Each extra is read with the typed API on newer platforms and with a safe cast otherwise.
        // A missing or mistyped extra yields null in both branches.
        val paymentSummary = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_PAYMENT_SUMMARY, Money::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_PAYMENT_SUMMARY) as? Money
        }

        val paymentWarning = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_PAYMENT_WARNING, PaymentWarning::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_PAYMENT_WARNING) as? PaymentWarning
        }

        val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_CREDIT_CARD, CreditCard::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_CREDIT_CARD) as? CreditCard
        }

        // The amount and the card are required and the warning is optional. If either required
        // extra is missing, only the error screen is shown, and screen tracking and warning
        // selection are skipped.
        if (paymentSummary == null || creditCard == null) return showErrorScreen()


        // paymentMethod is the formatted brand name combined with the card number as truncated for
        // that brand.
        val userData = UserPaymentData(
            address = accountIdOrEmpty(serviceInfo),
            lineNumber = serviceInfo.serviceId,
            formattedAmount = paymentSummary.formatted,
            paymentMethod = getString(
                StringResourceIds.payment_method_card_format,
                getString(CreditCardBrands.getBrandNameRes(creditCard.brand)),
                CreditCardBrands.truncateCardNumber(creditCard.brand, creditCard.number)
            ),
            cardBrand = creditCard.brand,
            cardIsSaved = creditCard.saveInfo,
            warning = paymentWarning
        )

        // The screen observes viewModel._state, so outcomes of payWithCard reach it. It reports
        // them back as OnErrorPayment or OnSuccessPayment actions.
        showBaseScreen {
            ConfirmPaymentScreen(
                serviceType = serviceInfo.type,
                userPaymentData = userData,
                confirmPaymentResponse = viewModel._state,
                lightBaseActions = { screenAction -> handleLightBaseActions(screenAction) },
                confirmPaymentActions = { paymentAction ->
                    handlePaymentAction(
                        userPaymentData = userData,
                        action = paymentAction,
                        creditCard = creditCard,
                        paymentSummary = paymentSummary,
                        serviceInfo = serviceInfo
                    )
                }
            )
        }
        viewModel.trackScreen()

        // The warning's type is preselected only when a warning was passed.
        paymentWarning?.let { viewModel.selectPaymentType(it.type) }


    }

    /**
     * Result code 1 is the value onActivityResult treats as success. A caller several screens back
     * therefore closes in a cascade. Cancelling also uses it.
     */
    fun finishWithSuccess() {
        setResult(1, Intent())
        finish()
    }

    fun handlePaymentAction(
        userPaymentData: UserPaymentData,
        action: PaymentAction,
        creditCard: CreditCard,
        paymentSummary: Money,
        serviceInfo: ServiceInfo
    ) {

        when (action) {
            is PaymentAction.OnCheckBoxClicked -> {
                viewModel.setSaveCard(action.isChecked)
            }

            is PaymentAction.OnConfirmButtonAction -> {
                // saveNewCard is true only for a card not already saved whose save box was ticked.
                // For example, saveInfo=false and hasToSaveCard=true gives true, while
                // saveInfo=true gives false whatever the box shows.
                viewModel.payWithCard(
                    serviceId = serviceInfo.serviceId,
                    serviceType = serviceInfo.type.jsonProperty,
                    paymentBody = PaymentBody(
                        amount = paymentSummary.value,
                        card = PaymentCardData(
                            id = creditCard.id,
                            securityCode = creditCard.ccv,
                            number = creditCard.number,
                            expirationDate = creditCard.expirationDate,
                            holderName = creditCard.nameOnCard,
                            saveNewCard = !creditCard.saveInfo && action.hasToSaveCard
                        )
                    )
                )

                viewModel.trackUiInteraction(getString(StringResourceIds.confirm_payment_button_event))
            }

            is PaymentAction.OnCancelButtonAction -> {
                viewModel.trackUiInteraction(getString(StringResourceIds.cancel_payment_button_event))
                // Cancelling returns the same code 1 as a successful payment.
                finishWithSuccess()
            }

            is PaymentAction.OnErrorPayment -> {
                // The error screen gets the brand name as its title and only the last four
                // characters of the number, so "4509000011112222" becomes "2222".
                val bannerTitle = getString(CreditCardBrands.getBrandNameRes(creditCard.brand))
                // Launched for a result, so the user's choice on the error screen comes back
                // through resultLauncher.
                resultLauncher.launch(
                    ErrorPaymentActivity.createIntent(
                        this,
                        bannerTitle,
                        creditCard.number.takeLast(4),
                        action.code,
                        action.errorMessage
                    )
                )
            }

            is PaymentAction.OnSuccessPayment -> {
                startActivity(
                    SuccessPaymentActivity.createIntent(
                        this,
                        userPaymentData,
                        action.transactionId
                    )
                )
                // The success screen is started before finishing with code 1, so the caller also
                // closes while the success screen stays on top.
                finishWithSuccess()
            }
        }
    }

    /**
     * The provider is scoped to this activity and returns the stored instance when one exists. The
     * factory, and thus buildViewModel, runs only when none is stored.
     */
    private fun obtainViewModel(): ConfirmPaymentViewModel {
        val ccv = this.let { activity ->
            val viewModelCreator = { buildViewModel(activity) }
            val factory = BaseViewModelFactory(viewModelCreator)
            ViewModelProvider(activity, factory)
        }
        return ccv[ConfirmPaymentViewModel::class.java]
    }

    companion object {

        fun createIntent(
            context: Context,
            creditCard: CreditCard,
            paymentSummary: Money,
            paymentWarning: PaymentWarning?
        ): Intent {
            // The warning extra is written only when it is non-null, which is why init reads an
            // absent warning as null.
            return Intent(context, ConfirmPaymentActivity::class.java).apply {
                putExtra(creditCardKey(), creditCard)
                putExtra(EXTRA_PAYMENT_SUMMARY, paymentSummary)

                paymentWarning?.let {
                    putExtra(EXTRA_PAYMENT_WARNING, paymentWarning)
                }

            }
        }

        /**
         * The keys are prefixed with the class's qualified name so they cannot clash with other
         * extras. The card key is public because the result returned by onActivityResult carries
         * the card under it.
         */
        val EXTRA_CREDIT_CARD =
            "${ConfirmPaymentActivity::class.qualifiedName}.creditCard"

        fun creditCardKey() = EXTRA_CREDIT_CARD

        private val EXTRA_PAYMENT_SUMMARY =
            "${ConfirmPaymentActivity::class.qualifiedName}.paymentSummary"

        private val EXTRA_PAYMENT_WARNING =
            "${ConfirmPaymentActivity::class.qualifiedName}.paymentWarning"

        /**
         * Each creation wires a new PaymentService over a new remote data source. The analytics
         * screen is named from a string resource.
         */
        private fun buildViewModel(activity: ConfirmPaymentActivity): ConfirmPaymentViewModel {

            return ConfirmPaymentViewModel(
                PaymentService(
                    PaymentRemoteDataSource()
                ),
                ConfirmPaymentAnalyticsScreen(
                    activity.getString(StringResourceIds.confirm_payment_screen_name)
                )
            )
        }

        private fun onActivityResult(
            activity: ConfirmPaymentActivity,
            result: ActivityResult
        ) {
            // Code 1 is sent by a screen further down the chain that finished with success, and it
            // cascades here as success too.
            if (result.resultCode == 1) {
                activity.finishWithSuccess()
            } else {
                // Returns the error screen's result together with the card that was used
                val intent = result.data?.apply {
                    val creditCard = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                        activity.intent.getParcelableExtra(EXTRA_CREDIT_CARD, CreditCard::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        activity.intent.getParcelableExtra(EXTRA_CREDIT_CARD) as? CreditCard
                    }
                    putExtra(EXTRA_CREDIT_CARD, creditCard)
                }

                // The code is forwarded unchanged. For example, 2 from the error screen's back or
                // retry arrives with its error code extra plus the card. Code 3 from close has no
                // data, so the result's data is null and no card is attached.
                activity.setResult(result.resultCode, intent)
                activity.finish()
            }
        }
    }
}
