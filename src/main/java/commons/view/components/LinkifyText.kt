package commons.view.components

import android.util.Patterns
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

/**
 * Text whose web addresses are found and drawn in linkStyle. A tap on an address calls onClick with
 * it; a tap elsewhere does nothing.
 */
@Composable
fun LinkifyText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    linkStyle: SpanStyle,
    onClick: (String) -> Unit,
) {
    val annotatedString = buildAnnotatedString {
        append(text)
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            addStyle(linkStyle, matcher.start(), matcher.end())
            addStringAnnotation(tag = "URL", annotation = matcher.group(), start = matcher.start(), end = matcher.end())
        }
    }
    ClickableText(text = annotatedString, modifier = modifier, style = style) { offset ->
        annotatedString.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { onClick(it.item) }
    }
}
