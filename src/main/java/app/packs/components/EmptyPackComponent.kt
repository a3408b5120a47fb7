/*
 * Draws a full-screen empty state for packs: an 80dp illustration and a centred description below
 * it, stacked in a column that is centred horizontally.
 */
package app.packs.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppTypography

@Composable
fun EmptyPackComponent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes before size, so the image stays 80dp square with 80dp of space above it,
        // taking 160dp of height in total.
        Image(
            painter = painterResource(DrawableIds.empty_packs_image),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 80.dp)
                .size(80.dp)
        )
        // fillMaxWidth follows the 70dp side padding, so on a 360dp-wide column the text gets
        // 220dp and wraps, centred, within that width.
        Text(
            modifier = Modifier
                .padding(top = 12.dp)
                .padding(horizontal = 70.dp)
                .fillMaxWidth(),
            text = stringResource(StringResourceIds.empty_packs_description),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.bodyMedium
        )
    }
}
