/*
 * Card with a title, description, icon, coloured line and tinted arrow. The init block reads them
 * from XML attributes and passes each value to a public setter, which callers can also use later
 * to change the card.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import ar.com.fenroto.R
import extensions.show
import x3.CardCustomViewBinding

class CardCustomView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    private val binding = CardCustomViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.CardCustomView)

            // Attributes are read by index in the styleable; a missing string becomes empty, and a
            // missing icon becomes 0, which setupIcon ignores.
            setupTitle(attributes.getString(4).orEmpty())
            setupDescription(attributes.getString(1).orEmpty())
            setupIcon(attributes.getResourceId(2, 0))
            setupLineColor(attributes.getResourceId(3, R.color.colorPrimary))
            setupArrowColor(attributes.getResourceId(0, R.color.colorPrimary))

            attributes.recycle()
        }
    }

    fun setupTitle(title: String) {
        binding.cardTitle.text = title
    }

    fun setupDescription(description: String) {
        binding.cardDescription.text = description
        // An empty description skips showDescription, and nothing here hides it again, so a later
        // empty value keeps the earlier visibility.
        if (description.isNotEmpty()) {
            showDescription()
        }
    }

    fun setupIcon(icon: Int) {
        if (icon != 0) {
            binding.cardIcon.setImageResource(icon)
            showIcon()
        }
    }

    fun setupLineColor(lineColor: Int) {
        // lineColor is a resource id loaded as a drawable, so a colour resource or a drawable both
        // work.
        binding.line.background = ContextCompat.getDrawable(context, lineColor)
    }

    fun setupArrowColor(arrowColor: Int) {
        // SRC_IN keeps the arrow's shape and paints its visible pixels in the resolved colour.
        binding.arrow.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, arrowColor), PorterDuff.Mode.SRC_IN)
    }

    fun showDescription() = binding.cardDescription.show()

    fun showIcon() = binding.cardIcon.show()

}
