/*
 * A numeric EditText for the SMS code that a length filter caps at six digits. Every text change
 * runs the input listener when the field is not empty, then reports validity, which is true only
 * at exactly CODE_LENGTH characters. The colour methods only set the text colour, so the caller
 * decides which state to show.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The SMS code entry: a code is valid once it has all its digits; its state colours the field.
 */
class AlsalorEnterCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * Both listeners start as no-ops, so changes made before a listener is set report to nobody.
     */
    private var onCodeValid: (Boolean) -> Unit = {}
    private var onCodeInput: () -> Unit = {}

    init {
        hint = "Código"
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Runs on every change, including those from clearCode and setText, so clearing
            // reports false for validity but does not call the input listener.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) onCodeInput()
                onCodeValid(getCode().length == CODE_LENGTH)
            }
        })
    }

    fun setOnCodeValidListener(listener: (Boolean) -> Unit) {
        onCodeValid = listener
    }

    fun setOnCodeInputListener(listener: () -> Unit) {
        onCodeInput = listener
    }

    fun getCode(): String = text?.toString().orEmpty()

    fun clearCode() = setText("")

    fun setEnableView(enable: Boolean) {
        isEnabled = enable
    }

    fun showDefaultState() = setTextColor(Color.BLACK)

    fun showValidState() = setTextColor(Color.rgb(0x1B, 0x7F, 0x3B))

    fun showErrorState() = setTextColor(Color.rgb(0xB0, 0x00, 0x20))

    fun showWarningState() = setTextColor(Color.rgb(0x8A, 0x5A, 0x00))

    private companion object {
        const val CODE_LENGTH = 6
    }
}
