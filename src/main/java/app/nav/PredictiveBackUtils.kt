package app.nav

import androidx.compose.runtime.Composable
import java.util.UUID

@Composable
fun PredictiveBackHandler(enabled: Boolean = true, onBack: suspend (cm.f_2<e.b_2>) -> Unit) {
    // Forwards both arguments unchanged; no handling happens in this wrapper.
    f.f_2.a(enabled, onBack)
}

fun newRandomId() = UUID.randomUUID().toString()
