/*
 * Custom ConstraintLayout that inflates its two-label layout into itself and, once at
 * construction, takes a background drawable and both label texts from XML attributes.
 */
package ar.com.zalvafen.galnorix.view.customViews.filters

import resources.StyleableIds
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.MultiAndSingleSelectionBoxesBinding

class MultiAndSingleSelectionBoxes

@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    internal val binding: MultiAndSingleSelectionBoxesBinding =
        MultiAndSingleSelectionBoxesBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The reads happen inside apply, which returns the TypedArray, so recycle runs only after
        // them; an unset label attribute gives null, which toString turns into the text "null".
        context.obtainStyledAttributes(attrs, StyleableIds.MultiAndSingleSelectionBoxes)
            .apply {
                background = getDrawable(StyleableIds.background)
                binding.firstLabel.text = getString(StyleableIds.firstLabel).toString()
                binding.secondLabel.text = getString(StyleableIds.secondLabel).toString()

            }.recycle()
    }
}
