/*
 * Draws a labelled password field whose masking the user can toggle, with a message row under the
 * field. The caller owns the text: what is typed is only passed to `onTextChange`, and the field
 * shows whatever `inputModel.textValue` holds. The composable keeps one piece of state of its own,
 * whether the password is shown in clear. Two previews render the field with and without an error.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.model.InputError
import app.model.InputModel
import app.model.MessageStyle
import ui.theme.AppColors
import ui.theme.AppTypography
import ui.Colors

/**
 * Builds a label row and then a `ConstraintLayout` that holds the text field with the message row
 * pinned under it. The focus and link callbacks default to no-ops, so callers may leave them out.
 */
@Composable
fun LoginPasswordInput(
    modifier: Modifier = Modifier,
    inputModel: InputModel,
    clickableText: String = "",
    showTrailingIcon: Boolean = true,
    onTextChange: (String) -> Unit,
    onFocusChange: (FocusState) -> Unit = {},
    onLinkClick: () -> Unit = {}
) {
    // `rememberSaveable` keeps the visibility choice across recompositions and restored instance
    // state, so a rotation does not re-mask a revealed password. The flag starts false, which
    // means masked.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // The column always fills the width first, and the caller's modifier is chained after that, so
    // the caller can add padding or other modifiers on top of the full width.
    Column(
        modifier = Modifier.fillMaxWidth().then(modifier)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The label comes straight from `inputModel.name` and sits above the field.
            Text(
                text = inputModel.name,
                color = AppColors.Jasmine
            )
        }
        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            // `input` anchors the text field, and `trailingRef` anchors the message row placed
            // beneath it.
            val (input, trailingRef) = createRefs()
            // The field is controlled. `onValueChange` only forwards the new string, so if the
            // caller never writes it back into `inputModel.textValue`, the typed characters do not
            // appear.
            OutlinedTextField(
                value = inputModel.textValue,
                onValueChange = { inputString ->
                    onTextChange(inputString)
                },
                modifier = Modifier.constrainAs(input) {
                    // Linking start and end to the parent, together with `fillMaxWidth`, stretches
                    // the field across the layout, and its top sits on the layout's top.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
                    .clip(RoundedCornerShape(4.dp))
                    .fillMaxWidth()
                    .onFocusChanged { onFocusChange(it) },
                textStyle = AppTypography.typography.body.copy(fontSize = 16.sp),
                placeholder = {
                    Text(
                        text = inputModel.placeHolder ?: "",
                        color = AppColors.Jasmine,
                        style = AppTypography.typography.body.copy(fontSize = 16.sp, lineHeight = 24.sp)
                    )
                },
                trailingIcon = if (showTrailingIcon) {
                    {
                        // The button only flips the saved flag. The recomposition that follows
                        // swaps both the icon and the visual transformation.
                        IconButton(
                            onClick = {
                                passwordVisible = !passwordVisible
                            }
                        ) {
                            // The painter resource follows the flag. With no content description,
                            // this icon gives accessibility services no label.
                            Icon(
                                painter = painterResource(
                                    if (passwordVisible) Colors.passwordVisibleIcon else Colors.passwordHiddenIcon
                                ),
                                contentDescription = null,
                                tint = AppColors.Brass2
                            )
                        }
                    }
                } else null,
                isError = inputModel.inputError.isError,
                // The text is only shown in clear when the toggle is available and switched on
                visualTransformation = if (showTrailingIcon && passwordVisible) {
                    // With no transformation, the raw text is drawn exactly as held in the model.
                    VisualTransformation.None
                } else {
                    // Each character is drawn as '*'. For example, "hola" appears as "****", while
                    // the value passed to callbacks stays "hola".
                    PasswordVisualTransformation('*')
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = inputModel.singleLine,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = AppColors.Brass,
                    backgroundColor = Color.Transparent,
                    cursorColor = AppColors.Brass,
                    focusedBorderColor = AppColors.Brass2,
                    unfocusedBorderColor = AppColors.Outline,
                    errorBorderColor = AppColors.Error,
                    errorTrailingIconColor = AppColors.Brass,
                    placeholderColor = AppColors.Placeholder
                )
            )
            // The row's start and end are tied to the field's edges and its top to the field's
            // bottom, so the message always follows directly below the field.
            Row(
                modifier = Modifier
                    .constrainAs(trailingRef) {
                        start.linkTo(input.start)
                        end.linkTo(input.end)
                        top.linkTo(input.bottom)
                    }
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
            ) {
                // The whole model is handed over together with the clickable text and the link
                // callback, so that component decides what message to show.
                UnderlinedActionableMessage(
                    inputModel = inputModel,
                    clickableText = clickableText,
                    onLinkClick = onLinkClick
                )
            }
        }
    }
}

/**
 * Preview-only composable that stacks two sample fields for the design tool.
 */
@Composable
@Preview
private fun CustomLoginPasswordInputPreview() {
    Column(
        modifier = Modifier.padding(10.dp)
    ) {
        // First sample: no error, an info-style message, no clickable text, and a no-op text
        // callback, so typing in an interactive preview will not change the text.
        LoginPasswordInput(
            inputModel = InputModel(
                name = "Contraseña",
                textValue = "hola",
                underlineTextInfo = "La contraseña debe tener un mínimo de 8 y un máximo de 30 caracteres.",
                inputError = InputError(
                    isError = false,
                    errorMessage = "Se debe modificar la contraseña porque no cumple con los requisitos minimos de seguridad"
                ),

                styleMessage = MessageStyle.INFO
            ),
            onTextChange = {

            })

        // Second sample: `isError` is true, so the error border colour applies, and
        // `clickableText` names part of the error message for the message row.
        LoginPasswordInput(
            inputModel = InputModel(
                name = "Confirmar contraseña",
                textValue = "contrasenia123456",
                underlineTextInfo = "La contraseña debe tener un mínimo de 8 y un máximo de 30 caracteres.",
                inputError = InputError(
                    isError = true,
                    errorMessage = "Contraseña vencida. Por seguridad debés modificarla"
                ),
                isRequired = true,
                styleMessage = MessageStyle.SUCCESS
            ),
            clickableText = "debés modificarla",
            onTextChange = {

            })
    }
}
