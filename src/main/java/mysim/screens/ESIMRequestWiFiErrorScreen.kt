/*
 * Renders a scrollable, centred error layout of an icon, a headline, a styled description and a
 * retry button. The button goes through dispatchWiFiHelp, which reports a tracking action labelled
 * with the button's text to lightBaseActions before calling retryButtonClick. Nothing is retried
 * here; the retry itself is left to the caller's callback.
 */
package mysim.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import app.offline.ScreenAction
import ui.theme.AppTypography
import commons.view.components.PrimaryButton
import commons.view.components.StyledText

/**
 * modifier defaults to an empty Modifier, so callers that pass nothing get only the built-in
 * scroll and fill behaviour.
 */
@Composable
fun ESIMRequestWiFiErrorScreen(
    modifier: Modifier = Modifier,
    retryButtonClick: () -> Unit,
    lightBaseActions: (ScreenAction) -> Unit
) {
    // Read during composition because the click handler needs it later to resolve the tracking
    // label.
    val context = LocalContext.current
    // The caller's modifier is chained after verticalScroll and fillMaxSize, so it adds to them
    // rather than replacing them; scrolling keeps the button reachable on short screens or at
    // large font sizes.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = DrawableIds.esim_wifi_error_icon),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 70.dp)
                .size(80.dp)
        )
        Text(
            text = stringResource(id = StringResourceIds.esim_wifi_error_title),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            style = AppTypography.headlineStyle.copy(fontSize = 22.sp)
        )
        StyledText(
            text = stringResource(id = StringResourceIds.esim_wifi_error_description),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            style = AppTypography.bodyStyle.copy(
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )

        // The padding is applied after fillMaxWidth, so the button keeps a 12dp inset on each side
        // and 36dp above and below.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 36.dp),
            text = stringResource(id = StringResourceIds.esim_wifi_error_retry_button),
            onClick = { dispatchWiFiHelp(lightBaseActions, context, retryButtonClick) }
        )
    }
}

private fun dispatchWiFiHelp(
    lightBaseActions: (ScreenAction) -> Unit,
    context: Context,
    retryButtonClick: () -> Unit
) {
    // The tracking label uses the same string id as the button text, so it matches the visible
    // label in the current locale.
    lightBaseActions(
        ScreenAction.OnTrackUiInteraction(
            context.getString(
                StringResourceIds.esim_wifi_error_retry_button
            )
        )
    )
    // Called only after the tracking action has been dispatched.
    retryButtonClick()
}
