/*
 * A constraint-layout custom view that inflates an onboarding message layout into itself. At
 * construction it sets the title, description, button texts, cancel visibility, arrow and text
 * alignment from XML attributes. The same setters, plus done and cancel click hooks, are public
 * for code, and all of them act on the binding's child views.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ar.com.zalvafen.galnorix.R
import databinding.OnboardingMessageViewBinding
import extensions.gone
import extensions.setOnClick as setOnTelecomClickListener
import extensions.show
import app.util.text.toFormattedText as asHtml

class OnboardingMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before init so the binding exists when init calls the setters. Inflating with
     * attachToRoot true adds the layout's children to this view itself.
     */
    private val binding = OnboardingMessageViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.OnboardingMessageView)
        // Indices into R.styleable.OnboardingMessageView
        if (attrArray.hasValue(6)) setTitleText(
            attrArray.getString(
                6
            ) ?: ""
        )
        if (attrArray.hasValue(4)) setDescriptionText(
            attrArray.getString(
                4
            ) ?: ""
        )
        if (attrArray.hasValue(5)) setDoneButtonText(
            attrArray.getString(
                5
            ) ?: ""
        )
        if (attrArray.hasValue(3)) setCancelButtonText(
            attrArray.getString(
                3
            ) ?: ""
        )
        if (attrArray.hasValue(2)) setCancelButtonVisible(
            attrArray.getBoolean(
                2, true
            )
        )
        if (attrArray.hasValue(0)) showArrow(
            attrArray.getInteger(
                0, 0
            )
        )
        if (attrArray.hasValue(1)) applyTextAlignment(
            attrArray.getBoolean(
                1, false
            )
        )

        // Recycled only after every read, since the array cannot be used afterwards.
        attrArray.recycle()
    }

    fun applyTextAlignment(applyTextAlignment: Boolean) {
        // False leaves both alignments as they were rather than resetting them.
        if (applyTextAlignment) {
            binding.onboardingDescription.textAlignment = TEXT_ALIGNMENT_CENTER
            binding.onboardingTitle.textAlignment = TEXT_ALIGNMENT_CENTER
        }
    }

    // 0 = top left, 1 = top right, 2 = bottom left, 3 = bottom right
    fun showArrow(pointingArrowPosition: Int) {
        // Only shows, never hides: an arrow shown earlier stays visible, and any other value, such
        // as 4, changes nothing.
        when (pointingArrowPosition) {
            0 -> binding.onboardingArrowTopLeft.show()
            1 -> binding.onboardingArrowTopRight.show()
            2 -> binding.onboardingArrowBottomLeft.show()
            3 -> binding.onboardingArrowBottomRight.show()
        }
    }

    fun setCancelButtonVisible(isVisible: Boolean) {
        if (isVisible) binding.onboardingCancelButton.show() else
            binding.onboardingCancelButton.gone()
    }

    fun setCancelButtonText(buttonText: String) {
        binding.onboardingCancelButton.text = buttonText
    }

    fun setDescriptionText(descriptionText: String) {
        // Only the description goes through asHtml; title and button texts are set as given.
        binding.onboardingDescription.text = descriptionText.asHtml()
    }

    fun setDoneButtonText(buttonText: String) {
        binding.onboardingDoneButton.text = buttonText
    }

    fun setOnCancelButtonClicked(action: () -> Unit) {
        binding.onboardingCancelButton.setOnTelecomClickListener { action() }
    }

    fun setOnDoneButtonClicked(action: () -> Unit) {
        binding.onboardingDoneButton.setOnClickListener { action() }
    }

    fun setTitleText(titleText: String) {
        binding.onboardingTitle.text = titleText
    }
}
