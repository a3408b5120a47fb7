package userinput

import commons.view.components.CustomEditText
import commons.view.components.InformativeBanner as InformativeBannerContent
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import ui.theme.AppColors
import ui.theme.AppTypography
import app.login.ui.UserEntryUiState
import ar.com.zalvafen.login.R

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * This composable resembles the Login screen which only asks to the user their username or user email
 *
 * @param modifier        The modifier to be applied to the layout
 * @param uIState         Used to represent the UI state for the Login screen including user
 *                        inputs errors to show in the UI and to enable the continue button only
 *                        when the conditions are met.
 * @param actions         A callback function to propagate UI interaction events.
 */
@Composable
fun UserEntryScreen(
    modifier: Modifier = Modifier,
    uIState: UserEntryUiState,
    actions: (UserEntryAction) -> Unit,
) {
    // This runs in an effect keyed on errorWrapper, so the server error is emitted once per new
    // error value rather than on every recomposition.
    uIState.errorWrapper?.let { errorResponse ->
        LaunchedEffect(errorResponse) {
            actions(
                UserEntryAction.ShowServerError(
                    errorCode = errorResponse.code,
                    errorCodeMessage = errorResponse.message
                )
            )
        }
    }

    // Like the error above, this emits once per new check result rather than on every
    // recomposition.
    LaunchedEffect(uIState.successUserName, uIState.username.inputError, uIState.isUserEmail) {
        when (uIState.successUserName) {
            true -> actions(UserEntryAction.SuccessUserName)
            false -> actions(UserEntryAction.OnUserInputError(uIState.username.inputError, uIState.isUserEmail))
            // A null result means no check has finished yet, so nothing is emitted.
            null -> Unit // No-op
        }
    }

    // Events are sent from effects once this composition pass is applied.
    UserEntryScreenContent(
        modifier = modifier,
        uIState = uIState,
        actions = actions
    )
}


/**
 * This composable resembles the Login screen which only asks to the user their username or user email
 *
 * @param modifier        The modifier to be applied to the layout
 * @param uIState         Used to represent the UI state for the Login screen including user
 *                        inputs errors to show in the UI and to enable the continue button only
 *                        when the conditions are met.
 * @param actions         A callback function to propagate UI interaction events.
 */
@Composable
private fun UserEntryScreenContent(
    modifier: Modifier = Modifier,
    uIState: UserEntryUiState,
    actions: (UserEntryAction) -> Unit,
) {
    // The caller's modifier is chained after the built-in scroll and padding, so its padding adds
    // inside these values rather than replacing them.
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
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.user_login_title),
            style = AppTypography.typography.h5.copy(
                color = AppColors.Indigo,
                fontSize = 20.sp,
                lineHeight = 28.sp
            )
        )


        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            text = stringResource(R.string.user_login_subtitle),
            style = AppTypography.typography.h5.copy(
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
        )

        Column {
            CustomEditText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp)
                    .padding(top = 32.dp),
                inputModel = uIState.username,
                onTextChange = { textValue ->
                    actions(UserEntryAction.OnUsernameChange(textValue))
                }
            )

            // The localized label is both shown and sent with the click event, so the event
            // carries whatever text the user saw.
            val continueButton = stringResource(R.string.user_login_continue)
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp)
                    .padding(top = 2.dp),
                text = continueButton,
                enabled = uIState.hasValidUsername(),
                onClick = { actions(UserEntryAction.OnContinueClicked(continueButton)) },
            )

            // The label text is also the payload of OnForgotUserClicked.
            val forgotPasswordButton = stringResource(R.string.user_login_forgot_password)
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp)
                    .padding(top = 8.dp),
                onClick = { actions(UserEntryAction.OnForgotUserClicked(forgotPasswordButton)) },
                text = forgotPasswordButton
            )
        }

        // The title is read once here so the banner and the impression event use the same text.
        val informativeBannerTitle = stringResource(R.string.user_login_info_title)
        InformativeBannerContent(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 32.dp),
            title = informativeBannerTitle,
            iconRes = R.drawable.ic_alert_info,
            descriptionModifier = Modifier.padding(start = 9.dp),
            description = stringResource(R.string.user_login_info_bullets)
        )
        // The Unit key makes the impression fire once when this content enters the composition,
        // not on each recomposition; it fires again only if the content leaves and comes back.
        LaunchedEffect(Unit) {
            actions(UserEntryAction.OnBannerImpression(informativeBannerTitle))
        }
    }
}
