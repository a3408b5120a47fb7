package scrollbar

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Where the scrollbar sits inside the scrolled box: the padding keeps it off the box's edges. */
data class ScrollbarConfig(
    val padding: PaddingValues = PaddingValues(all = 4.dp),
)

private val THUMB_WIDTH = 4.dp
private val THUMB_COLOR = Color(0x99808080)

/**
 * Scrolls the content vertically and draws a thumb along the end edge whose length and position
 * follow the visible share of the content. Nothing is drawn when the content fits.
 */
fun Modifier.verticalScrollWithScrollbar(
    scrollState: ScrollState,
    scrollbarConfig: ScrollbarConfig = ScrollbarConfig(),
): Modifier = this
    .drawWithContent {
        drawContent()
        val max = scrollState.maxValue
        if (max <= 0 || max == Int.MAX_VALUE) return@drawWithContent
        val top = scrollbarConfig.padding.calculateTopPadding().toPx()
        val bottom = scrollbarConfig.padding.calculateBottomPadding().toPx()
        val end = scrollbarConfig.padding.calculateRightPadding(layoutDirection).toPx()
        val width = THUMB_WIDTH.toPx()
        val track = size.height - top - bottom
        if (track <= 0f) return@drawWithContent
        val thumb = track * size.height / (size.height + max)
        val offset = (track - thumb) * scrollState.value / max
        drawRoundRect(
            color = THUMB_COLOR,
            topLeft = Offset(size.width - end - width, top + offset),
            size = Size(width, thumb),
            cornerRadius = CornerRadius(width / 2, width / 2),
        )
    }
    .verticalScroll(scrollState)
