/*
 * Exposes a composable that shows only a loader, also as a lambda value.
 */
package app.consumptions.ui

import androidx.compose.runtime.Composable
import commons.view.components.LoaderComponent

object ConsumptionsComposables {
    val content: @Composable () -> Unit = { Content() }

    @Composable
    fun Content() {
        LoaderComponent()
    }
}
