/*
 * Draws a tooltip as a column: an arrow glyph row on top, with a rounded dark box below it. The
 * arrow row fills the full width and takes its horizontal arrangement from ArrowPosition. Start,
 * Center or End therefore slides the arrow along the top edge of the box.
 */
package designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Where the tooltip's arrow points from: a horizontal placement along its edge. */
sealed class ArrowPosition {
    data class Horizontal(val arrangement: Arrangement.Horizontal) : ArrowPosition()
}

/** A dark tooltip with its text and a close mark that calls onCloseClick. */
@Composable
fun TooltipContent(text: String, arrowPosition: ArrowPosition, onCloseClick: () -> Unit) {
    // Any ArrowPosition that isn't Horizontal falls back to a centered arrow.
    val arrangement = (arrowPosition as? ArrowPosition.Horizontal)?.arrangement ?: Arrangement.Center
    Column(modifier = Modifier.padding(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = arrangement) {
            Text(text = "▲", color = Color.DarkGray, fontSize = 10.sp)
        }
        Row(
            modifier = Modifier.background(Color.DarkGray, RoundedCornerShape(8.dp)).padding(12.dp),
        ) {
            // weight(1f) gives the text the width left over after the close mark, so long text
            // wraps instead of pushing the mark out of the box.
            Text(text = text, color = Color.White, fontSize = 14.sp, modifier = Modifier.weight(1f))
            // Only the close mark is clickable; taps elsewhere on the tooltip do nothing here.
            Text(text = "✕", color = Color.White, modifier = Modifier.padding(start = 8.dp).clickable { onCloseClick() })
        }
    }
}
