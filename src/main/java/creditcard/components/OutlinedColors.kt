package creditcard.components

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors

import ui.theme.AppColors

import androidx.compose.runtime.Composable

import androidx.compose.ui.graphics.Color

/**
 * One shared colour set for outlined text fields. Each slot follows the same pattern: focused uses
 * the full accent, unfocused the same accent at 0.6 alpha, disabled uses Color.Gray and error uses
 * magenta.
 */
@Composable
fun OutlinedColors(): TextFieldColors {
    // All three container colours are the same Color.White, so the field background never changes
    // with state. Only the text, border, icon, label and the other parts signal focus, disabled
    // and error.
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = AppColors.brass,
        unfocusedTextColor = AppColors.brass.copy(alpha = 0.6f),
        disabledTextColor = Color.Gray,
        errorTextColor = AppColors.magenta,
        focusedContainerColor = Color.White,
        unfocusedContainerColor = Color.White,
        disabledContainerColor = Color.White,
        cursorColor = AppColors.brass,
        errorCursorColor = AppColors.magenta,
        focusedBorderColor = AppColors.brass2,
        unfocusedBorderColor = AppColors.lilac,
        disabledBorderColor = Color.Gray,
        errorBorderColor = AppColors.magenta,
        focusedLeadingIconColor = AppColors.brass,
        unfocusedLeadingIconColor = AppColors.brass.copy(alpha = 0.6f),
        disabledLeadingIconColor = Color.Gray,
        errorLeadingIconColor = AppColors.magenta,
        focusedTrailingIconColor = AppColors.brass,
        unfocusedTrailingIconColor = AppColors.brass.copy(alpha = 0.6f),
        disabledTrailingIconColor = Color.Gray,
        errorTrailingIconColor = AppColors.magenta,
        focusedLabelColor = AppColors.brass,
        unfocusedLabelColor = AppColors.brass.copy(alpha = 0.6f),
        disabledLabelColor = Color.Gray,
        errorLabelColor = AppColors.magenta,
        focusedPlaceholderColor = AppColors.wheat2,
        unfocusedPlaceholderColor = AppColors.wheat2.copy(alpha = 0.6f),
        disabledPlaceholderColor = Color.Gray,
        errorPlaceholderColor = AppColors.magenta,
        focusedSupportingTextColor = AppColors.brass,
        unfocusedSupportingTextColor = AppColors.brass.copy(alpha = 0.6f),
        disabledSupportingTextColor = Color.Gray,
        errorSupportingTextColor = AppColors.magenta,
        focusedPrefixColor = AppColors.brass,
        unfocusedPrefixColor = AppColors.brass.copy(alpha = 0.6f),
        disabledPrefixColor = Color.Gray,
        errorPrefixColor = AppColors.magenta,
        focusedSuffixColor = AppColors.brass,
        unfocusedSuffixColor = AppColors.brass.copy(alpha = 0.6f),
        disabledSuffixColor = Color.Gray,
        errorSuffixColor = AppColors.magenta,
    )
}
