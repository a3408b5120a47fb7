/*
 * Combines filterBox, an option container and an icon into a dropdown. Picking an option collapses
 * it and reports the choice to the caller.
 */
package ar.com.zalvafen.galnorix.view.customViews

import app.binding.FilterItemBinding
import ar.com.zalvafen.galnorix.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ar.com.zalvafen.galnorix.view.model.Item
import view.extensions.collapse
import view.extensions.expand

class SingleSelectionBox(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding: FilterItemBinding =
        FilterItemBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SingleSelectionBox).run {
            // The template turns a missing title into the text null instead of an empty box.
            binding.filterBox.setText("${getString(R.styleable.SingleSelectionBox_ssb_styleTitle)}")
            recycle()
        }
    }

    fun setOptions(options: List<Item>, onSelectedOption: (String, String) -> Unit) {
        // On a pick, the box shows the option's text in its filled colors and both views collapse.
        // Only type and name reach the caller.
        binding.selectionContainer.addOptions(options) { text, type, name ->
            binding.filterBox.setText(text)
            binding.filterBox.applyStateColors(true)
            binding.selectionContainer.collapse()
            binding.iconView.collapse()
            onSelectedOption(type, name)
        }
    }

    fun setOnExpandedListener(onCollapsed: (() -> Unit)?, onExpanded: (() -> Unit)?) {
        // A true flag collapses the container, then the icon, and calls onExpanded. False expands
        // the icon, then the container, and calls onCollapsed. Either callback may be null.
        binding.filterBox.setOnExpandListener { isExpanded ->
            if (isExpanded) {
                binding.selectionContainer.collapse()
                binding.iconView.collapse()
                onExpanded?.invoke()
            } else {
                binding.iconView.expand()
                binding.selectionContainer.expand()
                onCollapsed?.invoke()
            }
        }
    }

}
