/*
 * Renders a one-time-code login step in Jetpack Compose and turns each screen state into either UI
 * or a one-shot callback. PasswordlessLoginOTPScreen switches on uIState.screenState. Idle shows
 * the code-entry form, SendingOTPCode shows a loader, and the result states are sent back through
 * actions from effects keyed on the state. The caller owns the state and this code only reads it.
 * Flow events go out through actions, and screen-view and click tracking go out through
 * baseLoginActions. A separate effect keyed on fieldError converts that error into an input error
 * model and sends it back through actions.
 */
package ar.com.zalvafen.login.view.passwordlessLogin.otp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R as ResourceIds
import ar.com.zalvafen.login.utils.toInputErrorModel
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.LoadingScreen
import ar.com.zalvafen.login.view.model.LoginSuccessType
import ar.com.zalvafen.login.view.model.PasswordlessLoginOTPState
import ar.com.zalvafen.login.view.model.PasswordlessLoginOTPUIState
import app.model.ValidationLevel
import commons.view.components.MultiDigitInput
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import java.util.Locale
import java.util.concurrent.TimeUnit
import ui.theme.AppTypography

/**
 * Lays out the subtitle, the channel description, the digit input and the continue and resend
 * buttons. Every edit and click becomes an action, and what is shown comes only from state.
 */
