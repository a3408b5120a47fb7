package ar.com.zalvafen.galnorix.view.customViews

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import ar.com.zalvafen.galnorix.R

/**
 * The name field of a WiFi profile's creation and edition: the text, checked on each change against the allowed
 * characters or the maximum length, and the error under it while the text breaks the rule (or the backend refused it).
 */
class ProfileNameInputView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val input = EditText(context)
    private val error = TextView(context).apply { setTextColor(Color.rgb(0xC6, 0x28, 0x28)) }
    private var rule: Regex? = null
    private var maxCharacters = 0
    private var errorText = ""

    init {
        orientation = VERTICAL
        input.setHint(R.string.profile_name_hint)
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(error, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The creation's form: an empty field with the hint, whose text must match the allowed characters. */
    fun setup(enabled: Boolean, initialValue: String?, allowedCharacters: String, hint: Int, onTextChange: () -> Unit) {
        rule = Regex(allowedCharacters)
        errorText = context.getString(hint)
        input.setHint(hint)
        bind(enabled, initialValue, onTextChange)
    }

    /** The edition's form: the profile's name, at most maxCharacters long, with the error's text. */
    fun setup(shouldEnableSaveButton: Boolean, initialValue: String, maxCharacters: Int, errorMessage: Int, onTextChange: () -> Unit) {
        this.maxCharacters = maxCharacters
        errorText = context.getString(errorMessage)
        input.filters = arrayOf(InputFilter.LengthFilter(maxCharacters))
        bind(shouldEnableSaveButton, initialValue, onTextChange)
    }

    private fun bind(enabled: Boolean, initialValue: String?, onTextChange: () -> Unit) {
        input.isEnabled = enabled
        initialValue?.let(input::setText)
        input.doAfterTextChanged {
            error.text = ""
            onTextChange()
        }
    }

    fun validate() {
        val text = getText()
        val valid = text.isNotBlank() && (rule?.matches(text) ?: true) && (maxCharacters == 0 || text.length <= maxCharacters)
        error.text = if (valid) "" else errorText
    }

    fun hasError(): Boolean = error.text.isNotEmpty()

    val isInvalid: Boolean get() = hasError()

    fun getText(): String = input.text.toString().trim()

    /** The error that the backend gave for the name, shown under the field. */
    fun setTooltipError(message: Int) {
        error.text = context.getString(message)
    }
}
