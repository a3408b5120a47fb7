package app.payment2

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.PaymentCurrency
import selection.CurrencyOption
import app.res.StringResourceIds

class PaymentCurrencyOptions {
    companion object {
        /**
         * Pesos comes first and is the only option marked selected, so it is the initial choice;
         * keep exactly one option selected.
         */
        fun getCurrencyOptions(context: Context): List<CurrencyOption<PaymentCurrency>> = listOf(
            CurrencyOption(
                label = context.getString(StringResourceIds.paymentCurrencyPesos),
                isSelected = true,
                logicValue = PaymentCurrency.PESOS
            ),
            CurrencyOption(
                label = context.getString(StringResourceIds.paymentCurrencyDollar),
                isSelected = false,
                logicValue = PaymentCurrency.DOLLAR
            )
        )
    }
}
