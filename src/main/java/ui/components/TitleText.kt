/*
 * Shows one line of text in the title typography and the indigo app colour, passing the caller's
 * modifier and optional alignment straight to Text.
 */
package ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun TitleText(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.indigo,
        textAlign = textAlign,
        style = AppTypography.typography.titleStyle
    )
}
