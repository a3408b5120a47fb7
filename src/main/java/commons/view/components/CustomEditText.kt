/*
 * Renders a labelled text field and validates its content against the rules held in an InputModel.
 * CustomEditText reads the text, label, required flag, placeholder and error state from the model.
 * Edits and clear-button taps go out only through onTextChange, so the caller must store the new
 * text back into the model for it to show. validateInput returns an InputError and can be called
 * on its own. It runs four checks in a fixed order, and the first one that fails decides the
 * message.
 */
package commons.view.components

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.model.InputError
import app.model.InputModel
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.RechargeStrings

/**
 * Custom text input with a label, an optional required marker,
 * optional icons and a footer below the field.
 */
@Composable
fun CustomEditText(
    modifier: Modifier = Modifier,
    inputModel: InputModel,
    keyboardType: KeyboardType = KeyboardType.Text,
    @DrawableRes iconRes: Int? = null,
    onTextChange: (String) -> Unit,
    onFocusChange: (FocusState) -> Unit = {},
    onDone: (() -> Unit)? = null,
    enabled: Boolean = true,
    onNext: (() -> Unit)? = null
) {

    // Can be null, so the search action below calls hide() through a safe call and still runs
    // onNext when no controller is present.
    val keyboardController = LocalSoftwareKeyboardController.current

    // fillMaxWidth comes first, so every caller modifier is chained after it and cannot remove the
    // full width.
    Column(
        modifier = Modifier.fillMaxWidth().then(modifier)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = inputModel.name,
                color = AppColors.jasmine
            )

            // The marker is only a visual cue; isRequired is enforced by validateInput, not by
            // this composable.
            if (inputModel.isRequired) {
                Text(
                    text = stringResource(RechargeStrings.requiredMark),
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = AppColors.magenta
                )
            }
        }

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 14.dp
                )
        ) {
            // The footer is constrained to the field's start, end and bottom, so messages always
            // sit directly under the field and match its width.
            val (textFieldRef, footerRef) = createRefs()

            // onValueChange just forwards the string and never writes to inputModel itself. The
            // IME shows Search only when onNext is given, and that action hides the keyboard
            // before calling onNext. A null placeholder shows as empty text.
            TextField(
                value = inputModel.textValue,
                enabled = enabled,
                modifier = Modifier
                    .constrainAs(textFieldRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .clip(RoundedCornerShape(4.dp))
                    .fillMaxWidth()
                    .onFocusChanged { onFocusChange(it) },
                trailingIcon = if (!enabled && (inputModel.textValue.isBlank() || iconRes == null)) {
                    // The trailing slot is dropped only when the field is disabled and has either
                    // blank text or no icon. For example, a disabled field with text "abc" and an
                    // icon still gets the trailing component, and it shows the clear button.
                    null
                } else {
                    {
                        CustomEditTextIconComponent(
                            iconRes = iconRes,
                            inputModel = inputModel,
                            onClick = onTextChange,
                            onDone = onDone
                        )
                    }
                },
                leadingIcon = if (!enabled && iconRes != null) {
                    {
                        // The leading icon appears only when the field is disabled and an icon is
                        // given. An enabled field shows that icon in the trailing slot instead,
                        // and only while the text is blank.
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = null
                        )
                    }
                } else {
                    null
                },
                isError = inputModel.inputError.isError,
                singleLine = inputModel.singleLine,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppColors.inputText,
                    backgroundColor = Color.Transparent,
                    cursorColor = AppColors.inputText,
                    focusedIndicatorColor = AppColors.focusedLine,
                    unfocusedIndicatorColor = AppColors.unfocusedLine,
                    errorIndicatorColor = AppColors.magenta,
                    errorTrailingIconColor = AppColors.inputText,
                    placeholderColor = AppColors.hint
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = keyboardType,
                    imeAction = if (onNext != null) ImeAction.Search else ImeAction.Default
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        keyboardController?.hide()
                        onNext?.invoke()
                    }
                ),
                textStyle = AppTypography.body.copy(fontSize = 16.sp),
                onValueChange = { inputString -> onTextChange(inputString) },
                placeholder = {
                    Text(
                        text = inputModel.placeHolder ?: "",
                        color = AppColors.hint
                    )
                }
            )

            // Placed in the second constraint ref so its height adds below the field rather than
            // overlapping it.
            Row(
                modifier = Modifier
                    .constrainAs(footerRef) {
                        start.linkTo(textFieldRef.start)
                        end.linkTo(textFieldRef.end)
                        top.linkTo(textFieldRef.bottom)
                    }
                    .fillMaxWidth()
                    .padding(vertical = 6.dp)
            ) {
                UnderlinedMessage(inputModel)
            }
        }
    }
}

