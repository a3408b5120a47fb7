package app.billing4

import java.math.BigDecimal

/** Amount checks for the bills view models. */
object BigDecimalUtils {
    /** True for any zero value, whatever its scale (0, 0.00). */
    fun isZero(value: BigDecimal?): Boolean = value != null && value.signum() == 0
}
