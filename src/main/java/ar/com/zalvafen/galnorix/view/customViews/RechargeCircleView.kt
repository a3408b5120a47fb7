/*
 * A constraint-layout view that inflates the recharge circle layout into itself and exposes its
 * circle, promo icon and promo text views as public properties for callers to configure directly.
 * Its styled attributes are obtained and recycled without being read.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ar.com.zalvafen.galnorix.R
import databinding.RechargeCircleViewBinding

class RechargeCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(
    context, attrs
) {
    private val binding = RechargeCircleViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Reassigning these vars only changes the reference; the view placed in the layout stays the
     * same.
     */
    var circleView: CircleCustomView = binding.rechargeCircleCustomView
    var promoImageView: ImageView = binding.promoIconImageView
    var promoTextView: TextView = binding.valuePromoTextView

    init {
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.RechargeCircleView)
        attrArray.recycle()
    }
}
