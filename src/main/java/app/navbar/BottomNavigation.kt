/*
 * Builds a white five-slot bottom navigation bar for Compose Navigation, plus a round floating
 * button and helpers for item color and icon choice. customBottomNavigation picks the second tab
 * by page, walks a fixed tab list, and passes each slot except the centre one to navigationBarItem
 * with its enable flag from serviceStatus. Both the bar and the floating button mark a tab
 * selected when the current back stack entry's route equals the tab's route. A tap first reports a
 * label through trackUiInteraction, then either navigates with a shared pop-to-start pattern or,
 * for the last tab, calls callShowBottomSheet.
 */
package app.navbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import app.R
import ar.com.zalvafen.galnorix.view.model.ServiceStatus
import ui.theme.AppColors.brass2 as SelectedNavItemColor

/**
 * filterPanelBinding is read as the current back stack entry; when it is null, no item compares
 * equal to it, so every tab draws as unselected.
 */
@Composable
fun customBottomNavigation(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    filterPanelBinding: NavBackStackEntry?,
    isPlanPage: Boolean,
    isSchedPage: Boolean,
    serviceStatus: ServiceStatus,
    trackUiInteraction: (String) -> Unit,
    callShowBottomSheet: () -> Unit
) {

    // the second tab depends on the page
    val currentRoutePlan =
        if (isPlanPage) BottomNavScreen.AlternateSecondTab else BottomNavScreen.SecondTab

    // order matters, because the when block below maps each index to a serviceStatus flag: 0
    // first, 1 second, 2 centre, 3 fourth, 4 more.
    val listOfItems = listOf(
        BottomNavScreen.FirstTab,
        currentRoutePlan,
        BottomNavScreen.CenterTab,
        BottomNavScreen.FourthTab,
        BottomNavScreen.MoreTab
    )

    // clip with no shape set clips to the graphicsLayer default rectangle, so the custom outline
    // only applies off the schedule page; shadowElevation here is a raw float, not dp.
    NavigationBar(
        modifier = modifier.graphicsLayer {
            clip = true
            if (!isSchedPage) {
                shape = BottomBarShape(70.dp, 1.dp, 4.dp)
            }
            shadowElevation = 54f
        },
        containerColor = Color.White,
        windowInsets = NavigationBarDefaults.windowInsets
    ) {
        // every slot sees the same filterPanelBinding, so at most the tabs whose route matches it
        // are highlighted; if two listed screens shared a route, both would be.
        listOfItems.forEachIndexed { index, screen ->

            val isSelected =
                (filterPanelBinding?.destination?.route == screen.route)
            // the context is captured here so the item callbacks, which receive a string resource
            // id, can turn it into text for trackUiInteraction.
            val context = LocalContext.current

            when (index) {
                0 -> {
                    this.navigationBarItem(
                        isSelected = isSelected,
                        destination = screen,
                        navController = navController,
                        isEnable = serviceStatus.firstTabEnabled,
                        callShowBottomSheet = callShowBottomSheet,
                        trackUiInteraction = {
                            trackUiInteraction(context.getString(it))
                        }
                    )
                }
                1 -> {
                    this.navigationBarItem(
                        isSelected = isSelected,
                        destination = screen,
                        navController = navController,
                        isEnable = serviceStatus.secondTabEnabled,
                        callShowBottomSheet = callShowBottomSheet,
                        trackUiInteraction = {
                            trackUiInteraction(context.getString(it))
                        }
                    )
                }
                // no item is created for CenterTab here; on the schedule page not even the spacer
                // is added, so the four items share the row alone.
                2 -> {
                    // the center slot only holds a spacer
                    applySpacerIf(!isSchedPage, Modifier.weight(1f))
                }
                3 -> {
                    this.navigationBarItem(
                        isSelected = isSelected,
                        destination = screen,
                        navController = navController,
                        isEnable = serviceStatus.fourthTabEnabled,
                        callShowBottomSheet = callShowBottomSheet,
                        trackUiInteraction = {
                            trackUiInteraction(context.getString(it))
                        }
                    )
                }
                4 -> {
                    this.navigationBarItem(
                        isSelected = isSelected,
                        destination = screen,
                        navController = navController,
                        isEnable = serviceStatus.moreTabEnabled,
                        callShowBottomSheet = callShowBottomSheet,
                        trackUiInteraction = {
                            trackUiInteraction(context.getString(it))
                        }
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * an item can be selected and disabled at once; the disabled state then wins for color, and
 * NavigationBarItem ignores taps when enabled is false.
 */
@Composable
fun RowScope.navigationBarItem(
    isSelected: Boolean,
    destination: BottomNavScreen,
    navController: NavController,
    isEnable: Boolean,
    callShowBottomSheet: () -> Unit,
    trackUiInteraction: (Int) -> Unit
) {
    NavigationBarItem(
        selected = isSelected,
        onClick = {
            if (navController.graph.startDestinationId != 0) {
                // tabs without a label resource still navigate, but report nothing.
                destination.labelRes?.let { trackUiInteraction(it) }
                // the last tab opens a bottom sheet instead of navigating
                if (destination.route != BottomNavScreen.MoreTab.route) {
                    // popping to the start destination with saveState, then restoreState, keeps
                    // one back stack per tab: switching away saves the popped entries and coming
                    // back restores them, while launchSingleTop stops a repeated tap from stacking
                    // a second copy.
                    navController.navigate(destination.route) {
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                } else {
                    callShowBottomSheet()
                }
            }
        },
        // icon and label are drawn together in the icon slot
        icon = {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // the icon swaps between the selected and unselected drawables and is tinted with
                // the same rule as the label.
                Icon(
                    painter = selectPainterResource(isSelected, destination),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 4.dp, bottom = 2.dp),
                    tint = resolveItemColor(isEnable, isSelected)
                )

                // a null labelRes leaves the column with only the icon.
                val label_text = destination.labelRes?.let { stringResource(it) }

                if (label_text != null) {
                    // a single line with no wrapping and clipped overflow means long labels are
                    // cut at the item edge rather than pushing the bar taller.
                    Text(
                        text = label_text,
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = resolveItemColor(isEnable, isSelected),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Clip,
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyle(
                            fontSize = 10.sp,
                            platformStyle = PlatformTextStyle(
                                includeFontPadding = false
                            )
                        )
                    )
                }
            }
        },
        modifier = Modifier,
        enabled = isEnable,
        colors = NavigationBarItemDefaults.colors(
            indicatorColor = Color.Transparent
        )
    )
}

/**
 * the weight passed in from the bar makes this spacer take a share of the row alongside the items.
 */
@Composable
fun applySpacerIf(
    condition: Boolean,
    modifier: Modifier = Modifier
) {
    if (condition) {
        Spacer(modifier = modifier.width(7.dp))
    }
}

/**
 * unlike the bar items, this button is always clickable, so the isEnable check inside onClick is
 * what blocks navigation.
 */
@Composable
fun floatingMainButton(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    screen: BottomNavScreen,
    filterPanelBinding: NavBackStackEntry?,
    isEnable: Boolean,
    trackUiInteraction: (String) -> Unit
) {
    val isSelected = (filterPanelBinding?.destination?.route == screen.route)

    FloatingActionButton(
        onClick = {
            if (isEnable) {
                // the tracked text comes from the navController's context, as no LocalContext is
                // read here.
                val tabName = navController.context.getString(R.string.floating_main_button_tap)
                trackUiInteraction(tabName)
                // same pop-to-start, save and restore pattern as the bar items, so the button and
                // tabs share back stack behavior.
                navController.navigate(screen.route) {
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        },
        modifier = modifier.size(60.dp),
        shape = RoundedCornerShape(30.dp),
        containerColor = Color.White
    ) {
        // the icon fills the 60 dp button minus 2 dp on each side, and Crop fills that area,
        // trimming the image edges if its aspect differs.
        var modifierIcon: Modifier = Modifier.fillMaxSize()
        modifierIcon = modifierIcon.padding(2.dp)
        Image(
            painter = if (isEnable) {
                selectPainterResource(isSelected, screen)
            } else {
                // a disabled button always shows the unselected icon, even if its route is
                // current.
                selectPainterResource(false, screen)
            },
            contentDescription = stringResource(R.string.floating_main_button_description),
            modifier = modifierIcon,
            contentScale = ContentScale.Crop,
            // grayscale when disabled
            colorFilter = if (isEnable) {
                null
            } else {
                // saturation 0 removes all color, leaving the unselected icon in grey tones.
                ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
            }
        )
    }
}

/**
 * order of checks decides ties: enabled false with selected true gives Gray, enabled true with
 * selected true gives the selected color, and enabled true with selected false gives Black.
 */
fun resolveItemColor(enabled: Boolean, selected: Boolean): Color =
    when {
        !enabled -> Color.Gray
        selected -> SelectedNavItemColor
        else -> Color.Black
    }

/**
 * only picks which drawable resource to load; tint or color filtering is left to the caller.
 */
@Composable
fun selectPainterResource(
    selected: Boolean,
    screen: BottomNavScreen
): Painter =
    painterResource(
        if (selected) screen.selectedIcon else screen.unselectedIcon
    )
