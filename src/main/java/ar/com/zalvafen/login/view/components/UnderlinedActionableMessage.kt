/*
 * Draws the small message shown under an input from an InputModel. An error (isError set and
 * message not blank) fades and expands into view, and one substring of it can be underlined and
 * made tappable. With no error, an optional info line is drawn in the color and icon picked for
 * its MessageStyle. The tappable text works in three steps: the substring gets a string
 * annotation, the Text stores its layout in state, and a tap handler maps the touch point back to
 * a character to look up that annotation. Two private helpers turn the style into a color and an
 * icon.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.InputError
import app.model.InputModel
import app.model.MessageStyle
import ui.Colors
import ui.theme.AppColors

/**
 * Preview with two rows: an error whose trailing words are the link, and an info line with no
 * error.
 */
@Composable
@Preview
fun UnderLinedActionableMessagePreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            UnderlinedActionableMessage(
                inputModel = InputModel(
                    inputError = InputError(isError = true, errorMessage = "Numero de tarjeta invalido"),
                    styleMessage = MessageStyle.ERROR
                ),
                clickableText = "tarjeta invalido",
                onLinkClick = {}
            )
        }
        Row(
            modifier = Modifier.padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            UnderlinedActionableMessage(
                inputModel = InputModel(
                    underlineTextInfo = "Ingresá todos los dígitos del frente de la tarjeta de crédito.",
                    styleMessage = MessageStyle.INFO
                ),
            )
        }

    }
}

@Composable
fun UnderlinedActionableMessage(
    inputModel: InputModel,
    clickableText: String = "",
    onLinkClick: () -> Unit = {}
) {
    // Both conditions must hold, so an error flag with a blank message shows nothing here, and the
    // info branch below is also skipped because isError is true.
    AnimatedVisibility(
        visible = inputModel.inputError.isError && !inputModel.inputError.errorMessage.isBlank(),
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    )
    {
        Image(
            painter = painterResource(id = Colors.errorIcon),
            contentDescription = "",
            modifier = Modifier
                .width(16.dp)
                .height(16.dp),
            colorFilter = ColorFilter.tint(AppColors.magenta)
        )

        // Filled by onTextLayout; it stays null until the Text has been laid out once, and taps
        // before then are ignored.
        var textLayoutResult: TextLayoutResult? by remember {
            mutableStateOf(null)
        }
        val annotatedString = buildAnnotatedString {
            // Only the first match is linked. In the preview, "tarjeta invalido" starts at index
            // 10 of "Numero de tarjeta invalido" and is 16 chars long, so the span is 10 until 26.
            // With the default empty clickableText, indexOf returns 0 and the span covers no
            // characters.
            val startIndex = inputModel.inputError.errorMessage.indexOf(clickableText)
            append(inputModel.inputError.errorMessage)
            if (startIndex >= 0) {
                addStyle(
                    style = SpanStyle(
                        color = AppColors.sage,
                        textDecoration = TextDecoration.Underline
                    ), start = startIndex, end = startIndex + clickableText.length
                )
                // The tag must equal the one queried in the tap handler; the annotation value
                // itself is never read.
                addStringAnnotation(
                    tag = "ClickableText",
                    annotation = "clickableTextAnnotation",
                    start = startIndex,
                    end = startIndex + clickableText.length
                )
            }
        }
        Text(
            text = annotatedString,
            modifier = Modifier
                .padding(start = 20.dp)
                .pointerInput(Unit) {
                    // The tap offset is turned into a character index through the stored layout.
                    // Only a tap on a character inside the annotated range returns an annotation
                    // and fires onLinkClick.
                    detectTapGestures { offset ->
                        textLayoutResult?.let { layoutResult ->
                            val position = layoutResult.getOffsetForPosition(offset)
                            annotatedString.getStringAnnotations(
                                tag = "ClickableText",
                                start = position,
                                end = position
                            )
                                .firstOrNull()
                                ?.let {
                                    onLinkClick()
                                }
                        }
                    }
                },
            color = AppColors.magenta,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            onTextLayout = { textLayoutResult = it },
            )

    }
    // Info or Underline Text
    val underlineTextInfo = inputModel.underlineTextInfo
    // This line is not animated, and it is hidden whenever isError is true, even if
    // underlineTextInfo is set.
    if (!inputModel.inputError.isError && underlineTextInfo != null) {
        Image(
            painter = painterResource(id = getIcon(style = inputModel.styleMessage)),
            contentDescription = "",
            modifier = Modifier
                .width(16.dp)
                .height(16.dp),
            colorFilter = ColorFilter.tint(
                if (inputModel.enabled) {
                    // Disabled inputs draw both the icon and the text in onyx instead of the style
                    // color.
                    getColor(style = inputModel.styleMessage)
                } else {
                    AppColors.onyx
                }
            )
        )
        Text(
            text = underlineTextInfo,
            modifier = Modifier
                .padding(start = 4.dp),
            color = if (inputModel.enabled) {
                getColor(style = inputModel.styleMessage)
            } else {
                AppColors.onyx
            },
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
    }
}

/**
 * A null style, or any style not listed, falls back to wheat2.
 */
private fun getColor(style: MessageStyle?): Color =
    when (style) {
        MessageStyle.WARNING -> AppColors.nectar
        MessageStyle.SUCCESS -> AppColors.fern
        MessageStyle.ERROR -> AppColors.magenta
        MessageStyle.INFO -> AppColors.jasmine
        else -> AppColors.wheat2
    }

/**
 * A null style gets the same icon as INFO.
 */
private fun getIcon(style: MessageStyle?): Int =
    when (style) {
        MessageStyle.WARNING -> Colors.warningIcon
        MessageStyle.SUCCESS -> Colors.successIcon
        MessageStyle.ERROR -> Colors.errorIcon
        MessageStyle.INFO -> Colors.infoIcon
        else -> Colors.infoIcon
    }
