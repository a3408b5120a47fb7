package formatting

import androidx.core.text.HtmlCompat

/**
 * The text of an HTML string without its markup.
 */
fun String.toPlainText(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
