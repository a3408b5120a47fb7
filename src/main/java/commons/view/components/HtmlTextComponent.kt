package commons.view.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration

/**
 * Renders an HTML string as styled text, with links drawn in spanStyle and link taps reported as
 * the link's address. Without onLinkClick a tap on a link is swallowed.
 */
@Composable
fun HTMLTextComponent(
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = Int.MAX_VALUE,
    spanStyle: SpanStyle = SpanStyle(
        color = Color.Blue,
        textDecoration = TextDecoration.Underline
    ),
    text: String,
    onLinkClick: ((urlLink: String) -> Unit)? = null
) {
    // Leading and trailing blanks are trimmed before the HTML is parsed.
    val annotatedText: AnnotatedString = AnnotatedString.fromHtml(
        text.trim(),
        linkStyles = TextLinkStyles(style = spanStyle),
        linkInteractionListener = {
            (it as? LinkAnnotation.Url)?.url?.let { url -> onLinkClick?.invoke(url) }
        }
    )

    Text(
        modifier = modifier,
        text = annotatedText,
        maxLines = maxLines,
        style = style,
    )
}
