package quota

import java.math.BigDecimal

/** The quota values with a meaning of their own: the one that stands for unlimited, and none. */
object DataLimits {
    private val UNLIMITED = BigDecimal(-1)

    fun unlimitedValue(): BigDecimal = UNLIMITED

    fun zeroValue(): BigDecimal = BigDecimal.ZERO
}
