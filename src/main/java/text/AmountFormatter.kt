package text

import java.math.BigDecimal

/** Amounts as the plan screen writes them. */
object AmountFormatter {
    /** A promotion's discount as a percentage, "20%"; with no discount, "0%". */
    fun formatDiscount(discount: BigDecimal?): String =
        "${(discount ?: BigDecimal.ZERO).stripTrailingZeros().toPlainString()}%"
}
