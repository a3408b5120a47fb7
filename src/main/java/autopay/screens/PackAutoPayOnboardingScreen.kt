/*
 * Draws the autopay onboarding screen from a loading, success or error response and reports clicks
 * and navigation through one effect callback. PackAutoPayOnboardingScreen switches on the
 * response. While loading it shows a loader, and once loading ends it shows OnboardingContent, a
 * scrolling column with an image, a title, three bullet points and a continue button. A success
 * result fires a one-time navigation effect that picks saved cards or add-card depending on
 * whether any cards came back, and an error result fires an error effect.
 */
package autopay.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ar.com.zalvafen.galnorix.view.model.PackAutoPayOnboardingContent
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import commons.view.components.LoaderWithText
import commons.view.components.PrimaryButton
import commons.view.components.BulletedText
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Static layout whose only output is the continue click sent to onAction.
 */
@Composable
fun OnboardingContent(
    modifier: Modifier,
    onAction: (action: AutopayEffect) -> Unit
) {
    // The base is a fresh Modifier rather than the parameter. Scroll comes before padding, so the
    // padding sits inside the scrolling area, and the caller's modifier is chained last with then,
    // so it adds to these settings.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = 16.dp,
                vertical = 40.dp
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Context is captured during composition because the click lambda runs outside
        // composition, where stringResource cannot be called.
        val context = LocalContext.current
        Image(
            painter = painterResource(id = DrawableIds.ic_autopay_onboarding),
            contentDescription = null
        )
        Text(
            modifier = Modifier
                .padding(
                    top = 24.dp,
                    bottom = 12.dp
                ),
            text = stringResource(id = StringResourceIds.autopay_onboarding_title),
            style = AppTypography.typography.headlineStyle.copy(
                color = AppColors.Indigo,
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp
            )
        )

        // List order sets bullet order, and BulletedText gets exactly three entries.
        val points = listOf<String>(
            stringResource(id = StringResourceIds.autopay_onboarding_first_point),
            stringResource(id = StringResourceIds.autopay_onboarding_second_point),
            stringResource(id = StringResourceIds.autopay_onboarding_third_point)
        )

        BulletedText(modifier = Modifier.fillMaxWidth(), textStyle = AppTypography.typography.bodyStyle.copy(
            color = AppColors.Brass,
            textAlign = TextAlign.Center,
        ), messages = points, bulletSpacing = 12.dp, isBold = true)

        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            text = stringResource(id = StringResourceIds.autopay_onboarding_button),
            onClick = {
                val element = context.getString(StringResourceIds.autopay_onboarding_button)
                onAction(AutopayEffect.OnContinueButtonClick(element))
            }
        )
    }
}

@Composable
fun PackAutoPayOnboardingScreen(
    modifier: Modifier = Modifier,
    uiState: BasicResponse<PackAutoPayOnboardingContent>,
    actions: (action: AutopayEffect) -> Unit
) {
    when (uiState) {
        is BasicLoading -> {
            // A BasicLoading with isLoading false shows the onboarding content instead of the
            // loader.
            if (uiState.isLoading) {
                LoaderWithText(
                    modifier = modifier.padding(bottom = 200.dp)
                )
            } else {
                OnboardingContent(modifier, actions)
            }
        }

        is BasicSuccessResponse -> {
            // Keyed on uiState, so navigation fires once per distinct success value and does not
            // repeat on recomposition. A new response restarts it. Nothing is drawn in this
            // branch.
            LaunchedEffect(uiState) {
                val body =
                    uiState.body
                val destination =
                    if (body.savedCards.isNotEmpty()) {
                        AutopayEffect.GoToSavedCardsActivity(
                            savedCards = body.savedCards,
                            cardRechargeOption = body.cardRechargeOption
                        )
                    } else {
                        AutopayEffect.GoToAddCardActivity
                    }

                actions(destination)
            }
        }

        is BasicErrorResponse -> {
            // Same keying as the success branch: one OnError per distinct error value, with
            // nothing drawn.
            LaunchedEffect(uiState) {
                actions(AutopayEffect.OnError)
            }
        }
    }
}
