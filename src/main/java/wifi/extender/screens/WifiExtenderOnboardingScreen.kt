/*
 * Shows an onboarding screen with a looping animation, a title, a description and an informative
 * alert banner in a scrollable column, plus a primary button at the bottom. The button and the
 * column are siblings in a Box, so the button stays pinned at the bottom edge while the column
 * scrolls underneath it. The 88dp bottom padding is applied after `verticalScroll`, so it becomes
 * part of the scrollable content and lets the banner scroll up past the button. Taps are forwarded
 * to `onButtonClick`.
 */
package wifi.extender.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.RawResourceIds
import app.res.StringResourceIds
import commons.view.components.AlertBanner
import commons.view.components.PrimaryButton
import app.model.AlertBannerModel
import app.model.AlertStyle
import ui.theme.AppColors
import ui.theme.AppTypography
import androidx.compose.material3.Text
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun WifiExtenderOnboardingScreen(
    onButtonClick: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Modifier order matters here: the horizontal 16dp inset sits outside the scroll
        // container, while the 88dp bottom gap sits inside it.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 88.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The composition loads from a raw resource asynchronously and stays null until it is
            // ready. Until then, `LottieAnimation` has nothing to draw.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(RawResourceIds.onboardingAnimation)
            )
            // Loops the onboarding animation indefinitely
            val progress by animateLottieCompositionAsState(
                composition,
                iterations = LottieConstants.IterateForever
            )
            // Progress is passed as a lambda, so the animated value is read when drawing rather
            // than during composition. This keeps the looping animation from recomposing the
            // column on each frame. The box is fixed at 420×216dp.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .width(420.dp)
                    .height(216.dp)
            )

            // With no `textAlign`, the title lines are start-aligned within the Text, and the
            // column centres the Text as a whole.
            Text(
                text = stringResource(StringResourceIds.onboardingTitle),
                modifier = Modifier.padding(start = 22.dp, end = 22.dp),
                style = AppTypography.headlineStyle.copy(fontWeight = FontWeight.SemiBold)
            )
            // Centring is set through the style's `textAlign`, not a parameter. The 40dp bottom
            // padding separates this text from the banner.
            Text(
                text = stringResource(StringResourceIds.onboardingDescription),
                modifier = Modifier.padding(start = 12.dp, top = 28.dp, end = 12.dp, bottom = 40.dp),
                style = AppTypography.bodyStyle.copy(
                    color = AppColors.BodyText,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp
                )
            )

            // Title and description are passed by position. `INFORMATIVE` chooses the banner's
            // styling.
            AlertBanner(
                alertModel = AlertBannerModel(
                    stringResource(StringResourceIds.onboardingAlertTitle),
                    stringResource(StringResourceIds.onboardingAlertDescription),
                    styleType = AlertStyle.INFORMATIVE
                )
            )
        }
        // The button is declared after the column, so it draws on top of any content scrolled
        // beneath it. `align(BottomCenter)` works only because the button is a direct child of the
        // Box.
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            text = stringResource(StringResourceIds.onboardingButtonText),
            onClick = { onButtonClick() }
        )
    }
}
