package text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The text with its HTML tags (the bold of a format argument) applied. */
fun String.formatted(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** The text with its first letter in upper case: "pack" reads "Pack". */
fun String.capitalized(): String = replaceFirstChar { it.uppercase() }
