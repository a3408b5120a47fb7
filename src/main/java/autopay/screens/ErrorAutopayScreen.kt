/*
 * Draws a static, vertically scrolling autopay error page: an icon, a centred title, an
 * explanatory message and one primary button. It holds no state and reads all text from string
 * resources. A tap on the button goes straight to the caller's buttonClick lambda, so the caller
 * decides what happens next, such as retrying or closing.
 */
package autopay.screens

import androidx.compose.material3.Text
import commons.view.components.StyledText
import ui.theme.AppColors
import ui.theme.AppTypography
import app.res.DrawableIds
import app.res.StringResourceIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.PrimaryButton

@Composable
fun ErrorAutopayScreen(
    modifier: Modifier = Modifier,
    buttonClick: () -> Unit
) {
    // Scrolling comes before the caller's modifier in the chain, so any padding or background the
    // caller passes sits inside the scrolling area and moves with the content.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableIds.autopayErrorImage),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 32.dp)
                .size(80.dp)
        )
        // The title takes the theme's title style but sets its own colour, size and line height,
        // so theme changes to those values won't reach it.
        Text(
            text = stringResource(StringResourceIds.autopayErrorTitle),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 24.dp),
            style = AppTypography.getTypography().getTitleStyle().copy(
                color = AppColors.getMoss(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp
            )
        )
        // Only alignment and line height are overridden, so the message keeps the caption style's
        // colour and size.
        StyledText(
            text = stringResource(StringResourceIds.autopayErrorMessage),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 24.dp),
            style = AppTypography.getTypography().getCaptionStyle().copy(
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )
        // fillMaxWidth comes before the padding, so the button spans the full width less 20dp on
        // each side.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 36.dp, end = 20.dp),
            text = stringResource(StringResourceIds.autopayErrorButton),
            onClick = buttonClick
        )
    }
}
