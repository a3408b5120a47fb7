/*
 * Shows a fixed error page for a failed eSIM checkout request, with the same layout as the
 * validation error screen but taking no error code. The icon, headline, body and button label all
 * come from fixed resource ids, so the screen looks the same every time it is shown. The close
 * icon calls onCloseButtonOnClick and the single primary button calls buttonOnClick. The
 * composable only forwards taps to these callbacks and keeps no state besides the scroll position.
 */
package mysim.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.PrimaryButton
import commons.view.components.StyledText as BodyText
import ui.theme.AppColors
import ui.theme.AppTypography
import app.res.DrawableIds
import app.res.StringResourceIds

@Composable
fun ErrorCheckoutESIMRequestScreen(
    modifier: Modifier = Modifier,
    buttonOnClick: () -> Unit,
    onCloseButtonOnClick: () -> Unit
) {

    // The caller's modifier is applied through then after the scroll and fill modifiers, so it
    // extends them rather than replacing them.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // The close icon sits at the end of a full-width row, and statusBarsPadding keeps it
            // clear of the system status bar.
            Icon(
                painter = painterResource(DrawableIds.ic_close),
                modifier = Modifier
                    .padding(8.dp)
                    .statusBarsPadding()
                    .clickable {
                        onCloseButtonOnClick.invoke()
                    },
                contentDescription = "",
                tint = AppColors.brass2
            )
        }

        Image(
            painter = painterResource(DrawableIds.ic_error),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 32.dp)
                .size(80.dp)
        )

        // The headline uses the theme headline style unchanged, while the validation screen sets
        // it to 22sp.
        Text(
            text = stringResource(StringResourceIds.esim_error_title),
            modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp),
            style = AppTypography.headlineStyle
        )

        // Only the alignment and line height are changed here; the body keeps the theme's font
        // size, while the validation screen sets it to 14sp.
        BodyText(
            text = stringResource(StringResourceIds.checkout_esim_error_message),
            modifier = Modifier.padding(horizontal = 26.dp).padding(top = 30.dp),
            style = AppTypography.bodyStyle.copy(
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )

        // Unlike the validation screen, this button is always shown.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(vertical = 36.dp, horizontal = 12.dp),
            text = stringResource(StringResourceIds.checkout_esim_error_button),
            onClick = {
                buttonOnClick.invoke()
            }
        )
    }
}
