/*
 * Shared BigDecimal constants; BYTES_PER_UNIT is the 1024 divisor used when formatting sizes.
 */
package datasize

import java.math.BigDecimal

internal object DataSizeConstants {

    val ONE = BigDecimal(1)

    val BYTES_PER_UNIT = BigDecimal(1024)

}
