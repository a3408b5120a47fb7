/*
 * Lets the user enter a CVU: a digit-only field bound to the view model's input state and a button
 * that is enabled only while the stored number passes hasLength22 and isValid. Each edit is
 * filtered and cut to maxSize before updateCvu, and then the button state is recomputed from the
 * stored text. A complete but invalid number sends OnShowCvuNotPersonalPayError, and pressing the
 * button sends OnAddCvu.
 */
package app.autodebit.events

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.payment.CbuValidator as CbuQuickValidator
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppTypography as appTextStyles
import autodebit.viewmodel.CvuInputViewModel
import commons.view.components.CustomEditText
import commons.view.components.PrimaryButton
import ui.theme.AppColors

@Composable
fun AddCvuScreen(
    modifier: Modifier = Modifier,
    viewModel: CvuInputViewModel,
    addCvuActions: (AddCvuAction) -> Unit
) {
    // Starts from the number the view model already holds when this composable enters composition.
    var buttonEnabled by remember {
        // remember has no keys, so this value isn't recomputed when the view model's text changes
        // outside onTextChange.
        mutableStateOf(
            CbuQuickValidator.hasLength22(viewModel.inputState.textValue.length) &&
                CbuQuickValidator.isValid(viewModel.inputState.textValue)
        )
    }

    Column(
        modifier = modifier.padding(16.dp)
    ) {
        Text(
            text = stringResource(StringResourceIds.addCvuTitle),
            modifier = Modifier.padding(top = 14.dp, bottom = 26.dp),
            style = appTextStyles.title.copy(color = AppColors.Indigo, fontSize = 19.sp)
        )

        // Example: typing "1234-5678" stores "12345678", because non-digits are dropped before the
        // cut to maxSize. The checks below read the stored value, not the raw input.
        CustomEditText(
            modifier = Modifier.padding(horizontal = 4.dp),
            inputModel = viewModel.inputState,
            keyboardType = KeyboardType.Number,
            iconRes = DrawableIds.cvuInputIcon,
            onTextChange = {
                viewModel.updateCvu(it.filter { char -> char.isDigit() }.take(viewModel.inputState.maxSize))
                if (CbuQuickValidator.hasLength22(viewModel.inputState.textValue.length)) {
                    // The full check runs only once the minimum length holds, so the error event
                    // fires on a complete but invalid number, and again on every later edit that
                    // stays invalid.
                    val valid = CbuQuickValidator.isValid(viewModel.inputState.textValue)
                    if (!valid)
                        addCvuActions(AddCvuAction.OnShowCvuNotPersonalPayError)
                    // A shorter number always disables the button, even if it was enabled before.
                    buttonEnabled = valid
                } else
                    buttonEnabled = false
            }
        )

        // The action carries the button's string resource id, not the typed number.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = stringResource(StringResourceIds.addCvuButton),
            enabled = buttonEnabled,
            onClick = { addCvuActions(AddCvuAction.OnAddCvu(StringResourceIds.addCvuButton)) }
        )
    }

}
