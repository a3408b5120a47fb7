/*
 * Formats BigDecimal sizes as es-ES number text. formatNumber prints values under 1000 as whole
 * numbers and divides larger ones by 1024, keeping one decimal rounded down. formatGigabytesValue
 * divides at any size. formatAuto picks formatMegabytes or formatGigabytes by the 1000 threshold,
 * and those two add the unit suffix, with a space only when withUnit is true.
 */
package datasize

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

internal object DataSizeFormatter {

    fun isBelowThousand(value: BigDecimal) = value < BigDecimal.valueOf(1000)

    /**
     * The threshold is 1000, not 1024, so 1000 to 1023 goes to formatGigabytes and prints below
     * one: 1000 / 1024 = 0.9765625, shown as "0,9 GB".
     */
    fun formatAuto(value: BigDecimal, withUnit: Boolean) = when {
        isBelowThousand(value) -> formatMegabytes(value, withUnit)
        else -> formatGigabytes(value, withUnit)
    }

    fun formatGigabytes(value: BigDecimal, withUnit: Boolean = true) =
        if (withUnit) {
            "${formatGigabytesValue(value)} GB"
        } else {
            "${formatGigabytesValue(value)}GB"
        }

    fun formatMegabytes(value: BigDecimal, withUnit: Boolean = true): String {
        val formatNumber = formatNumber(value)
        return if (withUnit) {
            if (value.toInt() == 0) {
                "$formatNumber GB"
            } else {
                "$formatNumber MB"
            }
        } else {
            "${formatNumber}MB"
        }
    }

    /**
     * Formats the number without its unit
     */
    fun formatNumber(value: BigDecimal) = if (isBelowThousand(value)) {
        NumberFormat.getNumberInstance(Locale("es", "ES")).apply {
            maximumFractionDigits = 0
            minimumFractionDigits = 0
            maximumIntegerDigits = 3
        }.format(value).toString()
    } else {
        // 1024 is a power of two, so BigDecimal.divide without a scale always terminates and does
        // not throw; 1500 gives 1.46484375, which rounds down to "1,4".
        NumberFormat.getNumberInstance(Locale("es", "ES")).apply {
            maximumFractionDigits = 1
            maximumIntegerDigits = Int.MAX_VALUE
            roundingMode = RoundingMode.DOWN
        }.format(value.divide(DataSizeConstants.BYTES_PER_UNIT)).toString()
    }

    /**
     * Unlike formatNumber, this divides even small values, so 512 gives "0,5".
     */
    fun formatGigabytesValue(value: BigDecimal) =
        NumberFormat.getNumberInstance(Locale("es", "ES")).apply {
            maximumFractionDigits = 1
            // Every integer digit is kept, so a quotient of 1024 prints as "1.024".
            maximumIntegerDigits = Int.MAX_VALUE
            roundingMode = RoundingMode.DOWN
        }.format(value.divide(DataSizeConstants.BYTES_PER_UNIT)).toString()

}
