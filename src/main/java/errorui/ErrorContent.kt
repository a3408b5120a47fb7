package errorui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.login.ui.LoginErrorType
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreen
import ar.com.zalvafen.login.view.baseScreens.GenericErrorScreenParams

/**
 * The sign-in error screen of one [LoginErrorType]: its icon, title and subtitle, and its button
 * when the type has one. onClick gets the button's text, the element the caller tracks.
 */
@Composable
fun ErrorContent(errorType: LoginErrorType, onClick: (element: String) -> Unit) {
    val buttonText = errorType.buttonTextRes?.let { stringResource(it) }
    GenericErrorScreen(
        params = GenericErrorScreenParams(
            title = stringResource(errorType.customTitle ?: errorType.defaultTitleRes),
            subtitle = stringResource(errorType.subtitleRes),
            errorImage = errorType.iconRes ?: R.drawable.ic_error_generic,
            mainButtonLabel = buttonText.orEmpty(),
            mainButtonAction = buttonText?.let { text -> { onClick(text) } },
        )
    )
}
