/*
 * Shows a scrollable row of tab headers above a horizontal pager whose pages are the tabs'
 * content, and keeps the two in step through the selectedTab index passed in. Clicking a header
 * reports that tab's title and id through onSelectedTab. A changed selectedTab animates the pager
 * to that page. Whenever the pager comes to rest, after a swipe or that animation, its current
 * page is reported through onAnimatedSelectedTab.
 */
package commons.view.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.model.AvailableTab
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Draws one tab header with rounded top corners; only the border and fill colours depend on
 * selected, and a click passes item.id rather than a list position.
 */
@Composable
fun CustomTab(
    modifier: Modifier = Modifier,
    item: AvailableTab,
    selected: Boolean,
    onClick: (index: Int) -> Unit
) {
    val strokeColor = if (selected) AppColors.brass2 else AppColors.wheat2
    val bgColor = if (selected) AppColors.azure else AppColors.gold
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
    // Padding comes first so the gap stays outside the clipped, bordered, clickable area, and clip
    // precedes background so the fill stays inside the rounded corners.
    Box(
        modifier = modifier
            .padding(start = 8.dp, top = 16.dp)
            .clip(shape)
            .border(
                width = 0.5.dp,
                color = strokeColor,
                shape = shape
            )
            .background(bgColor)
            .clickable { onClick(item.id) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.padding(16.dp),
            text = item.title,
            style = AppTypography.labelStyle,
            color = AppColors.brass2
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabLayoutScreen(
    modifier: Modifier = Modifier,
    tabs: List<AvailableTab>,
    selectedTab: Int = 0,
    onSelectedTab: (title: String, index: Int) -> Unit,
    onAnimatedSelectedTab: (index: Int) -> Unit
) {
    // The pager always starts on page 0, and the effect below then animates it to selectedTab;
    // pageCount reads tabs.size, so the page count follows the list.
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { tabs.size }
    )
    // Re-runs each time selectedTab changes, which cancels any animation already running from an
    // earlier key.
    LaunchedEffect(key1 = selectedTab) {
        pagerState.animateScrollToPage(
            page = selectedTab,
        )
    }
    // Both keys are needed so the effect runs again when scrolling stops, even if currentPage
    // changed mid-swipe. For example, in a swipe from page 0 to 2 the page changes are skipped
    // while scrolling, then 2 is reported once the pager is idle.
    LaunchedEffect(key1 = pagerState.currentPage, key2 = pagerState.isScrollInProgress) {
        if (! pagerState.isScrollInProgress){
            onAnimatedSelectedTab(pagerState.currentPage)
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Both selectedTabIndex and the indicator look up tabPositions[selectedTab], so
        // selectedTab must lie in 0 until tabs.size.
        ScrollableTabRow(
            modifier = Modifier,
            selectedTabIndex = selectedTab,
            edgePadding = 16.dp,
            indicator = { tabPositions ->
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[selectedTab])
                        .padding(start = 8.dp)
                        .height(2.dp)
                        .background(AppColors.brass2)
                )
            },
            divider = {}
        ) {
            // The highlight compares the list index with selectedTab, while the click reports
            // tab.id.
            tabs.forEachIndexed { index, tab ->
                CustomTab(
                    item = tab,
                    selected = index == selectedTab,
                    onClick = {
                        onSelectedTab(tab.title, tab.id)
                    }
                )
            }
        }
        // Separates the headers from the pages, since divider = {} removes the tab row's own line.
        HorizontalDivider()
        // Each page number indexes into tabs and renders that tab's content.
        HorizontalPager(
            modifier = Modifier.fillMaxWidth(),
            state = pagerState
        ) { page ->
            tabs[page].content()
        }
    }
}
