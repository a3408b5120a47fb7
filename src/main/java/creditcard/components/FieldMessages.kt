package creditcard.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.model.InputModel
import commons.view.components.UnderlinedMessage
import ui.theme.AppColors

/**
 * The line under a card field: the error when the model has one, otherwise its help text
 * (underlineTextInfo), if any.
 */
@Composable
fun InputMessage(inputModel: InputModel) {
    if (inputModel.inputError.isError) {
        UnderlinedMessage(inputModel)
    } else {
        inputModel.underlineTextInfo?.takeIf { it.isNotBlank() }?.let {
            Text(text = it, color = AppColors.BodyText, fontSize = 12.sp)
        }
    }
}

/** Colours of the card number field: the shared outlined-field set. */
@Composable
fun creditCardTextFieldColors(): TextFieldColors = OutlinedColors()

/** Colours of the security code field: the shared outlined-field set. */
@Composable
fun inputFieldColors(): TextFieldColors = OutlinedColors()

/** Colours of the expiry date field: the shared outlined-field set. */
@Composable
fun transparentTextFieldColors(): TextFieldColors = OutlinedColors()
