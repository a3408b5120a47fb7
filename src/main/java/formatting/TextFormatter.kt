package formatting

import android.text.Spanned
import ar.com.zalvafen.galnorix.utils.HtmlUtils

/**
 * Display text from an enum constant name: "LIVE_RECHARGED" -> "Live recharged".
 */
object TextFormatter {
    fun format(text: String): String =
        text.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

    /** HTML markup as styled text. */
    fun fromHtml(source: String): Spanned = HtmlUtils.fromHtml(source)
}
