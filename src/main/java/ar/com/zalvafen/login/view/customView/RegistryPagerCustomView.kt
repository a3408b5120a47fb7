/*
 * Builds a card with a step counter, a total-steps label and a progress bar above a content area
 * that callers fill. The constructor reads the colors, step, total and progress visibility from
 * XML attributes and applies them to the inflated layout. It then computes the progress once.
 * Later changes go through setupStep, which updates the label and recalculates progress, and
 * setupTotalSteps, which only updates the total label.
 */
package ar.com.zalvafen.login.view.customView

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.databinding.LayoutPagerViewBinding
import extensions.hide
import extensions.show

open class RegistryPagerCustomView(context: Context, attributeSet: AttributeSet?) :
    CardView(context, attributeSet) {

    /**
     * Inflated with this card as parent, so the layout is attached on creation. It is declared
     * before init because Kotlin runs initializers in order and init uses it.
     */
    private val baseBinding = LayoutPagerViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Field defaults only; init replaces both with the XML values, which default to step 1 of 1.
     */
    private var totalSteps: Int = 3
    private var currentStep: Int = 1

    init {
        val attributes: TypedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.PagerCustomView)

        val stepTextColor = attributes.getResourceId(
            R.styleable.PagerCustomView_stepTextColor,
            R.color.page_number_progress
        )

        val totalStepsTextColor = attributes.getResourceId(
            R.styleable.PagerCustomView_textColor,
            R.color.textInfoAndNeutral
        )

        val headerBackground = attributes.getResourceId(
            R.styleable.PagerCustomView_headerBackground,
            R.color.background_progress
        )

        val contentBackground = attributes.getResourceId(
            R.styleable.PagerCustomView_contentBackground,
            R.color.remaining_page_number_progress
        )

        val progressBackground = attributes.getResourceId(
            R.styleable.PagerCustomView_progressBackground,
            R.color.page_number_progress
        )

        val lineBackground = attributes.getResourceId(
            R.styleable.PagerCustomView_lineBackground,
            R.color.borders
        )

        baseBinding.pagerCurrentStep.setTextColor(ContextCompat.getColor(context, stepTextColor))
        baseBinding.pagerTotalSteps.setTextColor(ContextCompat.getColor(context, totalStepsTextColor))
        baseBinding.pagerHeader.background = ContextCompat.getDrawable(context, headerBackground)
        baseBinding.pagerContent.background = ContextCompat.getDrawable(context, contentBackground)
        // The line color becomes the bar's background, while the progress color tints the filled
        // part below.
        baseBinding.pagerProgress.background = ContextCompat.getDrawable(context, lineBackground)
        baseBinding.pagerProgress.progressTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, progressBackground))

        currentStep = attributes.getInt(R.styleable.PagerCustomView_step, 1)
        baseBinding.pagerCurrentStep.text = currentStep.toString()

        // The total is set before calculateProgress so the first computation uses the attribute
        // value rather than the field default of 3.
        setupTotalSteps(attributes.getInt(R.styleable.PagerCustomView_totalSteps, 1))
        setProgressbarVisibility(attributes.getBoolean(R.styleable.PagerCustomView_progressEnabled, true))
        calculateProgress()

        // Recycled last because every attribute read above must happen before the typed array is
        // released.
        attributes.recycle()
    }

    fun getBaseBinding() = baseBinding

    fun calculateProgress() {
        // Integer division, so with 3 steps, step 1 gives 33 and step 3 gives 99, not 100.
        // totalSteps must be nonzero or the division throws.
        baseBinding.pagerProgress.progress = (100 / totalSteps) * currentStep
    }

    fun setupStep(step: Int) {
        currentStep = step
        baseBinding.pagerCurrentStep.text = step.toString()
        calculateProgress()
    }

    /**
     * Does not recalculate progress; call calculateProgress or setupStep afterwards for the bar to
     * reflect the new total.
     */
    fun setupTotalSteps(totalPages: Int) {
        totalSteps = totalPages
        baseBinding.pagerTotalSteps.text =
            context.getString(R.string.global_pager_steps, totalSteps.toString())
    }

    /**
     * Adds to the content container without removing earlier views, so repeated calls stack
     * content.
     */
    fun setPagerContent(content: View) {
        baseBinding.pagerContent.addView(content)
    }

    fun setProgressbarVisibility(isVisible: Boolean) {
        if (isVisible) baseBinding.pagerProgress.show()
        else baseBinding.pagerProgress.hide()
    }

}
