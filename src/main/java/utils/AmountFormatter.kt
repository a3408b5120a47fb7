package utils

import java.math.BigDecimal

/**
 * A shared data amount as it is shown: no trailing zeros and no exponent, e.g. 1.50 as 1.5.
 */
object AmountFormatter {

    fun format(amount: BigDecimal): String = amount.stripTrailingZeros().toPlainString()
}
