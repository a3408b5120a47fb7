/*
 * Shows the mobile availables detail as a tab row over the selected tab's content, or a spinner
 * while it loads. The selected tab is worked out again on every composition. A click is sent to
 * onAction as a tab click and then a selection event, so the selection changes only through state
 * the caller passes back.
 */
package app.galnorix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.offline.ScreenAction
import app.viewmodel.BasicSuccessResponse
import availables.getMyAvailableTabs

/**
 * The mobile availables detail: one tab per block of availables (extra, main, roaming, credit as
 * the line has them). A preselected tab id or title, when it names a tab, wins over the selected index.
 */
@Composable
fun AvailableDetailMobileScreen(
    uiState: BasicSuccessResponse<AvailableDetailMobileScreenUiState>,
    onItemSelected: (ScreenAction) -> Unit,
    onAction: (ScreenEvent) -> Unit,
    onNavigation: (PackEvent) -> Unit,
) {
    val state = uiState.body
    // The early return means nothing below, including getMyAvailableTabs, is composed while
    // loading.
    if (state.availableDetailMobileContent.loading) {
        Column(modifier = Modifier.fillMaxSize()) { CircularProgressIndicator() }
        return
    }
    val tabs = getMyAvailableTabs(Modifier, uiState, onItemSelected, onAction, onNavigation)
    // This matches either the tab's id as text or its title. For example, a preselectedTabId of
    // "2" picks the tab whose id is 2. The result is -1 when no tab matches.
    val preselected = tabs.indexOfFirst { it.id.toString() == state.preselectedTabId || it.title == state.preselectedTabId }
    // coerceIn clamps a stored index that is out of range; with three tabs, an index of 5 becomes
    // 2. Tabs must not be empty, because coerceIn rejects the range 0..-1.
    val selected = (if (preselected >= 0) preselected else state.currentSelectedTab).coerceIn(0, tabs.lastIndex)
    Column(modifier = Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = selected) {
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = index == selected,
                    onClick = {
                        onAction(ScreenEvent.OnClickTab(tab.title))
                        onAction(ScreenEvent.OnSelectedTab(tab.title, index))
                    },
                    text = { Text(tab.title) }
                )
            }
        }
        tabs[selected].content()
    }
}
