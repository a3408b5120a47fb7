/*
 * Exposes the bottom sheet header's title and action labels as RowScope lambdas for slot
 * parameters; both draw localized text in brass2 color with bodyLarge style.
 */
package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.StringResourceIds
import ui.theme.AppTypography as appTypography
import ui.theme.AppColors

object BottomSheetHeaderComposables {
    val titleContent: @Composable RowScope.() -> Unit = { TitleLabel() }

    val actionContent: @Composable RowScope.() -> Unit = { ActionLabel() }

    /**
     * The RowScope receiver only lets the lambdas above call these functions; neither body uses
     * anything from the row.
     */
    @Composable
    fun RowScope.TitleLabel() {
        Text(
            text = stringResource(StringResourceIds.titleLabel),
            color = AppColors.brass2,
            style = appTypography.bodyLarge
        )
    }

    @Composable
    fun RowScope.ActionLabel() {
        Text(
            text = stringResource(StringResourceIds.actionLabel),
            color = AppColors.brass2,
            style = appTypography.bodyLarge
        )
    }
}
