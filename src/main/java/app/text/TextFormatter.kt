/*
 * String helpers for display text that strip paragraph markup and capitalize words.
 */
package app.text

import java.util.Locale

fun String.stripHtmlParagraphs(): String {
    // Newlines are removed first so that a <p ...> tag split across lines still matches, since .
    // does not cross line breaks.
    return this
        .replace("\n", "") // Remove newlines
        .replace("<p.*?>".toRegex(RegexOption.IGNORE_CASE), "") // Remove opening <p> tags
        .replace("</p>".toRegex(RegexOption.IGNORE_CASE), "") // Remove closing </p> tags
}


fun String.capitalizeWords() =
    split(" ").joinToString(" ") { word ->
        word.capitalizeFirst() // Capitalize each word
    }



/**
 * Only a lowercase first character changes, so "hELLO" becomes "HELLO".
 */
fun String.capitalizeFirst(): String {
    if (isNotEmpty()) {
        val firstChar = this[0]
        val firstCharCap =
            if (firstChar.isLowerCase())
                firstChar.titlecase(Locale.getDefault())
            else
                firstChar.toString()
        val remainingString = substring(1)
        return firstCharCap + remainingString
    } else
        return this
}
