package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat.getColor
import ar.com.zalvafen.galnorix.R

/**
 * Warning strip over a screen's content, such as a suspended line or a lost connection. It stays
 * hidden until a warning is set.
 */
class StatusBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        visibility = GONE
        gravity = Gravity.CENTER
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(getColor(context, R.color.statusBannerBackground))
        setTextColor(getColor(context, R.color.statusBannerText))
    }

    fun setupWarning(@StringRes message: Int) {
        setText(message)
        visibility = VISIBLE
    }

    fun hideWarning() {
        visibility = GONE
    }
}
