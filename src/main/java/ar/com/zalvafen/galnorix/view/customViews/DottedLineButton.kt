/*
 * Row with a circular icon and a label, set from XML attributes by index: the icon defaults to
 * ic_plus, its background to bg_circle_blue and the label to empty text.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import ar.com.fenroto.R
import x3.DottedLineButtonBinding

class DottedLineButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    var binding: DottedLineButtonBinding = DottedLineButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.DottedLineButton)
            setIcon(attributes.getResourceId(1, R.drawable.ic_plus))
            binding.icon.background = AppCompatResources.getDrawable(context, attributes.getResourceId(0, R.drawable.bg_circle_blue))
            setText(attributes.getString(2).orEmpty())
            attributes.recycle()
        }
    }

    fun setIcon(icon: Int) = binding.icon.setImageResource(icon)
    /**
     * Replaces the background drawable that init set from the attribute.
     */
    fun setBackgroundIcon(backgroundRes: Int) = binding.icon.setBackgroundResource(backgroundRes)
    fun setText(text: String) = binding.label.setText(text)
    fun getText() = binding.label.text.toString()

}
