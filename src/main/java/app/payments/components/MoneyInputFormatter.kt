/*
 * Turns raw money input into a plain amount and then adds grouping for display, using the
 * separators from the DecimalFormatSymbols passed in. Normalizing is done first, so the grouping
 * step only sees digits and at most one decimal separator.
 */
package app.payments.components

import java.text.DecimalFormatSymbols

class MoneyInputFormatter(symbols: DecimalFormatSymbols) {
    private val decimalSeparator = symbols.decimalSeparator
    private val groupingSeparator = symbols.groupingSeparator

    fun normalizeAmountInput(input: String): String {
        // matches needs the whole string to match, so this returns "" only when the input is
        // exactly one non-digit character.
        if (Regex("\\D").matches(input)) {
            return ""
        }
        var fractionalPartDefined = false
        var fractionalPartLength = 0

        // An input made only of zeros becomes "0", for example "000" → "0". An empty input does
        // not match here and comes out of the fold as "".
        if (Regex("0+").matches(input)) {
            return "0"
        }

        // keeps digits and a single decimal separator, with at most two fractional digits
        val result = input.fold(StringBuilder()) { buffer, char ->
            if (fractionalPartLength == 2) {
                // After two fractional digits the rest of the input is ignored, for example
                // "12,345" → "12,34" with ',' as the decimal separator.
                return@fold buffer
            }
            when {
                char.isDigit() -> {
                    if (fractionalPartDefined) {
                        fractionalPartLength++
                    }
                    buffer.append(char)
                }

                // The decimal separator is kept only once and never as the first character, so
                // ",5" → "5". The else branch drops grouping separators and other characters, so
                // "1.234,5" → "1234,5".
                char == decimalSeparator && fractionalPartDefined.not() && buffer.isNotEmpty() -> {
                    fractionalPartDefined = true
                    buffer.append(char)
                }

                else -> {
                    buffer
                }
            }
        }

        return result.toString()
    }

    fun formatAmountWithGrouping(input: String): String {
        val split = input.split(decimalSeparator)

        // The integer part is reversed, cut into groups of three and reversed back: "1234567" →
        // "7654321" → "765.432.1" → "1.234.567".
        val result = split[0].reversed().chunked(3).joinToString(groupingSeparator.toString()).reversed()

        // Only the first piece after the separator is added back, and it is left as it is.
        return split.getOrNull(1)?.let {
            "$result$decimalSeparator$it"
        } ?: result
    }
}
