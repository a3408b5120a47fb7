/*
 * Renders the passwordless-login username step in Compose and turns its UI state into actions.
 * PasswordlessLoginUserScreen first checks the screen state. A ServerError or Success state fires
 * one action from an effect and draws nothing. Any other state draws the form. The form reports a
 * screen view, forwards each field error as an input error model, and sends text changes and both
 * button clicks back through the actions callback. Data comes in only through the UI state and
 * leaves through the two callbacks.
 */
package ar.com.zalvafen.login.view.passwordlessLogin.user.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.regionalization.StringResource
import ar.com.zalvafen.login.utils.regionalization.getLocalizedString
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.CustomLoginEditText
import ar.com.zalvafen.login.view.model.PasswordlessLoginUserError
import ar.com.zalvafen.login.view.model.PasswordlessLoginUserField
import ar.com.zalvafen.login.view.model.PasswordlessLoginUserState
import ar.com.zalvafen.login.view.model.PasswordlessLoginUserUIState
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppTypography

/**
 * Entry point that routes on uIState.screenState. Both terminal states are handled by effects
 * keyed on the state object, so the action runs when a different state value arrives, not on each
 * recomposition.
 */
@Composable
fun PasswordlessLoginUserScreen(
    modifier: Modifier = Modifier,
    uIState: PasswordlessLoginUserUIState,
    baseLoginActions: (BaseLoginActions) -> Unit,
    actions: (PasswordlessLoginUserActions) -> Unit,
) {
    when (val screenState = uIState.screenState) {
        is PasswordlessLoginUserState.ServerError -> LaunchedEffect(screenState) {
            // Draws no form while in this state, so the caller is expected to react to
            // OnServerError, for example by navigating or changing the state.
            actions(PasswordlessLoginUserActions.OnServerError)
        }

        is PasswordlessLoginUserState.Success -> LaunchedEffect(screenState) {
            // Sent once per new Success state from an effect, not on every recomposition.
            actions(
                PasswordlessLoginUserActions.OnValidUsername(
                    userName = uIState.userName.textValue,
                    isUserEmail = screenState.isUserEmail
                )
            )
        }

        else -> PasswoldlessLoginUserContent(modifier, uIState, baseLoginActions, actions)
    }
}

/**
 * Draws the username form, maps field errors to localized messages and reports user input through
 * actions.
 */
@Composable
private fun PasswoldlessLoginUserContent(
    modifier: Modifier = Modifier,
    state: PasswordlessLoginUserUIState,
    baseLoginActions: (BaseLoginActions) -> Unit,
    actions: (PasswordlessLoginUserActions) -> Unit,
) {
    val context = LocalContext.current
    val showFlag = remember { mutableStateOf(false) }
    var contentFlag by showFlag

    // Remembered without keys, so title and description are read once when this composable enters
    // composition and are not refreshed if the locale changes while it stays on screen.
    val title = remember {
        context.getLocalizedString(StringResource.PASSWORDLESS_USER_TITLE)
    }
    val description = remember {
        context.getLocalizedString(StringResource.PASSWORDLESS_USER_DESCRIPTION)
    }
    // Turns each field's error into a string resource id. The when has no else branch, so a new
    // error subtype must be mapped here before this compiles.
    val errorMessageIds = state.fieldErrors.mapValues {
        when (it.value) {
            is PasswordlessLoginUserError.InvalidLineNumber -> R.string.recovery_user_invalid_line_error
            is PasswordlessLoginUserError.InvalidLineNumberFormat -> R.string.recovery_user_linenumber_format_error
            is PasswordlessLoginUserError.InvalidEmailFormat -> R.string.recovery_user_email_format_error
        }
    }
    // Keyed on Unit, so the screen view is reported once per entry into composition. Leaving
    // through the Success or ServerError branch and coming back reports it again.
    LaunchedEffect(Unit) {
        baseLoginActions(
            BaseLoginActions.OnScreenView(
                screenName = context.getString(R.string.passwordless_user_title)
            )
        )

    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 48.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Forward each field error as a localized input error
        LaunchedEffect(state.fieldErrors) {
            // Rerun whenever the fieldErrors map changes. An empty map sends nothing, and each
            // field with an error sends one action carrying an input error model built from the
            // resolved message.
            errorMessageIds.forEach { (field, resId) ->
                val message = context.getString(resId)

                when (field) {
                    PasswordlessLoginUserField.USERNAME -> {
                        actions(
                            PasswordlessLoginUserActions.OnUserNameInputError(
                                LoginInputUtils.getInputErrorModel(message)
                            )
                        )
                    }
                }
            }
        }

        Text(
            text = title,
            style = AppTypography.typography.headlineStyle.copy(
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp
            )
        )

        Text(
            text = description,
            modifier = Modifier.padding(top = 24.dp, end = 40.dp, start = 40.dp),
            style = AppTypography.typography.headlineStyle.copy(
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp),
        ) {
            CustomLoginEditText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                inputModel = state.userName,
                onTextChange = { textValue ->
                    actions(PasswordlessLoginUserActions.OnUserNameTextChange(textValue))
                },
            )

            // The send-code button is enabled only when the text has a non-blank character and the
            // input carries no error. For example, "   " leaves it disabled, and "ab" with an
            // active format error also leaves it disabled.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                text = stringResource(R.string.recovery_user_send_code_button),
                enabled = !state.userName.textValue.isBlank() && !state.userName.inputError.isError,
                onClick = {
                    actions(
                        PasswordlessLoginUserActions.OnSendCode(
                            context.getString(R.string.recovery_user_send_code_button),
                        )
                    )
                },
            )

            // Unlike the primary button, this one has no enabled condition, so recovering the user
            // stays available even with empty or invalid input.
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = stringResource(R.string.recovery_user_recover_user_button),
                onClick = {
                    actions(
                        PasswordlessLoginUserActions.OnRecoverUser(
                            context.getString(R.string.recovery_user_recover_user_button),
                        )
                    )
                },
            )
        }
    }
}

/**
 * Calls the content composable directly with a default state, skipping the screen-state routing,
 * so the preview always shows the form, and the no-op callbacks discard every action.
 */
@Preview(showBackground = true)
@Composable
private fun PasswordlessLoginUserScreenPreview() {
    val state =
        PasswordlessLoginUserUIState()

    PasswoldlessLoginUserContent(
        state = state,
        baseLoginActions = {},
        actions = {}
    )
}
