/*
 * Builds a BitmapPainter that uses the whole image as its default region, then sets filterQuality,
 * which the class constructor does not take.
 */
package painter

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

fun BitmapPainter(
    image:ImageBitmap,
    srcOffset: IntOffset = IntOffset.Zero,
    srcSize:IntSize = IntSize(image.width, image.height),
    filterQuality: FilterQuality = FilterQuality.Low
):BitmapPainter{
    return BitmapPainter(
        image = image,
        srcOffset = srcOffset,
        srcSize = srcSize
    ).apply {
        this.filterQuality = filterQuality
    }
}
