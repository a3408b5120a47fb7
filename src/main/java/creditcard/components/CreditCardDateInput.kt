/*
 * Renders a labeled expiry-date field whose text comes from inputModel and whose edits go out only
 * through onTextChange, so the caller holds the value and must pass the formatted text back in for
 * it to appear. Each edit strips non-digits and joins pairs of digits with slashes before it is
 * reported. Under the field, one message row shows the model's error if there is one, otherwise a
 * warning when showError is true, otherwise an info line. A clear icon appears only while there is
 * text.
 */
package creditcard.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.R
import app.model.InputError
import app.model.InputModel
import app.model.MessageStyle
import commons.view.components.UnderlinedMessage
import ui.theme.AppColors
import ui.theme.AppTypography
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource

/**
 * showError is nullable, and only an explicit true selects the warning, so null behaves like
 * false; onErrorShown and onClearClick are optional hooks.
 */
@Composable
fun CreditCardDateInput(
    modifier: Modifier = Modifier,
    inputModel: InputModel,
    showError: Boolean? = false,
    onTextChange: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit = {},
    onErrorShown: ((String) -> Unit)? = null,
    onClearClick: (() -> Unit)? = null
) {
    // The caller's modifier is chained after fillMaxWidth, so it can add padding or other changes
    // on top of the full-width base.
    Column(modifier = Modifier.fillMaxWidth().then(modifier)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.credit_card_date_label),
                color = AppColors.labelText,
                fontSize = 14.sp
            )
            Text(
                text = stringResource(R.string.credit_card_date_label_hint),
                modifier = Modifier.padding(start = 2.dp),
                color = AppColors.hintText,
                fontSize = 14.sp
            )
        }
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp)
        ) {
            // One reference for the text field and one for the message row, which is placed
            // relative to the field.
            val (inputContent, errorMessage) = createRefs()

            // Because onValueChange never writes to input and the next line resets it on every
            // recomposition, the field shows only what the caller has put back into inputModel,
            // and the cursor always moves to the end.
            var input by remember { mutableStateOf(TextFieldValue()) }
            // Always mirrors the model's text with the cursor placed at the end
            input = TextFieldValue(inputModel.textValue, TextRange(inputModel.textValue.length))

            TextField(
                value = input,
                onValueChange = { inputString ->
                    // Keeps digits only and inserts "/" every two of them (MM/YY)
                    val formatted = inputString.text
                        .replace(Regex("\\D"), "")
                        .chunked(2)
                        .joinToString("/") { it }
                    if (inputString.text.length <= 5) {
                        // The length check uses the raw edited text, not the formatted result.
                        // Typing "12/34" (5 characters) passes. A sixth character, as in "12/345",
                        // is dropped. Pasting "1234" (length 4) is reported as "12/34". Deleting
                        // the last digit of "12/3" gives "12/", which is reported as "12" because
                        // the trailing slash has no digits after it.
                        onTextChange(formatted)
                    }
                },
                modifier = Modifier
                    .constrainAs(inputContent) {
                        // The field spans the container from start to end and sits at its top.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .clip(RoundedCornerShape(4.dp))
                    .fillMaxWidth()
                    .onFocusChanged { onFocusChanged(it) },
                textStyle = AppTypography.input.copy(fontSize = 16.sp),
                trailingIcon = {
                    if (!inputModel.textValue.isBlank()) {
                        // canFocus = false stops the clear button from taking focus, so Next or
                        // Tab navigation goes past it to the following field.
                        IconButton(
                            onClick = {
                                if (onClearClick != null) {
                                    // A caller-supplied handler replaces the default clear
                                    // behavior entirely.
                                    onClearClick()
                                } else {
                                    // With no handler, clearing is reported as an empty string
                                    // through the same path as typing.
                                    onTextChange("")
                                }
                            },
                            modifier = Modifier.focusProperties { canFocus = false },
                            content = {
                                Icon(
                                    painter = painterResource(R.drawable.ic_clear),
                                    contentDescription = null,
                                    tint = AppColors.blackOlive
                                )
                            }
                        )
                    }
                },
                isError = inputModel.inputError.isError,
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                singleLine = inputModel.singleLine,
                colors = transparentTextFieldColors()
            )

            // The row is tied to the field's edges and bottom, so it always sits directly under
            // the input at the same width.
            Row(
                modifier = Modifier
                    .constrainAs(errorMessage) {
                        start.linkTo(inputContent.start)
                        end.linkTo(inputContent.end)
                        top.linkTo(inputContent.bottom)
                    }
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A model error takes priority over showError, so the warning is hidden while the
                // field is in error.
                if (inputModel.inputError.isError) {
                    val errorText = stringResource(R.string.credit_card_date_error)
                    // Keyed on inputModel, the callback runs once when the error first appears and
                    // again only when a different inputModel value arrives, not on every
                    // recomposition.
                    LaunchedEffect(inputModel) {
                        onErrorShown?.invoke(errorText)
                    }
                    // A new model is built with the fixed date error string, so any message text
                    // inside inputModel.inputError is not displayed here.
                    UnderlinedMessage(
                        InputModel(
                            inputError = InputError(true, errorText),
                            styleMessage = MessageStyle.ERROR
                        )
                    )
                } else {
                    // The comparison with true is needed because showError may be null.
                    if (showError == true) {
                        InputMessage(
                            InputModel(
                                underlineTextInfo = stringResource(R.string.credit_card_date_warning),
                                styleMessage = MessageStyle.WARNING
                            )
                        )
                    } else {
                        InputMessage(
                            InputModel(
                                underlineTextInfo = stringResource(R.string.credit_card_date_info),
                                styleMessage = MessageStyle.INFO
                            )
                        )
                    }
                }
            }
        }
    }
}
