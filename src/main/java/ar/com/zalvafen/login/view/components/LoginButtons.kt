/*
 * Two Compose buttons for the login screen, each a Material button 48 dp tall with 4 dp rounded
 * corners around a bold Text in the btnPrimary style. Callers pass their own Modifier, which gets
 * the height appended, plus the label, the enabled flag and the click action. The enabled flag
 * picks every color shown, and a private preview stacks both buttons.
 */
package ar.com.zalvafen.login.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Botón principal del login.
 */
@Composable
fun LoginPrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    action: () -> Unit,
) {
    val shape = RoundedCornerShape(4.dp)
    // The height comes after the caller's modifiers, so in the preview padding(16.dp) wraps a 48
    // dp button in an 80 dp tall slot.
    val baseModifier = modifier
        .height(48.dp)

    Button(
        onClick = action,
        modifier = baseModifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Black,
            contentColor = AppColors.brass2,
            disabledBackgroundColor = AppColors.pearl,
            disabledContentColor = AppColors.bronze,
        ),
    ) {
        // The explicit text color takes precedence over the button's content color, but the values
        // chosen here match it: brass2 when enabled and bronze when disabled.
        Text(
            text = text,
            color = if (enabled) AppColors.brass2 else AppColors.bronze,
            style = AppTypography.btnPrimary.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

/**
 * Botón secundario (outline) del login.
 */
@Composable
fun LoginSecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Black,
    enabled: Boolean = true,
    action: () -> Unit,
) {
    val buttonModifier = modifier.height(48.dp)

    val shape = RoundedCornerShape(4.dp)

    // When disabled, the background stays transparent and the border switches from color to onyx.
    OutlinedButton(
        onClick = action,
        modifier = buttonModifier,
        enabled = enabled,
        shape = shape,
        border = BorderStroke(1.dp, if (enabled) color else AppColors.onyx),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = color,
            disabledContentColor = Color.Transparent,
        ),
    ) {
        // Because this color is set directly, disabled text shows as onyx, not as the transparent
        // disabledContentColor.
        Text(
            text = text,
            color = if (enabled) color else AppColors.onyx,
            style = AppTypography.btnPrimary.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

@Preview
@Composable
private fun ButtonPreview() {
    // Column stacks the buttons vertically.
    Column {
        LoginPrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text = "Ingresar sin contraseña",
            action = {},
        )
        LoginSecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text = "Ingresar con contraseña",
            action = {},
        )
    }
}
