/*
 * Holds two shared empty composable lambdas, each created once and reused.
 */
package app.compose

import androidx.compose.runtime.Composable

object BottomSheetSingletons {
    val firstEmptyContent: @Composable () -> Unit = {}
    val secondEmptyContent: @Composable () -> Unit = {}
}
