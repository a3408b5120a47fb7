/*
 * Shows a label with an icon whose background and text color switch between a filled look and an
 * empty look. The text setter picks the look from whether the text is empty. setHighlighted and
 * applyStateColors let callers force either look.
 */
package ar.com.zalvafen.galnorix.view.customViews

import app.binding.LabelIconBinding
import ar.com.zalvafen.galnorix.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable

class SimpleTextBox(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding: LabelIconBinding =
        LabelIconBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SimpleTextBox)
            .run {
                // Init writes through binding.label directly, so the starting colors come from the
                // layout and not from applyStateColors.
                binding.label.hint = getString(R.styleable.SimpleTextBox_stb_styleHint)
                binding.label.setText(getString(R.styleable.SimpleTextBox_stb_styleTitle))
                recycle()
            }
    }

    var text: String
        get() = binding.label.text.toString()
        set(text) {
            binding.label.setText(text)
            applyStateColors(text.isNotEmpty())
        }

    fun setHighlighted(showsTextState: Boolean) {
        applyStateColors(showsTextState)
    }

    /**
     * true picks background_text_box_filled with colorTextField; false picks background_text_box
     * with colorFirstIcon. Setting the text to an empty string therefore gives the second pair.
     */
    fun applyStateColors(showsTextState: Boolean) {
        val iconLabelColors = if (showsTextState) {
            R.drawable.background_text_box_filled to R.color.colorTextField
        } else {
            R.drawable.background_text_box to R.color.colorFirstIcon
        }

        val (backgroundRes, placeholderColorRes) = iconLabelColors

        binding.icon.background = getDrawable(context, backgroundRes)
        binding.label.setTextColor(getColor(context, placeholderColorRes))
    }

}
