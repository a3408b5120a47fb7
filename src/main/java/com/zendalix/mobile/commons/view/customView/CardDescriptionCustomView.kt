/*
 * Card view that takes its title, description, button label and vertical bar visibility from XML
 * attributes, and lets callers change each later or handle button taps.
 */
package com.zendalix.mobile.commons.view.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import bl.setOnClick
import wk.Styleable
import zk.CardDescriptionBinding

class CardDescriptionCustomView(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs) {

    val binding: CardDescriptionBinding =
        CardDescriptionBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Attributes are read only when the view is inflated from XML. With null attrs, the child
        // views keep their layout defaults. Missing strings become empty text, and the bar is
        // hidden by default.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, Styleable.CardDescriptionCustomView)

            setupTitle(typedArray.getString(Styleable.title).orEmpty())
            setupDescription(typedArray.getString(Styleable.description).orEmpty())
            setupButtonText(typedArray.getString(Styleable.buttonText).orEmpty())
            setupVerticalLine(typedArray.getBoolean(Styleable.verticalLineVisible, false))

            // Recycling comes after all four reads, because the array must not be used once it is
            // recycled.
            typedArray.recycle()
        }
    }

    fun setOnButtonClickListener(onClick: (String) -> Unit) {
        binding.cardButton.setOnClick {
            // The label is read when the tap happens, so the listener receives any text set later
            // through setupButtonText.
            onClick(
                binding.cardButton.text.toString(),
            )
        }
    }

    fun setupTitle(title: String) {
        binding.cardTitle.text = title
    }

    fun setupDescription(description: String) {
        binding.cardDescription.text = description
    }

    fun setupButtonText(text: String) {
        binding.cardButton.text = text
    }

    fun setupVerticalLine(visible: Boolean) {
        binding.cardBarVertical.isVisible = visible
    }
}
