/*
 * Renders the one-time-code step of password recovery in Compose and turns the user's input and
 * the state changes into callbacks. PasswordRecoveryOTPScreen switches on uIState.screenState. The
 * two loading states show LoadingScreen, and Idle shows the private content with the digit input
 * and two buttons. The error and success states draw nothing and only fire one action from an
 * effect. No state is held here: everything is read from the PasswordRecoveryOTPUIState passed in,
 * and every change goes out through actions, while baseLoginActions receives screen views and
 * button interactions.
 */
package ar.com.zalvafen.login.view.passwordRecovery.otp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.LoadingScreen
import ar.com.zalvafen.login.view.model.PasswordRecoveryOTPState
import ar.com.zalvafen.login.view.model.PasswordRecoveryOTPUIState
import commons.view.components.MultiDigitInput
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppTypography
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Body of the Idle state: subtitle, a description that depends on the channel, the code input, a
 * continue button and a resend button whose label counts down.
 */
@Composable
private fun PasswordRecoveryOTPContent(
    modifier: Modifier = Modifier,
    state: PasswordRecoveryOTPUIState,
    actions: (PasswordRecoveryOTPActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, so the screen view is reported once each time this content enters
    // composition, not on every recomposition; leaving Idle for a loader and coming back reports
    // it again.
    LaunchedEffect(Unit) {
        baseLoginActions(BaseLoginActions.OnScreenView())
    }
    // The caller's modifier is chained after the built-in padding and scroll, so it adds to them
    // rather than replacing them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 20.dp, top = 48.dp, end = 20.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.recovery_otp_subtitle),
            style = AppTypography.bodyStyle.copy(
                fontSize = 22.sp,
                lineHeight = 30.sp,
            )
        )
        // The description's placeholder is filled with email or SMS wording depending on
        // isUserEmail.
        Text(
            text = stringResource(
                R.string.recovery_otp_description,
                if (state.isUserEmail) {
                    stringResource(R.string.recovery_otp_loading_email)
                } else {
                    stringResource(R.string.recovery_otp_loading_sms)
                }
            ),
            modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 36.dp),
            style = AppTypography.bodyStyle.copy(
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
            )
        )
        Column(
            modifier = Modifier.padding(bottom = 24.dp)
        ) {
            // Starts from the caller's modifier, not a fresh Modifier, so whatever the caller
            // passes applies here as well as to the outer column.
            MultiDigitInput(
                modifier = modifier.padding(horizontal = 36.dp),
                model = state.codeInputModel,
                onValueChange = { index, digit ->
                    actions(
                        PasswordRecoveryOTPActions.OnOTPDigitChange(
                            index = index,
                            digit = digit
                        )
                    )
                }
            )
            // Enabled only when every entry in codeInputModel.textValues holds exactly one
            // character, so an empty or two-character slot keeps it disabled.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = stringResource(R.string.recovery_otp_next_button),
                enabled = state.codeInputModel.textValues.all { it.length == 1 },
                onClick = {
                    val title = context.getString(R.string.recovery_otp_next_button)
                    baseLoginActions(BaseLoginActions.OnUIInteraction(title))
                    actions(PasswordRecoveryOTPActions.OnContinue)
                }
            )
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = if (state.isCountdownActive) {
                    // Example: countdownTime 125000 ms gives toMinutes 2, shown as "02", and
                    // toSeconds 125 % 60 = 5, shown as "05". Minutes are not wrapped, so 3600000
                    // ms shows "60".
                    val minutes = String.format(
                        Locale.getDefault(),
                        "%02d",
                        TimeUnit.MILLISECONDS.toMinutes(state.countdownTime)
                    )
                    val seconds = String.format(
                        Locale.getDefault(), "%02d",
                        TimeUnit.MILLISECONDS.toSeconds(state.countdownTime) % 60
                    )
                    stringResource(
                        R.string.recovery_otp_resend_button,
                        minutes,
                        seconds
                    )
                } else {
                    stringResource(R.string.recovery_otp_resend_enabled_button)
                },
                enabled = !state.isCountdownActive,
                onClick = {
                    val title = context.getString(R.string.recovery_otp_resend_enabled_button)
                    baseLoginActions(BaseLoginActions.OnUIInteraction(title))
                    actions(PasswordRecoveryOTPActions.OnResendCode)
                }
            )
        }
    }
}


/**
 * Public entry point that picks what to draw, or which one-shot action to send, from
 * uIState.screenState.
 */
