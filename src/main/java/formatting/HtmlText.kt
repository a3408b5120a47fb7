package formatting

import android.text.Spanned
import ar.com.zalvafen.galnorix.utils.HtmlUtils

/** A text with HTML marks, as styled text. */
fun fromHtml(source: String): Spanned = HtmlUtils.fromHtml(source)
