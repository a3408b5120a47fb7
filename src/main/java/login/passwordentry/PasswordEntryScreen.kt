/*
 * Shows the password step of a login flow, or turns a finished login attempt into a single event.
 * PasswordEntryScreen reads uIState.screenState. Only Idle draws the form. Every other state draws
 * nothing and passes one LoginEvent2 to actions. The form never keeps state of its own: the
 * password text, the valid flag and the username all come from PasswordEntryUIState. Each edit or
 * tap is sent back through the same actions callback, so the caller owns every change.
 */
package login.passwordentry

import androidx.compose.foundation.clickable
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.model.LoginState
import app.login.ui.PasswordEntryUIState
import commons.view.components.PasswordInput as PasswordInputContent
import login.passwordentry.LoginEvent2.OnContinueClicked
import login.passwordentry.LoginEvent2.OnEntryWithAnotherUserClicked
import login.passwordentry.LoginEvent2.OnForgotPasswordClicked
import login.passwordentry.LoginEvent2.OnPasswordChange
import login.passwordentry.LoginEvent2.OnSuccessLogin
import login.passwordentry.LoginEvent2.OnSuccessPasswordStep
import login.passwordentry.LoginEvent2.OnWrongCredentialsError
import login.passwordentry.LoginEvent2.ShowGenericError
import login.passwordentry.LoginEvent2.ShowInconsistentCredentialsError
import login.passwordentry.LoginEvent2.ShowInternalServerError
import login.passwordentry.LoginEvent2.ShowTimeOutError
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Routes the current LoginState to either the form or a single LoginEvent2. The when has no else
 * because it is used as a statement over LoginState.
 */
@Composable
fun PasswordEntryScreen(
    modifier: Modifier = Modifier,
    uIState: PasswordEntryUIState,
    actions: (LoginEvent2) -> Unit,
) {
    // The error code and message of a LoginFailure or ServerError are passed into the event
    // unchanged.
    when (uIState.screenState) {
        // Idle is the only branch that emits UI. The caller's modifier is forwarded so it reaches
        // the form's root Column.
        LoginState.Idle -> PasswordEntryScreenContent(modifier, uIState, actions)
        is LoginState.LoginFailure -> actions(
            OnWrongCredentialsError(
                uIState.screenState.errorCode,
                uIState.screenState.errorCodeMessage
            )
        )

        // Server error codes are mapped to their specific error events
        is LoginState.ServerError -> when (uIState.screenState.errorCode) {
            // Codes are matched exactly. For example, errorCode 500 gives ShowInternalServerError,
            // while 501 or 404 falls through to the else branch and gives ShowGenericError.
            500 -> actions(
                ShowInternalServerError(
                    uIState.screenState.errorCode,
                    uIState.screenState.errorCodeMessage
                )
            )

            // Error code 5 maps to ShowInconsistentCredentialsError.
            5 -> actions(
                ShowInconsistentCredentialsError(
                    uIState.screenState.errorCode,
                    uIState.screenState.errorCodeMessage
                )
            )

            // Error code 4 maps to ShowTimeOutError. A ServerError with any code other than 500, 5
            // or 4 gets the generic error.
            4 -> actions(
                ShowTimeOutError(
                    uIState.screenState.errorCode,
                    uIState.screenState.errorCodeMessage
                )
            )

            else -> actions(
                ShowGenericError(
                    uIState.screenState.errorCode,
                    uIState.screenState.errorCodeMessage
                )
            )
        }

        // Success and NextStep carry no data, so their events are singletons with no arguments.
        LoginState.Success -> actions(OnSuccessLogin)

        LoginState.NextStep -> actions(OnSuccessPasswordStep)
    }
}

/**
 * Draws the form. It keeps no state of its own: every user action becomes a LoginEvent2 passed to
 * actions.
 */
@Composable
private fun PasswordEntryScreenContent(
    modifier: Modifier = Modifier,
    uiState: PasswordEntryUIState,
    actions: (LoginEvent2) -> Unit
) {
    val typography = AppTypography
    // The caller's modifier is applied last with then, after the scroll and padding. The bottom
    // padding equals the navigation bar inset, so the last item can be scrolled above the system
    // bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(
                top = 24.dp,
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title text style is the shared typography with its colour and size replaced.
        Text(
            text = stringResource(R.string.user_login_password_entry_title),
            modifier = Modifier.fillMaxWidth(),
            style = typography.typography.copy(
                color = AppColors.Indigo,
                fontSize = 20.sp,
                lineHeight = 28.sp
            )
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The shown value comes from uiState.password. Each edit is sent as OnPasswordChange
            // instead of being stored here, so the field changes only when the caller's state
            // changes.
            PasswordInputContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                inputModel = uiState.password,
                onTextChange = { text ->
                    actions(OnPasswordChange(text))
                }
            )
            // The label is read once and used both as the button text and inside the click event.
            // This way the event reports the same localized string the user saw.
            val continueText = stringResource(R.string.user_login_continue)
            // The button is disabled while uiState.isPasswordValid is false, so OnContinueClicked
            // can only be sent for a password the state marks as valid.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp),
                text = continueText,
                enabled = uiState.isPasswordValid,
                onClick = {
                    actions(
                        OnContinueClicked(
                            continueText
                        )
                    )
                }
            )
            // As with the continue label, this string is both displayed and sent in
            // OnForgotPasswordClicked.
            val forgotPasswordText = stringResource(R.string.user_login_password_entry_forgot_password)
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                text = forgotPasswordText,
                onClick = {
                    actions(
                        OnForgotPasswordClicked(
                            forgotPasswordText
                        )
                    )
                }
            )
        }
        // The padding above this block separates the account details from the password controls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 44.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The username is only displayed here; it is not clickable.
            Text(
                text = uiState.username,
                style = typography.linkStyle.copy(
                    fontSize = 12.sp,
                    lineHeight = 16.sp
                ),
                textAlign = TextAlign.Center
            )

            // The text is captured so the click handler below sends the same label that is
            // displayed.
            val text = stringResource(R.string.user_login_password_entry_try_with_another_user)

            // A single SpanStyle covers the whole string, giving it the brass colour and
            // underline. The clickable modifier makes the whole text a button that sends
            // OnEntryWithAnotherUserClicked.
            Text(
                text = AnnotatedString(text, SpanStyle(
                    color = AppColors.Brass2,
                    textDecoration = TextDecoration.Underline
                )),
                modifier = Modifier.clickable(onClick ={
                    actions(
                        OnEntryWithAnotherUserClicked(
                            text
                        )
                    )
                }),
                style = TextStyle(
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
