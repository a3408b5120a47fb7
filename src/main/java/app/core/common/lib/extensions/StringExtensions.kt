package app.core.common.lib.extensions

import java.text.Normalizer
import java.util.Locale

/** The text trimmed, in lower case and without accents, for comparing plan names ("Prepago" is "prepago"). */
fun String.normalized(): String =
    Normalizer.normalize(trim().lowercase(Locale.ROOT), Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")
