/*
 * Renders the username step of password recovery in Jetpack Compose and turns input and state
 * changes into callbacks, never changing state itself. The public screen switches on the screen
 * state: the server-error and success states hand off to the actions callback, and every other
 * state shows the form. Text edits, send-code taps and recover-user taps go out through the
 * actions callback, while screen-view and UI-interaction events go through the base login
 * callback. Field errors arrive as a map keyed by field. They are turned into message text and fed
 * back as an input-error action, so the caller can update the username input model that the form
 * then redraws.
 */
package ar.com.zalvafen.login.view.passwordRecovery.user.screens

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
import androidx.compose.runtime.remember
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
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.CustomLoginEditText
import ar.com.zalvafen.login.view.model.PasswordRecoveryUserError
import ar.com.zalvafen.login.view.model.PasswordRecoveryUserField
import ar.com.zalvafen.login.view.model.PasswordRecoveryUserState
import ar.com.zalvafen.login.view.model.PasswordRecoveryUserUIState
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppTypography

@Composable
fun PasswordRecoveryUserScreen(
    modifier: Modifier = Modifier,
    uIState: PasswordRecoveryUserUIState,
    actions: (PasswordRecoveryUserActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {
    // ServerError and Success render no content and invoke their action from an effect keyed on
    // the state, so the action runs once per new state and not again on recomposition.
    when (val screenState = uIState.screenState) {
        is PasswordRecoveryUserState.ServerError -> LaunchedEffect(screenState) {
            actions.invoke(PasswordRecoveryUserActions.OnServerError)
        }

        is PasswordRecoveryUserState.Success -> LaunchedEffect(screenState) {
            // Success forwards the username text as currently held in the UI state, plus the
            // state's email flag, so the caller can pick the next step without reading the field
            // again.
            actions.invoke(
                PasswordRecoveryUserActions.OnValidUsername(
                    uIState.userName.textValue,
                    screenState.isUserEmail
                )
            )
        }

        else -> {
            PasswordRecoveryUserContent(
                modifier,
                uIState,
                actions,
                baseLoginActions,
            )
        }
    }
}

/**
 * Stateless form body. Everything it shows comes from the state argument, and every interaction is
 * reported through the two callbacks.
 */
@Composable
private fun PasswordRecoveryUserContent(
    modifier: Modifier = Modifier,
    state: PasswordRecoveryUserUIState,
    actions: (PasswordRecoveryUserActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {

    val context = LocalContext.current

    // Maps each field to a string resource id rather than text; the ids are resolved with the
    // context inside the effect below.
    val fieldErrorMessageMap = state.fieldErrors.mapValues { entry ->
        when (entry.value) {
            is PasswordRecoveryUserError.InvalidLineNumberFormat -> {
                R.string.recovery_user_linenumber_format_error
            }

            is PasswordRecoveryUserError.InvalidEmailFormat -> {
                R.string.recovery_user_email_format_error
            }


        }
    }

    // The caller's modifier is chained after the fixed fill, padding and scroll, so it adds to
    // this layout rather than replacing it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 48.dp)
            .verticalScroll(rememberScrollState())
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keyed on the error map, so messages are re-sent only when the map changes, not on every
        // recomposition. An empty map sends nothing.
        LaunchedEffect(key1 = state.fieldErrors) {
            fieldErrorMessageMap.forEach {
                val message = context.getString(it.value)
                when (it.key) {
                    PasswordRecoveryUserField.USERNAME -> {
                        // Only the username field has a branch; the error goes back to the caller,
                        // which is expected to put it into state.userName.inputError.
                        actions.invoke(
                            PasswordRecoveryUserActions.OnUserNameInputError(
                                LoginInputUtils.getInputErrorModel(
                                    message
                                )
                            )
                        )
                    }
                }
            }
        }
        // Keyed on Unit, so it fires once each time the form enters composition. Moving to a
        // server-error or success state removes the form, so coming back to it fires the event
        // again.
        LaunchedEffect(key1 = Unit) {
            baseLoginActions.invoke(BaseLoginActions.OnScreenView())
        }
        Text(
            text = stringResource(id = R.string.recovery_user_subtitle),
            style = AppTypography.typography.baseStyle().copy(fontSize = 22.sp, lineHeight = 30.sp)
        )
        Text(
            text = stringResource(id = R.string.recovery_user_description),
            modifier = Modifier.padding(
                top = 24.dp,
                start = 40.dp,
                end = 40.dp
            ),
            style = AppTypography.typography.baseStyle().copy(
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp, top = 0.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CustomLoginEditText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                inputModel = state.userName,
                onTextChange = remember(actions) {
                    { textValue: String ->
                        actions.invoke(PasswordRecoveryUserActions.OnUserNameTextChange(userNameText = textValue))
                    }
                }
            )
            // Examples: "  " is blank and disables the button; "ana" with no input error enables
            // it; "ana" with an error still set disables it.
            val isButtonEnabled = state.userName.textValue
                .isNotBlank() && state.userName.inputError.isError
                    .not()
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                text = stringResource(id = R.string.recovery_user_send_code_button),
                enabled = isButtonEnabled,
                onClick = {
                    val text = context.getString(R.string.recovery_user_send_code_button)
                    baseLoginActions.invoke(BaseLoginActions.OnUIInteraction(element = text))
                    actions.invoke(PasswordRecoveryUserActions.OnSendCode)
                }
            )
            // Always enabled, unlike the send button. Its label is passed inside the action itself
            // rather than as a separate base interaction event.
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = stringResource(id = R.string.recovery_user_recover_user_button),
                onClick = {
                    val text = context.getString(R.string.recovery_user_recover_user_button)
                    actions.invoke(PasswordRecoveryUserActions.OnRecoverUser(element = text))
                }
            )
        }
    }
}

@Preview
@Composable
private fun PasswordRecoveryUserScreenPreview() {
    // Calls the content directly with a default state and no-op callbacks, so the screen-state
    // switch and its effects are bypassed in the preview.
    PasswordRecoveryUserContent(
        state = PasswordRecoveryUserUIState(),
        actions = {},
        baseLoginActions = {})
}
