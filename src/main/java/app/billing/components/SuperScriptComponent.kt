/*
 * Draws a `Money` amount with the integer part and the decimal part in separate font sizes. Both
 * are top-aligned in a Row so the decimals sit raised like a superscript. When `formattedExtended`
 * is null, it shows the plain `formatted` string at the integer size instead.
 */
package app.billing.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.zendalix.mobile.commons.api.model.Money

@Composable
fun SuperScriptComponent(
    modifier: Modifier = Modifier,
    style: TextStyle,
    integerFontSize: TextUnit,
    decimalFontSize: TextUnit,
    dueAmount: Money
) {
    dueAmount.formattedExtended?.let {
        Row(modifier = modifier, verticalAlignment = Alignment.Top) {
            Text(text = it.integer, style = style.copy(fontSize = integerFontSize))
            // A zero decimal part, "0" or "00", is left out, so only the integer text shows. Any
            // other value, such as "05", is drawn after a 2dp gap.
            if (it.decimal != "0" && it.decimal != "00") {
                Text(
                    modifier = Modifier.padding(start = 2.dp),
                    text = it.decimal, style = style.copy(
                        fontSize = decimalFontSize
                    )
                )
            }
        }
    } ?: run {
        // Fallback when there is no split form: the whole formatted amount at `integerFontSize`.
        Row(modifier = modifier, verticalAlignment = Alignment.Top) {
            Text(text = dueAmount.formatted, style = style.copy(fontSize = integerFontSize))
        }
    }
}
