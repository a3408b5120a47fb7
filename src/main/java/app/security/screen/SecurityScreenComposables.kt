/*
 * Supplies two fixed section headers for a lazy list. Each public value is a lazy item content
 * lambda that forwards to a private composable. That composable draws a Brass, normal-weight,
 * start-aligned title from string resources, followed by a 16 dp gap.
 */
package app.security.screen

import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringResourceIds
import androidx.compose.foundation.lazy.LazyItemScope
import ui.theme.AppColors
import ui.theme.AppTypography

internal object SecurityScreenComposables {

    /**
     * Typed as a LazyItemScope extension so it can be passed straight as the content of a lazy
     * list item.
     */
    val stageOneContent: @Composable LazyItemScope.() -> Unit = { stageOneBody(item = this) }

    val stageTwoContent: @Composable LazyItemScope.() -> Unit = { stageTwoBody(item = this) }

    @Composable
    private fun stageOneBody(item: LazyItemScope) {
        // copy keeps every other property of sectionTitle and overrides only color, weight and
        // alignment.
        Text(
            text = stringResource(StringResourceIds.securityFirstSectionTitle),
            style = AppTypography.typography.sectionTitle.copy(
                color = AppColors.Brass(),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            ),
        )
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }

    @Composable
    private fun stageTwoBody(item: LazyItemScope) {
        // Styled the same as stage one; only the string id differs, so any style change must be
        // made in both.
        Text(
            text = stringResource(StringResourceIds.securitySecondSectionTitle),
            style = AppTypography.typography.sectionTitle.copy(
                color = AppColors.Brass(),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            ),
        )
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }
}
