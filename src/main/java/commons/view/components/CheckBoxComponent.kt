/*
 * Draws a themed checkbox with its label in a single row. The component keeps no state of its own.
 * The caller passes checked and must feed the value from onCheckedChange back in, or the box will
 * not change.
 */
package commons.view.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import ui.theme.AppColors

/**
 * A check box with its label beside it. A tap on the box reports the new checked value.
 */
object CheckBoxComponent {

    @Composable
    fun checkBox(
        modifier: Modifier = Modifier,
        checked: Boolean,
        label: String,
        textStyle: TextStyle,
        enabled: Boolean = true,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        // The caller's modifier is applied to the row, so it sizes the box and label together, and
        // both are centred vertically.
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
                colors = CheckboxDefaults.colors(checkedColor = AppColors.brass2, uncheckedColor = AppColors.onyx),
            )
            // Only the box takes taps. The label is plain text, and enabled does not grey it out.
            Text(text = label, style = textStyle)
        }
    }
}
