package loaders

import androidx.compose.runtime.Composable
import components.ExtrasLoader

/** The content a screen's ComposeView loader shows while it waits. */
object LoaderContent {
    fun loader(): @Composable () -> Unit = { ExtrasLoader() }
}
