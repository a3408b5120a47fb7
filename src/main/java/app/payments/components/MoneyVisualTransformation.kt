/*
 * Shows a normalized amount in an input field as "$ " plus the grouped number, using ',' for
 * decimals and '.' for grouping. The edited text stays ungrouped; grouping is applied only when
 * the field is drawn.
 */
package app.payments.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.text.DecimalFormatSymbols

class MoneyVisualTransformation : VisualTransformation {

    companion object {
        /**
         * The separators are fixed here and do not follow the device locale.
         */
        val symbols = DecimalFormatSymbols().apply {
            decimalSeparator = ','
            groupingSeparator = '.'
        }
        val formatter = MoneyInputFormatter(symbols)

        /**
         * Turns the display decimal comma into a dot, for example "1234,5" → "1234.5".
         */
        fun swapDecimalSeparator(value: String): String {
            return value.replace(',', '.')
        }
    }
    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text
        val formattedAmount = formatter.formatAmountWithGrouping(originalText)
        // Empty input stays empty rather than showing a bare "$ ".
        val formattedText = if (formattedAmount.isNotEmpty()) {
            "\$ %1\$s".format(formattedAmount)
        } else {
            ""
        }
        val annotatedText = AnnotatedString(formattedText, text.spanStyles, text.paragraphStyles)
        // The mapping keeps the cursor at the end in both texts, which avoids mapping offsets
        // across the added prefix and grouping dots.
        return TransformedText(annotatedText, TextLengthMapping(originalText.length, annotatedText.length))
    }
}
