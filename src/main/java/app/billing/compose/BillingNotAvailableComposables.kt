/*
 * Exposes a composable lambda that shows the generic modal message screen with the
 * billing-not-available icon, title and message. Its strings are resolved through stringResource
 * inside composition, so they follow the current configuration.
 */
package app.billing.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.offline.GenericModalMessageScreen
import app.res.DrawableIds
import app.res.StringResourceIds

object BillingNotAvailableComposables {
    val notAvailableLambda = @Composable { render() }

    @Composable
    private fun render() {
        GenericModalMessageScreen(
            icon = DrawableIds.ic_billing_not_available,
            title = stringResource(StringResourceIds.billing_not_available_title),
            description = stringResource(StringResourceIds.billing_not_available_message),
        )
    }
}
