/*
 * A card showing a title and description, which XML attributes may set at inflation; the public
 * binding lets callers change them later.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import app.main.common.core.databinding.LayoutItemCardOptionBinding
import ar.com.fenroto.R

class ItemCardOptionCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(
    context,
    attrs,
    defStyleAttr,
) {
    /**
     * The two-argument inflate attaches the layout straight to this card.
     */
    val binding: LayoutItemCardOptionBinding = LayoutItemCardOptionBinding.inflate(LayoutInflater.from(context), this)

    init {
        // When built in code with no attrs, the texts stay as the layout defines them; otherwise
        // index 1 is the title and 0 the description.
        if (attrs !== null) {
            with(context.obtainStyledAttributes(attrs, R.styleable.ItemCardOptionCustomView)) {
                binding.cardTitleTextView.text = getString(1)
                binding.cardDescriptionTextView.text = getString(0)
                recycle()
            }
        }
    }
}
