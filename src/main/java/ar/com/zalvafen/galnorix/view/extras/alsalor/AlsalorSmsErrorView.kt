package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The message under the code entry: an error (red) or a warning (amber) about the SMS code.
 */
class AlsalorSmsErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setErrorType(message: String) {
        text = message
        setTextColor(Color.rgb(0xB0, 0x00, 0x20))
    }

    fun setWarningType(message: String) {
        text = message
        setTextColor(Color.rgb(0x8A, 0x5A, 0x00))
    }
}
