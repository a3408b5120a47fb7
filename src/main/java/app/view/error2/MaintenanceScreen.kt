/*
 * Shows a static maintenance notice: an 80dp icon, a title and two centred paragraphs, stacked in
 * the vertical middle of the screen. Two nested columns split the work: the outer one fills the
 * screen in Cream, and the inner one, inset from the system bars, paints white behind the content.
 * Nothing scrolls and no callbacks are taken.
 */
package app.view.error2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import ui.theme.AppTypography as designTypography
import androidx.compose.foundation.layout.systemBarsPadding
import ui.theme.AppColors
import ui.theme.Cream
import ui.theme.Indigo

@Composable
fun MaintenanceScreen(
    modifier: Modifier = Modifier,
) {
    // systemBarsPadding runs before the inner column's white background, so Cream stays visible in
    // the strips under the status and navigation bars.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Cream),
    ) {
        // The outer column only paints the backdrop; the caller's modifier goes on the inner one.
        Column(
            modifier =
                Modifier.fillMaxSize().systemBarsPadding()
                    .background(Color.White)
                    .then(modifier),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is fixed at 80dp square whatever the drawable's own size.
            Image(
                painter = painterResource(id = R.drawable.ic_maintenance),
                contentDescription = "",
                modifier = Modifier.width(80.dp).height(80.dp),
            )
            // The title sets no alignment of its own and takes whatever the heading style carries.
            // The 42dp side insets leave 360 - 84 = 276dp for text on a 360dp-wide screen.
            Text(
                text = stringResource(R.string.maintenance_title),
                modifier =
                    Modifier.padding(
                        start = 42.dp,
                        top = 16.dp,
                        end = 42.dp,
                    ),
                style =
                    designTypography.heading.copy(
                        color = Indigo,
                    ),
            )
            // textAlign is passed apart from the style, and an explicit value wins over the
            // style's, so the message stays centred whatever the paragraph style holds.
            Text(
                text = stringResource(R.string.maintenance_message),
                modifier =
                    Modifier.padding(
                        start = 42.dp,
                        top = 16.dp,
                        end = 42.dp,
                    ),
                textAlign = TextAlign.Center,
                style =
                    designTypography.paragraph.copy(
                        color = AppColors.Brass(),
                    ),
            )
            // The detail line repeats the message's padding, alignment and Brass colour, so the
            // two paragraphs read as one block.
            Text(
                text = stringResource(R.string.maintenance_detail),
                modifier =
                    Modifier.padding(
                        start = 42.dp,
                        top = 16.dp,
                        end = 42.dp,
                    ),
                textAlign = TextAlign.Center,
                style =
                    designTypography.paragraph.copy(
                        color = AppColors.Brass(),
                    ),
            )
        }
    }
}
