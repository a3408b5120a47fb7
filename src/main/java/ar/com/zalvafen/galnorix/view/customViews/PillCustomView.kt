/*
 * Shows a pill made of a round icon and a title, styled from XML when inflated and switched
 * between preset looks at runtime. Each attribute in init falls back to a default. An unstyled
 * pill therefore gets the success backgrounds, the warning icon and the pcv_styleTitle color. The
 * four preset methods all go through applyState with fixed drawables, and none of them changes the
 * title color.
 */
package ar.com.zalvafen.galnorix.view.customViews

import app.binding.ImageTextItemBinding
import ar.com.zalvafen.galnorix.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class PillCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ImageTextItemBinding =
        ImageTextItemBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PillCustomView).run {
            // A missing title attribute gives null, which leaves the title empty.
            binding.title.text = getString(R.styleable.PillCustomView_pcv_styleTitle)
            binding.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    getResourceId(
                        R.styleable.PillCustomView_pcv_styleTitleColor,
                        R.color.pcv_styleTitle
                    )
                )
            )
            binding.title.setBackgroundResource(
                getResourceId(
                    R.styleable.PillCustomView_pcv_styleTitleBackgroundColor,
                    R.drawable.background_pcv_success
                )
            )
            binding.icon.setImageResource(
                getResourceId(
                    R.styleable.PillCustomView_pcv_styleDrawable,
                    R.drawable.ic_warning_active
                )
            )
            binding.icon.setBackgroundResource(
                getResourceId(
                    R.styleable.PillCustomView_pcv_styleIconBackgroundColor,
                    R.drawable.background_circle_success
                )
            )
            recycle()
        }
    }

    /**
     * title is a string resource id resolved through context.getString; the other three are
     * drawable resource ids. The circle drawable sits behind the icon image.
     */
    fun applyState(title: Int, circleDrawable: Int, iconDrawable: Int, backgroundDrawable: Int) {
        binding.icon.setBackgroundResource(circleDrawable)
        binding.icon.setImageResource(iconDrawable)
        binding.title.setBackgroundResource(backgroundDrawable)
        binding.title.text = context.getString(title)
    }

    fun setError(title: Int) {
        applyState(title, R.drawable.background_circle_error, R.drawable.ic_wrong_active, R.drawable.background_pcv_error)
    }

    fun setSuccess(title: Int) {
        applyState(title, R.drawable.background_circle_success, R.drawable.ic_warning_active, R.drawable.background_pcv_success)
    }

    fun setWarning(title: Int) {
        applyState(title, R.drawable.background_circle_warning, R.drawable.ic_warning_active_white, R.drawable.background_pcv_warning)
    }

    /**
     * Uses the same icon as setSuccess and differs only in the two backgrounds.
     */
    fun setActive(title: Int) {
        applyState(title, R.drawable.background_circle_active, R.drawable.ic_warning_active, R.drawable.background_pcv_active)
    }

    /**
     * Sets a literal string, unlike applyState, and leaves the icon and backgrounds unchanged.
     */
    fun setText(title: String) {
        binding.title.text = title
    }

}