@Composable
fun PasswordRecoveryOTPScreen(
    modifier: Modifier = Modifier,
    uIState: PasswordRecoveryOTPUIState,
    actions: (PasswordRecoveryOTPActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {
    val context = LocalContext.current
    // Binding screenState in the when lets the is branches read its fields after a smart cast.
    when (val screenState = uIState.screenState) {
        // Estado de envío de código (Loader)
        PasswordRecoveryOTPState.SendingOTPCode -> {
            // Sent directly from the composable body rather than from an effect, so it runs again
            // on each recomposition of this branch; the screen name is built the same way as the
            // loader title below.
            actions(
                PasswordRecoveryOTPActions.OnTrackLoaderScreenView(
                    screenName = stringResource(
                        R.string.recovery_otp_loading_title,
                        if (uIState.isUserEmail) {
                            stringResource(R.string.mail)
                        } else {
                            stringResource(R.string.sms)
                        }
                    )
                )
            )
            LoadingScreen(
                title = stringResource(
                    R.string.recovery_otp_loading_title,
                    if (uIState.isUserEmail) {
                        stringResource(R.string.mail)
                    } else {
                        stringResource(R.string.sms)
                    }
                ),
                subtitle = stringResource(R.string.recovery_otp_loading_subtitle),
            )
        }
        // Estado de validación de código (Loader)
        PasswordRecoveryOTPState.ValidatingOTPCode -> {
            // Keyed on Unit, so the validating loader is tracked once while this branch stays
            // composed; context.getString is used because the effect runs outside composition.
            LaunchedEffect(Unit) {
                actions(
                    PasswordRecoveryOTPActions.OnTrackLoaderScreenView(
                        screenName = context.getString(
                            R.string.register_step_two_validating_code_title
                        )
                    )
                )
            }
            LoadingScreen(
                title = stringResource(
                    R.string.register_step_two_validating_code_title
                ),
            )
        }
        // Estado de error
        is PasswordRecoveryOTPState.InvalidUser -> LaunchedEffect(screenState) {
            // Keyed on the state instance, so a new InvalidUser carrying different values fires
            // again. The fixed error value 1006 is sent together with the code and message from
            // the state.
            actions(
                PasswordRecoveryOTPActions.OnUserNameError(
                    userName = uIState.userName,
                    isUserEmail = uIState.isUserEmail,
                    error = 1006,
                    errorCode = screenState.errorCode,
                    errorCodeMessage = screenState.errorCodeMessage
                )
            )
        }
        // Estado de error por intentos excedidos
        PasswordRecoveryOTPState.OTPResendLimitExceeded -> LaunchedEffect(screenState) {
            // OTPResendLimitExceeded is matched without is, so the effect key stays equal and the
            // action fires once while this state lasts.
            actions(PasswordRecoveryOTPActions.OnOTPResendLimitExceeded)
        }
        // Estado de error del servidor
        is PasswordRecoveryOTPState.ServerError -> LaunchedEffect(screenState) {
            // Forwards the HTTP status and the error details from the state unchanged.
            actions(
                PasswordRecoveryOTPActions.OnServerError(
                    httpCode = screenState.httpCode,
                    errorCodeMessage = screenState.errorCodeMessage,
                    errorCode = screenState.errorCode
                )
            )
        }
        // Estado idle (Estado principal)
        PasswordRecoveryOTPState.Idle -> {
            // Idle is the only branch that uses the caller's modifier and baseLoginActions.
            PasswordRecoveryOTPContent(
                modifier = modifier,
                state = uIState,
                actions = actions,
                baseLoginActions = baseLoginActions,
            )
        }
        // Estado de éxito
        PasswordRecoveryOTPState.Success -> LaunchedEffect(screenState) {
            // The token check from the state is forwarded, so the next step can continue the
            // recovery for this user. Sent once per new state from an effect.
            actions(
                PasswordRecoveryOTPActions.OnSuccess(
                    userName = uIState.userName,
                    isUserEmail = uIState.isUserEmail,
                    tokenCheck = uIState.tokenCheck
                )
            )
        }
    }
}

@Preview
@Composable
private fun PasswordRecoveryOTPScreenPreview() {
    // Preview with a default-built state and no-op lambdas; calling the content directly skips the
    // screenState switch, so the Idle layout is shown whatever the default state is.
    val viewModel = PasswordRecoveryOTPUIState()
    PasswordRecoveryOTPContent(
        state = viewModel,
        actions = {},
        baseLoginActions = {}
    )
}
