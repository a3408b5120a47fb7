/*
 * Shows a scrollable, centred onboarding page for automatic payments with an image, title,
 * description, informational banner and one primary button. Clicking the button passes the
 * button's own label text to the caller's callback. That label is read from resources through the
 * composition's Context when the click happens.
 */
package autopay.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import commons.view.components.PrimaryButton
import commons.view.components.InformativeBanner
import ui.theme.AppTypography as appTypography

/**
 * The caller's modifier is appended after the built-in size, scroll and padding, so anything it
 * adds applies inside the 16 dp horizontal and 40 dp vertical padding.
 */
@Composable
fun AutoPayOnboardingScreen(modifier: Modifier = Modifier, buttonAction: (String) -> Unit) {
    // Captured during composition because stringResource is composable and cannot be called from
    // the onClick lambda.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 40.dp)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(painterResource(R.drawable.autopay_onboarding_image), contentDescription = null)
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(R.string.autopay_onboarding_title),
            style = appTypography.title.copy(textAlign = TextAlign.Center),
        )
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(R.string.autopay_onboarding_description),
            style = appTypography.body.copy(textAlign = TextAlign.Center),
        )
        InformativeBanner(
            modifier = Modifier.padding(top = 20.dp),
            description = stringResource(R.string.autopay_onboarding_banner_text),
            iconRes = R.drawable.autopay_onboarding_banner_icon
        )
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
            text = stringResource(R.string.autopay_onboarding_button),
            onClick = { sendButtonAction(buttonAction, context) }
        )
    }
}

/**
 * Resolves the same string resource shown on the button, so the callback receives exactly the
 * visible label in the current locale.
 */
private fun sendButtonAction(buttonAction: (String) -> Unit, context: Context) {
    val action = context.getString(R.string.autopay_onboarding_button)
    buttonAction(action)
}
