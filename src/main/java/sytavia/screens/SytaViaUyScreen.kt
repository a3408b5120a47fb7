/*
 * Shows a fixed, scrollable white screen with a header image, a title, a message and a single
 * primary button, with no list of options. Besides the modifier, its only input is an optional
 * click callback. When that callback is null, the button still renders but does nothing when
 * pressed.
 */
package sytavia.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.PrimaryButton
import commons.view.components.StyledText
import ui.theme.AppTypography
import app.res.DrawableIds
import app.res.StringResourceIds

@Composable
fun SytaViaUyScreen(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Here scroll comes before the padding, so the 24dp side insets scroll along with the content,
    // unlike the SytaViaScreen layout.
    Column(
        // The caller's modifier is chained after the screen's own styling.
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The 110dp top padding pushes the image well below the top edge, because the column has
        // no top inset of its own.
        Image(
            painter = painterResource(DrawableIds.sytaViaImage),
            contentDescription = String(),
            modifier = Modifier.padding(top = 110.dp),
        )

        // The title uses the headline style with a 28sp line height rather than a bold title
        // style.
        Text(
            text = stringResource(StringResourceIds.sytaViaTitle),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTypography.typography.headline.copy(lineHeight = 28.sp),
        )

        // The message centers its own lines through textAlign in the style, while the title relies
        // only on the column's horizontal alignment.
        StyledText(
            text = stringResource(StringResourceIds.sytaViaUyMessage),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTypography.typography.body.copy(textAlign = TextAlign.Center),
        )

        // The button is wrapped in its own Column so the 20dp gap above it stays separate from the
        // button's 26dp horizontal inset.
        Column(
            modifier = Modifier.padding(top = 20.dp),
        ) {
            // onClick?.invoke() turns a null callback into a no-op, so pressing the button without
            // a handler is harmless.
            PrimaryButton(
                text = stringResource(StringResourceIds.sytaViaUyButton),
                modifier = Modifier.padding(horizontal = 26.dp),
                onClick = { onClick?.invoke() },
            )
        }
    }
}
