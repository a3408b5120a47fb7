/*
 * Renders a labelled card-number field whose text, error state and helper message all come from an
 * InputModel, and hands edits back to the caller as digits. The field always shows
 * inputModel.textValue, so a typed change appears only after the caller updates the model from
 * onTextChange. The leading icon reflects whether text exists and which brand is known. The
 * trailing button switches between scan and clear depending on brand. A message row under the
 * field shows either the error text, also forwarded to onRawTextChange, or the info text.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.model.CreditCardBrand
import app.card2.CardUtils as CardNumberFormatter
import app.model.InputError
import app.model.InputModel
import app.model.MessageStyle
import ui.theme.AppColors.SubtitleText as labelSuffixColor
import ui.theme.AppColors.BodyText as labelTextColor
import ui.theme.AppTypography as textStyles

@Composable
public fun CreditCardNumberInput(
    modifier: Modifier = Modifier,
    inputModel: InputModel,
    brand: CreditCardBrand? = null,
    onTextChange: (String) -> Unit,
    onFocusChanged: (FocusState) -> Unit = { },
    onRawTextChange: ((String) -> Unit)? = null,
    onClearClick: (() -> Unit)? = null,
    onScan: () -> Unit,
) {
    // Full width is applied first and the caller's modifier is chained after it, so the caller can
    // add padding or other modifiers on top.
    Column(modifier = Modifier.fillMaxWidth().then(modifier)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.credit_card_number_label),
                color = labelTextColor,
                fontSize = 14.sp,
            )
            Text(
                text = stringResource(R.string.credit_card_number_label_suffix),
                modifier = Modifier.padding(start = 2.dp),
                color = labelSuffixColor,
                fontSize = 14.sp,
            )
        }
        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(top = 14.dp)) {
            val (inputFiedRef, messageRef) = createRefs()
            // The remembered value is overwritten on every recomposition by the next line, so the
            // model alone decides the text. Any cursor move or selection the user makes is
            // replaced by a cursor at the end.
            var textFieldValue by remember { mutableStateOf(TextFieldValue()) }
            // The field always shows the model's text with the cursor at its end
            textFieldValue = TextFieldValue(text = inputModel.textValue, selection = TextRange(inputModel.textValue.length))
            OutlinedTextField(
                value = textFieldValue,
                onValueChange = { newInput ->
                    val digitsOnlyString = newInput.text.filter { it.isDigit() }
                    // Changes are only accepted while the formatted number fits the allowed length
                    if (CardNumberFormatter.format(newInput.text).length <= inputModel.maxSize) {
                        // When the length check fails, nothing is reported. The field is then
                        // rebuilt from the unchanged model text, so the rejected keystroke
                        // disappears.
                        onTextChange(digitsOnlyString.trim())
                    }
                },
                modifier = Modifier
                    .constrainAs(ref = inputFiedRef) {
                        top.linkTo(anchor = parent.top)
                        // Linking the field's bottom to the message row's top, and the row's top
                        // back to the field, chains the two vertically inside the parent.
                        bottom.linkTo(anchor = messageRef.top)
                        start.linkTo(anchor = parent.start)
                    }
                    .clip(RoundedCornerShape(4.dp))
                    .fillMaxWidth()
                    .onFocusChanged { onFocusChanged(it) },
                textStyle = textStyles.body.copy(fontSize = 16.sp),
                leadingIcon = {
                    if (inputModel.textValue.isNotBlank()) {
                        // Swaps brand icons with an animation when brand changes. If the text is
                        // non-blank but brand is null, the let block draws nothing.
                        AnimatedContent(targetState = brand, label = "") { targetBrand ->
                            targetBrand?.let {
                                Image(painter = painterResource(it.icon), contentDescription = "")
                            }
                        }
                    } else {
                        // Shown only while the model text is blank, with 12dp horizontal padding.
                        Image(
                            painter = painterResource(R.drawable.ic_credit_card_empty),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = 12.dp),
                        )
                    }
                },
                trailingIcon = {
                    if (brand == null) {
                        // Shown whenever no brand is known, which covers both an empty field and a
                        // number whose brand is unresolved.
                        IconButton(onClick = { onScan() }) {
                            Icon(painter = painterResource(R.drawable.ic_scan_card), contentDescription = "")
                        }
                    } else {
                        // Prefers the caller's clear handler. Without one, it clears by reporting
                        // an empty string through onTextChange, the same path typing uses.
                        IconButton(onClick = {
                            if (onClearClick != null) onClearClick() else onTextChange("")
                        }) {
                            Icon(painter = painterResource(R.drawable.ic_clear), contentDescription = "")
                        }
                    }
                },
                isError = inputModel.inputError.isError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                singleLine = inputModel.singleLine,
                colors = creditCardTextFieldColors(),
            )
            Row(
                modifier = Modifier
                    .constrainAs(ref = messageRef) {
                        // The message row sits below the field and starts at the parent's start.
                        top.linkTo(anchor = inputFiedRef.bottom)
                        bottom.linkTo(anchor = parent.bottom)
                        start.linkTo(anchor = parent.start)
                    }
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The same isError flag also drives the field's error outline above.
                if (inputModel.inputError.isError) {
                    // A fresh InputModel carries only the error flag, message and style, so every
                    // other property takes InputModel's defaults.
                    InputMessage(
                        inputModel = InputModel(
                            inputError = InputError(true, inputModel.inputError.errorMessage),
                            styleMessage = MessageStyle.ERROR,
                        )
                    )
                    // Keyed on inputModel, so the error message is forwarded when the effect first
                    // enters composition in the error state and again only when a model unequal to
                    // the previous one arrives. It is not sent on every recomposition.
                    LaunchedEffect(inputModel) {
                        onRawTextChange?.invoke(inputModel.inputError.errorMessage)
                    }
                } else {
                    // Outside the error state, the row shows the model's underlineTextInfo styled
                    // as info.
                    InputMessage(
                        inputModel = InputModel(
                            underlineTextInfo = inputModel.underlineTextInfo,
                            styleMessage = MessageStyle.INFO,
                        )
                    )
                }
            }
        }
    }
}
