/*
 * A row that shows a title and a cost. Both are filled from XML attributes when the view is
 * inflated, and either can be replaced later through its setter.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LdiItemDetailBinding
import resources.ViewAttrs

class LdiItemDetailCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs) {

    @VisibleForTesting
    val binding = LdiItemDetailBinding.inflate(LayoutInflater.from(context), this, true)

    private var attributes: AttributeSet? = attrs

    init {
        // attributes already holds the constructor attrs at this check
        if (attributes != null) {
            // When the view is built without attributes, this block is skipped and both texts keep
            // what the layout defines.
            val styles = context.obtainStyledAttributes(attributes, ViewAttrs.LdiItemDetail)
            with(binding) {
                // getString returns null for an attribute that is not set, and that leaves the
                // text empty.
                title.text = styles.getString(ViewAttrs.LdiItemDetailTitle)
                cost.text = styles.getString(ViewAttrs.LdiItemDetailCost)
            }
            styles.recycle()
        }
        attributes = attrs
    }

    fun setCost(cost: String) {
        binding.cost.text = cost
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
