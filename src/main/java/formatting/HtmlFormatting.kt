package formatting

import android.text.Spanned

/** The text's HTML marks as styles. */
fun String.toHtml(): Spanned = fromHtml(this)

/** The text's HTML marks as styles. */
fun String.asHtml(): Spanned = toHtml()

/** The text as a screen reader reads it: without its HTML marks. */
fun String.toAccessibilityString(): String = toPlainText()
