/*
 * Renders the helper line under an input field from an InputModel. An error row fades and expands
 * in when the model flags an error with a non-blank message. Otherwise a style-dependent info row
 * appears when underlineTextInfo is set. The two helpers map a MessageStyle to that row's tint
 * colour and icon.
 */
package commons.view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.InputModel
import app.model.MessageStyle
import ui.Drawables
import ui.theme.AppColors.fern
import ui.theme.AppColors.jasmine
import ui.theme.AppColors.magenta
import ui.theme.AppColors.nectar
import ui.theme.AppColors.onyx
import ui.theme.AppColors.wheat2

@Composable
fun UnderlinedMessage(inputModel: InputModel) {
    // Shows only when isError is true and the message is not blank; an error with a blank message
    // shows neither row.
    AnimatedVisibility(
        visible = inputModel.inputError.isError && !inputModel.inputError.errorMessage.isBlank(),
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        Image(
            painter = painterResource(id = Drawables.iconError),
            contentDescription = "",
            colorFilter = ColorFilter.tint(magenta),
            modifier = Modifier
                .width(16.dp)
                .height(16.dp)
        )
        // The 20dp start padding leaves room for the 16dp icon drawn before it.
        Text(
            modifier = Modifier
                .padding(start = 20.dp),
            text = inputModel.inputError.errorMessage,
            color = magenta,
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
    }
    // Shown only when there is no error, so the error row always takes priority; this row appears
    // and disappears without animation.
    if (!inputModel.inputError.isError && inputModel.underlineTextInfo != null) {
        Image(
            painter = painterResource(id = styleMessageIcon(inputModel.styleMessage)),
            contentDescription = "",
            colorFilter = ColorFilter.tint(if (inputModel.enabled) styleMessageColor(inputModel.styleMessage) else onyx),
            modifier = Modifier
                .width(16.dp)
                .height(16.dp)
        )
        Text(
            modifier = Modifier
                .padding(start = 4.dp),
            text = inputModel.underlineTextInfo,
            color = if (inputModel.enabled) styleMessageColor(inputModel.styleMessage) else onyx,
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
    }
}

/**
 * Null, or any style not listed, falls back to wheat2.
 */
fun styleMessageColor(styleMessage: MessageStyle?): Color {
    return when (styleMessage) {
        MessageStyle.WARNING -> nectar
        MessageStyle.SUCCESS -> fern
        MessageStyle.INFO -> jasmine
        MessageStyle.ERROR -> magenta
        else -> wheat2
    }
}

/**
 * Null falls back to the info icon, so a null style pairs that icon with wheat2 rather than
 * jasmine.
 */
fun styleMessageIcon(styleMessage: MessageStyle?): Int {
    return when (styleMessage) {
        MessageStyle.WARNING -> Drawables.iconWarning
        MessageStyle.SUCCESS -> Drawables.iconSuccess
        MessageStyle.INFO -> Drawables.iconInfo
        MessageStyle.ERROR -> Drawables.iconError
        else -> Drawables.iconInfo
    }
}
