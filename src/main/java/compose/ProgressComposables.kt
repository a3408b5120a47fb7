package compose

import androidx.compose.runtime.Composable
import commons.view.components.LoaderComponent

/** The progress indicator that XML screens put in their ComposeView. */
object ProgressComposables {
    object Singletons {
        fun progressIndicator(): @Composable () -> Unit = { LoaderComponent() }
    }
}
