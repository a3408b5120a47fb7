/*
 * Provides a stored composable lambda for the services section heading. It draws a card header
 * with the title string in the heading style, recolored indigo at 18 sp, and then a pearl divider.
 */
package view.main.components

import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import commons.view.components.GenericCardHeader
import app.res.StringResourceIds
import ui.theme.AppColors
import ui.theme.AppTypography

object MyServicesSingletons {
    @Composable
    private fun myServicesContent() {
        GenericCardHeader(
            text = stringResource(id = StringResourceIds.myServicesTitle),
            textStyle = AppTypography.typography.heading.copy(
                color = AppColors.Indigo,
                fontSize = 18.sp,
            ),
        )
        Divider(color = AppColors.pearl)
    }

    /**
     * This lambda has no ColumnScope receiver, unlike the banner lambdas, so it fits a plain
     * composable slot.
     */
    val myServicesLambda: @Composable (() -> Unit) = { myServicesContent() }
}
