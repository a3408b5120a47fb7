/*
 * Turns an HTML string into styled text using HtmlCompat's legacy mode.
 */
package app.util.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

fun String.toFormattedText(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
