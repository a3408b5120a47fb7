/*
 * Shows the second registration step, where the user enters a code sent by SMS, and picks what to
 * show from the UI state's screenState. RegisterOTPScreen is the entry point. It branches on
 * screenState and, only in Idle, wraps RegisterOTPContent in a stepper. The content reads
 * codeInputModel, isCountdownActive and countdownTime. It never changes state itself; it reports
 * each digit edit, button click and screen view upward through the two action callbacks. The
 * success, error and resend-limit states draw nothing and instead dispatch an action from a
 * LaunchedEffect keyed on the state value.
 */
package ar.com.zalvafen.login.view.register.otp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.LoadingScreen
import ar.com.zalvafen.login.view.components.StepperIndicator
import ar.com.zalvafen.login.view.model.RegisterOTPState
import ar.com.zalvafen.login.view.model.RegisterOTPUIState
import commons.view.components.MultiDigitInput
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import java.util.Locale
import java.util.concurrent.TimeUnit
import ui.theme.AppTypography

/**
 * Placeholder text drawn in each empty digit box of MultiDigitInput.
 */
private const val PLACEHOLDER_VALUE = "0"

@Preview(showBackground = true)
@Composable
private fun PasswordRecoveryOTPScreenPreview() {
    // A default-constructed state, so the preview shows whatever that constructor's defaults
    // produce.
    val previewState = RegisterOTPUIState()
    RegisterOTPContent(
        state = previewState,
        actions = {},
        baseLoginActions = {}
    )
}

@Composable
private fun RegisterOTPContent(
    modifier: Modifier = Modifier,
    state: RegisterOTPUIState,
    actions: (RegisterOTPActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit
) {
    val context = LocalContext.current

    // Track screen view
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so this runs once each time the content enters composition,
        // not on every recomposition; leaving Idle and coming back reports a fresh view.
        baseLoginActions(BaseLoginActions.OnScreenView())
    }

    // The caller's modifier is chained after the scroll modifier rather than replacing the
    // built-in width, padding and scrolling.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.register_step_two_subtitle),
            style = AppTypography.typography.title.copy(
                fontSize = 22.sp,
                lineHeight = 30.sp,
            )
        )

        Column(
            modifier = Modifier
                .padding(top = 32.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MultiDigitInput(
                modifier = modifier.padding(horizontal = 36.dp),
                model = state.codeInputModel,
                placeHolder = PLACEHOLDER_VALUE,
                onValueChange = { index, value ->
                    actions(RegisterOTPActions.OnOTPDigitChange(index, value))
                }
            )

            val nextButtonText = stringResource(R.string.recovery_otp_next_button)
            // Continue is enabled only when every digit field holds exactly one character; for
            // example, fields ["1","2","","4"] keep it disabled. An empty textValues list makes
            // all() return true.
            val isContinueEnabled = state.codeInputModel.textValues.all { it.length == 1 }
            // The click first logs an interaction labelled with the button text, then dispatches
            // OnContinue.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = nextButtonText,
                enabled = isContinueEnabled,
                onClick = {
                    baseLoginActions(
                        BaseLoginActions.OnUIInteraction(
                            context.getString(R.string.recovery_otp_next_button)
                        )
                    )

                    actions(RegisterOTPActions.OnContinue)
                }
            )
            // While counting down, the label shows the remaining time as mm:ss. For example,
            // 125000 ms gives toMinutes 2, shown as "02", and toSeconds 125 % 60 = 5, shown as
            // "05". The modulo keeps seconds below 60 because the whole minutes are already in the
            // minutes part.
            val resendButtonText = if (state.isCountdownActive) {
                val minutes = String.format(
                    Locale.getDefault(),
                    "%02d",
                    TimeUnit.MILLISECONDS.toMinutes(state.countdownTime)
                )
                val seconds = String.format(
                    Locale.getDefault(),
                    "%02d",
                    TimeUnit.MILLISECONDS.toSeconds(state.countdownTime) % 60
                )
                stringResource(R.string.recovery_otp_resend_button, minutes, seconds)
            } else {
                stringResource(R.string.recovery_otp_resend_enabled_button)
            }
            // Resend is disabled while the countdown runs. The logged interaction always uses the
            // enabled-button label, never the countdown text shown.
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = resendButtonText,
                enabled = !state.isCountdownActive,
                onClick = {
                    baseLoginActions(
                        BaseLoginActions.OnUIInteraction(
                            context.getString(R.string.recovery_otp_resend_enabled_button)
                        )
                    )

                    actions(RegisterOTPActions.OnResendCode)
                }

            )
        }
    }
}

