package normalizer

import java.text.Normalizer
import java.util.Locale

/**
 * Text for loose comparison: accents removed and lower case, so "Perú" and "peru" compare equal.
 */
object TextNormalizer {
    private val marks = Regex("\\p{Mn}+")

    fun normalize(text: String): String =
        marks.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "").lowercase(Locale.ROOT)
}
