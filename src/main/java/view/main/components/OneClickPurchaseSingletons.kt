/*
 * Holds composable card-content lambdas in a single object, so each lambda is created once and
 * shared by every caller. Two of the lambdas are empty and render nothing, and the third shows a
 * header on a colored background.
 */
package view.main.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.StringResourceIds
import commons.view.components.GenericCardHeader
import ui.theme.AppColors
import ui.theme.AppTypography

internal object OneClickPurchaseSingletons {
    /**
     * Empty content slot that composes no children inside the receiving column.
     */
    val firstEmptyCardContent: @Composable ColumnScope.() -> Unit = {}

    val secondEmptyCardContent: @Composable ColumnScope.() -> Unit = {}

    // Card content showing only a header over a colored background
    val headerCardContent: @Composable ColumnScope.() -> Unit = {
        GenericCardHeader(
            modifier = Modifier.background(AppColors.headerBackground),
            text = stringResource(StringResourceIds.oneClickPurchaseHeader),
            textStyle = AppTypography.typography.body,
        )
    }
}
