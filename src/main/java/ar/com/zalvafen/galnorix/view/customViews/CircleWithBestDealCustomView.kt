/*
 * Wraps a circle view in a FrameLayout with a best-deal image and an offer label, forwarding texts
 * and activation to the inner circle. The init block fixes the circle's active and inactive
 * drawables, and activate() and deactivate() keep the local active flag in step with the circle.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ar.com.fenroto.R
import extensions.show
import databinding.CircleWithBestDealBinding

class CircleWithBestDealCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: CircleWithBestDealBinding
    private var active: Boolean = false
    /**
     * Held for callers only; nothing in this class reads these three fields.
     */
    var id: String? = ""
    var circleTextForAnalytics: String = ""
    var costForAnalytics: String = ""

    init {
        binding = CircleWithBestDealBinding.inflate(LayoutInflater.from(context), this, true)
        binding.circle.setActiveColor(R.drawable.bg_circle_blue)
        binding.circle.setInactiveColor(R.drawable.bg_circle_border_gray)
    }

    fun setCircleTextOne(value: String) {
        binding.circle.setCircleTextOne(value)
    }
    fun setCircleTextTwo(value: String) {
        binding.circle.setCircleTextTwo(value)
    }
    fun setCircleTextThree(value: String) {
        binding.circle.setCircleTextThree(value)
    }

    fun setHtmlText(value : String){
        binding.circle.setHtmlText(value)
    }

    fun showBestDealImage() {
        binding.bestDealCircleImageView.show()
    }

    fun setOfferLabel(value: String){
        binding.offerTextView.text = value
        binding.offerTextView.show()
    }
    fun activate() {
        active = true
        binding.circle.activate()
    }

    fun deactivate() {
        active = false
        binding.circle.deactivate()
    }

    /**
     * Only the inner circle is reset; the local active flag keeps its value.
     */
    fun reset() {
        binding.circle.reset()
    }

}
