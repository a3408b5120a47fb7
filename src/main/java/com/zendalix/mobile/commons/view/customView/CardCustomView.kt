/*
 * Card view that inflates its own layout and configures the title, description, icon, accent line,
 * arrow tint and title font from XML attributes at construction. The init block reads each styled
 * attribute with a fallback resource, applies it through the private setters, recycles the
 * TypedArray and then sets the corner radius. The description and icon keep the layout's initial
 * visibility and are shown only when given a value. showDescription and showIcon let callers
 * reveal them later.
 */
package com.zendalix.mobile.commons.view.customView

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import res.R

import databinding.CardCustomViewBinding

import extensions.show

class CardCustomView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated views directly inside this CardView.
     */
    private val binding = CardCustomViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // With no XML attributes, every setter is skipped and only the corner radius is applied.
        attrs?.let { attributeSet ->
            val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.CardCustomView)
            setupTitle(typedArray.getString(R.styleable.CardCustomView_title).orEmpty())
            setupDescription(typedArray.getString(R.styleable.CardCustomView_description).orEmpty())
            setupDescriptionColor(
                typedArray.getResourceId(
                    R.styleable.CardCustomView_descriptionColor,
                    R.color.card_description
                )
            )
            // A result of 0 means no icon attribute, and setupIcon then leaves the icon as it is.
            setupIcon(typedArray.getResourceId(R.styleable.CardCustomView_icon, 0))
            setupLineColor(
                typedArray.getResourceId(
                    R.styleable.CardCustomView_lineColor,
                    R.color.card_accent
                )
            )
            setupArrowColor(
                typedArray.getResourceId(
                    R.styleable.CardCustomView_arrowColor,
                    R.color.card_accent
                )
            )
            setupFontFamily(
                typedArray.getResourceId(
                    R.styleable.CardCustomView_fontFamily,
                    R.font.card_title
                )
            )
            // Recycle only after all reads; the TypedArray must not be used afterwards.
            typedArray.recycle()
        }
        setUpCornerRadius(CORNER_RADIUS.toFloat())
    }

    companion object CardCustomViewCompanion{
        // Corner radius in dp
        const val CORNER_RADIUS = 8
    }

    private fun setUpCornerRadius(value: Float){
        // Converts dp to pixels for the screen density; for example, 8 dp on a display with
        // density 2.0 gives a 16 px radius.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    }

    private fun setupArrowColor(resId: Int) {
        // SRC_IN keeps the arrow's shape but paints its visible pixels in the given color.
        binding.cardArrow.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(context, resId),
                PorterDuff.Mode.SRC_IN
            )
        )
    }

    private fun setupDescription(text: String) {
        binding.cardDescription.text = text
        // An empty description leaves its visibility unchanged.
        if (text.isNotEmpty())
            showDescription()
    }

    private fun setupDescriptionColor(id: Int) {
        binding.cardDescription.setTextColor(resources.getColor(id))
    }

    private fun setupFontFamily(font: Int) {
        binding.cardTitle.typeface = ResourcesCompat.getFont(context, font)
    }

    private fun setupIcon(id: Int) {
        if (id != 0) {
            binding.cardIcon.setImageResource(id)
            showIcon()
        }
    }

    private fun setupLineColor(resId: Int) {
        // With the default color resource, getDrawable returns a ColorDrawable, which fills the
        // line's background.
        binding.cardLine.background = ContextCompat.getDrawable(context, resId)
    }

    private fun setupTitle(text: String) {
        binding.cardTitle.text = text
    }

    private fun setupTitleColor(id: Int) {
        binding.cardTitle.setTextColor(resources.getColor(id))
    }

    fun showDescription() {
        binding.cardDescription.show()
    }

    fun showIcon() {
        binding.cardIcon.show()
    }


}
