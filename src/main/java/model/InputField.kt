package model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * One text field of a form: its texts and length window, and the value and error that the screen
 * shows as they change.
 */
class InputField(
    val label: String = "",
    val placeholder: String = "",
    val helperText: String? = null,
    val maxLength: Int = Int.MAX_VALUE,
    val minLength: Int = 0,
    val singleLine: Boolean = true
) {
    var value: String by mutableStateOf("")
    var error: InputError by mutableStateOf(InputError())
}
