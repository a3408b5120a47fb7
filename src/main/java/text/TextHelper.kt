package text

import java.text.Normalizer

/** Texts as analytics sends them: lower case, without accents or marks, single spaces. */
object TextHelper {
    private val MARKS = Regex("\\p{Mn}+")
    private val SPACES = Regex("\\s+")

    fun sanitize(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD)
            .replace(MARKS, "")
            .lowercase()
            .replace(SPACES, " ")
            .trim()
}
