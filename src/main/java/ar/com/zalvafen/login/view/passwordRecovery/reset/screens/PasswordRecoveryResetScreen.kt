/*
 * Shows the password-reset step of password recovery, or passes a finished result up to the
 * caller. PasswordRecoveryResetScreen reads the screen state from PasswordRecoveryResetUIState. In
 * Idle it draws PasswordRecoveryResetContent. In every other state it sends a matching
 * PasswordRecoveryResetActions event. The content holds no state of its own: it draws the fields
 * from uIState and turns every edit, error change and confirm tap into an action for the caller.
 * The caller must update uIState in response, or nothing on screen changes.
 */
package ar.com.zalvafen.login.view.passwordRecovery.reset.screens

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
import ar.com.zalvafen.login.utils.toInputErrorModel
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.LoginPasswordInput
import ar.com.zalvafen.login.view.components.PasswordStrengthIndicator
import ar.com.zalvafen.login.view.model.PasswordRecoveryResetState
import ar.com.zalvafen.login.view.model.PasswordRecoveryResetUIState
import commons.view.components.PrimaryButton
import ui.theme.AppTypography

@Composable
fun PasswordRecoveryResetScreen(
    modifier: Modifier = Modifier,
    uIState: PasswordRecoveryResetUIState,
    actions: (PasswordRecoveryResetActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {
    // Only Idle draws the form. Every other state draws nothing and forwards the outcome through
    // actions, so the handler decides what follows, such as navigation or an error screen. That
    // call runs in an effect keyed on the state, so it runs once per new state and not again
    // when this branch recomposes while the state stays the same.
    when (val screenState = uIState.screenState) {
        is PasswordRecoveryResetState.Idle -> {
            PasswordRecoveryResetContent(
                modifier = modifier,
                uIState = uIState,
                actions = actions,
                baseLoginActions = baseLoginActions,
            )
        }

        is PasswordRecoveryResetState.Success ->
            LaunchedEffect(screenState) {
                actions(PasswordRecoveryResetActions.OnSuccessPasswordSaved)
            }

        is PasswordRecoveryResetState.PasswordSaveError ->
            LaunchedEffect(screenState) {
                // Save errors carry errorCodeMessage, while the expired and invalid code states
                // below carry errorMessage, so each branch copies its own pair of fields into its
                // action.
                actions(
                    PasswordRecoveryResetActions.OnPasswordSaveError(
                        errorCode = screenState.errorCode,
                        errorCodeMessage = screenState.errorCodeMessage,
                    ),
                )
            }

        is PasswordRecoveryResetState.ServerError ->
            LaunchedEffect(screenState) {
                actions(PasswordRecoveryResetActions.OnServerError)
            }

        is PasswordRecoveryResetState.ExpiredCode -> {
            LaunchedEffect(screenState) {
                actions(
                    PasswordRecoveryResetActions.OnExpiredCodeError(
                        errorCode = screenState.errorCode,
                        errorMessage = screenState.errorMessage,
                    ),
                )
            }
        }

        is PasswordRecoveryResetState.InvalidCode -> {
            LaunchedEffect(screenState) {
                actions(
                    PasswordRecoveryResetActions.OnInvalidCodeError(
                        errorCode = screenState.errorCode,
                        errorMessage = screenState.errorMessage,
                    ),
                )
            }
        }
    }
}

/**
 * Draws the title, both password inputs, the strength indicator and the confirm button. It also
 * sends the field error models and a screen-view event when it enters composition.
 */
@Composable
private fun PasswordRecoveryResetContent(
    modifier: Modifier = Modifier,
    uIState: PasswordRecoveryResetUIState,
    actions: (PasswordRecoveryResetActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {
    // Kept so that string resources can be resolved inside the effect below and inside the click
    // handler, where stringResource cannot be called.
    val context = LocalContext.current

    val passwordFieldError = uIState.passwordError
    val repeatPasswordFieldError = uIState.repeatPasswordError

    // Keyed on both error values, so a change to either one relaunches the effect. Each relaunch
    // sends both error models, including the one that did not change. The body reads uIState
    // directly, which holds the same values as the keys at launch.
    LaunchedEffect(passwordFieldError, repeatPasswordFieldError) {
        actions(
            PasswordRecoveryResetActions.OnPasswordInputError(
                toInputErrorModel(uIState.passwordError, context),
            ),
        )
        actions(
            PasswordRecoveryResetActions.OnRepeatPasswordInputError(
                toInputErrorModel(uIState.repeatPasswordError, context),
            ),
        )
    }

    // The Unit key fires this once each time the content enters composition. If the state leaves
    // Idle and later returns, the content is rebuilt and the screen view is sent again.
    LaunchedEffect(Unit) {
        baseLoginActions(BaseLoginActions.OnScreenView())
    }

    // The caller's modifier is chained after fillMaxSize, the top padding and the scroll, so it
    // cannot replace them, only add to them.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(top = 48.dp)
                .verticalScroll(rememberScrollState())
                .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.recovery_reset_subtitle),
            textAlign = TextAlign.Center,
            style =
                AppTypography.headlineStyle.copy(
                    fontSize = 22.sp,
                    lineHeight = 30.sp,
                ),
        )
        Column(
            modifier =
                Modifier
                    .padding(start = 20.dp, end = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val password = uIState.password
            // The field shows uIState.password and only reports edits. Typed text appears only
            // after the handler writes it back into the state.
            LoginPasswordInput(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp),
                inputModel = password,
                onTextChange = {
                    actions(
                        PasswordRecoveryResetActions.OnPasswordTextChange(it),
                    )
                },
            )

            // Placed between the two inputs so the strength feedback sits under the first password
            // field. It also gets isUserEmail alongside the strength state.
            PasswordStrengthIndicator(
                uiState = uIState.passwordStrengthState,
                isEmail = uIState.isUserEmail,
            )

            val repeatPassword = uIState.repeatPassword
            LoginPasswordInput(
                modifier = Modifier.fillMaxWidth(),
                inputModel = repeatPassword,
                onTextChange = {
                    actions(
                        PasswordRecoveryResetActions.OnRepeatPasswordTextChange(it),
                    )
                },
            )

            val confirmButtonText =
                stringResource(id = R.string.recovery_reset_confirm_button)
            // The button's enabled flag comes entirely from state. This composable does no
            // validation of its own.
            val isConfirmButtonEnabled = uIState.isConfirmButtonEnabled

            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
                text = confirmButtonText,
                enabled = isConfirmButtonEnabled,
            ) {
                // The interaction is reported first, labelled with the same string resource the
                // button displays. Only after that is the confirm action sent.
                baseLoginActions(
                    BaseLoginActions.OnUIInteraction(
                        context.getString(R.string.recovery_reset_confirm_button),
                    ),
                )
                actions(PasswordRecoveryResetActions.OnConfirmPassword)
            }
        }
    }
}

@Preview
@Composable
private fun PasswordRecoveryResetScreenPreview() {
    // Calls the content directly, so the preview draws the form whatever screen state the default
    // PasswordRecoveryResetUIState holds. The empty lambdas drop every action.
    val emptyUIState = PasswordRecoveryResetUIState()
    PasswordRecoveryResetContent(
        uIState = emptyUIState,
        actions = {},
        baseLoginActions = {},
    )
}
