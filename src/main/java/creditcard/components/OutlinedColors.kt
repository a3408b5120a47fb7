package creditcard.components

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors

import ui.theme.AppColors

import androidx.compose.runtime.Composable

import c1.v0_2

/**
 * One shared colour set for outlined text fields. Each slot follows the same pattern: focused uses
 * the full accent, unfocused the same accent at 0.6 alpha, disabled uses v0_2.b.c() and error uses
 * magenta.
 */
@Composable
fun OutlinedColors(): TextFieldColors {
    // All three container colours are the same v0_2.b.h(), so the field background never changes
    // with state. Only the text, border, icon, label and the other parts signal focus, disabled
    // and error.
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = AppColors.brass,
        unfocusedTextColor = AppColors.brass.copy(alpha = 0.6f),
        disabledTextColor = v0_2.b.c(),
        errorTextColor = AppColors.magenta,
        focusedContainerColor = v0_2.b.h(),
        unfocusedContainerColor = v0_2.b.h(),
        disabledContainerColor = v0_2.b.h(),
        cursorColor = AppColors.brass,
        errorCursorColor = AppColors.magenta,
        focusedBorderColor = AppColors.brass2,
        unfocusedBorderColor = AppColors.lilac,
        disabledBorderColor = v0_2.b.c(),
        errorBorderColor = AppColors.magenta,
        focusedLeadingIconColor = AppColors.brass,
        unfocusedLeadingIconColor = AppColors.brass.copy(alpha = 0.6f),
        disabledLeadingIconColor = v0_2.b.c(),
        errorLeadingIconColor = AppColors.magenta,
        focusedTrailingIconColor = AppColors.brass,
        unfocusedTrailingIconColor = AppColors.brass.copy(alpha = 0.6f),
        disabledTrailingIconColor = v0_2.b.c(),
        errorTrailingIconColor = AppColors.magenta,
        focusedLabelColor = AppColors.brass,
        unfocusedLabelColor = AppColors.brass.copy(alpha = 0.6f),
        disabledLabelColor = v0_2.b.c(),
        errorLabelColor = AppColors.magenta,
        focusedPlaceholderColor = AppColors.wheat2,
        unfocusedPlaceholderColor = AppColors.wheat2.copy(alpha = 0.6f),
        disabledPlaceholderColor = v0_2.b.c(),
        errorPlaceholderColor = AppColors.magenta,
        focusedSupportingTextColor = AppColors.brass,
        unfocusedSupportingTextColor = AppColors.brass.copy(alpha = 0.6f),
        disabledSupportingTextColor = v0_2.b.c(),
        errorSupportingTextColor = AppColors.magenta,
        focusedPrefixColor = AppColors.brass,
        unfocusedPrefixColor = AppColors.brass.copy(alpha = 0.6f),
        disabledPrefixColor = v0_2.b.c(),
        errorPrefixColor = AppColors.magenta,
        focusedSuffixColor = AppColors.brass,
        unfocusedSuffixColor = AppColors.brass.copy(alpha = 0.6f),
        disabledSuffixColor = v0_2.b.c(),
        errorSuffixColor = AppColors.magenta,
    )
}
