package helpers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Shrinks and fades the carousel's side pages, so the current voice stands out between its neighbours. */
class CarouselPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val distance = abs(position).coerceAtMost(1f)
        val scale = 1f - SHRINK * distance
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - FADE * distance
    }

    private companion object {
        const val SHRINK = 0.15f
        const val FADE = 0.5f
    }
}
