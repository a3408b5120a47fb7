/*
 * Stores composable card bodies as lambdas, so callers can pass them as ColumnScope content slots.
 * Only the text card draws anything: a card header on an azure background with the benefit icon
 * and text. The first and second card lambdas compose nothing.
 */
package view.main.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import commons.view.components.GenericCardHeader
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

object BenefitBannerSingletons {
    /**
     * Declared on ColumnScope so it matches the receiver type of the stored lambdas and can only
     * be called inside a Column content block.
     */
    @Composable
    private fun ColumnScope.textCardContent() {
        GenericCardHeader(
            modifier = Modifier.background(AppColors.azure),
            icon = DrawableIds.benefitBannerIcon,
            textStyle = AppTypography.typography.base,
            text = stringResource(id = StringResourceIds.benefitBannerText)
        )
    }

    // Card without content.
    @Composable
    private fun ColumnScope.firstCardContent() {
    }

    // Card without content.
    @Composable
    private fun ColumnScope.secondCardContent() {
    }

    val textCardLambda: @Composable (ColumnScope.() -> Unit) = { textCardContent() }
    val firstCardLambda: @Composable (ColumnScope.() -> Unit) = { firstCardContent() }
    val secondCardLambda: @Composable (ColumnScope.() -> Unit) = { secondCardContent() }
}
