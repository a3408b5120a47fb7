/*
 * Draws the registration success screen: a check icon, a title, a description and a login button
 * in a scrollable column. The screen holds no state. It sends analytics events through
 * baseLoginActions and navigation through actions, and the host decides what each one does. The
 * screen-view event is sent from inside the composition. The click event is sent only from the
 * button.
 */
package ar.com.zalvafen.login.view.register.success.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.baseScreens.BaseLoginActions
import ar.com.zalvafen.login.view.components.LoginPrimaryButton
import ui.theme.AppTypography

@Composable
fun RegisterSuccessScreen(
    modifier: Modifier = Modifier,
    actions: (RegisterSuccessActions) -> Unit,
    baseLoginActions: (BaseLoginActions) -> Unit,
) {

    // The context is read during composition so the click lambda can get the button label later,
    // when the click happens.
    val context = LocalContext.current
    // A white body style acts as the base, and each Text copies it with its own size and line
    // height.
    val registerRegularTextStyle =
        AppTypography.getTypography().bodyStyle.copy(color = Color.White)

    // The caller's modifier is chained after verticalScroll and the navigation-bar padding, so
    // padding passed in applies inside the scrolling content. The activity passes
    // statusBarsPadding this way.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            // keeps the content above the navigation bar
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            .then(modifier),
    ) {

        // The fixed 147.dp bottom padding keeps empty space below the button.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 147.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and skip it.
            Icon(
                painter = painterResource(id = R.drawable.check_success_white),
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp),
                tint = Color.White,
            )

            Text(
                text = stringResource(id = R.string.register_success_title),
                modifier = Modifier
                    .padding(top = 16.dp),
                style = registerRegularTextStyle.copy(
                    fontSize = 28.sp,
                    lineHeight = 36.sp,
                ),
            )

            Text(
                text = stringResource(id = R.string.register_success_description),
                modifier = Modifier
                    .padding(top = 16.dp),
                style = registerRegularTextStyle.copy(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                ),
            )

            // On click, the UI-interaction event with the button label is sent first. The login
            // action follows, and in the activity that action finishes the screen.
            LoginPrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp),
                text = stringResource(id = R.string.register_success_login_button),
                action = {
                    val buttonText = context.getString(R.string.register_success_login_button)
                    baseLoginActions.invoke(BaseLoginActions.OnUIInteraction(buttonText))
                    actions.invoke(RegisterSuccessActions.OnLoginButtonClick)
                },

            )
            // This call is not inside an effect, so it fires each time this column composes or
            // recomposes.
            baseLoginActions.invoke(BaseLoginActions.OnScreenView())
        }
    }
}

@Composable
@PreviewScreenSizes
@PreviewFontScale
private fun RegisterSuccessScreenPreview() {
    // The no-op lambdas let the preview render without a host handling any action.
    RegisterSuccessScreen(actions = {}, baseLoginActions = {})
}
