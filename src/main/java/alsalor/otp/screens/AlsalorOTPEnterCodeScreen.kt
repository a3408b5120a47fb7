/*
 * Renders the OTP code-entry step as a Compose screen driven entirely by one
 * AlsalorOTPEnterCodeUiState. User actions and state changes go upward as AlsalorOtpEvent2 through
 * actions, while loader and generic-error requests go out as ScreenAction through
 * lightBaseActions. While loading, the screen requests the loader and draws nothing; otherwise it
 * shows a card with the stepper and digit fields, a confirm button, a resend button with a
 * countdown, and a clickable text. OtpCardContent wraps OtpFieldsContent inside StepperIndicator.
 * Keyed LaunchedEffects forward errors and completion once per change rather than on every
 * recomposition.
 */
package alsalor.otp.screens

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.ScreenAction
import app.res.StringResourceIds
import commons.view.components.MultiDigitInput
import commons.view.components.PrimaryButton
import ui.components.StepperIndicator
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun AlsalorOTPEnterCodeScreen(
    modifier: Modifier = Modifier,
    uiState: AlsalorOTPEnterCodeUiState,
    actions: (AlsalorOtpEvent2) -> Unit,
    lightBaseActions: (ScreenAction) -> Unit,
) {

    // Runs once each time a new error enters the state, not on every recomposition.
    val businessError = uiState.content.businessError
    // Keys are compared by equality, so an error that is cleared to null and then returns with the
    // same value fires again; a null key sends nothing.
    LaunchedEffect(businessError) {
        businessError?.let {
            actions(AlsalorOtpEvent2.OnValidateOTPGenericError(it.code, it.message))
        }
    }

    // Fires once each time otpValidationComplete becomes true.
    LaunchedEffect(uiState.otpValidationComplete) {
        if (uiState.otpValidationComplete) {
            actions(AlsalorOtpEvent2.OnValidationCompleted)
        }
    }

    // These calls run directly during composition rather than in an effect, so the receiver gets a
    // repeated show or hide request on every recomposition of this branch.
    if (uiState.loading) {
        lightBaseActions(ScreenAction.OnShowLoader)
    } else {
        lightBaseActions(ScreenAction.OnHideLoader)
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The caller's modifier is reused on the Card and again inside OtpFieldsContent, so
            // any size or padding it carries is applied at each of those levels.
            Card(
                modifier = modifier.fillMaxWidth().padding(top = 8.dp),
                shape = RoundedCornerShape(4.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.Slate),
                elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
            ) {
                OtpCardContent(modifier = modifier, uiState = uiState, actions = actions)
            }

            // The label is resolved once so the same text is both displayed and sent as the
            // event's element.
            val confirmarCodigo = stringResource(StringResourceIds.U9)

            // On click the digits are concatenated, e.g. ["1","2","3","4"] becomes "1234", and
            // trim drops only surrounding whitespace.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                text = confirmarCodigo,
                // Enabled only once every digit field holds exactly one character
                enabled = uiState.content.isConfirmButtonEnabled &&
                        uiState.content.codeInputModel.textValues.all { it.length == 1 },
                onClick = {
                    actions(
                        AlsalorOtpEvent2.OnValidateOTPCode(
                            element = confirmarCodigo,
                            otpCode = uiState.content.codeInputModel.textValues.joinToString("")
                                .trim()
                        )
                    )
                }
            )
            // Resolved even while the countdown label is shown, because the click lambda always
            // sends this text.
            val sendCodeToSMS = stringResource(StringResourceIds.D8)
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                text = if (uiState.content.isSendCodeButtonEnabled) {
                    sendCodeToSMS
                } else {
                    // Each part is zero-padded to two digits, e.g. minutesToFinish 1 and
                    // secondsToFinish 5 pass "01" and "05" as the format arguments of Jk.
                    stringResource(
                        StringResourceIds.Jk,
                        String.format("%02d", uiState.content.minutesToFinish),
                        String.format("%02d", uiState.content.secondsToFinish)
                    )
                },
                enabled = uiState.content.isSendCodeButtonEnabled,
                onClick = {
                    actions(AlsalorOtpEvent2.OnSendCodeClicked(sendCodeToSMS))
                }
            )
            // Held in a variable so the visible text and the value sent with OnSelectAnotherLine
            // stay identical.
            val cancelEnrollment = stringResource(StringResourceIds.Kk)
            Text(
                modifier = Modifier.padding(top = 21.dp).clickable(
                    onClick = {
                        actions(AlsalorOtpEvent2.OnSelectAnotherLine(cancelEnrollment))
                    }
                ),
                text = cancelEnrollment,
                style = AppTypography.typography.bodyStyle.copy(
                    color = AppColors.Vanilla,
                ),
            )
        }
    }
    // Keyed on error, so the generic error is requested only when the flag changes to true, not
    // again while it stays true.
    LaunchedEffect(uiState.error) {
        if (uiState.error) {
            lightBaseActions(ScreenAction.OnGenericError())
        }
    }
}

/**
 * Places the digit fields as the content of a stepper marked as step 3 of 3, with Tk as its label.
 */
@Composable
fun ColumnScope.OtpCardContent(
    modifier: Modifier,
    uiState: AlsalorOTPEnterCodeUiState,
    actions: (AlsalorOtpEvent2) -> Unit
) {
    StepperIndicator(
        current = 3,
        total = 3,
        text = stringResource(StringResourceIds.Tk)
    ) {
        OtpFieldsContent(modifier = modifier, uiState = uiState, actions = actions)
    }
}

@Composable
fun OtpFieldsContent(
    modifier: Modifier,
    uiState: AlsalorOTPEnterCodeUiState,
    actions: (AlsalorOtpEvent2) -> Unit
) {
    // The caller's modifier is appended after the 21/16 dp padding, so it acts on the already
    // padded area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 21.dp, vertical = 16.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringResourceIds.Mk),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.buttonStyle.copy(
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = stringResource(StringResourceIds.Lk),
            modifier = modifier.padding(top = 32.dp, bottom = 24.dp).fillMaxWidth(),
            style = AppTypography.typography.captionStyle.copy(
                fontSize = 14.sp
            )
        )
        // Each edit is forwarded with its field index; the values shown come from codeInputModel
        // in state, and focusTrigger selects the focused field.
        MultiDigitInput(
            model = uiState.content.codeInputModel,
            focusIndex = uiState.content.focusTrigger,
            onValueChange = { index, text ->
                actions(AlsalorOtpEvent2.OnOTPDigitChange(index, text))
            })
    }
}
