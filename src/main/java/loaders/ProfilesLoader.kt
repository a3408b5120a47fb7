package loaders

import androidx.compose.runtime.Composable
import commons.view.components.LoaderComponent

/** The loader that the WiFi profiles' screens show while their data loads. */
object ProfilesLoader {
    val content: @Composable () -> Unit = { LoaderComponent() }
}
