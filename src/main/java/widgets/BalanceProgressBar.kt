/*
 * Draws a rounded progress bar in Compose: an outer box paints the track and the border, and an
 * inner box, sized to a share of the width, paints the fill.
 */
package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A bar filled to progress (0 to 1) over its track, inset by innerPadding, with rounded ends and a border. */
@Composable
fun BalanceProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    progressColor: Color,
    cornerRadius: Dp,
    trackColor: Color,
    borderWidth: Dp,
    innerPadding: Dp,
) {
    val shape = RoundedCornerShape(cornerRadius)
    // Clipping before the background keeps the track colour inside the rounded corners; the border
    // reuses the fill colour.
    Box(modifier = modifier.clip(shape).background(trackColor).border(borderWidth, progressColor, shape)) {
        // Progress outside 0 to 1 is clamped, so 1.4 fills the whole width and -0.2 shows none;
        // padding comes first, so the fraction is taken of the inset width.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .clip(shape)
                .background(progressColor)
        )
    }
}
