package quota

import java.math.BigDecimal
import java.math.RoundingMode

/** Data quotas (in MB) as the dashboard circle writes them: MB below 1 GB, GB from there on. */
object QuotaFormatter {
    private val MB_PER_GB = BigDecimal(1024)

    fun isUnlimited(unused: BigDecimal, total: BigDecimal): Boolean =
        unused == DataLimits.unlimitedValue() || total == DataLimits.unlimitedValue()

    /** The amount without its unit, as the circle's large figure. */
    fun formatData(value: BigDecimal): String = number(value)

    fun formatUsed(value: BigDecimal, withFreeUnit: Boolean): String = withUnit(value, withFreeUnit)

    fun formatTotal(value: BigDecimal, withFreeUnit: Boolean): String = withUnit(value, withFreeUnit)

    private fun withUnit(value: BigDecimal, withUnit: Boolean): String =
        if (withUnit) "${number(value)} ${unit(value)}" else number(value)

    private fun unit(value: BigDecimal): String = if (value.abs() >= MB_PER_GB) "GB" else "MB"

    private fun number(value: BigDecimal): String {
        val shown = if (value.abs() >= MB_PER_GB) value.divide(MB_PER_GB, 2, RoundingMode.HALF_UP) else value
        return shown.stripTrailingZeros().toPlainString().replace('.', ',')
    }
}
