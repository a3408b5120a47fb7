/*
 * Forwards to the AndroidX Compose PredictiveBackHandler with the same arguments, and produces
 * random UUID strings for use as identifiers.
 */
package app.nav

import androidx.activity.BackEventCompat
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Composable
fun PredictiveBackHandler(enabled: Boolean = true, onBack: suspend (Flow<BackEventCompat>) -> Unit) {
    androidx.activity.compose.PredictiveBackHandler(enabled, onBack)
}

fun newRandomId() = UUID.randomUUID().toString()
