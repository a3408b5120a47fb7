/*
 * Holds a scaffold state and a coroutine scope so that non-suspending code, such as click
 * handlers, can show snackbars. rememberSnackbarState builds both from the current composition by
 * default and keeps one holder for each distinct set of inputs.
 */
package ui.components

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Stable
class SnackBarState(
    val scaffoldState: ScaffoldState,
    val snackbarScope: CoroutineScope,
    val dismissible: Boolean
) {
    fun showSnackbar(message: String, duration: SnackbarDuration = SnackbarDuration.Short, actionLabel: String? = null) {
        // Launched because showSnackbar suspends until the snackbar is dismissed or its action is
        // pressed; each call starts its own coroutine.
        snackbarScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = duration
            )
        }
    }
}

@Composable
fun rememberSnackbarState(
    scaffoldState: ScaffoldState = rememberScaffoldState(snackbarHostState = remember { SnackbarHostState() }),
    snackbarScope: CoroutineScope = rememberCoroutineScope(),
    dismissible: Boolean = false
): SnackBarState {
    // Keyed on all three inputs, so a new holder is built whenever any of them changes.
    return remember(scaffoldState, snackbarScope, dismissible) {
        SnackBarState(scaffoldState, snackbarScope, dismissible)
    }
}
