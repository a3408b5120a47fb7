package ar.com.zalvafen.galnorix.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Renders the HTML markup of a text resource or server message for a TextView.
 */
object HtmlUtils {
    @JvmStatic
    fun fromHtml(source: String): Spanned = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
