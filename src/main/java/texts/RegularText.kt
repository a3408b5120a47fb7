/*
 * Draws the text in the given style through Material 3 Text; the modifier defaults to an empty
 * Modifier.
 */
package texts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** Plain body text with the given style. */
@Composable
fun RegularText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    Text(text = text, style = style, modifier = modifier)
}
