/*
 * Draws a labelled, read-only dropdown field. The caller owns the selected value and receives
 * picks through actions, while this component owns only whether the menu is open. The anchor field
 * shows value, and a tap on it changes expanded through ExposedDropdownMenuBox. The menu lists
 * textList, and choosing an item calls actions first and then closes the menu. The enabled flag
 * changes the label mark, the arrow tint and whether the menu can appear at all. The highlighted
 * flag only decides whether the arrow turns.
 */
package autopay.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors
import ui.theme.AppTypography
import app.res.DrawableIds

/**
 * Dropdown field whose options come from textList, reporting the picked string through actions.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun DropDownFrequencyComponent(
    modifier: Modifier = Modifier,
    textList: List<String>,
    value: String?,
    listLabel: String,
    enabled: Boolean = true,
    highlighted: Boolean = true,
    actions: (String) -> Unit
) {
    // This flag lives only in this composition, so the menu starts closed each time the component
    // enters the tree. It is the single flag read by the arrow, the box and the menu.
    var expanded by remember { mutableStateOf(false) }

    // The arrow turns 180 degrees while the menu is open, but only when highlighted is true;
    // otherwise it stays at 0 even when expanded.
    val rotationState by animateFloatAsState(
        targetValue = if (expanded && highlighted) 180f else 0f,
        label = ""
    )
    // One interaction source is shared by the text field and its decoration box so focus and press
    // states match in both.
    val interactionSource = remember { MutableInteractionSource() }

    // The caller's modifier wraps the whole column, including the label row and the field.
    Column(modifier = modifier.fillMaxWidth()) {
        // The label and its mark sit on one row above the field, centred vertically.
        Row(verticalAlignment = Alignment.CenterVertically) {
            AutoPayInputsLabel(label = listLabel)
            // The label mark is shown only for enabled fields.
            if (enabled) RequiredAsteriskText(modifier = Modifier.padding(start = 4.dp))
        }

        // ExposedDropdownMenuBox passes the new open value to onExpandedChange when the anchor is
        // tapped, and that value is stored unchanged. As a result, expanded is the one flag behind
        // both the arrow angle and the menu's visibility. The menu anchor and the border are set
        // on the text field itself, so the box lines the menu up under that field.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        ) {
            // The field is read-only and ignores edits, so the shown text changes only when the
            // caller passes a new value after actions runs; null is shown as an empty field.
            BasicTextField(
                value = value ?: "",
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .menuAnchor()
                    .border(1.dp, AppColors.fieldBorder, RoundedCornerShape(4.dp)),
                enabled = enabled,
                readOnly = true,
                textStyle = AppTypography.typography.fontFamilyStyle.copy(
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                ),
                singleLine = true,
                interactionSource = interactionSource,
                decorationBox = { innerTextField ->
                    TextFieldDefaults.TextFieldDecorationBox(
                        value = value ?: "",
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = true,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,
                        isError = false,
                        trailingIcon = {
                            Icon(
                                painter = painterResource(DrawableIds.ic_arrow_drop_down),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .rotate(rotationState),
                                tint = if (enabled) AppColors.jasmine else AppColors.honey
                            )
                        },
                        colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent),
                        contentPadding = PaddingValues(start = 12.dp, top = 12.dp, bottom = 12.dp)
                    )
                }
            )

            // The menu shows only while the field is enabled and expanded is true, so a disabled
            // field never opens it even if expanded was set. exposedDropdownSize matches the
            // menu's width to the anchor field. Dismissing the menu from outside closes it without
            // calling actions.
            DropdownMenu(
                expanded = enabled && expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .background(Color.White)
                    .exposedDropdownSize(),
            ) {
                // Each entry of textList becomes one item, duplicates included; an empty list
                // opens an empty menu.
                textList.forEach { options ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = options,
                                color = AppColors.honey
                            )
                        },
                        onClick = {
                            actions(options)
                            expanded = false
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
