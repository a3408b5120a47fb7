/*
 * Shows the outcome screen of a card payment and reports it to analytics. newIntent puts a
 * transaction id, a PaymentDataConfirm and a success flag into the intent. Once the session is
 * ready, onSessionBlocked reads them back and derives the peso and dollar amounts. It runs the
 * data through the view model's currency conversion and hands everything to showCheckoutSuccess,
 * which renders the screen and then sends the tracking events. Closing the screen goes home with a
 * cleared back stack and finishes this activity.
 */
package ar.com.zalvafen.galnorix.view.payments.bimo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import app.card.CardTextFormatter
import app.payment.screen.CardPaymentScreen
import app.payments.confirm.CardPaymentConfirmViewModel
import ui.payment.checkout.PaymentCheckoutSuccessScreen
import app.model.ServiceInfo
import tallevik.getCountryCode
import app.creditcard.CreditCardBrands
import app.res.StringResourceIds
import session.UserSession
import app.pririmex.PririmexWrapper
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import java.math.BigDecimal

class PaymentCheckoutSuccessActivity : WhiteBaseActivity() {

    /**
     * Created on first access through createViewModel, so the intent is already there when the
     * factory reads the success flag.
     */
    override val viewModel: CardPaymentConfirmViewModel by lazy { createViewModel() }

    override fun onSessionBlocked(currentSession: UserSession) {
        viewModel.setCountry(currentSession.postLogin.getCountryCode())
        // Above TIRAMISU the typed overload is used; otherwise the untyped read with a safe cast,
        // so an extra of another type gives null.
        val paymentConfirm = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(creditCardKey, PaymentDataConfirm::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(creditCardKey) as? PaymentDataConfirm
        }
        // Without readable payment data nothing is rendered or tracked, and the generic error is
        // loaded instead.
        if (paymentConfirm != null) {
            val dataForPayment = paymentConfirm.dataForPayment
            // An amount that does not parse becomes zero rather than failing: "1500.50" gives
            // 1500.50, a non-numeric value gives 0.
            val pesos = dataForPayment.amountToPay.value.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // Without dollar selection both amounts are the same peso value, for example 1500.50
            // and 1500.50; with it the dollar amount comes from conversionAmount, or zero when
            // that is missing or unparsable.
            val dollars =
                if (paymentConfirm.isDollarSelected.not()) pesos
                else {
                    dataForPayment.conversionAmount?.value?.toBigDecimalOrNull()
                        ?: BigDecimal.ZERO
                }
            val service = currentSession.service
            // The amounts above come from the data as received, while the value returned by
            // applyCurrencyConversion is what the screen shows and the events carry.
            val paymentConfirmed = viewModel.applyCurrencyConversion(paymentConfirm)
            // The transaction id may be null here, and a missing success flag reads as false,
            // which selects the rejected event.
            showCheckoutSuccess(
                service,
                paymentConfirmed,
                dollars,
                pesos,
                intent.getStringExtra(transactionIdKey),
                intent.getBooleanExtra(paymentSuccessKey, false)
            )
        } else loadGenericError()
    }

    fun showCheckoutSuccess(
        service: ServiceInfo,
        paymentDataConfirm: PaymentDataConfirm,
        dollarAmount: BigDecimal,
        pesoAmount: BigDecimal,
        transactionId: String?,
        isPaymentSuccess: Boolean
    ) {
        // No back button is shown, so the close action that goes home is the way out; tracking
        // runs after the screen is set up.
        startBaseScreen(
            showBackButton = false,
            onCloseClick = { navigateToHome() },
            content = { renderContent(service, paymentDataConfirm, isPaymentSuccess) }
        )
        trackPaymentSuccess(
            transactionId,
            dollarAmount,
            pesoAmount,
            isPaymentSuccess,
            paymentDataConfirm
        )
    }

