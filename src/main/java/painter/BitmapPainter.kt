/*
 * Draws a rectangular region of an ImageBitmap, stretched to the current draw size, as a Painter.
 * The constructor checks the source region once and keeps it as the intrinsic size. Painter pushes
 * in alpha and the color filter; this class stores them and passes them straight to drawImage, so
 * the base class needs no layer. filterQuality is changed after construction by the factory
 * function of the same name.
 */
package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {

    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    internal var filterQuality: FilterQuality = FilterQuality.Low
    /**
     * Runs during construction, after image and srcSize are set; an invalid region throws
     * IllegalArgumentException.
     */
    private val intrinsicSize: IntSize = validateSize(srcOffset, srcSize)



    /**
     * Returning true tells Painter.setAlpha not to create a paint or switch to a layer.
     */
    override fun onApplyAlpha(alpha: Float):Boolean{
        this.alpha = alpha
        return true
    }

    override fun onApplyColorFilter(colorFilter: ColorFilter?):Boolean{
        this.colorFilter = colorFilter
        return true
    }

    /**
     * alpha and colorFilter are left out, so painters that differ only in those compare equal;
     * hashCode uses the same four fields to stay consistent.
     */
    override fun equals(other: Any?):Boolean{
        if(this===other) return true

        if(other !is BitmapPainter) return false

        if(image != other.image) return false
        if(srcOffset != other.srcOffset) return false
        if(srcSize != other.srcSize) return false
        if(filterQuality != other.filterQuality) return false
        return true
    }


    override fun hashCode():Int{
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun getIntrinsicSize():Size{
        return intrinsicSize.toSize()

    }

    override fun onDraw(drawScope: DrawScope){
        // The destination size is rounded, so a 99.6 by 50.4 area draws at 100 by 50.
        val w = drawScope.size.width.roundToInt()
        val h = drawScope.size.height.roundToInt()

        drawScope.drawImage(image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(w, h),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality)
    }


    /**
     * For a 100 by 100 image, a size of 120 by 50 fails the third check and an offset of (-1, 0)
     * fails the first.
     */
    private fun validateSize(srcOffset: IntOffset, srcSize: IntSize):IntSize{
        require(srcOffset.x >=0 && srcOffset.y >=0)
        require( srcSize.width >=0 &&  srcSize.height >=0)
        require((( srcSize.width <= image.width) && ( srcSize.height <= image.height)))
        return srcSize
    }


    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=$srcOffset, " +
                "srcSize=$srcSize, filterQuality=$filterQuality)"
    }
}
