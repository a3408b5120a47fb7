/*
 * Exposes a composable lambda that renders the about-application screen when invoked.
 */
package app.about.compose

import about.AboutApplicationScreen
import androidx.compose.runtime.Composable

object AboutApplicationComposables {
    val aboutContentLambda: @Composable () -> Unit = {
        AboutApplicationScreen()
    }
}
