package formatter

import android.content.Context
import ar.com.fenroto.R

/** The census confirmation's benefit text: how many postpaid and prepaid lines the discount reaches. */
object DiscountTextFormatter {
    fun format(postpaidLines: Int, prepaidLines: Int, context: Context): String = listOfNotNull(
        context.resources.getQuantityString(R.plurals.census_postpaid_lines, postpaidLines, postpaidLines).takeIf { postpaidLines > 0 },
        context.resources.getQuantityString(R.plurals.census_prepaid_lines, prepaidLines, prepaidLines).takeIf { prepaidLines > 0 },
    ).joinToString(context.getString(R.string.census_lines_separator))
}
