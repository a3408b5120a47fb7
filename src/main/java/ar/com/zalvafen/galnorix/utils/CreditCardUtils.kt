/*
 * Holds a table of card brands and derives brand lookup, validation, masking and grouped
 * formatting from it. findCardByNumber and findCardInfo pick a CardInfo from the table. Most
 * helpers then read its regexes, group sizes or CCV length, and fall back to a CCV length of 3,
 * the 4-4-4-4 grouping or the unknown-card resources when no entry is found. formatCardNumber
 * strips separators, pads with '*' to the total group length and hands the result to groupDigits
 * to insert separators. Expiration checks compare an MM/YY string with the current calendar month
 * and two-digit year.
 */
package ar.com.zalvafen.galnorix.utils

import androidx.annotation.DrawableRes
import app.core.shared.common.model.entity.CardInfo
import app.core.shared.common.util.DateParser
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.api.model.CardBrand
import java.util.Calendar
import java.util.Date
import kotlin.text.Regex

object CreditCardUtils {

    /**
     * Sums to 16; used when a brand has no group sizes, and its last entry is the minimum length
     * for getIinPrefix.
     */
    val defaultGroupSizes = listOf(4, 4, 4, 4)

    /**
     * Passed as groups to formatCardNumber, this splits four characters into pairs, e.g. "0927"
     * with separator '/' becomes "09/27".
     */
    val expirationDateGroupSizes = listOf(2, 2)

    /**
     * Chooses which side formatCardNumber fills with '*' up to the group total; NONE leaves the
     * input at its own length.
     */
    enum class CreditCardPadding {
        START, END, NONE
    }

    /**
     * Order matters: findCardByNumber returns the first entry whose prefixRegex matches, and
     * UNKNOWN's pattern accepts any all-digit string of four or more digits, so it must stay last.
     */
    private val cardBrands = listOf(
        CardInfo(
            CardBrand.VISA,
            prefixRegex = Regex("^4\\d*$"),
            numberRegex = Regex("^4\\d{15}$"),
            groupSizes = listOf(4, 4, 4, 4),
            ccvLength = 3,
            nameRes = R.string.visa_card,
            iconRes = R.drawable.ic_visa_card,
            bgRes1 = R.drawable.bg_card_visa_1,
            bgRes2 = R.drawable.bg_card_visa_2,
            expiredIconRes = R.drawable.ic_visa_expired
        ),
        CardInfo(
            CardBrand.MASTERCARD,
            prefixRegex = Regex("((^5[1-5]\\d{4}|^677189)\\d{10})|((^222[1-9]|^22[3-9]\\d|^2[3-6]\\d{2}|^27[0-1]\\d|^2720)\\d*)$"),
            numberRegex = Regex("^((5[1-5]\\d{4}|677189)\\d{10})|((222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[0-1]\\d|2720)\\d{12})$"),
            groupSizes = listOf(4, 4, 4, 4),
            ccvLength = 3,
            nameRes = R.string.mastercard_card,
            iconRes = R.drawable.ic_mastercard_card,
            bgRes1 = R.drawable.bg_card_master_1,
            bgRes2 = R.drawable.bg_card_master_2,
            expiredIconRes = R.drawable.ic_mastercard_expired
        ),
        CardInfo(
            CardBrand.AMERICAN_EXPRESS,
            prefixRegex = Regex("^3[47]\\d*$"),
            numberRegex = Regex("^3[47]\\d{13}$"),
            groupSizes = listOf(4, 6, 5),
            ccvLength = 4,
            nameRes = R.string.american_express_card,
            iconRes = R.drawable.ic_american_express_card,
            bgRes1 = R.drawable.bg_card_amex_1,
            bgRes2 = R.drawable.bg_card_amex_2,
            expiredIconRes = R.drawable.ic_amex_expired
        ),
        CardInfo(
            CardBrand.MAESTRO,
            prefixRegex = Regex("(^5010\\d*)|(^5887\\d*)|(^5896\\d*)$"),
            numberRegex = Regex("(^5010\\d{12})|(^5887\\d{12})|(^5896\\d{12})$"),
            groupSizes = listOf(4, 4, 4, 4),
            ccvLength = 3,
            nameRes = R.string.maestro_card,
            iconRes = R.drawable.ic_maestro_card,
            bgRes1 = R.drawable.bg_card_maestro_1,
            bgRes2 = R.drawable.bg_card_maestro_2,
            expiredIconRes = R.drawable.ic_maestro_expired
        ),
        CardInfo(
            CardBrand.UNKNOWN,
            prefixRegex = Regex("^\\d{4,}$"),
            numberRegex = Regex("^\\d{16}$"),
            groupSizes = listOf(4, 4, 4, 4),
            ccvLength = 3,
            nameRes = R.string.unknown_card,
            iconRes = R.drawable.ic_unknown_card,
            bgRes1 = R.drawable.bg_card_unknown_1,
            bgRes2 = R.drawable.bg_card_unknown_2,
            expiredIconRes = R.drawable.ic_unknown_card
        )
    )

    /**
     * Trims outer whitespace, then removes every separator, e.g. " 4111 1111 " gives "41111111".
     */
    fun stripSeparators(number: String, separator: Char = ' '): String {
        return number.trim().replace(separator.toString(), "")
    }

    /**
     * Uses containsMatchIn, so a partial match is enough, e.g. "4" matches VISA while "12" matches
     * no entry and returns null.
     */
    fun findCardByNumber(cardNumber: String): CardInfo? =
        cardBrands.find { it.prefixRegex.containsMatchIn(cardNumber) }

