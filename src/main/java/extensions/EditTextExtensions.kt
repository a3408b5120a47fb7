package extensions

import android.text.InputFilter
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/** Calls onText with the field's text after each change. */
fun EditText.observeText(onText: (String) -> Unit) {
    doAfterTextChanged { onText(it?.toString().orEmpty()) }
}

/** Replaces the field's input filters with the given one. */
fun EditText.setInputFilter(filter: InputFilter) {
    filters = arrayOf(filter)
}
