package extensions

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** A server's text with its html markup rendered. */
fun String.html(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Turns a label inside a text view's text into a link that runs onClick. */
object LinkSpanner {

    /** A label that the text does not hold leaves the text as it was. */
    fun addLink(activity: Activity, textView: TextView, label: String, onClick: () -> Unit) {
        val text = SpannableString(textView.text)
        val start = text.indexOf(label)
        if (label.isEmpty() || start < 0) return
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