    fun trackPaymentSuccess(
        transactionId: String?,
        dollarAmount: BigDecimal,
        pesoAmount: BigDecimal,
        isPaymentSuccess: Boolean,
        paymentDataConfirm: PaymentDataConfirm,
    ) {
        viewModel.trackScreen()
        // A missing brand falls back to UNKNOWN so getBrandNameRes always gets a brand.
        val cardBrand = paymentDataConfirm.cardBrand ?: CardBrand.UNKNOWN
        val cardName =
            getString(CardTextFormatter.getBrandNameRes(cardBrand))
        // The same amounts and card name go to the success or the rejected event, chosen only by
        // the flag from the intent.
        // An approved payment is reported as the finished operation; one still in process only
        // as the lead of the payment.
        if (isPaymentSuccess)
            viewModel.submitCardPaymentDetail(
                confirmationNumber = transactionId,
                value = dollarAmount,
                totalValue = pesoAmount,
                paymentData = paymentDataConfirm,
                cardBrandName = cardName,
            )
        else viewModel.submitDollarPayment(
            confirmationNumber = transactionId,
            value = dollarAmount,
            totalValue = pesoAmount,
            paymentData = paymentDataConfirm,
            cardBrandName = cardName,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Extra keys are prefixed with the class's qualified name to keep them apart from other
         * activities' extras; the public getters below expose them.
         */
        private val transactionIdKey: String = PaymentCheckoutSuccessActivity::class.qualifiedName + ".transactionId"
        private val creditCardKey: String = PaymentCheckoutSuccessActivity::class.qualifiedName + ".creditCard"
        private val paymentSuccessKey: String = PaymentCheckoutSuccessActivity::class.qualifiedName + ".isPaymentSuccess"
        val isPaymentSuccessKey get() = paymentSuccessKey
        val creditCard get() = creditCardKey
        val transactionId get() = transactionIdKey

        /**
         * Builds the intent that onSessionBlocked reads; the transaction id is required here,
         * though it is read back as nullable.
         */
        fun newIntent(
            context: Context,
            transactionId: String,
            paymentData: PaymentDataConfirm,
            isPaymentSuccess: Boolean
        ) = Intent(context, PaymentCheckoutSuccessActivity::class.java).apply {
            putExtra(PaymentCheckoutSuccessActivity.transactionId, transactionId)
            putExtra(PaymentCheckoutSuccessActivity.creditCard, paymentData)
            putExtra(
                PaymentCheckoutSuccessActivity.isPaymentSuccessKey,
                isPaymentSuccess,
            )
        }

        /**
         * ViewModelProvider reuses an existing instance across configuration changes, so the
         * factory and its title lookup run only when none exists yet.
         */
        private fun PaymentCheckoutSuccessActivity.createViewModel() =
            ViewModelProvider(this, ViewModelFactory { buildMessageViewModel() })
                .get(CardPaymentConfirmViewModel::class.java)

        private fun PaymentCheckoutSuccessActivity.buildMessageViewModel(): CardPaymentConfirmViewModel {
            // Success title when the flag is true, failure title when it is false or missing.
            val title = if (intent.getBooleanExtra(paymentSuccessKey, false)) {
                getString(StringResourceIds.paymentSuccessTitle)
            } else {
                getString(StringResourceIds.paymentFailureTitle)
            }
            return CardPaymentConfirmViewModel(CardPaymentScreen(title))
        }

        private fun PaymentCheckoutSuccessActivity.navigateToHome() {
            // The wrapper carries the screen name, the transaction id and a fixed survey intercept
            // id to the home screen.
            val screenTitle = viewModel.baseAnalyticsInteractor.getScreenName()
            val transactionId = intent.getStringExtra(transactionIdKey)
            val pririmexWrapper = PririmexWrapper(
                transactionId = transactionId,
                screen = screenTitle,
                surveyInterceptId = "nps_home_and_benefits",
            )

            goHome(
                clearBackStack = true,
                pririmexWrapper = pririmexWrapper
            )
            finish()
        }

        @Composable
        private fun PaymentCheckoutSuccessActivity.renderContent(
            service: ServiceInfo,
            paymentConfirm: PaymentDataConfirm,
            isPaymentSuccess: Boolean
        ) {
            // The message combines the brand name with the number as truncated by
            // truncateCardNumber; a card with no number passes an empty string.
            PaymentCheckoutSuccessScreen(
                serviceType = service.type,
                isPaymentSuccess = isPaymentSuccess,
                paymentData = paymentConfirm,
                successMessage = getString(StringResourceIds.paidWithCardMessage, getString(CreditCardBrands.getBrandNameRes(paymentConfirm.cardBrand)), CreditCardBrands.truncateCardNumber(
                    paymentConfirm.cardBrand,
                    paymentConfirm.dataForPayment.card.number ?: "")
                ),
            )
        }
    }
}