@Composable
private fun PasswordlessLoginOTPContent(
    modifier: Modifier = Modifier,
    state: PasswordlessLoginOTPUIState,
    actions: (PasswordlessLoginOTPActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {
    // The context is captured here because the LaunchedEffect and onClick lambdas below are not
    // composable scopes, so they must read strings with getString instead of stringResource.
    val context = LocalContext.current
    // The caller's modifier is chained after the padding and scroll, so it applies inside them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 48.dp, start = 20.dp, end = 20.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Keyed on Unit, so the screen view is reported once each time this content enters
        // composition. Going to SendingOTPCode and back to Idle removes the content and adds it
        // again, which reports the view again.
        LaunchedEffect(Unit) {
            baseLoginActions(
                BaseLoginActions.OnScreenView(
                    context.getString(
                        ResourceIds.string.recovery_otp_subtitle
                    )
                )
            )
        }

        Text(
            text = stringResource(ResourceIds.string.recovery_otp_subtitle),
            style = AppTypography.typography.body1.copy(
                fontSize = 22.sp, lineHeight = 30.sp
            )
        )
        // Holds either the email or the SMS wording, chosen by isUserEmail, and is passed as the
        // format argument of the description string.
        val mail: String = if (state.isUserEmail) {
            stringResource(ResourceIds.string.recovery_otp_loading_email)
        } else {
            stringResource(ResourceIds.string.recovery_otp_loading_sms)
        }

        Text(
            text = stringResource(ResourceIds.string.recovery_otp_description, mail),
            modifier = Modifier.padding(top = 24.dp, bottom = 36.dp, start = 20.dp, end = 20.dp),
            style = AppTypography.typography.body1.copy(
                fontSize = 14.sp, textAlign = TextAlign.Center, lineHeight = 22.sp

            )
        )

        // Code input field
        Column(
            modifier = Modifier.padding(bottom = 24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The input shows state.codeInputModel, and each edit is sent only as an index and a
            // value. The visible digits therefore change only after the caller updates the state.
            MultiDigitInput(
                modifier = modifier.padding(horizontal = 36.dp),
                model = state.codeInputModel,
                onValueChange = { index, value ->
                    actions(
                        PasswordlessLoginOTPActions.OnOTPDigitChange(
                            index,
                            value
                        )
                    )
                }
            )

            // True only when every box holds exactly one character and the validation level is
            // NONE. For example, ["1","2",""] gives false. An empty textValues list makes all()
            // true, so then only the error level decides.
            val isButtonEnabled =
                state.codeInputModel.textValues.all { it.length == 1 } && state.codeInputModel.inputError.validationLevel == ValidationLevel.NONE

            // On click, the button label is tracked as the interaction key first, and then
            // OnContinue carries the user name, the channel flag and tokenCheck from the current
            // state.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = stringResource(ResourceIds.string.passwordless_otp_next_button),
                enabled = isButtonEnabled,
                onClick = {
                    context.getString(ResourceIds.string.passwordless_otp_next_button)
                        .let { trackKey ->
                            baseLoginActions(
                                BaseLoginActions.OnUIInteraction(
                                    trackKey
                                ))
                        }
                    actions(
                        PasswordlessLoginOTPActions.OnContinue(
                            state.userName,
                            state.isUserEmail,
                            state.tokenCheck
                        )
                    )
                }
            )


            // Resend button
            val resendButtonText = if (state.isCountdownActive) {
                // countdownTime is in milliseconds. For 95_000 this gives toMinutes = 1, shown as
                // "01". Minutes are not wrapped at 59, so 3_600_000 shows "60".
                val minutes = String.format(
                    Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toMinutes(
                        state.countdownTime
                    )
                )
                // The modulo keeps seconds within 0–59. For 95_000, toSeconds is 95 and 95 % 60 =
                // 35, shown as "35", so the label gets "01" and "35".
                val seconds = String.format(
                    Locale.getDefault(), "%02d", TimeUnit.MILLISECONDS.toSeconds(
                        state.countdownTime
                    ) % 60
                )
                stringResource(ResourceIds.string.recovery_otp_resend_button, minutes, seconds)
            } else {
                stringResource(ResourceIds.string.recovery_otp_resend_enabled_button)
            }

            // The button is disabled while the countdown runs. Its tracking key is always the
            // enabled label, even while the countdown text is shown.
            SecondaryButton(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
                text = resendButtonText,
                enabled = !state.isCountdownActive,
                onClick = {
                    context.getString(ResourceIds.string.recovery_otp_resend_enabled_button)
                        .let { trackKey ->
                            baseLoginActions(
                                BaseLoginActions.OnUIInteraction(
                                    trackKey
                                ))
                        }
                    actions(PasswordlessLoginOTPActions.OnResendCode)
                })
        }
    }


}

/**
 * Public entry point that picks between the form, the loader and result callbacks by screenState,
 * and separately forwards fieldError.
 */
@Composable
fun PasswordlessLoginOTPScreen(
    modifier: Modifier = Modifier,
    uIState: PasswordlessLoginOTPUIState,
    actions: (PasswordlessLoginOTPActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {
    val context = LocalContext.current
    when (uIState.screenState) {
        is PasswordlessLoginOTPState.Idle -> {
            PasswordlessLoginOTPContent(modifier, uIState, actions, baseLoginActions)

        }

        is PasswordlessLoginOTPState.SendingOTPCode -> {


            // This runs in the composition body, not in an effect, so it is called each time this
            // branch recomposes. The tracked title is built the same way as the loader title
            // below.
            actions(
                PasswordlessLoginOTPActions.OnTrackLoaderScreen(
                    context.getString(
                        ResourceIds.string.recovery_otp_loading_title,
                        if (uIState.isUserEmail) {
                            stringResource(ResourceIds.string.mail)
                        } else {
                            stringResource(ResourceIds.string.sms)
                        }
                    ),
                )
            )
            // The loader title names the channel as mail or SMS, and the subtitle is fixed.
            LoadingScreen(
                title = stringResource(
                    ResourceIds.string.recovery_otp_loading_title,
                    if (uIState.isUserEmail) {
                        stringResource(ResourceIds.string.mail)
                    } else {
                        stringResource(ResourceIds.string.sms)
                    }
                ),
                subtitle = stringResource(ResourceIds.string.recovery_otp_loading_subtitle)
            )
        }

        is PasswordlessLoginOTPState.Success -> LaunchedEffect(uIState.screenState) {
            // These are dispatched from an effect keyed on the state, so they run once per new
            // Success state and not on each recomposition.
            when (uIState.screenState.loginType) {
                is LoginSuccessType.LoginSuccessFan -> {
                    actions(PasswordlessLoginOTPActions.OnSuccessFanLogin)
                }

                is LoginSuccessType.LoginSuccessNotFan -> {
                    actions(PasswordlessLoginOTPActions.OnSuccessNotFanLogin)
                }
            }

        }

        is PasswordlessLoginOTPState.ServerError -> LaunchedEffect(uIState.screenState) {
            // Keyed on the state value, so a new ServerError dispatches once and recomposing with
            // an equal value does not dispatch again.
            actions(PasswordlessLoginOTPActions.OnServerError)
        }

        is PasswordlessLoginOTPState.InvalidUser -> LaunchedEffect(uIState.screenState) {
            // An invalid user is reported as a user-name error with code 1006, together with the
            // user name and channel flag needed to go back to that step.
            actions(
                PasswordlessLoginOTPActions.OnUserNameError(
                    uIState.userName,
                    uIState.isUserEmail,
                    error = 1006
                )
            )
        }

        is PasswordlessLoginOTPState.LowRecaptchaScore -> LaunchedEffect(uIState.screenState) {
            // Same path as InvalidUser but with code 1007, so the receiver can tell the two cases
            // apart.
            actions(
                PasswordlessLoginOTPActions.OnUserNameError(
                    uIState.userName,
                    uIState.isUserEmail,
                    error = 1007
                )
            )
        }


    }

    // Runs on first composition and again whenever fieldError changes, whatever the screenState.
    // The initial value is therefore also converted and sent once.
    LaunchedEffect(uIState.fieldError) {
        actions(
            PasswordlessLoginOTPActions.OnOTPCodeInputError(
                toInputErrorModel(
                    uIState.fieldError, context
                )
            )
        )
    }
}

/**
 * Renders the content directly with a default state and no-op callbacks. Only the Idle form is
 * previewed, and the tracking effect does nothing.
 */
@PreviewLightDark
@Composable
private fun PasswordlessLoginOTPScreenPreview() {
    PasswordlessLoginOTPContent(
        state = PasswordlessLoginOTPUIState(),
        actions = {},
        baseLoginActions = {}
    )
}
