/*
 * Shows a stateless confirmation screen with an image, a title, a description and one button,
 * stacked in a centered column. Its only output is the onClickNext callback, fired when the button
 * is tapped.
 */
package app.security.screen

import androidx.compose.material3.Text
import commons.view.components.PrimaryButton
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import androidx.compose.foundation.layout.Arrangement
import ui.theme.AppTypography

@Composable
fun SecuritySuccessScreen(
    modifier: Modifier = Modifier,
    onClickNext: () -> Unit,
) {
    // The 36 dp top padding and 16 dp side padding come before the caller's modifier, so anything
    // the caller passes is laid out inside that padding.
    Column(
        modifier = Modifier
            .padding(top = 36.dp)
            .padding(horizontal = 16.dp)
            .then(modifier)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Image(
            painter = painterResource(DrawableIds.securitySuccessImage),
            contentDescription = "",
        )
        // Without fillMaxWidth the title is only as wide as its text, so the column's horizontal
        // alignment centers it.
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(StringResourceIds.securitySuccessTitle),
            style = AppTypography.typography.headline.copy(
                fontWeight = FontWeight.Normal,
                lineHeight = 30.sp,
            ),
        )
        // Filling the width lets TextAlign.Start take effect, so the description reads from the
        // left edge while the title above stays centered.
        Text(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            text = stringResource(StringResourceIds.securitySuccessDescription),
            style = AppTypography.typography.body,
            textAlign = TextAlign.Start,
        )
        // The button's 12 dp side padding adds to the column's 16 dp, leaving the button 28 dp in
        // from each edge.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 36.dp),
            text = stringResource(StringResourceIds.securitySuccessButton),
            onClick = { onClickNext() }
        )
        // Pushes the content above to the top of the column
        Spacer(modifier = Modifier.weight(1f))
    }
}
