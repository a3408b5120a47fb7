/*
 * Restricts an edit text to six numeric characters and reports every edit through two callbacks:
 * one that something changed, and one with whether the length is now exactly six. The error colour
 * set by showErrorState lasts until the next edit turns the text black again.
 */
package ar.com.zalvafen.galnorix.view.catit

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The SMS code's entry: six digits; it tells when the code changes and whether it is complete. */
class CatitCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    /**
     * The no-op defaults let the watcher fire before the screen sets its listeners.
     */
    private var onCodeChanged: () -> Unit = {}
    private var onCodeComplete: (Boolean) -> Unit = {}

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                setTextColor(Color.BLACK)
                onCodeChanged()
                onCodeComplete(s?.length == CODE_LENGTH)
            }
        })
    }

    fun setOnCodeChangedListener(listener: () -> Unit) {
        onCodeChanged = listener
    }

    fun setOnCodeCompleteListener(listener: (Boolean) -> Unit) {
        onCodeComplete = listener
    }

    fun getCode(): String = text?.toString().orEmpty()

    /**
     * Fires the watcher, so the screen receives a change and a complete flag of false.
     */
    fun clearCode() = setText("")

    fun showErrorState() = setTextColor(Color.rgb(0xB0, 0x00, 0x20))

    private companion object {
        const val CODE_LENGTH = 6
    }
}
