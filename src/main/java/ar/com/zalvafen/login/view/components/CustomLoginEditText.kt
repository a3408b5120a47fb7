/*
 * Renders a labelled outlined text input for a login form from an InputModel and caller callbacks,
 * and keeps no state of its own. The caller owns the text: each keystroke is sent out through
 * onTextChange and only appears once the caller passes a new textValue back in the model. A header
 * row shows the label and an optional action icon. Below it, the field shows the text,
 * placeholder, error border and a trailing icon that switches with the content, and a bottom row
 * passes the model and clickable text to UnderlinedActionableMessage. A preview draws two sample
 * states.
 */
package ar.com.zalvafen.login.view.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import app.model.MessageStyle as HelperType
import app.model.InputModel
import app.model.InputError as SupportingText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Only inputModel and onTextChange are required; onTrailingClick and onClick default to null, and
 * when null their buttons fall back to sending an empty string through onTextChange.
 */
@Composable
fun CustomLoginEditText(
    modifier: Modifier = Modifier,
    inputModel: InputModel,
    keyboardType: KeyboardType = KeyboardType.Text,
    @DrawableRes iconTrailing : Int?=null,
    supportingText : String = "",
    onTrailingClick: (() -> Unit)?=null,
    onTextChange : (String) -> Unit,
    onFocusChange : (FocusState) -> Unit = { },
    onLinkClick: () -> Unit = { },
    onActionClick: (() -> Unit)?=null,
    onClick: (() -> Unit)?=null
){

    // The caller's modifier is chained after fillMaxWidth, so padding or size limits passed in are
    // layered on top of full width.
    Column(
        modifier = Modifier.fillMaxWidth().then(modifier),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top){
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ){
            Text(
                text = inputModel.name,
                color = AppColors.jasmine
            )
            // The info icon button is added only when onActionClick is non-null; otherwise the
            // header row holds just the label.
            onActionClick?.let{
                IconButton(
                onClick = { it() },
                modifier = Modifier.padding(start = 4.dp).size(22.dp),
            ){
                   Icon(
                       painter = painterResource(R.drawable.ic_info_text_input),
                       contentDescription = "",
                       tint = AppColors.brass2)
            }

            }
        }

        OutlinedTextField(
            value = inputModel.textValue,
            modifier = Modifier.clip(RoundedCornerShape(4.dp)).fillMaxWidth().onFocusChanged {
                // Focus changes are forwarded as they arrive; the default callback ignores them.
                onFocusChange(it)
            },
            textStyle = AppTypography.typography.body.copy(
                fontSize = 16.sp
            ),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = AppColors.wheat2,
            backgroundColor = Color.Transparent,
            cursorColor = AppColors.wheat2,
            focusedBorderColor = AppColors.brass2,
            unfocusedBorderColor = AppColors.lilac,
            errorBorderColor = AppColors.magenta,
            trailingIconColor = AppColors.wheat2,
            placeholderColor = AppColors.brass,
        ),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            onValueChange = { inputString -> onTextChange(inputString) },
            placeholder = {
                Text(
                    text = inputModel.placeHolder?:"",
                    style = AppTypography.typography.body.copy(
                        fontSize = 16.sp,
                        lineHeight = 24.sp
                    ),
                    color = AppColors.jasmine
                )
            },
            trailingIcon = {
                if (inputModel.textValue.isNotBlank()){
                    // When the text is not blank, the trailing slot is a close button. invoke()
                    // returns Unit, which is never null, so the elvis branch runs only when
                    // onTrailingClick itself is null. In that case onTextChange("") asks the
                    // caller to clear the field.
                    IconButton({onTrailingClick?.invoke()?:onTextChange("")}){
                        Icon(imageVector = Icons.Filled.Close, contentDescription = "", tint = AppColors.brass)
                    }

                }else{
                    // For blank text, including whitespace such as "   ", the custom drawable is
                    // shown only if iconTrailing was given, and no trailing icon appears
                    // otherwise. Tapping it runs onClick, or, if onClick is null, sends "" through
                    // onTextChange.
                    iconTrailing?.let {
                        IconButton(onClick = { onClick?.invoke()?:onTextChange("") }) {
                            Icon(
                                painter = painterResource(it),
                                contentDescription = "",
                                tint = AppColors.brass2
                            )
                        }

                    }

                }

            },
            isError = inputModel.inputError.isError,
            singleLine = inputModel.singleLine
        )
        // The message row is always laid out, even when supportingText is empty, so its height
        // stays under the field.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ){
            UnderlinedActionableMessage(
                inputModel = inputModel,
                clickableText = supportingText,

                onLinkClick = onLinkClick
            )

        }

    }
}

/**
 * The preview shows both trailing-icon branches in one frame of 200dp height.
 */
@Preview(device = Devices.PIXEL_5,heightDp = 200)
@Composable
private fun CustomLoginEditTextPreview(){
    Column(
        Modifier.padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // This case has no textValue set and passes iconTrailing, so it exercises the custom
        // trailing icon. Its inputError flag is true, which turns on the error border.
        CustomLoginEditText(
            inputModel = InputModel(
                name = "Mail o número de línea Celunet",
                inputError = SupportingText(true,"No cumple con las validaciones de seguridad requeridas."),
                placeHolder = "Ingresá tu mail o número de línea Celunet",
                enabled = true,
                styleMessage = HelperType.INFO
            ),
            iconTrailing = R.drawable.ic_info_text_input,
            supportingText = "Clickable text",
            onLinkClick = {  },
            onTextChange = {},

        )
        // With textValue "hola", which is not blank, this case shows the close button. Because
        // onActionClick is set, the info icon also appears next to the label.
        CustomLoginEditText(
            inputModel = InputModel(
                name = "Alias",
                textValue="hola",
                inputError = SupportingText(false,""),

                styleMessage = HelperType.ERROR
            ),
            supportingText = "Clickable text",
            onActionClick = { },
            onTextChange = {},

        )

    }
}
