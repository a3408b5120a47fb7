/*
 * Shows a credit row across the full width: a localized label, then the given amount text, with a
 * 1 dp divider underneath.
 */
package app.recharge.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun CreditComponent(modifier: Modifier = Modifier, creditAmount: String) {

    // The outer Column ignores the modifier parameter; only the inner Row receives it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box centers its single child at the top, but the Row fills the width anyway, so the
        // content stays start-aligned.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopCenter
        ) {
            Row(
                modifier = modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label and the amount sit side by side with no spacing; the amount uses the
                // larger titleMedium style and a different color.
                Text(
                    text = stringResource(id = StringResourceIds.creditLabel),
                    color = AppColors.Brass,
                    style = AppTypography.bodyMedium
                )
                Text(
                    text = creditAmount,
                    color = AppColors.Indigo,
                    style = AppTypography.titleMedium
                )
            }
        }
        // The divider comes after the Box, separating this row from any content below.
        HorizontalDivider(thickness = 1.dp, color = AppColors.Pearl)
    }
}
