package strings

import android.text.Spanned
import ar.com.zalvafen.galnorix.utils.HtmlUtils
import java.text.Normalizer

/** Text helpers of the purchase screens: HTML texts, and names in the lowercase unaccented form tracking takes. */
object StringExtensions {

    fun fromHtml(text: String): Spanned = HtmlUtils.fromHtml(text)

    fun normalize(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "").lowercase()
}
