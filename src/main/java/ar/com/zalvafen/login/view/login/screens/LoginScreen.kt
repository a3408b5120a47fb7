/*
 * Draws the login form and turns every user input and state change into a LoginActions value sent
 * to a callback from the caller, so the caller owns state updates and navigation. LoginScreen
 * checks the screen state first: the failure, server-error and success states become one-shot
 * actions, and any other state draws LoginScreenContent. The content reads LoginUIState, maps
 * field errors to localized messages and sends them back as input-error actions, and handles a
 * one-time request to focus the password field. It also checks the username format when that field
 * loses focus. Apart from remembered strings, a focus requester and scroll state, it holds no
 * state of its own.
 */
package ar.com.zalvafen.login.view.login.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.regionalization.Country
import ar.com.zalvafen.login.utils.regionalization.LocaleProvider
import ar.com.zalvafen.login.utils.regionalization.LocaleRuleKey
import ar.com.zalvafen.login.utils.regionalization.StringResource
import ar.com.zalvafen.login.utils.regionalization.getLocalizedResId
import ar.com.zalvafen.login.utils.regionalization.getLocalizedString
import ar.com.zalvafen.login.view.model.FieldError
import ar.com.zalvafen.login.view.model.LoginField
import ar.com.zalvafen.login.view.model.LoginState
import ar.com.zalvafen.login.view.model.LoginUIState
import ar.com.zalvafen.login.view.login.components.RecaptchaDisclaimer
import ar.com.zalvafen.login.view.components.CardDialog
import ar.com.zalvafen.login.view.components.CustomLoginEditText
import ar.com.zalvafen.login.view.components.LoginPasswordInput
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppColors.linkColor
import ui.theme.AppTypography as typography

/**
 * Nothing is drawn for the three terminal states, so the screen stays empty while the caller
 * reacts to the action.
 */
@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    uIState: LoginUIState,
    actions: (LoginActions) -> Unit,
) {
    // Terminal states are handed to the caller as actions instead of drawing content. Each action
    // runs once per distinct terminal state, not on every recomposition. A null HTTP code is sent
    // as 0.
    when (val screenState = uIState.screenState) {
        is LoginState.LoginFailure -> LaunchedEffect(screenState) { actions(LoginActions.OnLoginFailure) }
        is LoginState.ServerError -> LaunchedEffect(screenState) {
            actions(
                LoginActions.OnServerError(
                    httpCode = screenState.httpCode ?: 0,
                    errorCode = screenState.errorCode,
                    errorCodeMSG = screenState.errorCodeMessage
                )
            )
        }

        is LoginState.Success -> LaunchedEffect(screenState) { actions(LoginActions.OnSuccessFanLogin) }
        else -> LoginScreenContent(modifier = modifier, state = uIState, actions = actions)
    }
}

/**
 * Renders the editable form for every non-terminal state; the callback is handed to each child and
 * effect so they can report input, errors and clicks.
 */
