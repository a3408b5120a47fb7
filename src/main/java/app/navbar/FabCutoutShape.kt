package app.navbar

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

// Shape with a notch cut out in the middle (center-docked FAB).
internal class FabCutoutShape(
    private val fabSize: Dp,
    private val cutoutOffset: Dp,
    private val cornerRadius: Dp
) : Shape {
    /**
     * Layout direction is ignored, since the notch is centered and symmetric.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path()

        // Notch radius is half the FAB size; the notch depth adds cutoutOffset, so a 56dp FAB with
        // 8dp offset gives a 36dp deep notch.
        val cutoutRadius = with(density) { (fabSize / 2).toPx() }
        val cutoutOffsetPx = with(density) { cutoutOffset.toPx() }
        val cornerRadiusPx = with(density) { cornerRadius.toPx() }

        val cutoutHeight = cutoutRadius + cutoutOffsetPx
        val centerX = size.width / 2f

        val cutoutLeft = centerX - cutoutRadius
        val cutoutRight = centerX + cutoutRadius
        val cutoutTop = cutoutHeight

        // Top-left corner (flat — FAB sits in the middle)
        path.moveTo(0f, 0f)
        // Assumes the width leaves room for the notch plus both corner radii; narrower sizes make
        // the path cross itself.
        path.lineTo(cutoutLeft - cornerRadiusPx, 0f)

        // Smooth corner into the notch
        path.quadraticTo(cutoutLeft, 0f, cutoutLeft, cornerRadiusPx)

        // Start of notch curve
        // Creating a smooth arc to dock the FAB.
        val curveControlX1 = cutoutLeft
        // Control points at 70% of the depth and 40% of the radius shape the shoulder of the
        // curve.
        val curveControlY1 = cornerRadiusPx + (cutoutTop - cornerRadiusPx) * 0.7f
        val curveControlX2 = centerX - (cutoutRadius * 0.4f)
        val curveControlY2 = cutoutTop

        path.cubicTo(
            curveControlX1, curveControlY1,
            curveControlX2, curveControlY2,
            centerX, cutoutTop
        )

        // Second half of notch (mirror)
        val curveControlX3 = centerX + (cutoutRadius * 0.4f)
        // Mirrors the left half around centerX so the notch stays symmetric.
        val curveControlX4 = cutoutRight
        val curveControlY3 = cutoutTop
        val curveControlY4 = curveControlY1

        path.cubicTo(
            curveControlX3, curveControlY3,
            curveControlX4, curveControlY4,
            cutoutRight, cornerRadiusPx
        )

        // Top-right corner
        path.quadraticTo(cutoutRight, 0f, cutoutRight + cornerRadiusPx, 0f)

        // Complete rectangle
        path.lineTo(size.width, 0f)
        // Walls and bottom are straight; only the top edge is shaped.
        path.lineTo(size.width, size.height)
        path.lineTo(0f, size.height)
        path.close()

        return Outline.Generic(path)
    }
}
