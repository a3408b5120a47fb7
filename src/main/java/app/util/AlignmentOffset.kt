/*
 * Places a popup so that the point chosen by one Alignment inside the anchor lines up with the
 * same aligned point inside the popup. The result is then shifted by a fixed offset.
 * AlignmentOffset is a PopupPositionProvider, and calculatePosition works out the popup's window
 * coordinates from the anchor bounds and the measured popup size.
 */
package app.util

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class AlignmentOffset(
    private val alignment: Alignment,
    private val offset: IntOffset,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Aligned point inside the anchor bounds
        val anchorSize = alignment.align(
            size = IntSize.Zero,
            space = IntSize(anchorBounds.width, anchorBounds.height),
            layoutDirection = layoutDirection
        )
        // Aligned point inside the popup content
        val popupOffset = alignment.align(
            size = IntSize.Zero,
            space = IntSize(popupContentSize.width, popupContentSize.height),
            layoutDirection = layoutDirection
        )

        // The horizontal offset is mirrored for right-to-left layouts
        val popupPosition = with(IntOffset(0, 0)) {
            // For example, take Alignment.Center with offset (0,0). An anchor at (100,200) sized
            // 40x20 gives the point (20,10), and a 60x30 popup gives (30,15). The result is
            // (100+20-30, 200+10-15-86) = (90,109).
            plus(IntOffset(anchorBounds.left, anchorBounds.top))
                .plus(anchorSize)
                .minus(popupOffset)
                .plus(
                    IntOffset(
                        x = if (layoutDirection == LayoutDirection.Ltr) {
                            offset.x
                        } else {
                            -offset.x
                        },
                        y = offset.y - 86
                    )
                )
        }

        return popupPosition
    }
}
