package app.quickaccess.components

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.quickaccess2.QuickAccess
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel

/**
 * One cell of the quick access grid, transaction tile or not. QuickAccess applies the modifier to
 * the cell and to its icon: capping the icon at 40dp leaves the cell's fixed 100dp room for a
 * two-line label under it; selection enables the tile's edit state.
 */
@Composable
fun QuickAccessGridItem(
    component: QuickAccessApiModel,
    isTransaction: Boolean = false,
    showSelection: Boolean = false,
    onQuickAccessClick: (QuickAccessApiModel) -> Unit
) {
    QuickAccess(
        modifier = Modifier.heightIn(max = 40.dp),
        quickAccessApiModel = component,
        enabled = showSelection,
        onClick = onQuickAccessClick
    )
}
