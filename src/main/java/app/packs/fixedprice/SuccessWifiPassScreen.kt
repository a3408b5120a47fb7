/*
 * Shows a success screen for a Wi-Fi pass. The title and button labels are fixed resources, and
 * only the description comes from the caller. Two stacked full-width buttons each forward taps to
 * their own callback. No state is kept here, so the caller decides what each tap leads to.
 */
package app.packs.fixedprice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import commons.view.components.SecondaryButton
import commons.view.components.StyledText
import commons.view.components.TerciaryButton
import ui.theme.AppTypography

@Composable
fun SuccessWifiPassScreen(
    modifier: Modifier = Modifier,
    description: String,
    onSecondaryButtonClick: () -> Unit,
    onTerciaryButtonClick: () -> Unit,
) {
    // The padding follows verticalScroll, so the 32dp and 16dp margins scroll with the content.
    // The caller's modifier is applied last, inside that padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 32.dp, horizontal = 16.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null content description marks the icon as decorative for accessibility.
        Image(
            painterResource(R.drawable.ic_success),
            null
        )
        // Vertical-only padding gives the title 24dp of space above and below it without indenting
        // it sideways.
        Text(
            modifier = Modifier.padding(vertical = 24.dp),
            text = stringResource(R.string.wifi_pass_success_title),
            style = AppTypography.headlineStyle.copy(
                fontWeight = FontWeight.Bold,
                lineHeight = 30.sp
            )
        )
        StyledText(
            text = description,
            style = AppTypography.captionStyle.copy(textAlign = TextAlign.Center)
        )
        // The 36dp top padding sits inside the full width, separating the first button from the
        // description.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp),
            text = stringResource(R.string.wifi_pass_success_secondary_button),
            onClick = { onSecondaryButtonClick() }
        )
        // This button takes its callback through the parameter named action, which wraps
        // onTerciaryButtonClick.
        TerciaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = stringResource(R.string.wifi_pass_success_tertiary_button),
            action = { onTerciaryButtonClick() }
        )
    }
}
