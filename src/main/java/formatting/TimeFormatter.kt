package formatting

import java.util.Locale

/**
 * A countdown's minutes or seconds as the retry buttons show them, always two digits: 5 -> "05".
 */
object TimeFormatter {
    fun format(value: Long): String = String.format(Locale.ROOT, "%02d", value)
}
