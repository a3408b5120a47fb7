/*
 * Defines a closed set of payment choices, each a singleton that pairs a PaymentOptionType with
 * title and icon resource IDs. Each also carries an optional subtitle and footer, an isNew flag
 * and an arrow flag. Constructor defaults give no subtitle, no footer, isNew false and a visible
 * arrow unless an object overrides them. Several objects share one type and differ only in text or
 * flags, so code that must tell them apart has to compare the objects, not the type.
 */
package ar.com.zalvafen.galnorix.view.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res.DrawableIds
import app.res.StringResourceIds

sealed class PaymentOption(
    val type: PaymentOptionType,
    @StringRes
    val title: Int,
    @DrawableRes
    val icon: Int,
    @StringRes
    val subTitle: Int? = null,
    val footer: PaymentOptionFooter? = null,
    val isNew: Boolean = false,
    val isArrowIconVisible: Boolean = true
) {
    /**
     * Passes only type, title and icon, so every other property keeps its default.
     */
    data object PaymentWithCreditCard : PaymentOption(PaymentOptionType.CREDIT_CARD,
        StringResourceIds.paymentOptionCreditCardTitle,
        DrawableIds.iconCreditCard)

    data object PaymentMethodMercadoPago : PaymentOption(PaymentOptionType.MERCADO_PAGO,
        StringResourceIds.paymentOptionMercadoPagoTitle,
        DrawableIds.iconMercadoPago)

    data object PaymentMethodPersonalPay : PaymentOption(PaymentOptionType.PERSONAL_PAY,
        StringResourceIds.paymentOptionPersonalPayTitle,
        DrawableIds.iconPersonalPay,
        StringResourceIds.paymentOptionPersonalPaySubtitle,
        PaymentOptionFooter(DrawableIds.iconPersonalPayFooter, StringResourceIds.paymentOptionPersonalPayFooterDescription))

    data object PaymentMethodPersonalPayCard : PaymentOption(PaymentOptionType.PERSONAL_PAY_CARD,
        StringResourceIds.paymentOptionPersonalPayCardTitle,
        DrawableIds.iconPersonalPayCard,
        StringResourceIds.paymentOptionPersonalPaySubtitle,
        PaymentOptionFooter(DrawableIds.iconPersonalPayFooter, StringResourceIds.paymentOptionPersonalPayFooterDescription))

    /**
     * Has the same type, title and icon as PaymentMethodMercadoPago and differs only in its
     * subtitle and hidden arrow.
     */
    data object PaymentMethodMercadoPagoMoneyInAccount : PaymentOption(PaymentOptionType.MERCADO_PAGO,
        StringResourceIds.paymentOptionMercadoPagoTitle,
        DrawableIds.iconMercadoPago,
        StringResourceIds.paymentOptionMercadoPagoMoneyInAccountSubtitle,
        isArrowIconVisible = false)

    /**
     * Has the same type and icon as PaymentMethodPersonalPay but billing title and subtitle; the
     * footer is identical.
     */
    data object PaymentMethodBillingPersonalPay : PaymentOption(PaymentOptionType.PERSONAL_PAY,
        StringResourceIds.paymentOptionBillingPersonalPayTitle,
        DrawableIds.iconPersonalPay,
        StringResourceIds.paymentOptionBillingPersonalPaySubtitle,
        PaymentOptionFooter(DrawableIds.iconPersonalPayFooter, StringResourceIds.paymentOptionPersonalPayFooterDescription))

    /**
     * Shares title, icon and footer with PaymentMethodPersonalPayCard; only the subtitle differs.
     */
    data object PaymentMethodBillingPersonalPayCard : PaymentOption(PaymentOptionType.PERSONAL_PAY_CARD,
        StringResourceIds.paymentOptionPersonalPayCardTitle,
        DrawableIds.iconPersonalPayCard,
        StringResourceIds.paymentOptionBillingPersonalPaySubtitle,
        PaymentOptionFooter(DrawableIds.iconPersonalPayFooter, StringResourceIds.paymentOptionPersonalPayFooterDescription))
}
