/*
 * Builds a triangular outline inside the given size, with its tip set by the position given at
 * construction. Each branch adds three points without closing the path, and the generic outline's
 * fill joins the last point back to the first.
 */
package commons.view.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TriangleShape(private val trianglePosition: TrianglePosition) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path()
        when (trianglePosition) {
            is TrianglePosition.Bottom -> {
                // Top edge spans the full width with the tip at bottom centre; for 100x40 the
                // points are (0,0), (100,0), (50,40).
                path.apply {
                    moveTo(0f, 0f)
                    lineTo(size.width, 0f)
                    lineTo(size.width / 2f, size.height)
                }
            }

            is TrianglePosition.Left -> {
                // Vertical edge at 90% of the width, tip at 30% and mid-height; for 100x40 this
                // gives (90,0), (90,40), (30,20).
                path.apply {
                    moveTo(size.width * 0.9f, 0f)
                    lineTo(size.width * 0.9f, size.height)
                    lineTo(size.width * 0.3f, size.height / 2f)
                }

            }

            is TrianglePosition.Right -> {
                // Mirrors Left, with the edge at 10% and the tip at 70%.
                path.apply {
                    moveTo(size.width * 0.1f, 0f)
                    lineTo(size.width * 0.1f, size.height)
                    lineTo(size.width * 0.7f, size.height / 2f)
                }
            }

            is TrianglePosition.Top -> {
                // Tip at top centre, base along the full bottom edge.
                path.apply {
                    moveTo(size.width / 2f, 0f)
                    lineTo(size.width, size.height)
                    lineTo(0f, size.height)
                }
            }
        }
        return Outline.Generic(path)
    }

}