@Composable
internal fun RegisterOTPScreen(
    modifier: Modifier = Modifier,
    uIState: RegisterOTPUIState,
    actions: (RegisterOTPActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit
) {
    val context = LocalContext.current

    // Binding screenState to a val lets the smart cast expose each state's own fields, such as
    // errorCode, inside the branches.
    when (val screenState = uIState.screenState) {
        is RegisterOTPState.SendingOTPCode -> {
            LoadingScreen(
                title = stringResource(
                    R.string.recovery_otp_loading_title,
                    stringResource(R.string.sms)
                ),
                subtitle = stringResource(R.string.register_step_two_sending_code_subtitle),
            )

            val title = context.getString(
                R.string.recovery_otp_loading_title,
                context.getString(R.string.sms)
            )
            // This call sits directly in composition rather than in a LaunchedEffect, so it is
            // dispatched again whenever this branch recomposes.
            actions(RegisterOTPActions.OnLoadingTrackScreen(title))
        }

        is RegisterOTPState.ValidatingOTPCode -> {
            LoadingScreen(
                title = stringResource(R.string.register_step_two_validating_code_title)
            )

            // Keyed on Unit, so the tracking action is dispatched once while this branch stays in
            // composition.
            LaunchedEffect(Unit) {
                val title =
                    context.getString(R.string.register_step_two_validating_code_title)
                actions(RegisterOTPActions.OnLoadingTrackScreen(title))
            }
        }

        is RegisterOTPState.Idle -> {
            // Only Idle shows the form, drawn as step 2 of 3.
            StepperIndicator(currentStep = 2, totalSteps = 3) {
                RegisterOTPContent(
                    modifier = modifier,
                    state = uIState,
                    actions = actions,
                    baseLoginActions = baseLoginActions
                )
            }
        }

        is RegisterOTPState.OTPResendLimitExceeded -> LaunchedEffect(screenState) {
            // Keyed on screenState, so the action fires again only when a new, unequal state value
            // arrives; recomposing with the same value does not repeat it.
            actions(RegisterOTPActions.OnOTPResendLimitExceeded)
        }

        is RegisterOTPState.Success -> LaunchedEffect(screenState) {
            // When tokenCheck is null, nothing is dispatched and this state shows an empty screen.
            uIState.tokenCheck?.let {
                actions(
                    RegisterOTPActions.OnSuccess(
                        lineNumber = uIState.lineNumber,
                        tokenCheck = it
                    )
                )
            }
        }

        is RegisterOTPState.InvalidLineNumber -> LaunchedEffect(screenState) {
            // The error argument is fixed at 1006, while errorCode and errorMessage come from the
            // state.
            val phoneNumber = uIState.lineNumber
            actions(
                RegisterOTPActions.OnLineNumberError(
                    lineNumber = phoneNumber,
                    error = 1006,
                    errorCode = screenState.errorCode,
                    errorMessage = screenState.errorMessage
                )
            )
        }

        is RegisterOTPState.ServerError -> LaunchedEffect(screenState) {
            // The HTTP code and error fields are passed on unchanged from the server error state.
            actions(
                RegisterOTPActions.OnServerError(
                    httpCode = screenState.httpCode,
                    errorCode = screenState.errorCode,
                    errorCodeMessage = screenState.errorCodeMessage
                )
            )
        }
    }
}
