package app.core.common.lib.extensions

import android.text.Spanned
import ar.com.zalvafen.galnorix.utils.HtmlUtils

/** The text with its HTML tags applied (the plan's name in bold). */
fun String.parseHtml(): Spanned = HtmlUtils.fromHtml(this)
