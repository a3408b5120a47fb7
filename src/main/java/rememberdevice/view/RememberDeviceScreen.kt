/*
 * Draws the remember-device choice and sends every user event and load result through one callback
 * that takes RememberDeviceAction values. RememberDeviceScreen reads a state object and turns each
 * change of its success flag and error into OnSuccess or OnFailure. It then passes the option list
 * to RememberDeviceContent. That content keeps no state: it draws a title, a description, one
 * radio row per option, and two buttons. Selecting a row only reports its index, so the caller
 * must update the list before the new selection shows.
 */
package rememberdevice.view

import androidx.compose.material3.Text
import ar.com.zalvafen.login.R
import app.login.ui.RememberDeviceUiState
import commons.view.components.PrimaryButton
import commons.view.components.RadioButtonComponent as RadioButtonContent
import commons.view.components.SecondaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.radiobutton.RadioButtonUIModel
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun RememberDeviceContent(modifier: Modifier, options:List<RadioButtonUIModel<Boolean>>, rememberDeviceActions: (RememberDeviceAction) -> Unit){
    // The fixed top and side padding come before the caller's modifier through then, so the
    // caller's modifier adds to them instead of replacing them.
    Column(
        modifier = Modifier
            .padding(top = 23.dp)
            .padding(horizontal = 16.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.remember_device_title), textAlign = TextAlign.Start, style = AppTypography.typography.buttonStyle)
        Text(text = stringResource(R.string.remember_device_description), modifier = Modifier.padding(top = 12.dp), style = AppTypography.typography.bodyStyle)
        Column(modifier = Modifier.padding(top = 28.dp)) {
            // The index sent is the option's position in this list, so tapping the third row sends
            // OnItemSelected(2).
            options.forEachIndexed { index, option ->
                RadioButtonContent(modifier = Modifier.padding(vertical = 6.dp),  selected = option.selected, label = option.label, textStyle = AppTypography.typography.labelStyle.copy(color = AppColors.optionText, fontWeight = FontWeight.Medium)) {
                    rememberDeviceActions(RememberDeviceAction.OnItemSelected(index))
                }
            }
        }
        // Continue is disabled when the list is empty or no option is selected.
        val enabled = options.any { it.selected }
        PrimaryButton(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 28.dp), text = stringResource(R.string.global_continue), enabled = enabled, onClick = {
            rememberDeviceActions(RememberDeviceAction.OnContinueClick)
        })
        // Skip reports the same action as Continue
        SecondaryButton(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp), text = stringResource(R.string.onboarding_button_skip), onClick = {
            rememberDeviceActions(RememberDeviceAction.OnContinueClick)
        })
    }
}

@Composable
fun RememberDeviceScreen(modifier: Modifier = Modifier, uiState:RememberDeviceUiState, rememberDeviceActions: (RememberDeviceAction) -> Unit){
    // This runs only when the result changes, so OnSuccess or OnFailure is not sent again
    // while the state stays the same.
    LaunchedEffect(uiState.success, uiState.errorWrapper) {
        // success is a nullable Boolean, and when it is null no action is sent.
        if (uiState.success == true){
            rememberDeviceActions(RememberDeviceAction.OnSuccess)
        } else if (uiState.success == false){
            // If success is false but errorWrapper is null, no failure is reported.
            uiState.errorWrapper?.let {
                rememberDeviceActions(RememberDeviceAction.OnFailure(it.code, it.message))
            }
        }
    }
    RememberDeviceContent(modifier, uiState.rememberDeviceList, rememberDeviceActions)
}
