/*
 * Renders an outlined button, 48 dp tall with 4 dp rounded corners, whose border and label colors
 * both follow enabled. Clicks go straight to action, and colors lets callers override the button's
 * own colors.
 */
package ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import ui.theme.AppTypography as textStyles

@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    action: () -> Unit
) {
    // The border uses the same color ids as the label, so a disabled button changes its outline
    // and text together.
    val buttonBorderColor = colorResource(id = if (enabled) ResourceIds.sec_btn_enabled_text else ResourceIds.sec_btn_disabled_text)
    OutlinedButton(
        modifier = modifier
            .height(48.dp),
        onClick = action,
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        colors = colors,
        border = BorderStroke(1.dp, buttonBorderColor),
        content = { SecondaryButtonContent(text, enabled) },
    )
}

/**
 * Content of the button row; the text color comes from enabled, not from colors, so the passed
 * ButtonColors never change the label.
 */
@Composable
private fun RowScope.SecondaryButtonContent(text: String, enabled: Boolean) {
    val textColor = colorResource(
        id = if (enabled) ResourceIds.sec_btn_enabled_text else ResourceIds.sec_btn_disabled_text
    )
    Text(
        text = text,
        style = textStyles.button,
        color = textColor,
    )
}
