package formatting

/**
 * Display text from an enum constant name: "LIVE_RECHARGED" -> "Live recharged".
 */
object TextFormatter {
    fun format(text: String): String =
        text.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
}
