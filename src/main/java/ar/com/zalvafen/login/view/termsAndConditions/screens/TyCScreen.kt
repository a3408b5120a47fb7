/*
 * Shows terms and conditions whose accept button stays disabled until the user has scrolled the
 * terms to the end at least once. A single scroll state is shared by the scrollable terms card, a
 * derived end-reached flag and a floating arrow button that animates the scroll to the end. Once
 * the end is reached, the arrow fades out and the accept button turns on. When the screen is
 * optional, more bottom space is reserved and an underlined decline text calls onOmitted.
 */
package ar.com.zalvafen.login.view.termsAndConditions.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.view.termsAndConditions.ScrollableTermsAndConditionsWithState
import commons.view.components.PrimaryButton
import commons.view.components.GalnorixClickableText as galnorixClickableText
import ui.theme.AppTypography
import ui.theme.AppColors.SubtitleText as SubtitleTextColor

/**
 * onAccepted receives the same buttonText that is shown on the button, and onGoToBottom is called
 * alongside the screen's own scroll to the end.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TycScreen(
    subtitleText: String,
    termsAndConditions: String,
    buttonText: String,
    isOptional: Boolean = true,
    onAccepted: (buttonText: String) -> Unit,
    onGoToBottom: () -> Unit,
    onOmitted: () -> Unit
) {
    val scrollState = rememberScrollState()
    // Once the end of the terms has been reached it stays reached
    var hasReachedEnd = false
    // derivedStateOf re-reads scrollState.value and maxValue on every scroll change and turns true
    // the first time they match. For example, with maxValue 1200, reaching 1200 gives true, and
    // scrolling back to 300 still gives true.
    val endReached by remember {
        derivedStateOf {
            if (scrollState.value == scrollState.maxValue && !hasReachedEnd) {
                hasReachedEnd = true
            }
            hasReachedEnd
        }
    }
    // A request flag: the arrow button sets it and the effect below clears it once the scroll
    // animation ends.
    var shouldGoBottom by remember {
        mutableStateOf(false)
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp
            )
    ) {
        // The decline reference is only constrained when isOptional is true, since only then is
        // that text composed.
        val (subtitle, tycCard, button, floating, decline) = createRefs()
        // With the decline text present, the card stops at 20% from the bottom to fit both the
        // button and the link. Without it, 10% is left for the button alone.
        val horizontalGuideline = if (isOptional) createGuidelineFromBottom(0.2f) else createGuidelineFromBottom(0.1f)

        Text(
            text = subtitleText,
            modifier = Modifier.constrainAs(subtitle) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
                width = Dimension.fillToConstraints
            },
            style = AppTypography.bodyStyle.copy(
                color = SubtitleTextColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )

        // The card fills the height between the subtitle and the guideline. Because it uses the
        // shared scrollState, scrolling inside it drives endReached.
        ScrollableTermsAndConditionsWithState(
            Modifier.constrainAs(tycCard) {
                height = Dimension.fillToConstraints
                top.linkTo(subtitle.bottom)
                centerHorizontallyTo(parent)
                bottom.linkTo(horizontalGuideline)
            },
            scrollState,
            termsAndConditions
        )

        // The effect exists only while the flag is true, so setting the flag back to false removes
        // it from composition.
        if (shouldGoBottom == true){
            // Keyed on maxValue, so if the content height changes mid-animation the effect
            // restarts and targets the new end.
            LaunchedEffect(scrollState.maxValue){
                scrollState.animateScrollTo(scrollState.maxValue)
                shouldGoBottom = false
            }

        }

        // Anchored to the card's bottom-end corner. It stays visible only until the end has been
        // reached.
        AnimatedVisibility(
            visible = !endReached,
            modifier = Modifier.constrainAs(floating) {
                bottom.linkTo(tycCard.bottom)
                end.linkTo(tycCard.end)
            },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The click only raises the flag, because animateScrollTo suspends and needs the
            // coroutine that LaunchedEffect provides.
            FloatingActionButton(
                onClick = {
                    shouldGoBottom = true
                    onGoToBottom()
                },
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("floating_button_arrow_down")
                    .padding(end = 14.dp, bottom = 7.dp)
                    .shadow(4.dp, CircleShape),
                containerColor = colorResource(R.color.buttonPrimaryBackground)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_down),
                    contentDescription = "floating_button_arrow_down"
                )
            }
        }

        // Placed directly under the card. Its enabled state follows endReached, so it cannot be
        // pressed before the terms were scrolled through.
        PrimaryButton(
            modifier = Modifier
                .constrainAs(button) {
                    top.linkTo(tycCard.bottom)
                    centerHorizontallyTo(parent)
                }
                .fillMaxWidth()
                .padding(top = 15.dp),
            text = buttonText,
            enabled = endReached,
            onClick = { onAccepted(buttonText)  })
        // Shown only for optional terms, matching the larger bottom space reserved by the
        // guideline.
        if (isOptional){
            galnorixClickableText(
                modifier = Modifier
                    .constrainAs(decline) {
                        top.linkTo(button.bottom)
                        centerHorizontallyTo(parent)
                    }
                    .padding(top = 16.dp),
                clickableDecoration = TextDecoration.Underline,
                clickableText = stringResource(R.string.terms_and_conditions_decline_button_text),
                textStyle = AppTypography.bodyStyle.copy(fontWeight = FontWeight.Normal),
                onTappedText = { onOmitted.invoke() }
            )
        }


    }
}

/**
 * Uses short sample terms with isOptional set to true, so the decline link appears in the preview.
 */
@Preview
@Composable
private fun TycScreenPreview() {
    TycScreen(
        subtitleText = stringResource(id = R.string.terms_conditions_text_ar_subtitle),
        termsAndConditions = "este es un tyc",
        buttonText = stringResource(id = R.string.terms_conditions_text_accept_button),
        isOptional = true,
        onAccepted = {},
        onGoToBottom = {},
        onOmitted = {}
    )
}
