/*
 * Converts amounts between BigDecimal, display strings and the Money model, in peso or USD style.
 * Currency strings come from the es-AR currency NumberFormat, and the plain patterns use
 * DecimalFormat with the shared symbols from MoneyVisualTransformation. The normalize functions
 * reverse display text into dot-decimal strings. toMoney combines the currency string, the
 * whole-amount string and the two-digit cents.
 */
package app.format.money

import app.payments.components.MoneyVisualTransformation
import com.zendalix.mobile.commons.api.model.FormattedExtended
import com.zendalix.mobile.commons.api.model.Money
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object MoneyFormatter {

    /**
     * Returns the object itself, so callers can take the formatter as a value.
     */
    val instance: MoneyFormatter get() = this

    /**
     * The member extension BigDecimal.toMoney also compiles to toMoney(BigDecimal) in this class,
     * so the JVM name must differ to avoid a signature clash. The same applies to formatDollars.
     */
    @JvmName("toMoneyOf")
    fun toMoney(amount: BigDecimal): Money = amount.toMoney()

    @JvmName("formatDollarsOf")
    fun formatDollars(amount: BigDecimal): String = amount.formatDollars()

    private val ARGENTINA_LOCALE = Locale("es", "AR")

    /**
     * The pattern shows at most two fraction digits and drops trailing zeros, so 1234.50 prints as
     * 1234.5 with grouping.
     */
    fun BigDecimal.formatDollars(): String {
        val formatter = DecimalFormat("#,###.##", MoneyVisualTransformation.Companion.symbols)
        return "$ ${formatter.format(this)}"
    }

    /**
     * Input that is not numeric is returned unchanged. The es-AR format puts a non-breaking space
     * after the symbol, and this method strips it.
     */
    fun formatArsString(input: String): String {
        val number = input.toDoubleOrNull()
        if (number != null) {
            val value = number.toDouble()

            val format = NumberFormat.getCurrencyInstance(ARGENTINA_LOCALE).format(value)
            return format.replace("\u00A0", "")


        }
        return input
    }

    /**
     * Keeps es-AR separators and swaps the peso sign for "USD". The non-breaking space is not
     * removed here.
     */
    fun formatUsdString(input: String): String {
        val number = input.toDoubleOrNull()
        if (number != null) {
            val value = number.toDouble()
            val format = NumberFormat.getCurrencyInstance(ARGENTINA_LOCALE).format(value)
            return format.replace("$", "USD")
        }
        return input
    }

    private fun formatArsCurrency(decimal: BigDecimal): String {
        val format = NumberFormat.getCurrencyInstance(ARGENTINA_LOCALE).format(decimal)
        return format.replace("\u00A0", "")
    }

    /**
     * RoundingMode.DOWN truncates toward zero, so 1234.99 shows 1234 and -1.7 shows -1.
     */
    private fun formatWholeAmount(decimal: BigDecimal, usd: Boolean = false): String {
        val formatter = DecimalFormat("#,###", MoneyVisualTransformation.symbols).apply {
            maximumFractionDigits = 0
            roundingMode = RoundingMode.DOWN
        }

        return if (usd) "USD ${formatter.format(decimal)}"
        else "$ ${formatter.format(decimal)}"
    }

    private fun normalizeAmount(s: String): String =
        s.replace(",", ".").replace("\u00A0", "")

    /**
     * Dots are removed before commas become dots, otherwise the new decimal point would be
     * stripped too. For example, "$1.234,56" becomes "1234,56" and then "1234.56".
     */
    fun normalizeDollarInput(value: String): String {
        val clean = value.replace("$", "")
        val withDot = clean.replace(".", "")
        return normalizeAmount(withDot)
    }

    fun normalizeUsdInput(value: String): String {
        val clean = value.replace("USD", "")
        val withDot = clean.replace(".", "")
        return normalizeAmount(withDot)
    }

    /**
     * The cents are rounded half up before the whole part is cut off, so 12.345 gives "35" while
     * 3.05 pads to "05".
     */
    fun BigDecimal.toMoney(): Money {
        val formattedCurrency = formatArsCurrency(this)
        val wholeAmount = formatWholeAmount(this)

        // Two-digit cents part, rounded half up
        val decimalDigitsAmount = this
            .setScale(2, RoundingMode.HALF_UP)
            .remainder(BigDecimal.ONE)
            .movePointRight(2)
            .toBigInteger()
            .toString()
            .padStart(2, '0')

        val formattedExtended = FormattedExtended(
            wholeAmount,
            decimalDigitsAmount
        )

        // Currency code and symbol are fixed to ARS and "$" for every amount.
        return Money(
            this,
            "ARS",
            "$",
            formattedCurrency,
            formattedExtended
        )
    }
}
