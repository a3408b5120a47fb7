/*
 * Exposes an empty ColumnScope content lambda for the offer banner card; invoking it composes
 * nothing.
 */
package view.main.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object OfferBannerSingletons {
    // Card without content.
    @Composable
    private fun ColumnScope.offerBannerContent() {
    }

    val offerBannerLambda: @Composable (ColumnScope.() -> Unit) = { offerBannerContent() }
}
