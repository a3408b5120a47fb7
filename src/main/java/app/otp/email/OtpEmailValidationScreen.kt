/*
 * Renders the email one-time-code screen from an OtpEmailUiState and keeps no state of its own.
 * User input and state changes go out as OtpEvent values through actions, or as ScreenAction
 * values through lightBaseActions. OtpEmailValidationScreen reacts to backend error codes and
 * validation completion through effects and toggles the loader. When not loading, it lays out a
 * title, a subtitle and a card. CardContent fills the card with the digit input, the validate
 * button and an animated switch between a resend link and a countdown, while small helpers build
 * each event.
 */
package app.otp.email

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import app.res.StringResourceIds
import commons.view.components.MultiDigitInput
import commons.view.components.PrimaryButton
import commons.view.components.StyledText
import ui.components.TitleText
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun OtpEmailValidationScreen(
    modifier: Modifier = Modifier,
    uiState: OtpEmailUiState,
    actions: (otpAction: OtpEvent) -> Unit,
    lightBaseActions: (allActions: ScreenAction) -> Unit,
) = with(uiState) {
    // Map business error codes from the backend to screen events
    val context = LocalContext.current
    LaunchedEffect(content.businessErrorCode) {
        when (content.businessErrorCode) {
            // Error codes are read in an effect keyed on the code, so each new code dispatches its
            // event once, not again on each recomposition.
            601 -> actions(OtpEvent.OnValidateOtpCodeError(context.getString(StringResourceIds.otpError601Message)))
            602 -> actions(OtpEvent.OnValidateOtpCodeError(context.getString(StringResourceIds.otpError602Message)))
            // Codes 603 and 606 both map to the same message string.
            603, 606 -> actions(OtpEvent.OnValidateOtpCodeError(context.getString(StringResourceIds.otpError603Message)))
            // 604 sends a dedicated event that carries no message text, unlike the codes above.
            604 -> actions(OtpEvent.OnTooManyTriesError)
            else -> content.businessErrorCode?.also {
                lightBaseActions(ScreenAction.OnGenericError(title = StringResourceIds.genericErrorTitle))
            }
        }
    }

    // This runs in an effect keyed on the completion, so the completion event is sent once per
    // new completion, not on each recomposition while the flag stays true.
    if (otpValidationComplete.validationCompleted) {
        // The key is the whole data class, compared by equals, so the effect restarts only when
        // the flag, key or hash differs from the previous completion.
        LaunchedEffect(otpValidationComplete) {
            actions(
                OtpEvent.OnValidationCompleted(
                    otpValidationComplete.otpValidationKey,
                    otpValidationComplete.otpValidationHash
                )
            )
        }
    }

    // These loader calls run during composition rather than in an effect, so each recomposition
    // sends show or hide again for the current loading value. While loading, none of the form is
    // drawn.
    if (loading) {
        lightBaseActions(ScreenAction.OnShowLoader)
    } else {
        lightBaseActions(ScreenAction.OnHideLoader)
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(
                text = stringResource(StringResourceIds.otpEmailTitle),
                modifier = Modifier.padding(top = 8.dp)
            )

            Text(
                text = stringResource(StringResourceIds.otpEmailSubtitle),
                modifier = Modifier.padding(top = 8.dp),
                style = AppTypography.typography.body
            )

            Card(
                modifier = modifier.fillMaxWidth().padding(top = 16.dp),
                shape = RoundedCornerShape(4.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                // The card content gets the same uiState and actions, so every input event goes
                // back through the caller's handler, and the digits shown come only from uiState.
                CardContent(
                    modifier = modifier,
                    uiState = uiState,
                    actions = actions,
                    columnScope = this
                )
            }
        }
    }
}

@Composable
fun CardContent(
    modifier: Modifier,
    uiState: OtpEmailUiState,
    actions: (otpAction: OtpEvent) -> Unit,
    columnScope: ColumnScope
) = with(uiState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 21.dp, vertical = 16.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same localized label is shown on the button and also sent inside OnValidateOtpCode.
        val title = stringResource(StringResourceIds.validateCodeButton)

        // Digits are not held here: each change is forwarded with its slot index, and the
        // displayed values come back through content.codeInputModel.
        MultiDigitInput(
            model = content.codeInputModel,
            onValueChange = { index, newValue ->
                onCodeChanged(actions, index, newValue)
            }
        )

        // This is true only when every slot holds exactly one character, so ["1","2","","4"] gives
        // false. An empty list gives true, since all over no elements is true.
        val isCodeComplete = content.codeInputModel.textValues.all { it.length == 1 }

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 31.dp, top = 16.dp, end = 31.dp),
            text = title,
            enabled = isCodeComplete,
            onClick = {
                submitCode(actions, title, uiState)
            }
        )

        // Animates between the resend link and the countdown whenever isSendCodeButtonEnabled
        // flips.
        AnimatedContent(
            targetState = content.isSendCodeButtonEnabled,
            label = ""
        ) { sendCodeButtonEnabled ->
            AnimatedMessage(actions, uiState, this, sendCodeButtonEnabled)
        }
    }
}

/**
 * Wraps one slot edit into OnOtpDigitChange without checking the character.
 */
private fun onCodeChanged(
    actions: (otpAction: OtpEvent) -> Unit,
    index: Int,
    newValue: String
) {
    actions(
        OtpEvent.OnOtpDigitChange(
            index,
            newValue
        )
    )
}

/**
 * Joins the slots in index order and trims the result, so ["1","2","3","4"] becomes "1234", which
 * is sent together with the button label.
 */
private fun submitCode(
    actions: (otpAction: OtpEvent) -> Unit,
    title: String,
    uiState: OtpEmailUiState
) {
    actions(
        OtpEvent.OnValidateOtpCode(
            title,
            uiState.content.codeInputModel.textValues.joinToString("").trim()
        )
    )
}

@Composable
private fun AnimatedMessage(
    actions: (otpAction: OtpEvent) -> Unit,
    uiState: OtpEmailUiState,
    animatedContentScope: AnimatedContentScope,
    sendCodeButtonEnabled: Boolean
) {
    // When enabled, a clickable resend link is shown; otherwise a countdown that cannot be clicked
    // is shown.
    if (sendCodeButtonEnabled) {
        Text(
            text = stringResource(StringResourceIds.resendCode),
            modifier = Modifier
                .padding(top = 21.dp)
                .clickable {
                    onResendClick(actions)
                },
            style = AppTypography.typography.copy(
                color = AppColors.brass2,
                textDecoration = TextDecoration.Underline
            )
        )
    } else {
        // counterValue is turned into a string and formatted into the countdown resource, so each
        // change of the counter in uiState redraws this text.
        StyledText(
            text = stringResource(StringResourceIds.resendCodeCountdown, uiState.content.counterValue.toString()),
            modifier = Modifier.padding(top = 21.dp),
            style = AppTypography.typography.copy(
                color = AppColors.lilac,
                textDecoration = TextDecoration.Underline
            )
        )
    }
}

/**
 * Sends OnRequestCodeClicked with no data.
 */
private fun onResendClick(actions: (otpAction: OtpEvent) -> Unit) {
    actions(OtpEvent.OnRequestCodeClicked)
}
