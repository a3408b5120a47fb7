/*
 * Holds a ready-made composable lambda that draws a single bold, start-aligned header text for the
 * transactional card, so callers can pass the header as a slot while the composable that builds it
 * stays private.
 */
package app.available

import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import ui.theme.AppTypography

internal object AvailableCardComposables {
    /**
     * Stored once as a property, so every caller gets the same lambda instance rather than a new
     * one per use.
     */
    val transactionalCardLambda: @Composable () -> Unit = { TransactionalCardHeader() }

    @Composable
    private fun TransactionalCardHeader() {
        // Copies the theme headline style and overrides only size, weight and alignment.
        Text(
            text = stringResource(StringResourceIds.availableTransactionalCardTitle),
            modifier =
                Modifier.Companion
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            style =
                AppTypography.typography.headlineStyle.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                ),
        )
    }
}
