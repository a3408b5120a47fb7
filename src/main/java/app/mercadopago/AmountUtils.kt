/*
 * Formats money amounts with dot grouping and a comma decimal, and classifies a payment by
 * comparing the amount paid against the original debt.
 */
package app.mercadopago

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object AmountUtils {
    fun formatAmount(value: BigDecimal): String {
        val symbols =
            DecimalFormatSymbols(Locale("es", "ES")).apply {
                // The separators are set explicitly, so the output does not depend on the locale's
                // own symbols. For example, 1234.5 is formatted as "1.234,50".
                decimalSeparator = ','
                groupingSeparator = '.'
            }

        val formatter = DecimalFormat("#,###.00", symbols)

        return formatter.format(value)
    }

    fun resolvePaymentState(
        originalDebt: BigDecimal,
        amountToPay: BigDecimal,
    ): PaymentState {
        return when {
            // The check uses BigDecimal.compareTo, which ignores scale, so 100.0 and 100.00
            // are treated as equal.
            originalDebt.compareTo(amountToPay) == 0 -> PaymentState.UP_TO_DAY
            // For example, a debt of 100 with 80 paid gives PENDING_BALANCE, and a debt of 100
            // with 120 paid gives POSITIVE_AMOUNT.
            originalDebt > amountToPay -> PaymentState.PENDING_BALANCE
            else -> PaymentState.POSITIVE_AMOUNT
        }
    }
}
