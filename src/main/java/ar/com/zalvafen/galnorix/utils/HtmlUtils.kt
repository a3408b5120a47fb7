package ar.com.zalvafen.galnorix.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Renders the HTML markup of a text resource or server message for a TextView.
 */
object HtmlUtils {
    @JvmStatic
    fun fromHtml(source: String): Spanned = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** A type's enum name as the services spell it, e.g. LIVE_RECHARGED as live_recharged. */
    @JvmStatic
    fun formatTypeName(name: String): String = name.lowercase()
}
