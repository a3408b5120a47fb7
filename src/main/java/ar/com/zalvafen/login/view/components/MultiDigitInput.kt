/*
 * Renders a row of one-character numeric boxes from a CodeInputModel, with a strip below for an
 * error message. MultiDigitInput creates one FocusRequester per box and gives each box its own
 * requester and its neighbours' requesters. Typing a digit moves focus forward, and Backspace on
 * an empty box moves focus back. Boxes keep no text of their own: every edit is reported as
 * onValueChange(index, text), and a box shows new text only after the caller writes it into
 * model.textValues.
 */
package ar.com.zalvafen.login.view.components

import ar.com.zalvafen.login.view.model.CodeInputError
import ar.com.zalvafen.login.view.model.CodeInputModel
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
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
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designmodels.FieldError
import designmodels.StatusMessageModel
import designsystem.StatusMessage
import designtheme.BorderColor
import designtheme.ErrorColor
import designtheme.FocusedBorderColor
import designtheme.HintColor
import designtheme.TextColor
import designtheme.appTypography

/**
 * Drawn as a hint in empty boxes, and used as every box's text in the preview.
 */
private const val PLACEHOLDER_VALUE = "0"

@Composable
fun MultiDigitInput(
    modifier: Modifier = Modifier,
    model: CodeInputModel,
    onValueChange: (Int, String) -> Unit
) {
    // Six requesters are created once and kept across recompositions; the box at each index of
    // model.textValues uses the requester at the same index.
    val focusRequesters = remember {
        mutableStateOf(List(6) { FocusRequester() })
    }

    // Keyed on Unit, so it runs only on first composition, putting the cursor in the first box.
    LaunchedEffect(key1 = Unit) {
        focusRequesters.value.first().requestFocus()
    }

    // Keyed on the flag, so it reruns only when isError changes; focus jumps to the last box on
    // the change to true, not on every recomposition while it stays true.
    LaunchedEffect(model.inputError.isError) {
        if (model.inputError.isError) {
            focusRequesters.value.last().requestFocus()
        }
    }

    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.padding(bottom = 8.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // getOrNull yields null past either end: for index 0, previousFocus is getOrNull(-1) =
            // null, and the last box gets no nextFocus.
            model.textValues.forEachIndexed { index, _ ->
                SingleDigitInput(
                    index = index,
                    value = model.textValues[index],
                    isError = model.inputError.isError,
                    onValueChange = onValueChange,
                    focusRequester = focusRequesters.value[index],
                    nextFocus = focusRequesters.value.getOrNull(index + 1),
                    previousFocus = focusRequesters.value.getOrNull(index - 1)
                )
            }
        }
        // The fixed 16dp height is reserved even without an error, so the layout doesn't shift
        // when the message appears.
        Box(modifier = Modifier.height(16.dp)) {
            if(model.inputError.isError) {
                StatusMessage(
                    StatusMessageModel(error = FieldError(true, model.inputError.errorMessage)),
                )
            }
        }
    }
}

/**
 * Shows only the last character of value, e.g. "47" displays "7", and reports every change with
 * its own index.
 */
@Composable
fun SingleDigitInput(
    index: Int,
    value: String,
    isError: Boolean,
    onValueChange: (Int, String) -> Unit,
    focusRequester: FocusRequester,
    nextFocus: FocusRequester? = null,
    previousFocus: FocusRequester? = null
) {
    // Updated by onFocusChanged and used only to pick the border colour.
    var isFocused by remember { mutableStateOf(false) }

    // Error outranks focus, so while isError holds every box, including the focused one, gets the
    // error border.
    val borderColor = when {
        isError -> ErrorColor
        isFocused -> FocusedBorderColor
        else -> BorderColor
    }

    BasicTextField(
        value = value.takeLast(1),
        onValueChange = { newValue ->
            if (newValue.all { it.isDigit() }) {
                // Text with any non-digit is dropped by the check above. Typing into a box holding
                // "3" yields two characters, such as "35", and only the last, "5", is sent. An
                // empty string passes the check and clears the box.
                onValueChange(index, newValue.takeLast(1).ifEmpty { "" })
                // Focus advances only when a digit was entered, not when the box was emptied.
                if (newValue.isNotEmpty()) {
                    nextFocus?.requestFocus()
                }
            }
        },
        modifier = Modifier
            .onKeyEvent { keyEvent ->
                if (keyEvent.key == Key.Backspace) {
                    // Acting on KeyUp only makes one press fire once; a filled box is cleared and
                    // keeps focus.
                    if (keyEvent.type == KeyEventType.KeyUp && value.isNotEmpty()) {
                        onValueChange(index, "")
                    } else if (keyEvent.type == KeyEventType.KeyUp && index > 0) {
                        // On an empty box, one press moves back and clears the previous box, so
                        // repeated presses walk left emptying boxes; index > 0 keeps index -1 from
                        // being reported.
                        previousFocus?.requestFocus()
                        onValueChange(index - 1, "")
                    }
                    // Every Backspace event, including KeyDown, which the branches above ignore,
                    // is reported as consumed.
                    true
                } else {
                    // Other keys are left unconsumed.
                    false
                }
            }
            .height(48.dp)
            .width(33.dp)
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .border(1.dp, borderColor, RoundedCornerShape(4.dp)),
        textStyle = appTypography
            .bodyText
            .copy(
                color = if (value.isNotEmpty()) TextColor else HintColor,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            ),
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        cursorBrush = SolidColor(Color.Transparent),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxHeight()
                    .padding(0.dp),
                contentAlignment = Alignment.Center
            ) {
                // The placeholder depends on the model value, not on what the inner field shows.
                if (value.isEmpty()) {
                    Text(
                        text = PLACEHOLDER_VALUE,
                        color = HintColor,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp,
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * With isError set, the preview shows error borders and the message; each box holds the
 * placeholder as real text, so it is drawn in TextColor, not HintColor.
 */
@Preview
@Composable
private fun MultiDigitInputPreview() {
    MultiDigitInput(
        modifier = Modifier.padding(horizontal = 36.dp),
        model = CodeInputModel(
            textValues = List(6) { PLACEHOLDER_VALUE },
            inputError = CodeInputError(isError = true, errorMessage = "The input code is invalid"),
        ),
        onValueChange = { _, _ -> },
    )
}
