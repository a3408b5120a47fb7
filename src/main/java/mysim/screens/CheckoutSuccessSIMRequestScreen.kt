/*
 * Renders a full-screen white confirmation layout of an icon, a bold title, a description and a
 * primary button, all centred horizontally. Pressing the button goes through sendSupportMessage,
 * which first reports a tracking event carrying the button's own label to whiteBaseActions and
 * only then calls onButtonClick. The screen keeps no state, and both callbacks come from the
 * caller.
 */
package mysim.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import app.offline.ScreenEvent
import ui.theme.AppColors
import ui.theme.AppTypography
import commons.view.components.PrimaryButton

/**
 * Neither callback is invoked during composition; both run only from the button's click.
 */
@Composable
fun CheckoutSuccessSIMRequestScreen(
    onButtonClick: () -> Unit,
    whiteBaseActions: (ScreenEvent) -> Unit
) {
    // The Context is captured here because sendSupportMessage runs later inside a click handler,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Image(
            painter = painterResource(id = DrawableIds.checkout_success_icon),
            contentDescription = null,
            modifier = Modifier.padding(top = 20.dp)
                .size(80.dp)
        )
        Text(
            text = stringResource(id = StringResourceIds.checkout_success_sim_request_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 20.dp),
            style = AppTypography.bodyStyle.copy(fontSize = 22.sp, fontWeight = FontWeight.Bold),
            color = AppColors.Onyx,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = StringResourceIds.checkout_success_sim_request_description),
            modifier = Modifier.padding(20.dp),
            style = AppTypography.bodyStyle.copy(fontSize = 16.sp, lineHeight = 22.sp),
            color = AppColors.SecondaryText,
            textAlign = TextAlign.Center
        )
        // fillMaxWidth comes before padding, so the button spans the full width minus 20dp on each
        // side.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            text = stringResource(id = StringResourceIds.checkout_success_sim_request_button),
            onClick = { sendSupportMessage(whiteBaseActions, context, onButtonClick) }
        )
    }
}

private fun sendSupportMessage(
    whiteBaseActions: (ScreenEvent) -> Unit,
    context: Context,
    onButtonClick: () -> Unit
) {
    // The label is resolved from the same string id as the button text, so the tracked name
    // matches what the user saw in the current locale.
    whiteBaseActions(
        ScreenEvent.TrackUiInteractionEvent(
            context.getString(
                StringResourceIds.checkout_success_sim_request_button
            )
        )
    )
    // Runs only after tracking; if whiteBaseActions throws, onButtonClick is never reached.
    onButtonClick()
}
