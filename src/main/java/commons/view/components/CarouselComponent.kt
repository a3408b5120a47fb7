/*
 * Shows an onboarding carousel: a swipeable pager of page images over a stretched background, a
 * row of page indicators, the current page's title and subtitle, and Skip/Next/Finish buttons.
 * Every part reads the same pager state, so the indicator highlight, the text and the button
 * labels all follow the current page. Taps move the pager through animateScrollToPage, run in a
 * coroutine scope tied to the composition. User actions and each settled page are reported to the
 * caller through the actions callback as OnboardingEvent values.
 */
package commons.view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.launch
import app.model.CarouselContent
import app.model.OnboardingEvent
import app.model.OnboardingPage
import ui.RechargeStrings
import ui.Colors

/**
 * The opt-in is needed for the pager APIs used below. The page count is read from content.pages on
 * each composition and sizes both the pager and the indicator row, so the two always agree.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CarouselComponent(
    content: CarouselContent,
    modifier: Modifier = Modifier,
    actions: (OnboardingEvent) -> Unit
) {
    val pageCount = content.pages.size
    // The pager starts on the first page and calls the count lambda whenever it needs the page
    // total; remember keeps the position across recompositions.
    val pagerState = rememberPagerState(initialPage = 0) { pageCount }
    // Page titles and subtitles are string resource ids, so the context resolves them for both the
    // shown text and the event payloads.
    val context = LocalContext.current
    // animateScrollToPage is a suspend function and click handlers are not, so taps launch it
    // here; these coroutines are cancelled when the carousel leaves the composition.
    val scope = rememberCoroutineScope()

    ConstraintLayout(
        modifier = modifier.fillMaxSize(),
    ){
        val (topRef, pagerRef, indicatorRef, textRef, bottomRef) = createRefs()

        // Guidelines are fractions of the layout height. On an 800dp screen the background covers
        // 0–320dp, the pager 0–440dp, and the indicator row starts at 440dp. The pager is declared
        // after the background, so its images draw on top of it.
        val topGuideline = createGuidelineFromTop(0.55f)
        val indicatorGuideline = createGuidelineFromTop(0.40f)

        // background image above the indicator guideline
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .paint(
                    painter = painterResource(Colors.CAROUSEL_BACKGROUND),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillBounds
                )
                .constrainAs(topRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(indicatorGuideline)
                    // With fillToConstraints the height equals the distance between the two linked
                    // edges instead of the content height.
                    height = Dimension.fillToConstraints
                }
        )

        // first slot to viewing with its images
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(pagerRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(topGuideline)
                    height = Dimension.fillToConstraints
                },
        ) { index ->
            PageContent(content.pages[index])
        }

        // second slot to render indicators of pager
        Row(
            modifier = Modifier
                .constrainAs(indicatorRef){
                    // Only the top edge is linked, so the row takes the height of its content.
                    top.linkTo(topGuideline)
                }
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // The selected indicator is 20dp plus 2dp padding on each side (24dp), and each other
            // dot is 12dp plus 6dp padding (24dp). Because both take the same space, the row width
            // stays fixed as the selection moves.
            repeat(pageCount) {index ->
                if(pagerState.currentPage == index){
                    Image(
                        painter = painterResource(Colors.INDICATOR_SELECTED),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(2.dp)
                            .size(20.dp)
                    )
                }else{
                    // Only unselected dots are clickable; tapping the selected page's indicator
                    // does nothing.
                    Box(
                        modifier = Modifier
                            .padding(6.dp)
                            .clip(CircleShape)
                            .background(Color.DarkGray)
                            .size(12.dp)
                            .clickable {
                                scope.launch {
                                    // The event runs before the scroll starts, so section names
                                    // the page being left and positionClick is the 1-based target.
                                    actions(
                                        OnboardingEvent.OnStepIndicatorClick(
                                            positionClick = (index + 1).toString(),
                                            section = context.getString(content.pages[pagerState.currentPage].title),
                                        )
                                    )
                                    // currentPage only changes while this animation runs, which is
                                    // after the event above has been sent.
                                    pagerState.animateScrollToPage(index)
                                }
                            }
                    )
                }
            }
        }

        // title and description of the current page, hidden while the pager scrolls
        AnimatedVisibility(
            visible = !pagerState.isScrollInProgress,
            modifier = Modifier
                .defaultMinSize(minHeight = 65.dp)
                .constrainAs(textRef) {
                    // The text block hangs from the indicator row's bottom, not from a guideline,
                    // so it moves with the row.
                    top.linkTo(indicatorRef.bottom)
                },
            enter = fadeIn(),
            exit = fadeOut()
        ){
            // currentPage can change partway through a swipe, but this block is hidden while
            // scrolling, so its text is only seen for the page the pager came to rest on.
            Column {
                Text(
                    text = context.getString(content.pages[pagerState.currentPage].title),
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 10.dp)
                        .align(Alignment.Start),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black
                )
                // The subtitle is resolved in the same way as the title and passed as a plain
                // string.
                StyledText(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .align(Alignment.Start),
                    style = TextStyle.Default.copy(fontSize = 16.sp),
                    text = context.getString(content.pages[pagerState.currentPage].subtitle)
                )
            }
        }

        // third slot to render buttons
        Row(modifier = Modifier
            .constrainAs(bottomRef) {
                // The button row is pinned to the bottom-end corner and grows leftward from there.
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }
            .padding(end = 24.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Bottom
        ) {

            // Skip appears on every page but the last. With 3 pages it shows on indices 0 and 1
            // and is hidden on 2.
            if(pagerState.currentPage != pageCount - 1){
                val skipText = context.getString(RechargeStrings.SKIP)
                SecondaryButton(
                    text = skipText,
                    onClick = {
                        actions(
                            OnboardingEvent.OnSkipButtonClick(
                                buttonName = skipText,
                                section = context.getString(content.pages[pagerState.currentPage].title),
                            )
                        )
                    }
                )
            }
            // The spacer is kept when Skip is hidden, so the row then holds only the spacer and
            // the primary button.
            Spacer(modifier = Modifier.size(16.dp))

            // The label is Finish on the last page and Next on every other page; the click handler
            // below makes the same check.
            val nextText = context.getString(if (pagerState.currentPage == pageCount - 1) RechargeStrings.FINISH else RechargeStrings.NEXT)

            PrimaryButton(
                text = nextText,
                onClick = {
                    if(pagerState.currentPage != pageCount - 1){
                        // The launched scroll has to wait for animation frames, so currentPage has
                        // not moved yet when the Next event below reads it, and section names the
                        // page being left.
                        scope.launch {
                            // The target is one past the current page. That page exists, since
                            // this branch only runs when the current page is not the last.
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                        actions(
                            OnboardingEvent.OnNextButtonClick(
                                buttonName = context.getString(RechargeStrings.NEXT),
                                section = context.getString(content.pages[pagerState.currentPage].title),
                            )
                        )
                    }else{
                        // Finish only reports the event and does not scroll; what happens next is
                        // left to the caller.
                        actions(
                            OnboardingEvent.OnFinishButtonClick(
                                buttonName = context.getString(RechargeStrings.FINISH),
                                section = context.getString(content.pages[pagerState.currentPage].title),
                            )
                        )
                    }
                },
            )
        }

        // reports the shown page once each time the pager settles on a new page
        LaunchedEffect(pagerState.settledPage){
            // This runs as an effect keyed on the settled page, so recompositions at rest do not
            // report the same page again.
            actions(
                OnboardingEvent.OnOnboardingPresented(
                    message = context.getString(content.pages[pagerState.settledPage].title)
                )
            )
        }
    }
}

/**
 * Centres one page's image in the pager slot, with 10dp of padding above and 12dp below. No
 * content scale is set, so Image scales with its default Fit, and the null description marks the
 * image as decorative for accessibility services.
 */
@Composable
fun PageContent(page: OnboardingPage) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(page.image),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 10.dp, bottom = 12.dp)
        )
    }
}
