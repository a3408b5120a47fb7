package buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The screen's main action, as wide as the screen. */
@Composable
fun ActionButton(modifier: Modifier = Modifier, text: String, enabled: Boolean, onClick: () -> Unit) =
    Button(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled) { Text(text) }

/** A secondary action: an outlined button. */
@Composable
fun OutlinedActionButton(modifier: Modifier = Modifier, text: String, enabled: Boolean, onClick: () -> Unit) =
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(text) }

/** A minor action: a text button. */
@Composable
fun TextActionButton(modifier: Modifier = Modifier, text: String, enabled: Boolean, onClick: () -> Unit) =
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(text) }
