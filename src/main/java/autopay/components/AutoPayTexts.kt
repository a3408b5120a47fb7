/*
 * Compose text helpers that fix the colors and text styles used on autopay screens, so callers
 * pass only the wording and an optional modifier. Two of them show a string handed in by the
 * caller, and two resolve a string resource while they compose.
 */
package autopay.components

import androidx.annotation.StringRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.res.StringResourceIds
import commons.view.components.StyledText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Shows the label exactly as passed, with no resource lookup, in the shared body style.
 */
@Composable
fun AutoPayInputsLabel(modifier: Modifier = Modifier, label: String) {
    Text(
        modifier = modifier,
        text = label,
        color = AppColors.jasmine,
        style = AppTypography.typography.bodyStyle
    )
}

/**
 * Size, weight and line height are set here directly rather than taken from AppTypography, so
 * changes to the typography styles do not reach this title.
 */
@Composable
fun AutoPayTitleText(@StringRes titleRes: Int, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = stringResource(id = titleRes),
        color = AppColors.Indigo,
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 26.sp
    )
}

@Composable
fun RequiredAsteriskText(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = stringResource(id = StringResourceIds.required_asterisk),
        color = AppColors.cobalt,
        style = AppTypography.typography.bodyStyle
    )
}

/**
 * Keeps everything else from bodyStyle and overrides only the size (14sp) and the line height
 * (22sp).
 */
@Composable
fun AutoPayConfirmPurchaseItemText(modifier: Modifier = Modifier, text: String) {
    StyledText(
        modifier = modifier,
        text = text,
        style = AppTypography.typography.bodyStyle.copy(fontSize = 14.sp, lineHeight = 22.sp)
    )
}
