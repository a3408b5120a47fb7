package utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** The number with Argentine digit grouping (1.500) and at most two decimals (1,5). */
fun BigDecimal.getFormatDigitsString(): String =
    DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale("es", "AR"))).format(this)
