/*
 * Builds ordered PaymentOption lists from availability flags; JvmName fixes the Java class name as
 * PaymentOptionKt.
 */
@file:JvmName("PaymentOptionKt")

package ar.com.zalvafen.galnorix.view.model

fun getPaymentOptions(
    enablePPayOption: Boolean = false,
    enablePPayCardOption: Boolean = false,
    enableCreditCardOption: Boolean = false,
    enableMercadoPagoOption: Boolean = false,
): List<PaymentOption> = listOfNotNull(
    if (enablePPayOption) PaymentOption.PaymentMethodPersonalPay else null,
    if (enablePPayCardOption) PaymentOption.PaymentMethodPersonalPayCard else null,
    if (enableCreditCardOption) PaymentOption.PaymentWithCreditCard else null,
    if (enableMercadoPagoOption) PaymentOption.PaymentMethodMercadoPago else null
)

fun getPaymentOptionsForBilling(
    isMercadoPagoAvailable: Boolean,
    isPersonalPayAvailable: Boolean,
): List<PaymentOption> =
    if (isMercadoPagoAvailable) {
        listOfNotNull(
            PaymentOption.PaymentWithCreditCard,
            if (isPersonalPayAvailable) PaymentOption.PaymentMethodBillingPersonalPay else null,
            PaymentOption.PaymentMethodBillingPersonalPayCard,
            PaymentOption.PaymentMethodMercadoPagoMoneyInAccount
        )
    } else {
        listOfNotNull(
            PaymentOption.PaymentWithCreditCard,
            PaymentOption.PaymentMethodBillingPersonalPayCard
        )
    }
