package components

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import model.InputError
import model.InputField

/** A text field of a form, cut at its maximum length; under it the error, or else the helper text. */
@Composable
fun TextInput(state: InputField, onValueChange: (String) -> Unit) =
    FieldInput(state, onValueChange, VisualTransformation.None)

/** A password field of a form: as TextInput, its text masked. */
@Composable
fun PasswordInput(state: InputField, onValueChange: (String) -> Unit) =
    FieldInput(state, onValueChange, PasswordVisualTransformation())

@Composable
private fun FieldInput(state: InputField, onValueChange: (String) -> Unit, transformation: VisualTransformation) {
    Column(modifier = Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = state.value,
            onValueChange = { onValueChange(it.take(state.maxLength)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(state.label) },
            placeholder = { Text(state.placeholder) },
            singleLine = state.singleLine,
            isError = state.error.isError,
            visualTransformation = transformation
        )
        val message = if (state.error.isError) state.error.errorMessage else state.error.errorMessage.ifEmpty { state.helperText.orEmpty() }
        if (message.isNotEmpty()) Text(text = message, color = if (state.error.isError) Color(0xFFC62828) else Color.Gray)
    }
}

/**
 * A field's value out of its length window (blank included) is in error with lengthErrorMessage; in it,
 * the field shows helperMessage.
 */
fun validateInput(context: Context, field: InputField, helperMessage: String, lengthErrorMessage: String): InputError =
    if (field.value.length in field.minLength..field.maxLength) InputError(false, helperMessage)
    else InputError(true, lengthErrorMessage)
