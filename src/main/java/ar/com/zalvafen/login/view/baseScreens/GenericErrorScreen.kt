/*
 * Renders a full-screen, vertically scrollable error layout from a GenericErrorScreenParams. It
 * shows an ErrorComponent with the configured title, subtitle, image, colors and styles, followed
 * by up to two buttons. Each button appears only when its action in the params is non-null. An
 * optional trackScreen callback receives the generic error title and subtitle strings.
 */
package ar.com.zalvafen.login.view.baseScreens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.components.ErrorComponent
import ar.com.zalvafen.login.view.components.LoginSecondaryButton
import commons.view.components.PrimaryButton

@Composable
fun GenericErrorScreen(modifier: Modifier = Modifier, params: GenericErrorScreenParams = GenericErrorScreenParams()) {
    // The caller's modifier is chained after the built-in fill, scroll and padding, so it cannot
    // replace them, and anything it adds applies inside the 20dp horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorComponent(
            modifier = Modifier.padding(top = 80.dp),
            title = params.title,
            subtitle = params.subtitle,
            iconId = params.errorImage,
            titleColor = params.titleTextColor,
            subtitleColor = params.subtitleTextColor,
            titleStyle = params.titleStyle,
            subtitleStyle = params.subtitleStyle
        )

        // This is invoked directly in the composable body, so it runs on every recomposition
        // rather than once per display. It always reports the generic string resources, even when
        // params carry a different title.
        params.trackScreen?.invoke(stringResource(R.string.global_generic_error_title), stringResource(R.string.global_generic_error_subtitle))

        // The click lambda calls invoke() without a safe call, which relies on this null check
        // smart-casting mainButtonAction to non-null.
        if (params.mainButtonAction != null) {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                text = params.mainButtonLabel,
                onClick = {
                    params.mainButtonAction.invoke()
                }
            )
        }
        if (params.secondaryButtonAction != null) {
            LoginSecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                text = params.secondaryButtonLabel,
                color = colorResource(R.color.buttonPrimaryBackground),
                action = params.secondaryButtonAction
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun GenericErrorScreenPreview() {
    GenericErrorScreen(params = GenericErrorScreenParams())
}
