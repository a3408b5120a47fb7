/*
 * Draws a centred progress spinner with optional centred title and subtitle lines stacked below
 * it.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A full-screen loader with an optional title and subtitle under it.
 */
@Composable
fun LoadingScreen(modifier: Modifier = Modifier, title: String? = null, subtitle: String? = null) {
    // Fills the given space and keeps 28dp side margins, so long titles wrap before they reach the
    // edges.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spinner is always first, above any text.
        CircularProgressIndicator()
        // A null title or subtitle skips its Text, so no padding is taken for it.
        title?.let { Text(text = it, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 20.dp)) }
        subtitle?.let { Text(text = it, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 8.dp)) }
    }
}
