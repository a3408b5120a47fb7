/*
 * Checks the shared formatter's cleanup of typed amounts and the display text that the visual
 * transformation builds from them.
 */
package app.payments.components

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ar.com.zalvafen.galnorix.AppRunner

/** The amount field of payments and recharges: what a typed amount becomes and how it shows. */
@RunWith(AppRunner::class)
class MoneyInputFormatterTest {
    private val formatter = MoneyVisualTransformation.formatter

    @Test
    fun normalizeKeepsDigitsOneSeparatorAndTwoDecimals() {
        assertEquals("", formatter.normalizeAmountInput("a"))
        assertEquals("0", formatter.normalizeAmountInput("000"))
        // Letters and dots are dropped, the comma stays as the decimal separator, and decimals are
        // cut to two: "1.2a34,567" becomes "1234,56".
        assertEquals("1234,56", formatter.normalizeAmountInput("1.2a34,567"))
        // A leading comma with no integer part is dropped and the digits are kept.
        assertEquals("12", formatter.normalizeAmountInput(",12"))
    }

    @Test
    fun amountShowsGroupedWithCurrency() {
        // Groups the thousands with dots and adds "$ " in front, leaving a single typed decimal as
        // it is. An empty field shows nothing.
        assertEquals("$ 1.234.567,5", MoneyVisualTransformation().filter(AnnotatedString("1234567,5")).text.text)
        assertEquals("", MoneyVisualTransformation().filter(AnnotatedString("")).text.text)
        assertEquals("1234.5", MoneyVisualTransformation.swapDecimalSeparator("1234,5"))
    }
}
