/*
 * Card-number and expiry helpers built around three tasks: a Luhn checksum, regex extraction of a
 * card number and an MM/YY expiry from free text, and grouping of digits into separated chunks.
 * format and formatWithPadding both strip the separator first, cap the length at the sum of the
 * chunk sizes, and then pass the digits to groupDigits. groupDigits cuts the digits where the
 * running total of the chunk sizes falls. The three expiry checks share one private parser and
 * compare its result against the current YearMonth.
 */
package app.card2

import java.time.YearMonth

object CardUtils {

    /**
     * Five groups of four, 20 digits in total, used whenever a caller passes no formatter.
     */
    val defaultFormat = listOf(4, 4, 4, 4, 4)

    // Luhn checksum: walking from the rightmost digit, every second digit is doubled
    fun isValid(number: String): Boolean {
        val trimmed = number.trim()
        var sum = 0
        var alternate = false
        for (i in trimmed.indices.reversed()) {

            // Non-digit characters are skipped without flipping alternate, so spaces or dashes do
            // not shift which digits get doubled.
            var digit: Int = trimmed[i].digitToIntOrNull() ?: continue
            if (alternate) {
                digit *= 2
                if (digit > 9) {
                    // A doubled digit from 10 to 18 is replaced by the sum of its two digits, for
                    // example 7 doubles to 14 and becomes 4 + 1 = 5.
                    digit = (digit % 10) + 1
                }
            }
            sum += digit
            alternate = !alternate
        }
        // Input with no digits, or only zeros, sums to 0 and is rejected even though 0 % 10 is 0.
        return if (sum == 0) {
            false
        } else {
            sum % 10 == 0
        }
    }

    fun stripSeparator(number: String, separator: Char = ' ') = number.trim().replace(separator.toString(), "")

    fun findCardNumber(text: String): String? {
        // Common regex patterns for card numbers
        val patterns = listOf(
            """\b\d{4} ?\d{4} ?\d{4} ?\d{4} ?\d{3}\b""".toRegex(), // 19 digits
            """\b\d{4} ?\d{4} ?\d{4} ?\d{4}\b""".toRegex(), // 16 digits with optional spaces
            """\b\d{4} ?\d{6} ?\d{5} ?\d{3}\b""".toRegex(), // 18 digits
            """\b\d{4} ?\d{6} ?\d{5}\b""".toRegex(), // 15 digits
        )

        // The first pattern with any match wins, so each longer length is tried before the
        // shorter one that is its prefix.
        for (pattern in patterns) {
            val match = pattern.find(text)
            if (match != null) {
                return match.value.replace(" ", "")
            }
        }

        return null
    }

    fun findExpiry(text: String): String? {
        val pattern = """(0[1-9]|1[0-2])/\d{2}""".toRegex()
        // Returns the first month/year match as written, slash included, for example "exp 12/25"
        // gives "12/25".
        return pattern.find(text)?.value
    }

    enum class Padding {
        START,
        END,
        NONE,
    }

    /**
     * Cuts at the running sums of format, so "123456" with length 6 and format [4, 4] gives
     * "1234", the separator, then "56". Both callers pass a length of at most the format's sum, so
     * the chunk that reaches length always ends the loop and no trailing separator is added.
     */
    fun groupDigits(cleanedNumber: String, length: Int, format: List<Int>, separator: Char): String {
        return buildString {
            var cumulative = 0
            var lastIndex = 0
            for (chunk in format) {
                cumulative += chunk
                // When length lands exactly on a boundary, as with 8 and [4, 4, 4], the second
                // chunk is the last one and nothing follows it.
                val isLastChunk = cumulative >= length
                val index = if (isLastChunk) length else cumulative
                append(cleanedNumber.substring(lastIndex, index))

                if (isLastChunk) break

                append(separator)
                lastIndex += chunk
            }
        }
    }

    fun format(
        number: CharSequence,
        formatter: List<Int>? = null,
        separator: Char = ' ',
    ): String {
        val groups = formatter ?: defaultFormat
        val formatterLength = groups.sum()
        // Removing the separator first lets already grouped input be regrouped instead of gaining
        // doubled separators.
        val cleaned = stripSeparator(number.toString(), separator)
        val numberLength = cleaned.length

        if (numberLength <= 0) return cleaned

        // Digits beyond the format's total are dropped; 22 digits with the default format keep
        // only the first 20.
        val lengthToPad = if (numberLength > formatterLength) formatterLength else numberLength

        return groupDigits(cleaned, lengthToPad, groups, separator)
    }

    fun formatWithPadding(
        number: CharSequence,
        formatter: List<Int>? = null,
        padding: Padding = Padding.END,
        separator: Char = ' ',
    ): String {
        val groups = formatter ?: defaultFormat
        val formatterLength = groups.sum()

        val cleaned =  stripSeparator(number.toString(), separator)

        // Fills with '*' up to the format's total, so "1234" with END and the default format
        // becomes "1234 **** **** **** ****". NONE leaves short input unpadded.
        val paddedNumber = when (padding) {
            Padding.END -> cleaned.padEnd(formatterLength, '*')
            Padding.START -> cleaned.padStart(formatterLength, '*')
            else -> cleaned
        }

        val paddedLength = paddedNumber.length

        if (paddedLength <= 0) return paddedNumber

        val lengthToPad = if (paddedLength > formatterLength) formatterLength else paddedLength

        return groupDigits(paddedNumber, lengthToPad, groups, separator)
    }

    fun normalizeExpiry(dateString: String?): String? {
        // "12/25" becomes "1225", and null passes through unchanged.
        return dateString?.replace("/", "")
    }

    fun maxLength(): Int {
        //  cardNumber + format a separator
        return 16 + 3
    }

    fun isExpiringThisMonth(expirationDate: String): Boolean {
        val expiryYearMonth = parseYearMonth(expirationDate) ?: return false
        return YearMonth.now() == expiryYearMonth
    }

    fun isExpired(expirationDate: String): Boolean {
        // A date that cannot be parsed counts as expired here, whereas the other two checks return
        // false for it.
        val expiryYearMonth = parseYearMonth(expirationDate) ?: return true
        return YearMonth.now() > expiryYearMonth
    }

    fun isExpiryInFuture(date: String): Boolean {
        val expiryYearMonth = parseYearMonth(date) ?: return false
        // The current month counts as in the future, matching isExpired, which treats it as not
        // yet expired.
        return expiryYearMonth >= YearMonth.now()
    }

    /** "MM/YY" or "MMYY" as a year-month of this century; null when it is not a valid month. */
    private fun parseYearMonth(date: String): YearMonth? {
        // Every non-digit is dropped, so "03/29", "0329" and "03-29" all parse to March 2029.
        val digits = date.filter { it.isDigit() }
        if (digits.length != 4) return null
        val month = digits.substring(0, 2).toInt()
        val year = 2000 + digits.substring(2).toInt()
        // A month such as 13 yields null instead of letting YearMonth.of throw.
        return if (month in 1..12) YearMonth.of(year, month) else null
    }
}
