package ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.AppColors

/**
 * Composable function for Simple Progress Indicator: a rounded bar with a filled part
 * and a circle near the end of the filled part.
 *
 * @param [progress] filled fraction of the bar.
 * @param [backgroundColor] color of the filled part and of the end circle.
 * @param [backgroundStrokeWidth] corner radius of the bar and of the filled part.
 * @param [progressColor] color of the whole bar behind the filled part.
 * @param [progressStrokeWidth] radius of the end circle.
 * @param [progressWidth] distance of the end circle's center from the end of the filled part.
 *
 */
@Composable
fun SimpleProgressIndicator(
    modifier: Modifier = Modifier,
    progress: Float,
    backgroundColor: Color = Color.Transparent,
    backgroundStrokeWidth: Dp = 0.dp,
    progressColor: Color = AppColors.progressIndicatorColor,
    progressStrokeWidth: Dp = 0.dp,
    progressWidth: Dp = progressStrokeWidth,
) {

    // progressSemantics exposes the fraction to accessibility services; the canvas draws in three
    // layers in order: full bar, filled part, end circle.
    Canvas(modifier = modifier.progressSemantics(progress)) {

        // Pixel length of the filled part; for example a 200 px wide canvas at progress 0.25 gives
        // 50 px.
        val progressPixel = size.width * progress

        // Drawn first so the filled part paints over it; it uses progressColor even though that
        // names the bar behind the fill.
        drawBackground(
            color = progressColor,
            strokeWidth = backgroundStrokeWidth,
        )

        drawTrack(
            progress = progress,
            color = backgroundColor,
            strokeWidth = backgroundStrokeWidth,
        )

        // The end circle is drawn only when its center lies inside the filled part.
        if (progressPixel - progressWidth.toPx() > 0) {
            // With a 50 px fill and a progressWidth of 8 px, the circle's center sits at x = 42
            // px, vertically centered.
            drawStrokeLine(
                strokeWidth = progressStrokeWidth,
                color = backgroundColor,
                center = Offset(
                    x = progressPixel -
                            progressWidth.toPx(),
                    y = size.height / 2f,
                ),
            )
        }
    }
}

/**
 * Draws from the left edge; progress above 1 draws past the canvas width, and a negative value
 * gives a negative width.
 */
fun DrawScope.drawTrack(progress: Float, color: Color, strokeWidth: Dp) {
    drawRoundRect(
        color = color,
        size = drawContext.size.copy(width = size.width * progress),
        cornerRadius = CornerRadius(strokeWidth.toPx(), strokeWidth.toPx()),
    )
}

/**
 * The full-width bar is the track at progress 1, sharing the same corner radius.
 */
fun DrawScope.drawBackground(color: Color, strokeWidth: Dp) {
    drawTrack(
        progress = 1f,
        color = color,
        strokeWidth = strokeWidth,
    )
}

/**
 * strokeWidth is used as the circle's radius, so the circle is twice that wide.
 */
fun DrawScope.drawStrokeLine(strokeWidth: Dp, color: Color, center: Offset) {
    drawCircle(
        color = color,
        radius = strokeWidth.toPx(),
        center = center,
    )
}