/**
 * Trailing icon of the custom input field.
 * Shows a button while text is present, otherwise the optional icon.
 */
@Composable
private fun CustomEditTextIconComponent(
    @DrawableRes iconRes: Int? = null,
    inputModel: InputModel,
    onClick: (String) -> Unit,
    onDone: (() -> Unit)? = null
) {
    // Whitespace-only text counts as blank here, so "   " shows the optional icon and not the
    // clear button.
    if (!inputModel.textValue.isBlank()) {
        // The button is tied to the text being present, not to enabled, so a disabled field with
        // text still shows it.
        IconButton(
            onClick = {
                // Without a custom handler the button clears the text
                if (onDone != null) onDone() else onClick("")
            }
        ) {
            Icon(
                imageVector = Icons.Filled.Clear,
                contentDescription = null
            )
        }
    } else {
        // With blank text and no icon, this composable emits nothing.
        iconRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = ""
            )
        }
    }
}

/**
 * Checks whether the input exceeds the allowed maximum length.
 */
private fun exceedsMaxLength(inputText: String, maxSize: Int): Boolean {
    // The comparison is strict, so text exactly maxSize long passes. With maxSize 10, an
    // 11-character string returns true.
    return inputText.length > maxSize
}

/**
 * Checks whether non-blank input does NOT match the provided regex.
 */
fun doesNotMatchRegex(inputText: String, regex: Regex): Boolean {
    // Regex.matches must cover the whole string, not find a substring. With regex [0-9]+, the
    // input "12a" returns true, while blank input always returns false, so empty optional fields
    // never fail here.
    return inputText.isNotBlank() && !regex.matches(inputText)
}

/**
 * Checks whether non-blank input is shorter than the allowed minimum length.
 */
private fun isBelowMinLength(inputText: String, minSize: Int): Boolean {
    // Blank text is excluded so that an empty optional field is not reported as too short. With
    // minSize 3, "ab" returns true and "" returns false.
    return inputText.isNotBlank() && inputText.length < minSize
}

/**
 * Validates an input field, falling back to string resources
 * for error messages that are not given.
 */
fun validateInput(
    context: Context,
    inputModel: InputModel,
    isRequiredErrorMessage: String? = null,
    minCharErrorMessage: String? = null,
    maxCharErrorMessage: String? = null,
    regexErrorMessage: String = ""
): InputError = when {

    // The branches run in order, and only the first failing check is reported. A required field
    // containing "   " gets the required message, because the regex and minimum-length checks both
    // skip blank text. The label is lowercased only in this fallback message.
    isRequiredAndBlank(inputModel.textValue, inputModel.isRequired) ->
        InputError(
            isError = true,
            errorMessage = isRequiredErrorMessage ?: context.getString(
                RechargeStrings.requiredFieldError,
                inputModel.name.lowercase()
            )
        )

    // Unlike the other branches, this one has no resource fallback, so the caller's
    // regexErrorMessage is used as given.
    doesNotMatchRegex(inputModel.textValue, inputModel.regex) ->
        InputError(
            isError = true,
            errorMessage = regexErrorMessage
        )

    // The label and minSize are passed as string format arguments. A custom minCharErrorMessage
    // replaces the resource text entirely.
    isBelowMinLength(inputModel.textValue, inputModel.minSize) ->
        InputError(
            isError = true,
            errorMessage = minCharErrorMessage ?: context.getString(
                RechargeStrings.minLengthError,
                inputModel.name,
                inputModel.minSize.toString()
            )
        )

    // Reached only after the regex and minimum-length checks pass. Text that fails the regex is
    // therefore reported as a regex error even when it is also too long.
    exceedsMaxLength(inputModel.textValue, inputModel.maxSize) ->
        InputError(
            isError = true,
            errorMessage = maxCharErrorMessage ?: context.getString(
                RechargeStrings.maxLengthError,
                inputModel.name,
                inputModel.maxSize.toString()
            )
        )

    else ->
        InputError(
            isError = false,
            errorMessage = ""
        )
}

/**
 * Checks whether the field is required but empty.
 */
private fun isRequiredAndBlank(inputText: String, isRequired: Boolean): Boolean {
    // isBlank treats whitespace-only text as empty, so spaces alone do not satisfy a required
    // field.
    return isRequired && inputText.isBlank()
}