@Composable
private fun LoginScreenContent(
    modifier: Modifier = Modifier,
    state: LoginUIState,
    actions: (LoginActions) -> Unit,
) {
    val context = LocalContext.current
    val passwordFocusRequester = remember { FocusRequester() }
    // The remember calls here have no keys, so these values are worked out on the first
    // composition and kept; a later locale change does not refresh them until this content leaves
    // and re-enters composition.
    val loginDescription = remember {
        context.getLocalizedString(StringResource.LOGIN_DESCRIPTION)
    }
    // This id may be null; in that case the invalid-username message resolves to an empty string
    // in the effect below.
    val invalidUsernameErrorResId = remember {
        context.getLocalizedResId(StringResource.INVALID_USERNAME_ERROR)
    }
    val showLoginInfoLink = remember {
        LocaleProvider(context).getLocaleRule(LocaleRuleKey.SHOW_LOGIN_INFO_LINK)
    }
    val fieldErrors: Map<LoginField, FieldError> = state.fieldErrors
    // True only when the password field's current error is PasswordEqualsUser; it hides the
    // standalone password recovery link further down.
    val hasPasswordEqualsUserError =
        listOf(FieldError.PasswordEqualsUser).contains(fieldErrors[LoginField.PASSWORD])

    // Keyed on the error map, so the effect runs again when the map changes, and a new run cancels
    // the previous one. Each entry resolves a message and sends a set-error action for its field,
    // then an optional tracking action. For example, {PASSWORD to BadCredentials} sends
    // OnSetPasswordInputError with the bad-credentials label, then OnTrackInlineErrors. Only
    // fields present in the map receive an action here.
    LaunchedEffect(fieldErrors) {
        state.fieldErrors.forEach { (field, error) ->
            val errorMessage = when (error) {
                is FieldError.InvalidUsername -> invalidUsernameErrorResId?.let {
                    context.getString(
                        it
                    )
                } ?: ""

                is FieldError.InvalidPassword -> context.getString(R.string.error_bad_password_text)

                is FieldError.PasswordEqualsUser -> context.getString(R.string.login_pass_equals_user_input_error_label)

                is FieldError.BadCredentials -> context.getString(R.string.login_bad_credentials_error_label)

                is FieldError.LowRecaptchaScore -> context.getString(R.string.error_low_recaptcha_score_text)

                is FieldError.EmptyMessage -> ""
            }

            val setErrorAction = when (field) {
                LoginField.USERNAME -> LoginActions.OnSetUserInputError(
                    LoginInputUtils.getInputErrorModel(errorMessage)
                )

                LoginField.PASSWORD -> LoginActions.OnSetPasswordInputError(
                    LoginInputUtils.getInputErrorModel(errorMessage)
                )
            }
            // The field error is sent before tracking, so the caller sees the visible error first.
            actions(setErrorAction)

            trackInlineErrors(error, errorMessage, actions)
        }
    }

    // The effect runs again only when the flag changes. After focusing, the acknowledgement action
    // gives the caller a way to set the flag back to false; that run then does nothing. Effects
    // run after composition, so the requester is already attached to the password input when focus
    // is requested.
    LaunchedEffect(state.shouldRequestPasswordFocus) {
        if (state.shouldRequestPasswordFocus) {
            passwordFocusRequester.requestFocus()
            actions(LoginActions.OnPasswordFocusRequested)
        }
    }

    // The caller's modifier is chained after scroll and padding, so it applies inside them. The
    // bottom padding equals the navigation bar inset, which keeps the last items above the system
    // bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                top = 48.dp,
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            )
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(id = R.string.login_subtitle),
            modifier = Modifier
                .padding(top = 10.dp),
            style = typography.body.copy(fontSize = 22.sp, lineHeight = 30.sp)
        )

        Column(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
        ) {
            CustomLoginEditText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                inputModel = state.userName,
                onTextChange = { value -> actions(LoginActions.OnUserTextChange(value)) },
                onFocusChange = { focusState: FocusState ->
                    if (!focusState.isFocused) {
                        // The format check runs only on blur, for non-blank text that shows no
                        // error yet. This keeps an existing error, such as one set by the effect
                        // above, from being replaced.
                        if (state.userName.textValue.isNotBlank() && !state.userName.inputError.isError) {
                            val userFormatResult = LoginInputUtils.isUserNameFormatValid(
                                state.userName.textValue,
                                LocaleProvider(context).isSelectedLocale(Country.UY)
                            )
                            // When the format is invalid, isUserEmail selects the email-specific
                            // label; otherwise the general invalid-user label is used.
                            if (userFormatResult.isValid.not()) {
                                val inputErrorModel = if (userFormatResult.isUserEmail) {
                                    LoginInputUtils.getInputErrorModel(context.getString(R.string.login_invalid_user_input_error_label_uy))
                                } else {
                                    LoginInputUtils.getInputErrorModel(context.getString(R.string.login_invalid_user_input_error_label))
                                }
                                actions(LoginActions.OnSetUserInputError(inputErrorModel))
                            }
                        }
                    }
                },
                onActionClick = if (showLoginInfoLink) {
                    { actions(LoginActions.OnUserInfoClicked) }
                } else {
                    // A null handler leaves the field without its info action when the locale rule
                    // turns the link off.
                    null
                }
            )

            // The dialog stays while the flag is true; dismissing it only sends an action, so the
            // caller decides when it closes.
            if (state.showUserInfoDialog) {
                CardDialog(
                    title = stringResource(id = R.string.login_user_name_info_title),
                    subtitle = stringResource(id = R.string.login_user_name_info_description),
                    showCloseButton = true,
                    onDismissRequest = { actions(LoginActions.OnUserInfoDismissed) }
                ) {}
            }

            Text(
                text = stringResource(id = R.string.user_recovery_label),
                modifier = Modifier.clickable {
                    // The action carries the link's own label text along with the click.
                    actions(
                        LoginActions.OnUserRecovery(
                            context.getString(R.string.user_recovery_label)
                        )
                    )
                },
                style = typography.body.copy(
                    color = linkColor,
                    fontSize = 12.sp,
                    textDecoration = TextDecoration.Underline,
                    lineHeight = 16.sp
                ),
            )

            // The focus requester attached here is the one the password focus effect targets.
            LoginPasswordInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .focusRequester(passwordFocusRequester),
                inputModel = state.password,
                clickableText = stringResource(id = R.string.login_pass_equals_user_input_link),
                onTextChange = { value -> actions(LoginActions.OnPasswordTextChange(value)) },
                onLinkClick = {
                    actions(
                        LoginActions.OnPasswordRecovery(
                            context.getString(R.string.keychange_recovery_label)
                        )
                    )
                }
            )

            // With a PasswordEqualsUser error, recovery is reached through the input's clickable
            // text instead, which sends the same OnPasswordRecovery action.
            if (hasPasswordEqualsUserError.not()) {
                Text(
                    text = stringResource(id = R.string.keychange_recovery_label),
                    modifier = Modifier.clickable {
                        actions(
                            LoginActions.OnPasswordRecovery(
                                context.getString(R.string.keychange_recovery_label)
                            )
                        )
                    },
                    style = typography.body.copy(
                        color = linkColor,
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.Underline,
                        lineHeight = 16.sp
                    )
                )
            }

            // Enablement comes entirely from isLoginEnabled; no validation is repeated here before
            // OnStartLoginAction is sent.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                text = stringResource(id = R.string.login_with_password_button),
                enabled = state.isLoginEnabled,
                onClick = { actions(LoginActions.OnStartLoginAction) }
            )

            // This text was resolved once for the locale when the content was first composed, not
            // on each recomposition.
            Text(
                text = loginDescription,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 48.dp),
                style = typography.body.copy(fontSize = 12.sp, lineHeight = 16.sp)
            )

            // Like the recovery links, the action carries the button's label text.
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 22.dp),
                text = stringResource(id = R.string.login_without_password_button),
                onClick = {
                    actions(
                        LoginActions.OnLoginWithoutPassword(
                            context.getString(R.string.login_without_password_button)
                        )
                    )
                }
            )
        }

        // Link clicks in the disclaimer are forwarded unchanged with their url and text.
        RecaptchaDisclaimer(
            onLinkClick = { url, text ->
                actions(LoginActions.OnDisclaimerUrlClicked(url, text))
            }
        )

    }

}

/**
 * Sends a tracking action only for BadCredentials and LowRecaptchaScore, pairing the error's own
 * errorCodeMessage with the message resolved for display. Every other error sends nothing, and at
 * most one of the two checks can match a given error.
 */
private fun trackInlineErrors(error: FieldError, errorMessage: String, actions: (LoginActions) -> Unit) {
    // These errors are only reported for tracking; the visual inline error is set elsewhere
    if (error is FieldError.BadCredentials) {
        actions(LoginActions.OnTrackInlineErrors(error.errorCodeMessage, errorMessage))
    }
    if (error is FieldError.LowRecaptchaScore) {
        actions(LoginActions.OnTrackInlineErrors(error.errorCodeMessage, errorMessage))
    }
}

/**
 * The preview calls the content directly with a default LoginUIState, so the terminal-state branch
 * is skipped and every action is ignored.
 */
@Preview
@Composable
private fun LoginScreenPreview() {
    val state = LoginUIState()
    LoginScreenContent(state = state, actions = {})
}
