package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import bl.hide
import bl.setClickListener
import bl.show
import g2.StyleableAttrs
import p4.OnboardingPagerStepsBinding

/**
 * A step indicator with previous and next buttons. It shows "current" and "total" text only when
 * both numbers are positive, and it passes button clicks to the callbacks the caller gives it.
 */
internal class OnboardingPagerStepsCustomView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: OnboardingPagerStepsBinding =
        OnboardingPagerStepsBinding.inflate(LayoutInflater.from(context), this)
    val baseBinding: OnboardingPagerStepsBinding get() = binding

    /**
     * This and totalSteps are written only in setSteps, and nothing in this class reads them back.
     */
    private var currentStep: Int = 0

    private var totalSteps: Int = 0

    init {
        context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.OnboardingPagerStepsCustomView
        ).apply {
            // Attribute indexes 0 and 1 give the current and total steps. Both default to 0, which
            // leaves the step texts hidden.
            setSteps(
                getInt(0, 0),
                getInt(1, 0)
            )
        }.recycle()
    }

    /**
     * Nothing in this class enables the button again or clears the disabled tint once this runs.
     */
    fun disablePreviousButton() {
        with(binding.previousStepButton) {
            isEnabled = false
            colorFilter =
                PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.buttonDisableDark),
                    PorterDuff.Mode.SRC_IN
                )
        }
    }

    fun setSteps(current: Int, total: Int) {
        currentStep = current
        totalSteps = total

        // For example, setSteps(2, 5) shows "2" and formats global_pager_steps with "5", while
        // setSteps(0, 5) hides both texts.
        if (currentStep > 0 && totalSteps > 0) {
            binding.currentStepText.text = current.toString()
            binding.totalStepsText.text = context.getString(R.string.global_pager_steps, total.toString())
            binding.currentStepText.show()
            binding.totalStepsText.show()
        } else {
            binding.currentStepText.hide()
            binding.totalStepsText.hide()
        }
    }

    fun setClickListeners(onPreviousClick: () -> Unit, onNextClick: () -> Unit) {
        binding.previousStepButton.setClickListener {
            onPreviousClick()
        }
        binding.nextStepButton.setClickListener {
            onNextClick()
        }
    }
}
