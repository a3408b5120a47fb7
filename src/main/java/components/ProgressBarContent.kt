package components

import androidx.compose.runtime.Composable
import commons.view.components.LoaderComponent

/** The loader that XML screens show in their progress ComposeView. */
val progressBarContent: @Composable () -> Unit = { LoaderComponent() }
