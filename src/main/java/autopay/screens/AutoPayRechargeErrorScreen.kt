/*
 * Shows a scrollable recharge-error page with a titled error message and one button. Pressing the
 * button reports two ScreenEvents through a single callback. The first is a UI-interaction event
 * carrying the button's label, and the second is a go-home event.
 */
package autopay.screens

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import commons.view.components.ErrorComponent
import commons.view.components.PrimaryButton
import app.offline.ScreenEvent
import app.offline.ScreenEvent.GoHomeEvent
import app.offline.ScreenEvent.TrackUiInteractionEvent
import ui.theme.AppTypography as appTypography
import ui.theme.AppColors.TitleText as primaryTextColor
import ui.theme.AppColors.SubtitleText as secondaryTextColor

/**
 * whiteBaseActions receives every event this screen emits, and the caller handles the resulting
 * tracking and navigation.
 */
@Composable
internal fun AutoPayRechargeErrorScreen(
    modifier: Modifier = Modifier,
    whiteBaseActions: (action: ScreenEvent) -> Unit
) {
    // Held for the click handler, which runs outside composition and so reads the label via
    // Context instead of stringResource.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title keeps the headline style but overrides its font size and line height to 22 sp
        // and 30 sp; copy leaves all other attributes unchanged.
        ErrorComponent(
            modifier = Modifier.padding(start = 32.dp, top = 32.dp, end = 32.dp),
            titleText = stringResource(R.string.autopay_recharge_error_title),
            errorMessageText = stringResource(R.string.autopay_recharge_error_message),
            titleColor = primaryTextColor,
            errorTextColor = secondaryTextColor,
            titleStyle = appTypography.headline.copy(fontSize = 22.sp, lineHeight = 30.sp)
        )
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
            text = stringResource(R.string.autopay_recharge_error_button),
            onClick = { sendErrorActions(whiteBaseActions, context) }
        )
    }
}

/**
 * The interaction is tracked before the go-home event is emitted, and the tracked label is the
 * same resource as the visible button text. Swapping the two calls would report the click only
 * after navigation was requested.
 */
private fun sendErrorActions(whiteBaseActions: (action: ScreenEvent) -> Unit, context: Context) {
    val buttonText = context.getString(R.string.autopay_recharge_error_button)
    whiteBaseActions(TrackUiInteractionEvent(buttonText))
    whiteBaseActions(GoHomeEvent())
}
