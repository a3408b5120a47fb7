/*
 * Keeps a fixed, ordered table of card brands. Each entry pairs a detection regex for leading
 * digits, a validation regex for a complete number, digit-group sizes, CCV length limits and
 * string and drawable resource ids. Every lookup scans the table through findBrand or
 * findBrandByNumber and takes the first match. The other methods read one field from that entry,
 * or use a fixed default when nothing matches. isValidNumber checks a full number against a
 * CreditCardBrand such as the one findBrandByNumber returns.
 */
package app.creditcard

import android.content.Context
import app.card2.CardUtils
import app.res.DrawableIds
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.view.model.CreditCardBrand

object CreditCardBrands {

    /**
     * Order matters because lookups take the first match. VISA's detection accepts any digits
     * after a leading 4, so PERSONAL_PAY and VISA_ELECTRON must stay ahead of it. UNKNOWN accepts
     * any four or more digits, so it must stay last. For example, "45081" hits VISA_ELECTRON and
     * "427836" hits PERSONAL_PAY, though both also match VISA. formatCardNumber passes each
     * formatter to CardUtils.formatWithPadding, and truncateCardNumber uses its first size.
     */
    private val brands: List<CreditCardBrand> = listOf(
        CreditCardBrand(
            brand = CardBrand.PERSONAL_PAY,
            detectionRegex = "^427836\\d*\$".toRegex(),
            validationRegex = "^(427836\\d{9,10}\$)|^(427836\\d{12}\$)".toRegex(),
            formatter = listOf(4, 4, 4, 4, 3),
            ccvMinLength = 3,
            ccvMaxLength = 4,
            name = StringResourceIds.personalPayName,
            expiredIcon = DrawableIds.personalPayExpiredIcon,
            icon = DrawableIds.personalPayIcon,
            previewFront = DrawableIds.personalPayEmbossedIcon,
            previewBack = DrawableIds.personalPayEmbossedExpiredIcon
        ),
        CreditCardBrand(
            brand = CardBrand.VISA_ELECTRON,
            detectionRegex = "^4(17500|026|405|508|844|91[37])\\d*\$".toRegex(),
            validationRegex = "^4\\d{14,15}\$|^4\\d{17}\$".toRegex(),
            formatter = listOf(4, 4, 4, 4, 3),
            ccvMinLength = 3,
            ccvMaxLength = 4,
            name = StringResourceIds.visaName,
            expiredIcon = DrawableIds.visaElectronExpiredIcon,
            icon = DrawableIds.visaIcon,
            previewFront = DrawableIds.visaEmbossedIcon,
            previewBack = DrawableIds.visaEmbossedExpiredIcon
        ),
        CreditCardBrand(
            brand = CardBrand.VISA,
            detectionRegex = "^4\\d*\$".toRegex(),
            validationRegex = "^4\\d{14,15}\$|^4\\d{17}\$".toRegex(),
            formatter = listOf(4, 4, 4, 4, 3),
            ccvMinLength = 3,
            ccvMaxLength = 4,
            name = StringResourceIds.visaName,
            expiredIcon = DrawableIds.visaExpiredIcon,
            icon = DrawableIds.visaIcon,
            previewFront = DrawableIds.visaEmbossedIcon,
            previewBack = DrawableIds.visaEmbossedExpiredIcon
        ),
        CreditCardBrand(
            brand = CardBrand.MASTERCARD,
            detectionRegex = "((^5[1-5]\\d{4}|^677189)\\d{9,10})|((^222[1-9]|^22[3-9]\\d|^2[3-6]\\d{2}|^27[0-1]\\d|^2720)\\d*)\$".toRegex(),
            validationRegex = "^((5[1-5]\\d{4}|677189)(\\d{10}|\\d{12}))|^((222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[0-1]\\d|2720)(\\d{11,12}|\\d{14}))\$".toRegex(),
            formatter = listOf(4, 4, 4, 4, 3),
            ccvMinLength = 3,
            ccvMaxLength = 4,
            name = StringResourceIds.mastercardName,
            expiredIcon = DrawableIds.mastercardExpiredIcon,
            icon = DrawableIds.mastercardIcon,
            previewFront = DrawableIds.mastercardEmbossedIcon,
            previewBack = DrawableIds.mastercardEmbossedExpiredIcon
        ),
        CreditCardBrand(
            brand = CardBrand.AMERICAN_EXPRESS,
            detectionRegex = "^3[47]\\d*\$".toRegex(),
            validationRegex = "^3[47](\\d{13,14}|\\d{16})\$".toRegex(),
            formatter = listOf(4, 6, 5, 3),
            ccvMinLength = 4,
            ccvMaxLength = 4,
            name = StringResourceIds.americanExpressName,
            expiredIcon = DrawableIds.americanExpressExpiredIcon,
            icon = DrawableIds.americanExpressIcon,
            previewFront = DrawableIds.americanExpressEmbossedIcon,
            previewBack = DrawableIds.americanExpressEmbossedExpiredIcon
        ),
        CreditCardBrand(
            brand = CardBrand.MAESTRO,
            detectionRegex = "(^5010\\d*)|(^5887\\d*)|(^5896\\d*)\$".toRegex(),
            validationRegex = "((^5010)|(^5887)|(^5896))(\\d{11,12}|\\d{14})\$".toRegex(),
            formatter = listOf(4, 4, 4, 4, 3),
            ccvMinLength = 3,
            ccvMaxLength = 4,
            name = StringResourceIds.maestroName,
            expiredIcon = DrawableIds.maestroExpiredIcon,
            icon = DrawableIds.maestroIcon,
            previewFront = DrawableIds.maestroEmbossedIcon,
            previewBack = DrawableIds.maestroEmbossedExpiredIcon
        ),
        CreditCardBrand(
            brand = CardBrand.UNKNOWN,
            detectionRegex = "^\\d{4,}\$".toRegex(),
            validationRegex = "^\\d*[1-9](\\d{14,15}|\\d{17})\$".toRegex(),
            formatter = listOf(4, 4, 4, 4, 3),
            ccvMinLength = 3,
            ccvMaxLength = 4,
            name = StringResourceIds.unknownCardName,
            expiredIcon = DrawableIds.genericCardIcon,
            icon = DrawableIds.unknownCardIcon,
            previewFront = DrawableIds.unknownCardEmbossedIcon,
            previewBack = DrawableIds.genericCardIcon
        )
    )

