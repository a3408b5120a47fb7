/*
 * Draws a Material 3 Text in the app's body style, colored Bronze unless a color is passed. Null
 * alignment and decoration are passed through unchanged, and the modifier applies to the Text
 * itself.
 */
package commons.view.components

import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun DescriptionText(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null,
    color: Color = AppColors.Bronze,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textDecoration = textDecoration,
        textAlign = textAlign,
        style = AppTypography.typography.bodyStyle
    )
}
