/*
 * Lays out an information message in Compose: a 24 dp icon, with a column of optional title and
 * body text beside it.
 */
package widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** An information message: its icon, then the title when there is one, over the text. */
@Composable
fun InfoMessage(icon: Int, title: String?, text: String) {
    Row {
        // With no content description, screen readers skip the icon and read only the texts.
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        Column(modifier = Modifier.padding(start = 8.dp)) {
            // A null title leaves only the body text, with no empty line above it.
            title?.let { Text(text = it, fontWeight = FontWeight.Bold) }
            Text(text = text)
        }
    }
}
