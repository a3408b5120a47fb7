package utils

import java.math.BigDecimal
import java.math.RoundingMode

/** The share of total that value is, in whole percent (0 when there is no total). */
fun calculatePercentage(total: BigDecimal, value: BigDecimal): Int =
    if (total.signum() == 0) 0 else value.multiply(BigDecimal(100)).divide(total, 0, RoundingMode.HALF_UP).toInt()