    /**
     * Used when a brand has no entry; its first value, 4, is also the shortest truncation
     * truncateCardNumber allows.
     */
    private val defaultFormatter: List<Int> = listOf(4, 4, 4, 4, 4)

    const val maxLength = 8

    /**
     * Every detection pattern is anchored at the start and allows only digits, so "4111 1111"
     * matches nothing. Short input can still match: "4" already gives VISA, "123" gives null and
     * "1234" gives UNKNOWN.
     */
    fun findBrandByNumber(cardNumber: String): CreditCardBrand? {
        return brands.find { it.detectionRegex.containsMatchIn(cardNumber) }
    }

    /**
     * Only the last four digits are formatted, so the output shows at most one group padded at
     * the start, not the full number.
     */
    fun formatCardNumber(brand: CardBrand, cardNumber: String) =
        CardUtils.formatWithPadding(
            cardNumber.takeLast(4),
            findBrand(brand)?.formatter ?: defaultFormatter,
            CardUtils.Padding.START
        )

    /**
     * A null brand returns null, since every entry has a non-null brand; callers below supply
     * their own defaults then.
     */
    fun findBrand(brand: CardBrand?): CreditCardBrand? {
        return brands.find { it.brand == brand }
    }


    fun getBrandNameRes(brand: CardBrand?): Int {
        return findBrand(brand)?.name ?: StringResourceIds.unknownCardName
    }

