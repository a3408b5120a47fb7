/*
 * Shows a full-width loading view: a circular loader at the top, with two centered texts from
 * string resources stacked under it. The first text uses the title style in indigo and the second
 * uses the body style in bronze.
 */
package app.ui.loader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography
import commons.view.components.Loader as CircularLoader

@Composable
fun LoaderScreen() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The loader comes first, so the top padding on each text sets the gap below the item
        // above it.
        CircularLoader()

        // The explicit fontSize and lineHeight override the values in the copied typography style.
        Text(
            text = stringResource(StringResourceIds.re),
            modifier = Modifier.padding(top = 20.dp),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp,
            style = AppTypography.typography.title.copy(color = AppColors.Indigo),
        )
        Text(
            text = stringResource(StringResourceIds.qe),
            modifier = Modifier.padding(top = 12.dp),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            style = AppTypography.typography.body.copy(color = AppColors.Bronze),
        )
    }
}
