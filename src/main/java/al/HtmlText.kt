package al

import android.text.Spanned
import ar.com.zalvafen.galnorix.utils.HtmlUtils

/** The string's HTML markup as styled text. */
fun String.fromHtml(): Spanned = HtmlUtils.fromHtml(this)
