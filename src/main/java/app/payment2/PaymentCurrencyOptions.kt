/*
 * Builds the currency choices offered for payment.
 */
package app.payment2

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import options.CurrencyOption
import app.res.StringResourceIds

class PaymentCurrencyOptions {
    companion object {
        /**
         * Returns a new list on each call. Labels are resolved through the given Context, so they
         * follow its resources. Pesos comes first and is preselected; dollar is listed second and
         * starts unselected.
         */
        fun getCurrencyOptions(context: Context): List<CurrencyOption<PaymentCurrency>> = listOf(
            CurrencyOption(
                label = context.getString(StringResourceIds.paymentCurrencyPesos),
                selected = true,
                value = PaymentCurrency.PESOS
            ),
            CurrencyOption(
                label = context.getString(StringResourceIds.paymentCurrencyDollar),
                selected = false,
                value = PaymentCurrency.DOLLAR
            )
        )
    }
}
