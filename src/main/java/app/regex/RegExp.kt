/*
 * Holds a shared pattern that accepts any text.
 */
package app.regex

object RegExp {
    /**
     * Matches any input, including the empty string and text with line breaks, because each
     * character is either whitespace or non-whitespace.
     */
    val ALL = Regex("[\\s\\S]*")
}
