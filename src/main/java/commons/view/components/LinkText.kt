/*
 * Renders a string as an underlined Brass2 link that runs a callback when tapped.
 */
package commons.view.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun LinkText(modifier: Modifier = Modifier, text: String, action: () -> Unit) {
    val styleCTA = SpanStyle(
        color = AppColors.Brass2,
        textDecoration = TextDecoration.Underline
    )
    // The span covers the whole string, so every character gets the link color and underline on
    // top of linkStyle.
    val annotatedLinkString: AnnotatedString = AnnotatedString(text, styleCTA)
    val textStyle = AppTypography.linkStyle
    // onClick receives the offset of the tapped character and ignores it, so a tap anywhere on the
    // text calls action.
    ClickableText(
        modifier = modifier.padding(top = 4.dp),
        style = textStyle,
        text = annotatedLinkString,
        onClick = { action() },
    )
}
