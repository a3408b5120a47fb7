package progress

import androidx.compose.runtime.Composable

/** The loader that a WiFi profile's devices show while they load. */
@Composable
fun SpinningProgressBar() = commons.view.components.LoaderComponent()