    /**
     * A null brand matches no entry, so callers fall back to their defaults.
     */
    fun findCardInfo(brand: CardBrand?) =
        cardBrands.find { it.brand == brand }

    /**
     * MAESTRO must match its own full pattern, while any other or null brand also passes with any
     * 16 digits, so a 15-digit AMEX number passes only through its numberRegex.
     */
    fun isValidForBrand(number: String, brand: CardInfo?): Boolean {
        return if (brand?.brand == CardBrand.MAESTRO) {
            brand.numberRegex.matches(number)
        } else {
            // Elvis binds tighter than ||, so a null brand gives false before the 16-digit test
            // runs.
            brand?.numberRegex?.matches(number) ?: false || Regex("^\\d{16}$").matches(
                number
            )
        }
    }

    /**
     * Pads to the brand's CCV length and leaves longer input unchanged, e.g. AMEX with "12" gives
     * "12**".
     */
    fun maskCcv(brand: CardBrand?, ccv: String) =
        ccv.padEnd(findCardInfo(brand)?.ccvLength ?: 3, '*')

    /**
     * Checks the length only, not that the characters are digits.
     */
    fun isValidCcv(brand: CardBrand?, ccv: String) =
        ccv.length == (findCardInfo(brand)?.ccvLength ?: 3)

    fun getCcvLength(brand: CardBrand?) = findCardInfo(brand)?.ccvLength ?: 3

    /**
     * Takes the last four raw characters and left-pads them, e.g. AMEX (4,6,5) with "...1234"
     * gives "**** ****** *1234".
     */
    fun maskCardNumber(brand: CardBrand, cardNumber: String): String =
        formatCardNumber(
            cardNumber.takeLast(4),
            findCardInfo(brand)?.groupSizes ?: defaultGroupSizes,
            CreditCardPadding.START
        )

    fun formatCardNumber(
        number: CharSequence,
        groups: List<Int>? = null,
        padStyle: CreditCardPadding = CreditCardPadding.END,
        separator: Char = ' '
    ): String {
        val sizes = groups ?: defaultGroupSizes
        val chars = stripSeparators(number.toString(), separator)
        val maxLength = sizes.sum()

        val padded = when (padStyle) {
            CreditCardPadding.START -> chars.padStart(maxLength, '*')
            CreditCardPadding.END -> chars.padEnd(maxLength, '*')
            CreditCardPadding.NONE -> chars
        }

        // padStart and padEnd never shorten, so a shorter result comes only from NONE, e.g.
        // "411111" gives "4111 11". Longer input is cut at the group total, so groupDigits never
        // reads past the string.
        return if (maxLength > padded.length) {
            groupDigits(padded, padded.length, sizes, separator)
        } else {
            groupDigits(padded, maxLength, sizes, separator)
        }
    }

    // Splits the first maxLength characters into the given group sizes, joined by the separator
    fun groupDigits(
        digits: String,
        maxLength: Int,
        groups: List<Int>,
        separator: Char
    ): String = buildString {
        // position is where the current group starts, and separatorIndex is the running end of the
        // groups so far.
        var position = 0
        var separatorIndex = 0
        for (group in groups) {
            separatorIndex += group
            // Once the running end reaches maxLength, this group is cut there and no trailing
            // separator is written.
            val hasSeparator = separatorIndex >= maxLength

            val endPosition = if (hasSeparator) maxLength else separatorIndex
            append(digits.substring(position, endPosition))

            if (hasSeparator) {
                break
            }
            append(separator)
            // Advances by the group size because the separator is written to the output only,
            // never into digits.
            position += group
        }
    }

    fun getCardNameRes(brand: CardBrand?) =
        findCardInfo(brand)?.nameRes ?: R.string.unknown_card

    @DrawableRes
    fun getIconRes(brand: CardBrand?): Int =
        findCardInfo(brand)?.iconRes ?: R.drawable.ic_unknown_card

    @DrawableRes
    fun getExpiredIconRes(brand: CardBrand): Int =
        findCardInfo(brand)?.expiredIconRes ?: R.drawable.ic_unknown_card

    /**
     * Takes characters from the end: five for AMEX, whose last group is 5, and four when the
     * brand's last group is shorter or no entry is found.
     */
    fun getIinPrefix(brand: CardBrand?, cardNumber: String): String {
        val size = findCardInfo(brand)?.groupSizes?.last() ?: 0
        val prefixSize = if (size >= 4) size else defaultGroupSizes.last()
        return cardNumber.takeLast(prefixSize)
    }

    /**
     * Returns false without '/' or with more than one '/'; parts that are not numeric throw from
     * toInt.
     */
    fun isValidExpirationDate(date: String): Boolean {
        return (if (date.contains('/')) date.split('/') else null)?.let {
            if (it.size != 2) return@let false
            val month = it.first().toInt()
            val year = it.last().toInt()
            // Reduced mod 100 to compare with the two-digit year; Calendar.MONTH is zero-based,
            // hence the +1 below.
            val simpleYear = Calendar.getInstance().get(Calendar.YEAR) % 100
            val simpleMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

            // In month 6, "06" of the current year passes, "05" fails, and any month of a later
            // year passes.
            month in 1..12 && (year == simpleYear && month >= simpleMonth || year > simpleYear)
        } ?: false
    }

    /**
     * True once the current moment is after the date parsed from expirationDate.
     */
    fun isExpired(expirationDate: String): Boolean =
        Date().after(DateParser.toDate(expirationDate))
}
