/*
 * Renders an onboarding carousel: a full-screen box with a background image, and a column holding
 * a horizontal pager of step images, a row of page indicators, animated title and description
 * text, and navigation buttons. One PagerState, created by the top composable, is passed to every
 * child, so the current page decides which indicator is highlighted, which text is shown, and
 * whether the buttons read next or finish. Button and indicator clicks report OnboardingEvent
 * values through the actions callback, and page moves run as animated scrolls launched in one
 * remembered coroutine scope. The steps list must not be empty, since the current page indexes it
 * directly.
 */
package commons.view.components

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.model.OnboardingEvent
import com.zendalix.mobile.commons.view.model.OnboardingStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.Colors
import ui.RechargeStrings
import ui.theme.AppTypography

@Composable
fun DynamicOnboardingComponent(
    steps: List<OnboardingStep>,
    modifier: Modifier = Modifier,
    actions: (OnboardingEvent) -> Unit,
    getCDNAEMImageURL: (String) -> String
) {
    // The pager calls this lambda to get the page count, so the count follows the size of the
    // steps list passed in, and each page index maps one to one onto a step.
    val pagerState = rememberPagerState(pageCount = { countSteps(steps) })
    // Indicators and buttons share this one scope, which is tied to this composition, so scrolls
    // they launch are cancelled when the component leaves composition.
    val coroutineScope = rememberCoroutineScope()


    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Drawn first inside the Box, so the column is layered on top of it; FillBounds stretches
        // the image to the full width without keeping its aspect ratio.
        Image(
            painter = painterResource(id = Colors.onboardingBackground),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // weight(1f) gives the pager whatever vertical space is left once the indicators, the
            // 150 dp text area and the buttons are measured.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) { page ->
                pageContent(steps[page], getCDNAEMImageURL)
            }

            PagerIndicators(
                pagerState = pagerState,
                steps = steps,
                scope = coroutineScope,
                onAction = actions
            )

            OnboardingAnimatedText(pagerState = pagerState, steps = steps)

            OnboardingButtons(
                pagerState = pagerState,
                steps = steps,
                scope = coroutineScope,
                onAction = actions
            )
        }

        // Reports the shown page while the pager is not scrolling
        if (!pagerState.isScrollInProgress) {
            // This call runs as part of composition, so it fires each time this body recomposes
            // while the pager is idle. A step without a title reports an empty message.
            actions(
                OnboardingEvent.OnOnboardingPresented(
                    message = steps[pagerState.currentPage].title?.html ?: ""
                )
            )
        }

    }
}

/**
 * Returns the size of the list and nothing more; only the pager's page-count lambda calls it.
 */
private fun countSteps(steps: List<OnboardingStep>): Int {
    return steps.size
}

@Composable
private fun OnboardingAnimatedText(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    steps: List<OnboardingStep>
) {
    // Keyed on currentPage rather than on the scroll offset, so the text changes only when the
    // pager's current page changes, not continuously during a swipe.
    AnimatedContent(
        targetState = pagerState.currentPage,
        modifier = modifier
            .fillMaxWidth()
            .height(150.dp),
        transitionSpec = { animatedTextTransform() },
        label = "OnboardingTextAnimation"
    ) { page ->
        val stepText = steps[page]

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Title and description are each optional and are skipped when null, but the 8 dp
            // spacer is always kept between them.
            stepText.title?.let { title ->
                StyledText(
                    text = title.html,
                    style = AppTypography.headlineStyle.copy(fontSize = 16.sp, fontWeight = FontWeight.Black)
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            stepText.description?.let { description ->
                StyledText(
                    text = description.html,
                    style = AppTypography.headlineStyle.copy(fontSize = 14.sp, fontWeight = FontWeight.Light)
                )
            }
        }
    }
}

/**
 * The incoming text fades in over 220 ms after a 90 ms delay, while the outgoing text fades out in
 * 90 ms, so the old text is gone before the new text starts to appear.
 */
private fun AnimatedContentTransitionScope<Int>.animatedTextTransform(): ContentTransform {
    return fadeIn(
        animationSpec = tween(
            durationMillis = 220,
            delayMillis = 90
        )
    ).togetherWith(
        fadeOut(
            animationSpec = tween(
                durationMillis = 90
            )
        )
    )
}

@Composable
private fun OnboardingButtons(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    steps: List<OnboardingStep>,
    scope: CoroutineScope,
    onAction: (OnboardingEvent) -> Unit
) {
    val context: Context = LocalContext.current
    // With 3 steps, pages 0 and 1 show next and skip, while page 2 shows finish and hides skip.
    val isLastPage = pagerState.currentPage == steps.size - 1
    // Despite its name, this holds the whole current step; only its title HTML is used, as the
    // section of each event.
    val analyticsPageName = steps[pagerState.currentPage]

    Column(
        modifier = modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp)
    ) {
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = context.getString(
                if (isLastPage) RechargeStrings.finishButton
                else RechargeStrings.nextButton
            ),
            onClick = {
                onNextClicked(isLastPage, scope, onAction, context, analyticsPageName, pagerState)
            }
        )

        // The minimum height keeps this area 48 dp tall on the last page too, where the skip
        // button is omitted, so the primary button keeps its position.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .defaultMinSize(minHeight = 48.dp)
        ) {

            if (!isLastPage) {
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = context.getString(
                        RechargeStrings.skipButton
                    ),
                    onClick = {
                        onSkipClicked(onAction, context, analyticsPageName)
                    })
            }
        }
    }
}

