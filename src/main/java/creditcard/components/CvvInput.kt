/*
 * Renders a CVV entry block made of a label row, a numeric outlined text field and a message row
 * placed under the field. The field is controlled: on every recomposition its text is rebuilt from
 * inputModel.textValue. Edits are only reported through onTextChange after filtering, so the
 * caller must write the new text back into the model before it shows. The card brand sets the
 * allowed digit count, the leading icon picked by getBrandHintRes and the brand name shown under
 * the field when there is no error. Focus changes go straight to onFocusChange.
 */
package creditcard.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import ar.com.zalvafen.galnorix.api.model.CardBrand
import app.creditcard.CreditCardBrands
import commons.view.components.UnderlinedMessage
import app.model.InputError
import app.model.InputModel
import app.model.MessageStyle
import app.res.DrawableIds
import app.res.StringResourceIds
import ui.theme.AppTypography
import ui.theme.Bronze
import ui.theme.AppColors.magenta

@Composable
fun CVVInput(
    modifier: Modifier = Modifier,
    brand: CardBrand?,
    inputModel: InputModel,
    onTextChange: (String) -> Unit,
    onFocusChange: (FocusState) -> Unit = {},
    onClick: (() -> Unit)? = null
) {
    Column(modifier = Modifier.fillMaxWidth().then(modifier)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(StringResourceIds.cvvLabel), color = Bronze, fontSize = 14.sp)
            Text(
                text = stringResource(StringResourceIds.cvvLabelHint),
                modifier = Modifier.padding(start = 2.dp),
                color = magenta,
                fontSize = 14.sp
            )
        }

        // ConstraintLayout is used so the message row can be pinned to the text field's edges
        // through the two references created below.
        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            val (textFieldRef, messageRef) = createRefs()
            // The remembered value is replaced on the next line before it is ever read, so no
            // selection from an earlier edit survives into the field.
            var inputState by remember { mutableStateOf(TextFieldValue()) }
            // The field always mirrors the model's text with the cursor at the end
            inputState = TextFieldValue(inputModel.textValue, TextRange(inputModel.textValue.length))

            // In onValueChange, non-digits are dropped before truncation. For example, if
            // getMaxCcvLength returns 3, pasting "12a345" yields "12345", which is then cut to
            // "123". The field itself only changes once the model returns that text.
            OutlinedTextField(
                value = inputState,
                modifier = Modifier
                    .constrainAs(textFieldRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .clip(RoundedCornerShape(4.dp))
                    .fillMaxWidth()
                    .onFocusChanged { onFocusChange(it) },
                isError = inputModel.inputError.isError,
                colors = inputFieldColors(),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                textStyle = AppTypography.bodyLarge.copy(fontSize = 16.sp),
                enabled = inputModel.enabled,
                onValueChange = { inputText ->
                    // Keeps only digits, limited to the brand's CVV length
                    onTextChange(inputText.text.filter { it.isDigit() }.take(CreditCardBrands.getMaxCcvLength(brand)))
                },
                leadingIcon = {
                    AnimatedContent(targetState = getBrandHintRes(brand, inputModel.enabled), label = "") { iconRes ->
                        Image(painter = painterResource(id = iconRes), contentDescription = null)
                    }
                },
                singleLine = true,
                maxLines = 1
            )

            // The message row takes the field's start, end and bottom as its anchors, so it always
            // spans the field's width directly beneath it.
            Row(
                modifier = Modifier
                    .constrainAs(messageRef) {
                        start.linkTo(textFieldRef.start)
                        end.linkTo(textFieldRef.end)
                        top.linkTo(textFieldRef.bottom)
                    }
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the isError flag of the incoming model is read here. The text shown is
                // always the fixed cvvError string, not any message carried in
                // inputModel.inputError.
                if (inputModel.inputError.isError) {
                    UnderlinedMessage(
                        InputModel(
                            styleMessage = MessageStyle.ERROR,
                            inputError = InputError(true, stringResource(StringResourceIds.cvvError))
                        )
                    )
                } else {
                    // Without an error, the brand's display name is shown as info text, and the
                    // enabled flag is passed on so the message can match the field's state.
                    InputMessage(
                        InputModel(
                            styleMessage = MessageStyle.INFO,
                            underlineTextInfo = stringResource(CreditCardBrands.getBrandNameRes(brand)),
                            enabled = inputModel.enabled
                        )
                    )
                }
            }
        }
    }
}

/**
 * Picks the drawable for the animated leading icon, and AnimatedContent animates whenever the
 * returned id changes. When enabled, only AMERICAN_EXPRESS gets its own icon. When disabled, only
 * UNKNOWN does. A null brand matches neither check, so it gets cvvEnabled or cvvDisabled.
 */
private fun getBrandHintRes(brand: CardBrand?, enabled: Boolean): Int {
    return if (enabled) {
        if (brand == CardBrand.AMERICAN_EXPRESS) DrawableIds.cvvAmexEnabled else DrawableIds.cvvEnabled
    } else {
        if (brand == CardBrand.UNKNOWN) DrawableIds.cvvUnknownDisabled else DrawableIds.cvvDisabled
    }
}
