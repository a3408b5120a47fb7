/*
 * Composables that draw styled text: one clickable styled string, a bulleted list, a numbered
 * list, and a paragraph that mixes plain text with tagged links. The bulleted and numbered lists
 * emit one Row per message, pairing a marker Text with ClickableMessageText. TextWithHyperlink
 * builds a single annotated string from its segments and, on a tap, reads the annotation under the
 * tapped character to choose the callback arguments. No state is kept; each composable draws only
 * from its parameters.
 */
package commons.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.LinkType
import app.model.TextWithHyperlinkModel
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.RechargeStrings
import androidx.compose.ui.res.stringResource

@Composable
fun GalnorixClickableText(
    modifier: Modifier = Modifier,
    clickableDecoration: TextDecoration,
    color: Color = AppColors.Hazel,
    clickableText: String,
    textStyle: TextStyle,
    onTappedText: () -> Unit,
  ) {
    // The whole string is one span, so a tap anywhere on it calls onTappedText and the tap offset
    // is ignored.
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = color, textDecoration = clickableDecoration)) {
            append(clickableText)
        }
    }
    ClickableText(text = annotatedString, modifier = modifier, style = textStyle) {
        onTappedText()
    }
}

@Composable
fun BulletedText(
    modifier: Modifier = Modifier,
    bulletResId:Int = RechargeStrings.bullet,
    messages: List<String>,
    textStyle: TextStyle = AppTypography.typography.copy(color = AppColors.Brass, lineHeight = 18.sp),
    color: Color = AppColors.Brass,
    messageColor: Color = AppColors.Brass2,
    onTextClick: ((String) -> Unit)? = null,
    bulletSpacing: Dp = 0.dp,
    isRow:Boolean = false,
    isBold: Boolean = false,
) {
    // Each message gets its own Row with the caller's modifier plus bulletSpacing vertical
    // padding; an empty list draws nothing.
    messages.forEach {
        Row(
            modifier = modifier.padding(vertical = bulletSpacing),
            horizontalArrangement = if (isRow) Arrangement.Center else Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(id = bulletResId),
                style = textStyle,
                modifier = Modifier.padding(horizontal = 8.dp),
                lineHeight = 22.sp,
            )
            // isBold only forces bold, otherwise textStyle's weight is kept; isRow centres both
            // the Row content and the text alignment.
            ClickableMessageText(
                style = textStyle.copy(
                    color = color,
                    fontWeight = if (isBold) FontWeight.Bold else textStyle.fontWeight,
                    textAlign = if (isRow) TextAlign.Center else TextAlign.Start,
                ),
                spanStyle = SpanStyle(color = messageColor),
                text = it,
                onClick = onTextClick,
            )
        }
    }
}

@Composable
fun NumberedText(
    modifier: Modifier = Modifier,
    messages: List<String>,
    textStyle: TextStyle,
    color: Color
) {
    messages.forEachIndexed { index, currentMessage ->

        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                text = stringResource(id = RechargeStrings.numberedItem, index + 1)
            )
            ClickableMessageText(
                modifier = Modifier.padding(vertical = 2.dp),
                text = currentMessage,
                style = textStyle.copy(
                    color = color,
                    textAlign = TextAlign.Start,
                ),
            )
        }
    }
}

@Composable
fun TextWithHyperlink(
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
    clickableDecoration: TextDecoration,
    color: Color = AppColors.Saffron,
    values: List<TextWithHyperlinkModel>,
    onTappedText: (text: String, tag: String) -> Unit
) {
    val annotatedString = buildAnnotatedString {
        values.forEach {
            // Normal segments get no annotation, so taps on them find nothing and no callback
            // fires.
            if (it.type == LinkType.Normal) {
                append(it.text)
            } else {
                // Link segments carry their tag as a string annotation
                pushStringAnnotation(it.tag, it.text)
                withStyle(
                    style = SpanStyle(
                        color = color,
                        textDecoration = clickableDecoration
                    )
                ) {
                    append(it.text)
                }
                // pop ends the annotation so later segments are not covered by this link's tag.
                pop()
            }
        }
    }
    // getStringAnnotations(offset, offset) returns annotations covering the tapped character, and
    // only the first is used. For segments "Read " and link "terms" tagged "T", a tap at offset 6
    // falls in range 5 to 10 and yields onTappedText("terms", "T").
    ClickableText(text = annotatedString, modifier = modifier, style = textStyle, onClick = {
        annotatedString.getStringAnnotations(it, it).firstOrNull()?.also { span ->
            if (span.tag.isNotEmpty()) {
                // Annotations with an empty tag are skipped, so no callback fires for them.
                onTappedText(span.item, span.tag)
            }
        }
    })
}
