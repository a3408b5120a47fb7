/*
 * Validates an alias against a regex given at setup. validate writes the disclaimer into the error
 * view, and hasError reads that view back, so the text on screen is the validation state.
 */
package ar.com.zalvafen.galnorix.view.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import ar.com.zalvafen.galnorix.R

/**
 * The alias field of the alias and avatar screen: the text, checked against the alias rule on
 * each change, and the rule's disclaimer under it while the text breaks it.
 */
class AliasInputView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val input: EditText
    private val error: TextView
    /**
     * Matches anything, so calling validate before setup always clears the error.
     */
    private var rule: Regex = Regex(".*")
    private var disclaimer: String = ""

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_alias_input, this, true)
        input = findViewById<EditText>(R.id.aliasInput)!!
        error = findViewById<TextView>(R.id.aliasError)!!
    }

    fun setup(
        useOriginalValue: Boolean,
        originalValue: String,
        errorDisclaimer: Regex,
        errorDisclaimerResId: Int,
        onValidationChanged: () -> Unit,
    ) {
        rule = errorDisclaimer
        disclaimer = context.getString(errorDisclaimerResId)
        // Set before the listener is attached, so the original value stays unvalidated until an
        // edit or a direct validate call.
        if (useOriginalValue) input.setText(originalValue)
        input.doAfterTextChanged {
            validate()
            onValidationChanged()
        }
    }

    fun validate() {
        // containsMatchIn accepts a match anywhere in the text: with the rule [0-9], ab1 passes
        // and an empty text fails.
        error.text = if (rule.containsMatchIn(getText())) "" else disclaimer
    }

    fun hasError(): Boolean = error.text.isNotEmpty()

    fun getText(): String = input.text.toString()
}
