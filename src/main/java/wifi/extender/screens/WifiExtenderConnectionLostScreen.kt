/*
 * Shows a stateless connection-lost screen: an illustration, a centred title, a description and a
 * full-width button stacked top-down in a padded column. The caller owns what happens next,
 * because the button only forwards taps to `onClick`.
 */
package wifi.extender.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.PrimaryButton
import ui.theme.AppColors
import ui.theme.AppTypography
import androidx.compose.material3.Text

@Composable
fun WifiExtenderConnectionLostScreen(onClick: () -> Unit) {
    // The second and third arguments are passed by position, so they fill Column's
    // `verticalArrangement` (Top) and `horizontalAlignment` (centred) in that order.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(DrawableIds.connectionLostIllustration),
            contentDescription = "",
            modifier = Modifier.padding(top = 60.dp)
        )

        // `fillMaxWidth` makes the text span the column, so `TextAlign.Center` centres each
        // wrapped line across the full width.
        Text(
            text = stringResource(StringResourceIds.connectionLostTitle),
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTypography.headlineStyle.copy(fontWeight = FontWeight.SemiBold)
        )

        // This text is left-aligned, unlike the centred title, so multi-line text starts flush at
        // the column's 20dp inset.
        Text(
            text = stringResource(StringResourceIds.connectionLostDescription),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp),
            textAlign = TextAlign.Left,
            style = AppTypography.captionStyle.copy(
                color = AppColors.BodyText,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        )

        // Each tap invokes `onClick` once through the wrapping lambda.
        PrimaryButton(

            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 45.dp),
            text = stringResource(StringResourceIds.connectionLostButtonText),
            onClick = { onClick.invoke() },
        )
    }
}
