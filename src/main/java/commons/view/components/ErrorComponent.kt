/*
 * Shows a centred error state made of an icon, a bold title and a message, stacked in a column. If
 * the title or message text is null, it falls back to string resources read through the current
 * Android context, so callers can override either one on its own. Every spacing, colour and style
 * is a parameter. The message style's default colour comes from errorTextColor, because Kotlin
 * lets a default argument read an earlier parameter.
 */
package commons.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.Colors
import ui.RechargeStrings

/**
 * Passing a custom errorTextStyle drops errorTextColor, because that colour reaches the text only
 * through errorTextStyle's default value.
 */
@Composable
fun ErrorComponent(
    modifier: Modifier = Modifier,
    titleModifier: Modifier = Modifier.padding(horizontal = 32.dp).padding(top = 24.dp),
    errorTextModifier: Modifier = Modifier.padding(start = 32.dp, top = 24.dp, end = 32.dp),
    titleText: String? = null,
    errorMessageText: String? = null,
    iconRes: Int = Colors.icError,
    titleColor: Color = AppColors.Brass(),
    errorTextColor: Color = AppColors.Bronze(),
    titleStyle: TextStyle = AppTypography.getHeadlineStyle().copy(
        fontWeight = FontWeight.Bold,
        lineHeight = 30.sp
    ),
    errorTextStyle: TextStyle = AppTypography.getBodyStyle().copy(
        color = errorTextColor,
        fontWeight = FontWeight.Bold
    )
) {
    val iconDescription = ""
    // These are resolved during composition because LocalContext can only be read inside a
    // composable. Only null triggers the resource fallback, so an empty string the caller passes
    // is shown as given.
    val titleTextDefault = titleText ?: LocalContext.current.getString(RechargeStrings.errorTitle)
    val errorMessageTextDefault = errorMessageText ?: LocalContext.current.getString(RechargeStrings.errorMessage)

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = iconDescription
        )
        Text(
            text = titleTextDefault,
            modifier = titleModifier,
            color = titleColor,
            textAlign = TextAlign.Center,
            style = titleStyle
        )

        // Any textAlign or lineHeight in the caller's style is replaced here with centre alignment
        // and 22sp, so only the style's other fields can be customised.
        HTMLTextComponent(
            text = errorMessageTextDefault,
            style = errorTextStyle.copy(textAlign = TextAlign.Center, lineHeight = 22.sp),
            modifier = errorTextModifier
        )
    }
}
