/*
 * ConstraintLayout with two labels whose texts come from XML attributes; a leftWidth attribute, if
 * present, fixes the left label's width, and otherwise the inflated layout's width stays.
 */
package ar.com.zalvafen.galnorix.view.customViews.filters

import resources.StyleableIds
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.SingleAndSingleSelectionBoxesBinding

class SingleAndSingleSelectionBoxes

@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    internal val binding: SingleAndSingleSelectionBoxesBinding =
        SingleAndSingleSelectionBoxesBinding.inflate(LayoutInflater.from(context), this)


    init {
        context.obtainStyledAttributes(attrs, StyleableIds.SingleAndSingleSelectionBoxes).apply {
            binding.leftLabel.text = getString(StyleableIds.leftLabel).toString()
            binding.rightLabel.text = getString(StyleableIds.rightLabel).toString()

            if (hasValue(StyleableIds.leftWidth))
                // getDimension returns pixels, e.g. 48dp at density 2.0 gives 96.0; the 0 default
                // is never used because hasValue was checked first.
                setSingleRightWidth(getDimension(StyleableIds.leftWidth, 0F))

        }.recycle()
    }


    private fun setSingleRightWidth(with: Float) {
        val params = binding.leftLabel.layoutParams
        // The fraction is dropped, so 96.7 px becomes 96; assigning the params back makes the view
        // lay out again with the new width.
        params.width = with.toInt()
        binding.leftLabel.layoutParams = params
    }

}
