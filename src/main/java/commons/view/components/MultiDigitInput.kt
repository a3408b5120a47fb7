/*
 * Renders a code-entry row of single-digit text fields, one per entry of the model's textValues,
 * with an optional label above and a message line below. SingleDigitInput strips non-digits and
 * reports each edit as an (index, value) pair; MultiDigitInput sends those through
 * handleDigitInput, which spreads pasted strings across fields, keeps only the newly typed digit
 * when a filled field gets a second one, and moves focus forward. All fields share one list of
 * FocusRequesters indexed by field position. Values leave only through onValueChange, so the
 * fields show new digits only after the caller updates the model.
 */
package commons.view.components

import androidx.compose.foundation.border
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.CodeInputModel
import app.model.InputError
import app.model.InputModel
import app.model.MessageStyle
import app.model.ValidationLevel
import ui.RechargeStrings
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun MultiDigitInput(
    modifier: Modifier = Modifier,
    model: CodeInputModel,
    focusIndex: Int = 0, // focus index after change is made
    placeHolder: String = "",
    onValueChange: (Int, String) -> Unit,
) {

    // Created once and kept across recompositions; field i uses entry i, and entry i - 1 is handed
    // to it as the target for backspace.
    val focusRequesters = remember { List(6) { FocusRequester() } }
    // Keyed on Unit, so it runs only when the composable first enters composition and puts the
    // caret in the first field.
    LaunchedEffect(Unit) {
        focusRequesters.first().requestFocus()
    }

    val validationLevel = model.inputError.validationLevel
    val listValue = model.textValues

    // Handle automatic focus jump to last field when validation level is set
    LaunchedEffect(validationLevel, listValue) {
        // Re-runs whenever the validation level or any digit changes; with ERROR or WARNING
        // active, focus goes to the last field if any digit is present, else to the first.
        if (validationLevel != ValidationLevel.NONE) {
            if (listValue.any { it.isNotEmpty() }) {
                // Focus on last field if in error state and listValue non empty
                focusRequesters.last().requestFocus()
            } else {
                // Focus on first field if in error state and listValue empty
                focusRequesters.first().requestFocus()
            }
        }
    }

    // Keyed on focusIndex, so passing the same positive value again does not re-run it; zero or a
    // negative value never moves focus.
    LaunchedEffect(focusIndex) {
        if(focusIndex > 0) {
            // A positive focus index moves focus back to the first digit.
            focusRequesters.first().requestFocus()
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label row, including the required marker, is drawn only when the model has a name.
        model.name?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = it,
                    color = AppColors.jasmine
                )
                // required marker
                if (model.nameIsRequired) {
                    Text(
                        text = stringResource(RechargeStrings.required_marker),
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = AppColors.magenta
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each field's edits go through handleDigitInput rather than straight to the caller,
            // so paste and focus handling stay in one place.
            model.textValues.forEachIndexed { index, value ->
                SingleDigitInput(
                    index = index,
                    value = value,
                    messageType = validationLevel,
                    enabled = model.isEnabled,
                    onValueChange = { idx, digit ->
                        handleDigitInput(model, focusRequesters, onValueChange, idx, digit)
                    },
                    focusRequester = focusRequesters[index],
                    previousFocusRequester = focusRequesters.getOrNull(index - 1),
                    placeHolder = placeHolder
                )
            }
        }

        // A fixed 16dp height keeps the space under the digits the same whether or not a message
        // is shown.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ERROR wraps the text as an error input model, WARNING shows it as warning underline
            // text, and NONE shows infoText with info style only when infoText is set.
            when (model.inputError.validationLevel) {
                ValidationLevel.ERROR -> {
                    UnderlinedMessage(
                        inputModel = InputModel(
                            inputError = InputError(
                                isError = true,
                                errorMessage = model.inputError.errorMessage
                            )
                        )
                    )
                }

                ValidationLevel.WARNING -> {
                    UnderlinedMessage(
                        inputModel = InputModel(
                            underlineTextInfo = model.inputError.errorMessage,
                            styleMessage = MessageStyle.WARNING
                        )
                    )
                }

                ValidationLevel.NONE -> {
                    model.infoText?.let {
                        UnderlinedMessage(
                            inputModel = InputModel(
                                underlineTextInfo = it,
                                styleMessage = MessageStyle.INFO
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * prevValue is the digit string the field just produced. The function picks one of three paths: a
 * paste, a second digit typed into a filled field, or an ordinary single-character edit or clear.
 */
private fun handleDigitInput(
    model: CodeInputModel,
    focusRequesters: List<FocusRequester>,
    onValueChange: (Int, String) -> Unit,
    idx: Int,
    prevValue: String
) {
    val list = model.textValues
    val oldValue = list.getOrNull(idx) ?: ""
    var executedValue = prevValue
    // A two-character value that starts with the field's old digit counts as a replacement: old
    // "3" and incoming "37" gives true, while incoming "73" gives false and is treated as a paste.
    val completeCodeHandle = (executedValue.length == 2 && executedValue.startsWith(oldValue))

    // Pasted characters always fill from index 0, whatever field received them. With six fields,
    // "1234" fills fields 0–3 and focuses field 4, and "123456789" is cut to "123456" and focuses
    // the last field.
    if (executedValue.length > 1 && (!completeCodeHandle))  {
        // Handle pasted codeValue
        val newValue = executedValue.take(list.size)
        newValue.forEachIndexed { index, c ->
            onValueChange(index, c.toString())
        }

        // Seamless focus jump for pasted codeValue
        if (newValue.length == list.size) {
            focusRequesters.last().requestFocus()
        } else {
            // minOf keeps the focus target inside the list even if the paste length would point
            // past the end.
            val nextIdx = minOf(newValue.length, list.lastIndex)
            focusRequesters[nextIdx].requestFocus()
        }
    } else {
        if(completeCodeHandle) {
            // Remove the old code to display only the new code
            executedValue = executedValue.removePrefix(oldValue)
        }
        // Compares against the model's current value so an unchanged digit does not trigger a
        // redundant callback.
        val isSameOldValue = (list[idx] == executedValue)
        // If is the same, no need to send a new value to the model.
        if(!isSameOldValue) {
            onValueChange(idx, executedValue)
        }
        // Focus jump behavior for single codeValue
        // if old value is exactly same as new value, we still need to force focus on the next item.
        if ((!isSameOldValue || completeCodeHandle) && executedValue.isNotEmpty() && idx < list.lastIndex) {
            // Example: idx 2, old "5", incoming "58" becomes "8", is reported as (2, "8"), and
            // focus moves to field 3. Clearing a field or editing the last one leaves focus where
            // it is.
            focusRequesters[idx + 1].requestFocus()
        }
    }
}

/**
 * One bordered, fixed-size numeric field whose text comes entirely from value. It reports
 * digit-only edits and backspace handling to onValueChange and moves focus back through
 * previousFocusRequester.
 */
@Composable
fun SingleDigitInput(
    index: Int,
    value: String,
    messageType: ValidationLevel,
    enabled: Boolean,
    onValueChange: (Int, String) -> Unit,
    focusRequester: FocusRequester,
    previousFocusRequester: FocusRequester? = null,
    placeHolder: String = "",
) {

    // Updated by onFocusChanged below and used only to pick the border color when there is no
    // validation message.
    var isFocused by remember { mutableStateOf(false) }

    // Precedence: a disabled field is always onyx, then ERROR or WARNING colors apply, and only
    // with no message does focus choose between brass2 and lilac.
    val borderColor = if (enabled.not()) {
        AppColors.onyx
    } else when (messageType) {
        ValidationLevel.ERROR -> AppColors.magenta
        ValidationLevel.WARNING -> AppColors.amber
        else -> if (isFocused) AppColors.brass2 else AppColors.lilac
    }

    // Filled, enabled fields use brass text; empty ones use jasmine, the same color as the
    // placeholder.
    val textColor = if (enabled) {
        if (value.isNotEmpty()) AppColors.brass else AppColors.jasmine
    } else {
        AppColors.onyx
    }

    val textStyle = AppTypography.typography.bodyStyle.copy(
        color = textColor,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp
    )

    // The field is controlled: what it displays changes only when the parent passes a new value,
    // so typed text not accepted upstream is not kept.
    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            val digits = newValue.filter { it.isDigit() }
            if (digits.isNotEmpty()) {
                // Non-digits are filtered out first, so "a5" reports "5". Longer digit strings are
                // passed whole so handleDigitInput can tell a paste from a replacement.
                if(digits.length > 1) {
                    onValueChange(index, digits)
                } else {
                    onValueChange(
                        index,
                        if (digits.isNotEmpty()) digits.takeLast(1) else ""
                    )
                }
            } else {
                // An edit that leaves no digits, either a deletion or letters only, clears this
                // field.
                onValueChange(index, "")
            }
        },
        modifier = Modifier
            .onKeyEvent { keyEvent ->
                if (keyEvent.key == Key.Backspace && keyEvent.type == KeyEventType.KeyDown) {
                    // Backspace on key-down clears a filled field in place. In an empty field it
                    // moves focus to the previous field and clears that one; in the empty first
                    // field it changes nothing.
                    if (value.isNotEmpty()) {
                        onValueChange(index, "")
                    } else if (index > 0) {
                        previousFocusRequester?.requestFocus()
                        onValueChange(index - 1, "")
                    }
                    // Returning true consumes every backspace key-down, so the text field's own
                    // deletion does not also run.
                    true
                } else {
                    false
                }
            }
            .height(48.dp)
            .width(33.dp)
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(4.dp)
            ),
        enabled = enabled,
        readOnly = false,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        cursorBrush = SolidColor(Color.Transparent),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxSize().padding(0.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder is drawn beneath the inner field only while it is empty; the
                // transparent cursor brush hides the caret.
                if (value.isEmpty()) {
                    Text(
                        text = placeHolder,
                        color = AppColors.jasmine,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }
                innerTextField()
            }
        }
    )
}