/**
 * Only reports the skip event and moves no page; what happens next is up to the handler of the
 * event.
 */
private fun onSkipClicked(
    onAction: (OnboardingEvent) -> Unit,
    context: Context,
    analyticsPageName: OnboardingStep
) {
    onAction(
        OnboardingEvent.OnSkipButtonClick(
            buttonName = context.getString(
                RechargeStrings.skipButton
            ), section = analyticsPageName.title?.html ?: ""
        )
    )
}

private fun onNextClicked(
    isLastPage: Boolean,
    scope: CoroutineScope,
    onAction: (OnboardingEvent) -> Unit,
    context: Context,
    analyticsPageName: OnboardingStep,
    pagerState: PagerState
) {
    // The scroll is launched and the event is sent without waiting for it, so the event carries
    // the section of the page being left. On the last page, no scroll happens and only the finish
    // event is sent.
    if (!isLastPage) {
        scope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
        onAction(
            OnboardingEvent.OnNextButtonClick(
                buttonName = context.getString(
                    RechargeStrings.nextButton
                ), section = analyticsPageName.title?.html ?: ""
            )
        )
    } else {
        onAction(
            OnboardingEvent.OnFinishButtonClick(
                buttonName = context.getString(
                    RechargeStrings.finishButton
                ), section = analyticsPageName.title?.html ?: ""
            )
        )
    }
}

@Composable
private fun PagerIndicators(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    steps: List<OnboardingStep>,
    scope: CoroutineScope,
    onAction: (OnboardingEvent) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // Draws one indicator per step. The current page shows the selected image at 20 dp plus 2
        // dp padding, 24 dp in total, while the others are 12 dp dark circles plus 6 dp padding,
        // also 24 dp, so the row keeps the same width as the selection moves. Only the unselected
        // dots are clickable.
        steps.indices.forEach { i ->
            if (pagerState.currentPage == i) {
                Image(
                    painter = painterResource(Colors.selectedIndicator),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(2.dp)
                        .size(20.dp)
                )
            } else {
                Box(
                    modifier = Modifier
                        .padding(6.dp)
                        .clip(CircleShape)
                        .background(Color.DarkGray)
                        .size(12.dp)
                        .clickable {
                            onIndicatorClicked(scope, steps, pagerState, onAction, i)
                        }
                )
            }
        }
    }
}

private fun onIndicatorClicked(
    scope: CoroutineScope,
    steps: List<OnboardingStep>,
    pagerState: PagerState,
    onAction: (OnboardingEvent) -> Unit,
    i: Int
) {
    scope.launch {
        // The section is read inside the coroutine before the scroll starts, so it names the page
        // being left. positionClick is one-based, so tapping index 2 sends "3".
        val analyticsPageName = steps[pagerState.currentPage]
        onAction(
            OnboardingEvent.OnStepIndicatorClick(
                positionClick = (i + 1).toString(),
                section = analyticsPageName.title?.html ?: ""
            )
        )
        pagerState.animateScrollToPage(i)
    }
}

/**
 * Passes each pager page straight through to StepContent.
 */
@Composable
private fun pageContent(step: OnboardingStep, getCDNAEMImageURL: (String) -> String) {
    StepContent(step, getCDNAEMImageURL)
}

@Composable
private fun StepContent(stepText: OnboardingStep, getCDNAEMImageURL: (String) -> String) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 32.dp, bottom = 22.dp),
        contentAlignment = Alignment.Center
    ) {
        // A step without appImage gives a null model, so there is no image to load; otherwise
        // getCDNAEMImageURL turns its src into the address to load. Fit scales the image into the
        // padded box without cropping.
        AsyncImage(
            model = stepText.appImage?.let { getCDNAEMImageURL(it.src) },
            contentDescription = stepText.appImage?.altText,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Fit
        )

    }
}
