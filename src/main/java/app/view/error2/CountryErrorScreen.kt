/*
 * Shows a full-screen, vertically scrollable notice that stacks an illustration, a centred title,
 * a centred message and one button from the top down. The screen keeps no state. Its only output
 * is the onContinueButtonClick callback, which the button fires on each tap.
 */
package app.view.error2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import commons.view.components.PrimaryButton
import ui.theme.AppTypography as appTypography

@Composable
fun CountryErrorScreen(
    modifier: Modifier = Modifier,
    onContinueButtonClick: () -> Unit,
) {

    // The caller's modifier is chained after fillMaxSize and verticalScroll, so any padding it
    // adds lands inside the scrolling area rather than around it.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null description marks the picture as decorative for accessibility. The 40dp top
        // padding is the only gap above it.
        Image(
            painter = painterResource(id = R.drawable.ic_country_error),
            contentDescription = null,
            modifier = Modifier.padding(top = 40.dp),
        )
        Text(
            text = stringResource(R.string.country_error_title),
            modifier =
                Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                ),
            style = appTypography.headline.copy(textAlign = TextAlign.Center),
        )
        Text(
            text = stringResource(R.string.country_error_message),
            modifier =
                Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                ),
            style =
                appTypography.body.copy(
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                ),
        )

        // Width is filled first and padding applied after, so on a 360dp-wide screen the button
        // draws 360 - 2×63 = 234dp wide.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 63.dp, vertical = 16.dp),
            text = stringResource(R.string.country_error_button),
            onClick = onContinueButtonClick,
        )
    }
}
