/*
 * A row with a title and a subtitle taken from XML attributes when inflated from a layout.
 * setTitle or the public binding can change them later.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.common.core.databinding.ItemPlanSearchResultBinding
import ar.com.fenroto.R

class ItemPlanSearchResult
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : ConstraintLayout(context, attrs) {
        val binding: ItemPlanSearchResultBinding = ItemPlanSearchResultBinding.inflate(LayoutInflater.from(context), this, true)

        init {
            // Without attrs the layout's own texts remain; otherwise index 1 fills the title and 0
            // the subtitle.
            if (attrs !== null) {
                with(context.obtainStyledAttributes(attrs, R.styleable.ItemPlanSearchResult)) {
                    binding.titleTextView.text = getString(1)
                    binding.subtitleTextView.text = getString(0)
                    recycle()
                }
            }
        }

        fun setTitle(title: String) {
            binding.titleTextView.text = title
        }
    }
