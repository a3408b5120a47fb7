/*
 * Exposes the billing difference screen as a stored composable lambda that callers can pass as
 * content.
 */
package app.billing.compose

import androidx.compose.runtime.Composable
import billing.screens.BillingDifferenceScreen

object BillingDifferenceComposables {
    val billingDifferenceLambda = @Composable { render() }

    @Composable
    private fun render() {
        BillingDifferenceScreen()
    }
}
