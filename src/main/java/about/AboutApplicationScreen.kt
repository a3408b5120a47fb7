/*
 * Shows the app's about text from string resources, so the text follows the device's current
 * language.
 */
package about

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * The about text of the app.
 */
@Composable
fun AboutApplicationScreen() {
    // The text spans the full width, uses the theme's large body style and has 16 dp padding on
    // every side.
    Text(
        text = stringResource(R.string.text_about_content),
        style = MaterialTheme.typography.bodyLarge,
        modifier = Modifier.fillMaxWidth().padding(16.dp)
    )
}
