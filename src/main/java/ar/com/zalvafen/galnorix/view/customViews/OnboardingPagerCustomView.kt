package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import g2.StyleableAttrs
import p4.OnboardingPagerBinding

/**
 * A card whose title, description and step numbers come from XML attributes when it is built.
 * setTitleAndDescription can replace the text later.
 */
internal class OnboardingPagerCustomView(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs) {

    val binding = OnboardingPagerBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Attribute index 1 sets the title, 0 sets the description, and 2 and 3 are the step
        // numbers passed to setSteps, both defaulting to 0. The TypedArray is recycled after these
        // reads.
        context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.OnboardingPagerCustomView
        ).apply {
            binding.title.text = getString(1)
            binding.description.text = getString(0)
            binding.steps.setSteps(
                getInt(2, 0),
                getInt(3, 0)
            )

            binding.root.background = ContextCompat.getDrawable(context, R.color.listContainerHeader)
        }.recycle()
    }

    fun disablePreviousStep() {
        binding.steps.disablePreviousButton()
    }

    fun setTitleAndDescription(title: String, description: String) {
        binding.title.text = title
        binding.description.text = description
    }
}
