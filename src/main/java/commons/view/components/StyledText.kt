package commons.view.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/**
 * Text whose HTML markup (bold, italics, links) is drawn as styles, links in spanStyle. The
 * explicit color, fontSize, textAlign and lineHeight win over style. With onClick, a tap on the
 * text or on one of its links calls it.
 */
@Composable
fun StyledText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    spanStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
    onClick: (() -> Unit)? = null,
) {
    val annotatedText = AnnotatedString.fromHtml(
        text,
        linkStyles = TextLinkStyles(style = spanStyle),
        linkInteractionListener = { onClick?.invoke() }
    )
    Text(
        text = annotatedText,
        modifier = if (onClick != null) modifier.clickable { onClick() } else modifier,
        style = style.merge(
            TextStyle(color = color, fontSize = fontSize, textAlign = textAlign ?: TextAlign.Unspecified, lineHeight = lineHeight)
        ),
        maxLines = maxLines,
    )
}
