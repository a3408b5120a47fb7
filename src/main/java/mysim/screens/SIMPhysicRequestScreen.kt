/*
 * Shows a centered, non-scrolling white page with an image, a title, a description and one
 * full-width button for requesting a physical SIM. Clicking the button sends a tracking action
 * named after the button label through baseLightActions and then calls onButtonClick.
 */
package mysim.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.PrimaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun SIMPhysicRequestScreen(
    onButtonClick: () -> Unit,
    baseLightActions: (ScreenAction) -> Unit
) {
    // Held for the click lambda, which cannot call the composable stringResource and instead reads
    // the label with getString at click time.
    val context = LocalContext.current
    // Top arrangement stacks the children in order, spaced only by their paddings. The image and
    // texts have no fillMaxWidth, so CenterHorizontally centers each one at its own width.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = DrawableIds.sim_physic_request_image),
            contentDescription = "",
            modifier = Modifier.padding(top = 45.dp)
        )
        // The two chained padding calls add up to 26dp on each side plus 30dp on top.
        Text(
            text = stringResource(StringResourceIds.sim_physic_request_title),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(top = 30.dp),
            style = AppTypography.headlineStyle.copy(fontSize = 22.sp)
        )
        // Vertical 30dp adds space both above and below, separating the description from the title
        // and the button.
        Text(
            text = stringResource(StringResourceIds.sim_physic_request_description),
            modifier = Modifier
                .padding(horizontal = 26.dp)
                .padding(vertical = 30.dp),
            style = AppTypography.headlineStyle.copy(
                color = AppColors.Brass,
                fontSize = 14.sp,
                lineHeight = 22.sp)
        )
        // The horizontal inset here is 24dp, 2dp less than the texts' 26dp. The event name is the
        // localized label, and tracking runs before onButtonClick.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 6.dp),
            text = stringResource(StringResourceIds.sim_physic_request_button),
            onClick = {
                val onPhysicRequestEvent = context.getString(StringResourceIds.sim_physic_request_button)
                baseLightActions(ScreenAction.OnTrackUiInteraction(onPhysicRequestEvent))
                onButtonClick()
            }
        )
    }
}
