/*
 * Renders a form with a title, a numeric CBU field and an add button, driven entirely by
 * AddCbuUiState, and reports user events through one action callback. Typed text is cleaned by
 * onCbuInputChanged before it reaches the callback, and a button click goes through onActionClick.
 * Neither of them changes the state itself, so the field and the button only update when the
 * caller passes in a new AddCbuUiState.
 */
package app.autodebit.events

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.StringResourceIds
import commons.view.components.CustomEditText
import commons.view.components.PrimaryButton
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun AddCbuScreen(
    modifier: Modifier = Modifier,
    addCbuUiState: AddCbuUiState,
    addCbuActions: (action: CbuInputAction) -> Unit
) {
    // The caller's modifier comes first in the chain, so its size or position rules apply outside
    // the 16 dp padding added here.
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringResourceIds.addCbuTitle),
            modifier = Modifier.padding(top = 14.dp, bottom = 26.dp),
            style = AppTypography.bodyStyle.copy(
                color = AppColors.Indigo,
                fontSize = 19.sp
            )
        )
        CustomEditText(
            inputModel = addCbuUiState.cbuInputModel,
            iconRes = DrawableIds.cbuInputIcon,
            keyboardType = KeyboardType.Number,
            onTextChange = {
                onCbuInputChanged(
                    it,
                    addCbuUiState,
                    addCbuActions
                )
            },
            modifier = Modifier.padding(horizontal = 4.dp)
        )
        // Whether the button can be pressed is read straight from the state; the screen never
        // works it out from the field's content.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = stringResource(StringResourceIds.addCbuButton),
            enabled = addCbuUiState.isButtonEnabled,
            onClick = { onActionClick(addCbuActions) }
        )
    }
}

/**
 * Keeps only the digits and then cuts the result to cbuInputModel.maxSize. For example, pasting
 * "12-34 56" with maxSize 4 sends "1234". Kotlin's take throws if maxSize is negative.
 */
fun onCbuInputChanged(
    it: String,
    addCbuUiState: AddCbuUiState,
    addCbuActions: (action: CbuInputAction) -> Unit
) {
    val formattedText = it.filter { char ->
        char.isDigit()
    }.take(addCbuUiState.cbuInputModel.maxSize)

    addCbuActions(CbuInputAction.InputCbuOnTextChange(formattedText))
}

/**
 * Sends OnAddCbu carrying the add button label's string resource id; adding the CBU is left to
 * whoever handles the action.
 */
fun onActionClick(addCbuActions: (action: CbuInputAction) -> Unit) =
    addCbuActions(CbuInputAction.OnAddCbu(StringResourceIds.addCbuButton))
