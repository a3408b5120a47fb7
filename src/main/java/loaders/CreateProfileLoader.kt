package loaders

import androidx.compose.runtime.Composable
import commons.view.components.LoaderComponent

/** The loader that the creation of a WiFi profile shows while its avatars load. */
object CreateProfileLoader {
    val content: @Composable () -> Unit = { LoaderComponent() }
}
