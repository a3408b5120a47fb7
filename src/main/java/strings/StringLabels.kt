package strings

import android.text.Spanned
import ar.com.zalvafen.galnorix.utils.HtmlUtils

/** A type's name as the terms and tracking take it. */
fun String.toLabel(): String = HtmlUtils.formatTypeName(this)

/** The text with its HTML markup applied. */
fun String.toHtml(): Spanned = HtmlUtils.fromHtml(this)

/** A name in the lowercase unaccented form tracking takes. */
fun String.toTrackingName(): String = StringExtensions.normalize(this)
