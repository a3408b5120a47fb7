package formmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * One field of a form: its hint, information text and length window, and the value and validation
 * that the screen shows as they change.
 */
class FieldState(
    val hint: String = "",
    value: String = "",
    val info: String? = null,
    val maxLength: Int = Int.MAX_VALUE,
    val minLength: Int = 0,
    val formatValid: Boolean = true
) {
    var value: String by mutableStateOf(value)
    var validation: FieldValidation by mutableStateOf(FieldValidation())
}
