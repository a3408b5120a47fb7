/*
 * Renders a checkbox beside a label in which the first occurrence of linkText is colored,
 * underlined and tagged with a string annotation. Taps on that span call onLinkClick, while
 * checkbox toggles go to onCheckedChange. Each layout pass stores the label's TextLayoutResult in
 * remembered state. The tap handler uses it to turn a pointer position into a character offset,
 * then checks that offset against the annotation.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * The caller owns the checked value and must update it from onCheckedChange, because the Checkbox
 * only shows the value it is given.
 */
@Composable
fun CheckboxWithTag(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    linkText: String = "",
    onLinkClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    checkboxColor: Color = AppColors.brass2,
    linkColor: Color = AppColors.sage,
    textColor: Color = AppColors.bronze,
    textStyle: TextStyle = AppTypography.typography.bodyMedium.copy(
        fontSize = 14.sp,
        lineHeight = 22.sp
    )
) {
    // Stays null until the first onTextLayout, so taps that arrive before the label is laid out
    // are ignored.
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    val annotatedLinkString = buildAnnotatedString {
        // In the preview text, "terminos y condiciones" starts at 17 and ends at 39 (exclusive),
        // 22 characters. If linkText is not found, indexOf gives -1 and no span or annotation is
        // added, so taps never reach onLinkClick. An empty linkText gives 0, which makes a
        // zero-length range at the start.
        val startIndex = text.indexOf(linkText)
        val endIndex = startIndex + linkText.length
        append(text)
        if (startIndex >= 0) {
            addStyle(
                SpanStyle(
                    color = linkColor,
                    textDecoration = TextDecoration.Underline
                ), startIndex, endIndex
            )
            // This tag must match the one queried in the tap handler; only the tag is compared
            // there, not the annotation's value.
            addStringAnnotation(
                "ClickableText", "clickableTextAnnotation", startIndex, endIndex
            )
        }
    }
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Checked and unchecked share one color, so only the checkmark shows the state.
        Checkbox(
            modifier = Modifier
                .padding(10.dp)
                .size(16.dp),
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = checkboxColor,
                uncheckedColor = checkboxColor
            )
        )
        Text(
            modifier = Modifier
                .padding(start = 4.dp)
                .weight(1f)
                .pointerInput(Unit) {
                    // Calls onLinkClick only when the tap lands on the annotated link range
                    detectTapGestures(onTap = { offset ->
                        val position = layoutResult?.getOffsetForPosition(offset)
                        if (position != null) {
                            // Querying a single offset returns the annotations whose range covers
                            // that character; the first match calls the callback once per tap.
                            annotatedLinkString.getStringAnnotations(
                                "ClickableText", start = position, end = position
                            )
                                .firstOrNull()?.let {
                                    onLinkClick()
                                }
                        }
                    })
                },
            text = annotatedLinkString,
            color = textColor,
            style = textStyle,
            onTextLayout = {
                layoutResult = it
            }
        )
    }
}

@Preview
@Composable
private fun CheckboxWithTagPreview() {
    CheckboxWithTag(
        checked = true,
        onCheckedChange = {},
        text = "Debe aceptar los terminos y condiciones para continuar.",
        linkText = "terminos y condiciones",
        onLinkClick = {}
    )
}
