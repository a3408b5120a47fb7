package textfields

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
import formmodel.FieldState
import formmodel.FieldValidation

/** A text field of a form, cut at its maximum length; under it the error, or else the information text. */
@Composable
fun FormTextField(field: FieldState, onChange: (String) -> Unit) = Field(field, onChange, VisualTransformation.None)

/** A password field of a form: as FormTextField, its text masked. */
@Composable
fun PasswordTextField(field: FieldState, onChange: (String) -> Unit) = Field(field, onChange, PasswordVisualTransformation())

@Composable
private fun Field(field: FieldState, onChange: (String) -> Unit, transformation: VisualTransformation) {
    Column(modifier = Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = field.value,
            onValueChange = { onChange(it.take(field.maxLength)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(field.hint) },
            singleLine = true,
            isError = field.validation.isError,
            visualTransformation = transformation
        )
        val message = field.validation.message.ifEmpty { if (field.validation.isError) "" else field.info.orEmpty() }
        if (message.isNotEmpty()) Text(text = message, color = if (field.validation.isError) Color(0xFFC62828) else Color.Gray)
    }
}

/** A field's value out of its length window (blank included) is in error with error; in it, the field shows hint. */
fun validateField(appContext: Context, fieldState: FieldState, hint: String, error: String): FieldValidation =
    if (fieldState.value.length in fieldState.minLength..fieldState.maxLength) FieldValidation(false, hint)
    else FieldValidation(true, error)
