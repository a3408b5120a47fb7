package loading

import androidx.compose.runtime.Composable
import commons.view.components.LoaderComponent

/** The loader that a screen's compose views show while its data loads. */
object LoadingContent {
    val indicator: @Composable () -> Unit = { LoaderComponent() }
}
