/*
 * Exposes a stored composable lambda that draws a pill badge with a localized promotion label in
 * the CONVERGENT_PROMOTION style.
 */
package mysim.screens

import app.res.StringResourceIds
import commons.view.components.BadgeType
import commons.view.components.GenericPillComponent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Creates a promotional badge in the SIM type selection
 */
object SIMTypeSelectionComposables {

    /**
     * The label is resolved each time the lambda is composed, not when the object is initialized.
     */
    val screenLambda: @Composable () -> Unit =
        {
            GenericPillComponent(
                title = stringResource(StringResourceIds.sim_type_selection_promotion_badge),
                style = BadgeType.CONVERGENT_PROMOTION
            )
        }
}
