/*
 * Shows a bordered pill with text and an optional icon, set up from XML and later through public
 * setters. Styling only happens when attrs is non-null; a view built with null attrs keeps its
 * inflated layout untouched. The icon comes either from a resource at inflation or from a string
 * through setIcon. In the second case, the loader's callback decides the icon's visibility through
 * the companion helper.
 */
package ar.com.zalvafen.galnorix.view.customViews

import app.binding.ImageTextBinding
import ar.com.zalvafen.galnorix.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import extensions.gone
import view.extensions.loadImage
import extensions.visible

class PillWithBorderCustomView (
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private val binding: ImageTextBinding =
        ImageTextBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.PillWithBorderCustomView).run {

                setupBackgroundColor(
                    this.getResourceId(
                        R.styleable.PillWithBorderCustomView_pwb_background,
                        R.drawable.background_white_black_stroke
                    )
                )

                setupTextColor(
                    this.getResourceId(
                        R.styleable.PillWithBorderCustomView_pwb_textColor,
                        R.color.pirate_black
                    )
                )

                // Without pwb_iconDrawable the id is 0, which clears the image instead of keeping
                // the layout's own drawable.
                setIconResource(
                    this.getResourceId(
                        R.styleable.PillWithBorderCustomView_pwb_iconDrawable,
                        0
                    )
                )

                this.getString(
                    R.styleable.PillWithBorderCustomView_pwb_textString,
                )?.let { setupText(it) }

                // The icon stays hidden unless pwb_showIcon is explicitly true, even when an icon
                // drawable was given.
                if (this.getBoolean(R.styleable.PillWithBorderCustomView_pwb_showIcon, false)) {
                    showIcon()
                } else {
                    hideIcon()
                }

                this.recycle()
            }
        }
    }

    private fun setIconResource(icon: Int) {
        binding.iconImageView.setImageResource(icon)
    }

    fun hideIcon() {
        binding.iconImageView.gone()
    }

    fun showIcon() {
        binding.iconImageView.visible()
    }

    /**
     * loadImage hands the callback a flag: true hides the icon with gone(), false shows it.
     */
    fun setIcon(icon: String) {
        binding.iconImageView.loadImage(icon, context) { hidden ->
            setIconVisibility(binding, hidden)
        }
    }

    fun setupText(text: String) {
        binding.text.text = text
    }

    /**
     * Takes a color resource id, not a color value; setupBackgroundColor likewise takes a drawable
     * resource id.
     */
    fun setupTextColor(color: Int) {
        binding.text.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setupBackgroundColor(color: Int) {
        binding.layout.background = AppCompatResources.getDrawable(context, color)
    }

    companion object {
        /**
         * Receives the binding explicitly because it lives in the companion, so it only touches
         * the icon of the container it is passed.
         */
        private fun setIconVisibility(container: ImageTextBinding, hideIt: Boolean) {
            if (hideIt) {
                container.iconImageView.gone()
            } else {
                container.iconImageView.visible()
            }
        }
    }

}
