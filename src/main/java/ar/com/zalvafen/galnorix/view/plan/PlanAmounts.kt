package ar.com.zalvafen.galnorix.view.plan

import android.text.Spanned
import ar.com.zalvafen.galnorix.utils.HtmlUtils
import datasize.DataSizeFormatter
import java.math.BigDecimal
import java.math.RoundingMode

/** Shares of an allowance, as a progress bar shows them. */
object Percentages {
    /** The share of [total] that [left] is, from 0 to 100; nothing of nothing is 0. */
    fun calculate(total: BigDecimal, left: BigDecimal): Int =
        if (total.signum() <= 0) 0
        else left.multiply(BigDecimal(100)).divide(total, 0, RoundingMode.DOWN).toInt().coerceIn(0, 100)
}

/** Data amounts (in MB) in a text whose two placeholders take what is left and the total. */
object DataValueFormatter {
    fun format(left: BigDecimal, total: BigDecimal, format: String): Spanned =
        HtmlUtils.fromHtml(String.format(format, DataSizeFormatter.formatAuto(left, true), DataSizeFormatter.formatAuto(total, true)))
}

/** The amounts that read as one unit: 1 MB and 1 GB (1024 MB). */
object AmountLimits {
    fun lowest(): BigDecimal = BigDecimal.ONE

    fun highest(): BigDecimal = BigDecimal(1024)
}
