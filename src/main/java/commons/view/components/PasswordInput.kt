/*
 * Renders a labelled password field with a show/hide toggle, taking its label, required marker,
 * text, placeholder, error flag and line mode from an InputModel. Typed text and focus changes are
 * not stored here but passed out through onTextChange and onFocusChange, so the caller must write
 * the new text back into inputModel.textValue for it to appear. The only local state is the
 * visibility flag, which picks both the trailing icon and whether characters are masked. A message
 * row built from the same model is constrained directly beneath the field.
 */
package commons.view.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.model.InputModel
import ui.R
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun PasswordInput(
    modifier: Modifier = Modifier,
    inputModel: InputModel,
    onTextChange: (String) -> Unit,
    onFocusChange: (FocusState) -> Unit = {}
) {
    // rememberSaveable keeps the flag across recomposition and activity recreation; it starts
    // false, so the password is masked when first shown.
    var isVisible by rememberSaveable {
        mutableStateOf(false)
    }
    // The caller's modifier is chained after fillMaxWidth, so it can add padding or other
    // behaviour on top of the full-width column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = inputModel.name,
                color = AppColors.Honey
            )
            // The marker is only added when isRequired is true; otherwise the row shows the name
            // alone.
            if (inputModel.isRequired) {
                Text(
                    text = stringResource(id = R.string.required_marker),
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = AppColors.Gold
                )
            }
        }
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().padding(top = 14.dp)
        ) {
            // Both references come from this layout, so the message below can be linked to the
            // field's edges.
            val (field, message) = createRefs()
            // The value is read from the model on every recomposition and onValueChange only
            // forwards the new string, so input the caller ignores leaves the field unchanged.
            TextField(
                value = inputModel.textValue,
                onValueChange = { inputString ->
                    onTextChange.invoke(inputString)
                },
                modifier = Modifier
                    .constrainAs(field) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .clip(RoundedCornerShape(4.dp))
                    .fillMaxWidth()
                    .onFocusChanged {
                        // Each focus state is forwarded unchanged, so any validation on blur must
                        // be handled by the caller.
                        onFocusChange.invoke(it)
                    },
                textStyle = AppTypography.body.copy(fontSize = 16.sp),
                placeholder = {
                    Text(
                        text = inputModel.placeHolder ?: "",
                        color = AppColors.Cream
                    )

                },
                trailingIcon = {
                    IconButton(
                        onClick = {
                            isVisible = !isVisible
                        },
                    ) {
                        // The same isVisible flag also switches visualTransformation between None
                        // and PasswordVisualTransformation, so the icon and the masking always
                        // agree.
                        Icon(
                            painter = painterResource(id = if (isVisible) R.drawable.ic_password_visible else R.drawable.ic_password_hidden),
                            contentDescription = "",
                            tint = AppColors.Accent
                        )
                    }
                },
                isError = inputModel.inputError.isError,
                visualTransformation = if (isVisible) VisualTransformation.None
                else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = inputModel.singleLine,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppColors.TextPrimary,
                    backgroundColor = Color.Transparent,
                    cursorColor = AppColors.TextPrimary,
                    focusedIndicatorColor = AppColors.Accent,
                    unfocusedIndicatorColor = AppColors.Outline,
                    errorIndicatorColor = AppColors.Gold,
                    errorTrailingIconColor = AppColors.TextPrimary,
                    placeholderColor = AppColors.Cream
                )
            )
            Row(
                modifier = Modifier
                    .constrainAs(message) {
                        // Linking start, end and top to the field keeps the message exactly as
                        // wide as the field and directly under its bottom edge.
                        start.linkTo(field.start)
                        end.linkTo(field.end)
                        top.linkTo(field.bottom)
                    }
                    .fillMaxWidth()
                    .padding(vertical = 6.dp)
            ) {
                // The whole model is passed, so whatever this row shows follows the same
                // InputModel as the field.
                UnderlinedMessage(inputModel = inputModel)
            }
        }
    }
}
