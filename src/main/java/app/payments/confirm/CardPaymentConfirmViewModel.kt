package app.payments.confirm

import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.view.model.PaymentDataConfirm
import app.format.money.MoneyFormatter
import app.payment.screen.CardPaymentScreen
import app.viewmodel.AnalyticsTracker
import java.math.BigDecimal

/**
 * Formats card payment confirmation data for display and forwards card payment analytics.
 */
class CardPaymentConfirmViewModel(private val interactor: CardPaymentScreen) :
    AnalyticsTracker(interactor) {

    /**
     * Applies currency conversion to the payment data.
     *
     * @param paymentData The original [PaymentDataConfirm] object containing payment and currency conversion information.
     * @return A copy of the original [PaymentDataConfirm] object with updated payment and currency conversion values.
     */
    fun applyCurrencyConversion(paymentData: PaymentDataConfirm): PaymentDataConfirm {
        // The original paymentData is not modified; a copy with formatted strings is returned.
        val model = paymentData.dataForPayment
        return paymentData.copy(
            dataForPayment = model.copy(
                amountToPay = model.amountToPay.copy(
                    value = MoneyFormatter.formatArsString(model.amountToPay.value)
                ),
                conversionAmount = model.conversionAmount?.copy(
                    value = MoneyFormatter.formatUsdString(model.conversionAmount.value)
                ),
                currencyConversion = model.currencyConversion?.copy(
                    exchangeRate = MoneyFormatter.formatArsString(model.currencyConversion.exchangeRate)
                )
            )
        )
    }

    /**
     * Tracks a successful card payment.
     *
     * @param confirmationNumber The confirmation number of the payment.
     * @param value The amount of the payment.
     * @param totalValue The total amount of the payment.
     * @param paymentData The payment confirmation data.
     * @param cardBrandName The name of the card brand.
     */
    fun submitDollarPayment(
        confirmationNumber: String?,
        value: BigDecimal,
        totalValue: BigDecimal,
        paymentData: PaymentDataConfirm,
        cardBrandName: String
    ) {
        // Always reported as successful; a null confirmation number is sent as an empty string and
        // a null brand as UNKNOWN.
        interactor.trackCardPayment(
            isPaymentInDollarsEnabled = paymentData.isDollarSelected,
            isRecurringEnabled = false,
            amount = value,
            total = totalValue,
            z_incremental_pack = paymentData.dataForPayment.currencyConversion?.exchangeRate,
            transactionId = confirmationNumber.orEmpty(),
            cardBrand = paymentData.cardBrand ?: CardBrand.UNKNOWN,
            cardBrandName = cardBrandName
        )
    }

    /**
     * Tracks the card payment detail.
     *
     * @param confirmationNumber The confirmation number of the payment.
     * @param value The amount of the payment.
     * @param totalValue The total amount of the payment.
     * @param paymentData The payment confirmation data.
     * @param cardBrandName The name of the card brand.
     */
    fun submitCardPaymentDetail(
        confirmationNumber: String?,
        value: BigDecimal,
        totalValue: BigDecimal,
        paymentData: PaymentDataConfirm,
        cardBrandName: String
    ) {
        interactor.trackCardPaymentDetail(
            isPaymentInDollarsEnabled = paymentData.isDollarSelected,
            amount = value,
            total = totalValue,
            z_incremental_pack = paymentData.dataForPayment.currencyConversion?.exchangeRate,
            transactionId = confirmationNumber.orEmpty(),
            cardBrand = paymentData.cardBrand ?: CardBrand.UNKNOWN,
            cardBrandName = cardBrandName
        )
    }
}
