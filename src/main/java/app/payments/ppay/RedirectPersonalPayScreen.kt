/*
 * Draws a full-screen loading view with a spinner and a title and subtitle, all stacked against
 * the bottom edge. It takes no parameters and holds no state, so it always shows the same redirect
 * strings. Its layout and text styles match the checkout loader, but it uses different string
 * resources.
 */
package app.payments.ppay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import commons.view.components.Loader as CircularLoader
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
internal fun RedirectPersonalPayScreen() {
    // With no modifier parameter, the caller cannot add padding or insets; the column always fills
    // the whole space it is given.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularLoader()

        // Title uses 18sp text on a 26sp line height in indigo; the subtitle below uses 14sp on
        // 22sp in bronze.
        Text(
            text = stringResource(id = StringResourceIds.redirectLoaderTitle),
            modifier = Modifier
                .padding(top = 20.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp,
            style = AppTypography.typography.headlineStyle()
                .copy(color = AppColors.Indigo),
        )

        Text(
            text = stringResource(id = StringResourceIds.redirectLoaderSubtitle),
            modifier = Modifier
                .padding(top = 12.dp),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            style = AppTypography.typography.captionStyle()
                .copy(color = AppColors.Bronze),
        )
    }
}
