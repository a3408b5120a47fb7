package painter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * Base class for content that is drawn into a [DrawScope] with a given size, alpha and color filter
 */
abstract class Painter {

    /**
     * Last values passed to the setters, so repeated draws with equal arguments skip the work
     * below.
     */
    private var alpha: Float = 1.0f

    private var colorFilter: ColorFilter? = null

    private var useLayer = false
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    /**
     * Intrinsic size of the content drawn by this [Painter]
     */
    abstract fun getIntrinsicSize(): Size

    /**
     * Lets a subclass apply [alpha] itself. Returns true if it did, so that no layer is needed
     */
    protected open fun onApplyAlpha(alpha: Float): Boolean = false

    /**
     * Lets a subclass apply [colorFilter] itself. Returns true if it did, so that no layer is needed
     */
    protected open fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean = false

    /**
     * Lets a subclass react to a new [layoutDirection]
     */
    protected open fun onApplyLayoutDirection(layoutDirection: LayoutDirection): Boolean = false

    /**
     * Draws into a scope already inset to the requested size, so its size is the target size.
     */
    protected abstract fun onDraw(drawScope: DrawScope)

    private var paint: Paint? = null

    /**
     * Draw into the provided [DrawScope] with the given [size], [alpha] and [colorFilter]
     */
    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        setAlpha(alpha)
        setColorFilter(colorFilter)
        setLayoutDirection(drawScope.layoutDirection)

        // Inset right and bottom by the excess. For example, a 100x80 scope and a 60x50 size give
        // an inset of 40 right and 30 bottom.
        val xd = drawScope.size.width - size.width
        val yd = drawScope.size.height - size.height
        // Shrink the drawing area to the requested size while drawing
        drawScope.drawContext.transform.inset(
            left = 0f,
            right = xd,
            top = 0f,
            bottom = yd
        )
        try {
            // Nothing is drawn when fully transparent or when either dimension is zero or
            // negative.
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                if (useLayer) {
                    val bounds = Rect(Offset.Zero, size)
                    val canvas = drawScope.drawContext.canvas
                    // The layer is composited on restore with the paint's alpha and color filter.
                    canvas.saveLayer(
                        bounds = bounds,
                        paint = obtainPaint()
                    )

                    try {
                        onDraw(drawScope)
                    } finally {
                        canvas.restore()
                    }
                } else {
                    onDraw(drawScope)
                }
            }
        } finally {
            // Undo the inset with negated amounts so the scope's transform is restored even when
            // onDraw throws.
            drawScope.drawContext.transform.inset(
                left = -0.0f,
                top = -0.0f,
                right = -xd,
                bottom = -yd
            )
        }
    }

    /**
     * Preallocated callback that draws the content of this [Painter]
     */
    private val drawCallback: DrawScope.() -> Unit = { onDraw(this) }

    /**
     * One Paint is created on first need and reused across draws.
     */
    private fun obtainPaint(): Paint {
        return paint ?: Paint()
            .also { paint = it }
    }

    /**
     * Sets the alpha when drawing the image within the bounds of the Painter
     */
    fun setAlpha(value: Float) {
        // A subclass that applies alpha itself leaves the paint and layer flag untouched.
        if (alpha != value) {
            if (!onApplyAlpha(value)) {
                // With opaque alpha the layer is kept only for a color filter; a paint that
                // already exists is reset to 1.
                if (value == 1.0f) {
                    paint?.alpha = value
                    useLayer = paint?.colorFilter != null
                } else {
                    obtainPaint().alpha = value
                    useLayer = true
                }
            }
            alpha = value
        }
    }

    /**
     * Sets the [ColorFilter] to apply when drawing the image within the bounds of this [Painter]
     */
    fun setColorFilter(value: ColorFilter?) {
        // A subclass that applies the filter itself leaves the paint and layer flag untouched.
        if (colorFilter != value) {
            if (!onApplyColorFilter(value)) {
                if (value == null) {
                    paint?.colorFilter = null
                    useLayer = (paint?.alpha ?: 1.0f) != 1.0f
                } else {
                    obtainPaint().colorFilter = value
                    useLayer = true
                }
            }
            colorFilter = value
        }
    }

    /**
     * Sets the [LayoutDirection] to apply when drawing the image within the bounds of this [Painter]
     */
    fun setLayoutDirection(value: LayoutDirection) {
        if (layoutDirection != value) {
            onApplyLayoutDirection(value)
            layoutDirection = value
        }
    }
}
