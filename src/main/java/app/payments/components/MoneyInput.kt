/*
 * Keeps the field's text in local state and trims it to digits and separators on each edit. It
 * reports the parsed amount upward through onTextChanged. On each recomposition the model supplies
 * the label, placeholder, error and helper text, but only its first moneyValue seeds the text.
 */
package app.payments.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.model.money.MoneyInputModel
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Amount field with the money icon: the typed text is reported as a number, or null when it is
 * empty or not a number; the model's error, when set, is shown under the field.
 */
@Composable
fun MoneyInput(
    modifier: Modifier = Modifier,
    model: MoneyInputModel,
    onTextChanged: (java.math.BigDecimal?) -> Unit
) {
    // A null or zero amount starts the field empty, so 0.00 shows the placeholder and 12.50 shows
    // "12.50". Because remember has no keys, a later change to model.moneyValue does not reset the
    // text.
    var text by remember { mutableStateOf(model.moneyValue?.takeIf { it.signum() != 0 }?.toPlainString().orEmpty()) }
    Column(modifier = Modifier.fillMaxWidth().then(modifier)) {
        model.label?.let { Text(text = it, color = AppColors.jasmine) }
        // Commas become dots before parsing, so "12,5" reports 12.5. Text with two separators,
        // such as "1.2,3", stays on screen but reports null.
        OutlinedTextField(
            value = text,
            onValueChange = { value ->
                text = value.filter { it.isDigit() || it == ',' || it == '.' }
                onTextChanged(text.replace(',', '.').toBigDecimalOrNull())
            },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            leadingIcon = MoneyInputComposables.moneyInputLambda,
            placeholder = model.placeHolder?.let { { Text(text = it) } },
            isError = model.inputError?.isError == true,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            textStyle = AppTypography.bodyStyle
        )
        val error = model.inputError
        // An error whose isError is false counts as no error, so the helper text is shown in its
        // place.
        if (error != null && error.isError) {
            Text(text = error.errorMessage, color = AppColors.magenta, modifier = Modifier.padding(top = 4.dp))
        } else {
            model.underlineTextInfo?.let { Text(text = it, modifier = Modifier.padding(top = 4.dp)) }
        }
    }
}
