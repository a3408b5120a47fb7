/*
 * Draws an indeterminate progress spinner, centred in a full-width box with 32dp of padding on
 * each side; it takes no state and shows for as long as the caller composes it.
 */
package ar.com.zalvafen.galnorix.view.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The customer detail's loader: a spinner centred over the list. */
@Composable
fun CustomerDetailLoader() {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
