package commons.view.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration

/**
 * A message whose HTML markup is drawn as styles, its links in spanStyle. A tap on a link calls
 * onClick with the link's target; without onClick links do nothing.
 */
@Composable
fun ClickableMessageText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    spanStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
    onClick: ((String) -> Unit)? = null,
) {
    val annotatedText = AnnotatedString.fromHtml(
        text,
        linkStyles = TextLinkStyles(style = spanStyle),
        linkInteractionListener = { link -> onClick?.invoke((link as? LinkAnnotation.Url)?.url ?: "") }
    )
    Text(text = annotatedText, modifier = modifier, style = style)
}