    fun getBrandName(context: Context, brand: CardBrand): String? {
        // UNKNOWN gives an empty string rather than its resource text; null comes only from a
        // brand with no entry.
        return if (brand == CardBrand.UNKNOWN) "" else findBrand(brand)?.let {
            context.getString(
                it.name
            )
        }

    }


    fun getMaxCcvLength(brand: CardBrand?): Int {
        // The 4 and 3 defaults equal the limits most entries use, and they apply when the brand is
        // null or has no entry.
        return findBrand(brand)?.ccvMaxLength ?: 4
    }

    fun getMinCcvLength(brand: CardBrand?): Int {
        return findBrand(brand)?.ccvMinLength ?: 3
    }

    fun isCcvValid(brand: CardBrand?, ccv: String): Boolean {
        // Checks length only, not that characters are digits: AMERICAN_EXPRESS needs exactly 4, so
        // "123" fails; VISA takes "123" or "1234".
        return (ccv.length >= getMinCcvLength(brand) && ccv.length <= getMaxCcvLength(brand))
    }


    fun getExpiredIconRes(brand: CardBrand?): Int {

        return findBrand(brand)?.expiredIcon ?: DrawableIds.genericCardIcon
    }

    fun getIconRes(brand: CardBrand): Int {
        return findBrand(brand)?.icon ?: DrawableIds.genericCardIcon
    }

    fun getIconResOrNull(brand: CardBrand): Int? {
        // UNKNOWN gives null. A brand with no entry passes the check because null differs from
        // UNKNOWN, then gets genericCardIcon from the elvis.
        return if (findBrand(brand)?.brand != CardBrand.UNKNOWN) findBrand(brand)?.icon
            ?: DrawableIds.genericCardIcon else null
    }

    fun brandFromName(brand: String): CardBrand {
        // Exact, case-sensitive match: "visa" gives UNKNOWN, and VISA_ELECTRON is never returned.
        return when (brand) {
            "American Express" -> {
                CardBrand.AMERICAN_EXPRESS
            }

            "Mastercard" -> {
                CardBrand.MASTERCARD
            }

            "Maestro" -> {
                CardBrand.MAESTRO
            }

            "Visa" -> {
                CardBrand.VISA
            }

            "Personal Pay" -> {
                CardBrand.PERSONAL_PAY
            }

            else -> {
                CardBrand.UNKNOWN
            }
        }
    }

    fun truncateCardNumber(brand: CardBrand?, cardNumber: String): String {

        // The card's last numbers, as many as the first group size of the brand's formatter; anything
        // below 4 or a missing brand falls back to 4; for AMERICAN_EXPRESS this gives 4, so
        // "378282246310005" becomes "0005".
        val newLength = findBrand(brand)?.formatter?.first()
        // takeLast returns the whole string when it is shorter, so "12" stays "12".
        return cardNumber.takeLast(
            if(newLength == null || newLength<4) defaultFormatter.first()
            else newLength
        )
    }

    fun getBrandErrorRes(brand: CardBrand?): Int {
        // Only AMERICAN_EXPRESS and null get their own messages; every other brand, UNKNOWN
        // included, shares the default.
        return when (brand) {
            CardBrand.AMERICAN_EXPRESS -> {
                StringResourceIds.americanExpressError
            }

            null -> {
                StringResourceIds.noBrandError
            }

            else -> {
                StringResourceIds.defaultBrandError
            }
        }


    }

    fun isValidNumber(
        number: String,
        brand: CreditCardBrand?
    ): Boolean {

        if (brand?.brand == CardBrand.MAESTRO) {

            //match by validationRegex
            return brand.validationRegex.matches(number)
        }

        // matches needs the whole string to fit, unlike detection, and a null brand gives false.
        // For VISA, "4111111111111111" (16 digits) passes via ^4\d{14,15}$.
        return (brand?.validationRegex?.matches(number) == true)
    }
}
