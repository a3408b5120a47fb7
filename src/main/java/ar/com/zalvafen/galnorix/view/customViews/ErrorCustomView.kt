/*
 * Error row with an icon and a message, read from XML attributes by index: the message from index
 * 1 and the icon from index 0, defaulting to ic_error_cherry.
 */
package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ar.com.fenroto.R
import x3.ErrorCustomViewBinding

class ErrorCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding = ErrorCustomViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.ErrorCustomView)
            // A missing text attribute gives null, which leaves the text view empty.
            binding.text.text = attributes.getString(1)
            setIcon(attributes.getResourceId(0, R.drawable.ic_error_cherry))
            attributes.recycle()
        }
    }

    fun setIcon(icon: Int) = binding.icon.setImageResource(icon)
    /**
     * Replaces whatever message the XML attribute set.
     */
    fun setText(text: String) {
        binding.text.text = text
    }

}
