/*
 * Renders a checklist of password rules, one row per rule, where each row's icon, text colour and
 * weight follow that rule's ValidationState. PasswordStrengthIndicator chooses between two rule
 * lists using isEmail and feeds each row the matching field of PasswordStrengthState.
 * PasswordRuleItem turns a single state into its icon and text style. Nothing here computes or
 * stores validation results; it only displays states handed in by the caller.
 */
package ar.com.zalvafen.login.view.components

import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.model.PasswordStrengthState
import ar.com.zalvafen.login.view.model.ValidationState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Draws one rule row: a 20dp status icon followed by the rule text, with all visual choices
 * derived from validationState on each recomposition.
 */
@Composable
fun PasswordRuleItem(
    text: String,
    validationState: ValidationState
) {
    // This when has no else branch, so it must cover every ValidationState value; a new state
    // added there needs its own icon here before the code compiles.
    val iconView = when(validationState){
        ValidationState.Idle -> R.drawable.check_grey
        ValidationState.Error -> R.drawable.check_error
        ValidationState.Success -> R.drawable.check_green
    }
    // Only Error changes the colour; Idle and Success share one colour, so those two are told
    // apart by the icon alone.
    val textColor = when(validationState){
        ValidationState.Error -> AppColors.Cobalt
        else -> AppColors.Bronze
    }
    // Both styles keep 14sp text on a 22sp line height, so a row keeps the same height when a rule
    // starts failing; Error only adds bold weight.
    val textStyle = when(validationState){
        ValidationState.Error -> AppTypography.typography.fontFamilyStyle.copy(
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            lineHeight = 22.sp,
        )
        else -> AppTypography.typography.fontFamilyStyle.copy(
            fontSize = 14.sp,
            lineHeight = 22.sp,
        )
    }
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ){
        // Unspecified tint keeps the drawable's own colours, and the null contentDescription means
        // screen readers hear only the rule text, not whether it passes.
        Icon(
            painter = painterResource(iconView),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 6.dp)
                .size(20.dp),
            tint = Color.Unspecified,
        )
        Text(
            text = text,
            color = textColor,
            style = textStyle,
        )
    }
}

@Composable
fun PasswordStrengthIndicator(
    modifier: Modifier = Modifier,
    uiState: PasswordStrengthState,
    isEmail: Boolean
) {
    // The email list has five rows and reads characterComposition and space results, which the
    // other list ignores; length, repeated and sequential results appear in both lists but under
    // different labels.
    if(isEmail){
        Column(
            modifier = modifier.padding(vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PasswordRuleItem(
                text = stringResource(R.string.password_indicator_email_alphanumeric_rule_label),
                validationState = uiState.characterCompositionValidation
            )
            PasswordRuleItem(
                text = stringResource(R.string.password_indicator_email_length_rule_label),
                validationState = uiState.lengthValidation
            )
            PasswordRuleItem(
                text = stringResource(R.string.password_indicator_email_spaces_rule_label),
                validationState = uiState.spaceValidation
            )
            PasswordRuleItem(
                text = stringResource(R.string.password_indicator_email_repeated_rule_label),
                validationState = uiState.repeatedCharactersValidation
            )
            PasswordRuleItem(
                text = stringResource(R.string.password_indicator_email_consecutive_rule_label),
                validationState = uiState.sequentialCharactersValidation
            )
        }
    }else {
        // The non-email list has four rows, and phoneNumberSuffixValidation is read only here.
        Column(
            modifier = modifier.padding(vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PasswordRuleItem(
                text = stringResource(R.string.password_indicator_length_rule_label),
                validationState = uiState.lengthValidation
            )
            PasswordRuleItem(
                text = stringResource(R.string.password_indicator_matches_line_number_rule_label),
                validationState = uiState.phoneNumberSuffixValidation
            )
            PasswordRuleItem(
                text = stringResource(R.string.password_indicator_repeated_rule_label),
                validationState = uiState.repeatedCharactersValidation
            )
            PasswordRuleItem(
                text = stringResource(R.string.password_indicator_consecutive_rule_label),
                validationState = uiState.sequentialCharactersValidation
            )
        }
    }
}

@Preview
@Composable
private fun PasswordStrengthIndicatorPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fields not named in these constructors take the state's defaults; spaceValidation Error
        // shows up only in the second preview, because only the email list reads that field.
        PasswordStrengthIndicator(
            uiState = PasswordStrengthState(
                lengthValidation = ValidationState.Idle,
                characterCompositionValidation = ValidationState.Success,
                spaceValidation = ValidationState.Error,
                repeatedCharactersValidation = ValidationState.Idle
            ),
            isEmail = false
        )
        PasswordStrengthIndicator(
            uiState = PasswordStrengthState(
                lengthValidation = ValidationState.Idle,
                characterCompositionValidation = ValidationState.Success,
                spaceValidation = ValidationState.Error,
                repeatedCharactersValidation = ValidationState.Idle
            ),
            isEmail = true
        )
    }
}
