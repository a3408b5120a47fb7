/*
 * Shows a title, a description, an email-keyboard text field and a submit button, and reports
 * every user action to the caller through the single billingDigitalBillInputActions callback. The
 * field's text lives in the caller's InputModel: each edit is sent as OnValueChanged, and the
 * button submits inputModel.textValue. The caller must therefore pass the updated model back in
 * for a submit to carry what was typed. The only local state decides whether the button is
 * enabled.
 */
package billing.screens

import androidx.compose.foundation.layout.Arrangement
import commons.view.components.PrimaryButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.InputModel
import app.res.StringResourceIds
import commons.view.components.CustomEditText
import commons.view.components.doesNotMatchRegex
import ui.theme.AppTypography

@Composable
fun BillingDigitalBillInputScreen(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    inputModel: InputModel,
    billingDigitalBillInputActions: (BillingDigitalBillInputAction) -> Unit,
) {
    // Enables the submit button only for a non-blank value that matches the input's pattern
    var digitalBillChecked by remember { mutableStateOf(false) }

    // The caller's modifier is chained after the fixed 24dp padding and fillMaxSize, so anything
    // it adds applies inside that inset rather than around it.
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxSize()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = AppTypography.typography.headlineStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold)
        )
        Text(
            text = description,
            modifier = Modifier.padding(top = 16.dp),
            style = AppTypography.typography.bodyStyle.copy(fontSize = 14.sp)
        )
        // digitalBillChecked is set only here, so a model that arrives with prefilled text leaves
        // the button disabled until the user edits. Because the flag is held with remember, it
        // also starts at false again whenever the screen re-enters composition. The value is
        // reported first, and validity is then judged on the new text, so typing "a@b" checks
        // "a@b" itself rather than the older inputModel.textValue.
        CustomEditText(
            modifier = Modifier.padding(top = 20.dp),
            inputModel = inputModel,
            keyboardType = KeyboardType.Email,
            onTextChange = {
                billingDigitalBillInputActions(
                    BillingDigitalBillInputAction.OnValueChanged(it)
                )
                digitalBillChecked = it.isNotBlank() && !doesNotMatchRegex(it, inputModel.regex)
                if (it.isNotBlank()) {
                    // An error is requested on every non-blank change, whether or not the value
                    // matches; only a blank value skips it, so clearing the field does not show
                    // the error. The check runs on the new text, not the model of the last
                    // composition.
                    billingDigitalBillInputActions(
                        BillingDigitalBillInputAction.ShowError(
                            StringResourceIds.digitalBillInputError, inputModel.copy(textValue = it)
                        )
                    )
                }
            },
        )
        // The click sends inputModel.textValue from the latest composition, not the field's text.
        // If the caller ignored OnValueChanged, a submit would send the original value even while
        // the button is enabled.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = stringResource(id = StringResourceIds.digitalBillSubmitButton),
            onClick = {
                billingDigitalBillInputActions(
                    BillingDigitalBillInputAction.OnTextSubmitted(inputModel.textValue)
                )
            },
            enabled = digitalBillChecked
        )
    }
}
