/*
 * Draws the main screen's bottom bar and its docked middle button, and sends every tab switch from
 * either through navigateToTab so all of them follow the same back-stack rules. Which tab looks
 * selected comes from comparing the route of the given back-stack entry with each tab's route, so
 * the caller must pass the entry it observes for the highlight to follow navigation. A tap first
 * reports the tab's title through the click callback, then navigates or refreshes.
 */
package mainscreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomAppBar
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import app.bottomsheet.BottomBarUIState
import app.navbar.NavigationItem

/**
 * Bottom bar of the main screen. With even distribution the items share the bar; otherwise a gap
 * in the middle leaves room for the docked transactional button. Tapping the selected start tab
 * again refreshes it.
 */
@Composable
fun MainBottomNavigation(
    modifier: Modifier,
    navController: NavHostController,
    currentBackStackEntry: NavBackStackEntry?,
    enabled: Boolean,
    evenDistribution: Boolean,
    state: BottomBarUIState,
    onItemClick: (title: String) -> Unit,
    onRefresh: () -> Unit
) {
    val context = LocalContext.current
    // The order of this list is the order on screen, and the position of the middle gap is counted
    // from it.
    val items = listOf(
        NavigationItem.HomeItem to state.homeEnabled,
        NavigationItem.ProductsAndServicesItem to state.planEnabled,
        NavigationItem.BenefitsItem to state.benefitsEnabled,
        NavigationItem.MoreItem to state.moreEnabled
    )
    // Without even distribution the bar gets a circular cutout, which the docked button sits in.
    BottomAppBar(modifier = modifier, backgroundColor = Color.White, cutoutShape = if (evenDistribution) null else CircleShape) {
        // With four items, items.size / 2 is 2, so the weighted spacer goes before the third item
        // and leaves two tabs on each side of the gap.
        items.forEachIndexed { index, (item, itemEnabled) ->
            if (!evenDistribution && index == items.size / 2) Spacer(Modifier.weight(1f))
            // A null entry or destination matches no route, so then no tab is selected.
            val selected = currentBackStackEntry?.destination?.route == item.route
            // A tab is tappable only when the whole bar and that tab are both enabled.
            BottomNavigationItem(
                selected = selected,
                enabled = enabled && itemEnabled,
                onClick = {
                    val title = item.title?.let { context.getString(it) }.orEmpty()
                    onItemClick(title)
                    if (selected && item == NavigationItem.HomeItem) {
                        // Only the home tab refreshes on a repeat tap; any other selected tab
                        // navigates again, and launchSingleTop keeps that from stacking a second
                        // copy.
                        onRefresh()
                    } else {
                        navigateToTab(navController, item.route)
                    }
                },
                icon = { Icon(painterResource(if (selected) item.enabledIcon else item.disabledIcon), null, tint = Color.Unspecified) },
                label = item.title?.let { { Text(stringResource(it), fontSize = 10.sp, textAlign = TextAlign.Center, maxLines = 2) } }
            )
        }
    }
}

/**
 * Docked button in the middle of the bottom bar that opens the transactional tab.
 */
@Composable
fun TransactionalNavigationButton(
    navController: NavHostController,
    currentBackStackEntry: NavBackStackEntry?,
    enabled: Boolean,
    onClick: (title: String) -> Unit
) {
    // The same resolved text is both the button's label and the title reported on tap.
    val title = stringResource(app.R.string.floating_main_button_tap)
    val selected = currentBackStackEntry?.destination?.route == TRANSACTIONAL_ROUTE
    FloatingActionButton(
        onClick = {
            if (enabled) {
                // A disabled button still takes taps but neither reports nor navigates.
                onClick(title)
                navigateToTab(navController, TRANSACTIONAL_ROUTE)
            }
        },
        shape = CircleShape,
        backgroundColor = if (selected) Color.White else Color.LightGray
    ) {
        Text(title)
    }
}

/**
 * Pops back to the graph's start destination while saving the popped tabs' state, skips a
 * duplicate entry when the route is already on top, and restores the target tab's saved state, so
 * the stack stays the start destination plus the chosen tab.
 */
fun navigateToTab(navController: NavHostController, route: String) {
    navController.navigate(route) {
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}
