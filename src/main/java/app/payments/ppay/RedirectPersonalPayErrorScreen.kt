/*
 * Draws a full-screen error page on a white background, with a close icon at the top right, an
 * illustration, a title, a fixed description and a primary button. The page holds no state. The
 * close icon calls closeAction, and the button passes its own resolved label to
 * primaryButtonAction, so the caller learns which button text was shown without looking it up
 * again.
 */
package app.payments.ppay

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.PrimaryButton
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * titleId must be a string resource id; only the title can be changed by the caller, and the
 * description and button text always come from fixed resources.
 */
@Composable
internal fun RedirectPersonalPayErrorScreen(
    modifier: Modifier = Modifier,
    @StringRes titleId: Int = StringResourceIds.errorTitle,
    closeAction: () -> Unit,
    primaryButtonAction: (title: String) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // End arrangement in a full-width row pushes the single close icon to the trailing edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The clickable modifier comes after the padding and statusBarsPadding, so only the
            // icon's inner area takes taps, not the space the padding adds. The content
            // description is an empty string, not null.
            Icon(
                painter = painterResource(id = DrawableIds.closeIcon),
                contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .statusBarsPadding()
                    .clickable { closeAction.invoke() },
                tint = AppColors.brass2
            )
        }

        // A null contentDescription marks the illustration as decorative for accessibility
        // services.
        Image(
            painter = painterResource(id = DrawableIds.errorIllustration),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 20.dp)
        )

        Text(
            text = stringResource(id = titleId),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            color = AppColors.Indigo,
            textAlign = TextAlign.Center,
            style = AppTypography.typography.titleStyle()
                .copy(fontWeight = FontWeight.Bold),
        )

        Text(
            text = stringResource(id = StringResourceIds.errorDescription),
            modifier = Modifier
                .padding(16.dp),
            color = AppColors.Brass,
            textAlign = TextAlign.Center,
            style = AppTypography.typography.bodyStyle()
                .copy(fontSize = 16.sp),
            )

        // Fixed 40dp gap between the description and the button; the column is top-arranged, so
        // any spare height ends up below the button.
        Spacer(modifier = Modifier.height(40.dp))

        // The label is resolved once in composition and captured by the onClick lambda, so the
        // text sent to the callback matches the text shown on the button.
        val buttonText = stringResource(id = StringResourceIds.errorButton)
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = buttonText,
            onClick = { primaryButtonAction.invoke(buttonText) }
        )

    }
}
