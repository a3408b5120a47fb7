package widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** A short label that tags a card; the caller's modifier gives its background and padding. */
@Composable
fun TagLabel(modifier: Modifier = Modifier, text: String) {
    Text(text = text, modifier = modifier, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}
