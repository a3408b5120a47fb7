/*
 * Animates a view's height for collapse and expand and adds visibility shortcuts. Each frame
 * writes layoutParams.height and requests layout. Duration is one millisecond per
 * density-independent pixel of height. The optional onEnd runs on the final frame. Collapse
 * finishes by setting GONE. Expand sets VISIBLE first and settles at WRAP_CONTENT.
 */
package view.extensions

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

fun View.collapse(onEnd: (() -> Unit)? = null) {
    // Uses the last measured height, so the view must already have been measured; a height of 0
    // gives a zero-length animation.
    val initialHeight = measuredHeight

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            if (interpolatedTime == 1f) {
                gone()
            } else {
                // For example, initialHeight 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
                layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                requestLayout()
            }
            if (interpolatedTime == 1f) onEnd?.invoke()
        }

        override fun willChangeBounds(): Boolean = true
    }

    // For example, 300 px at density 2.0 lasts 150 ms.
    animation.duration = (initialHeight / context.resources.displayMetrics.density).toLong()
    startAnimation(animation)
}

fun View.expand(onEnd: (() -> Unit)? = null) {
    val parentView = parent as View
    // Measures at the parent's exact width with unbounded height to find the natural height; the
    // cast throws if the parent is not a View.
    this.measure(
        View.MeasureSpec.makeMeasureSpec(parentView.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val targetHeight = this.measuredHeight

    this.visible()

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // The last frame switches to WRAP_CONTENT, so later content changes can still resize
            // the view.
            this@expand.layoutParams.height = if (interpolatedTime == 1f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (targetHeight * interpolatedTime).toInt()
            }
            this@expand.requestLayout()
            if (interpolatedTime == 1f) onEnd?.invoke()
        }

        override fun willChangeBounds(): Boolean = true
    }

    animation.duration = (targetHeight / this.context.resources.displayMetrics.density).toLong()
    this.startAnimation(animation)
}

val View.isGone: Boolean
    get() = visibility == View.GONE

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
