package app.quickaccess.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.quickaccess2.QuickAccess
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel

/**
 * One cell of the quick access grid. Transaction tiles get no extra spacing; selection enables
 * the tile's edit state.
 */
@Composable
fun QuickAccessGridItem(
    component: QuickAccessApiModel,
    isTransaction: Boolean = false,
    showSelection: Boolean = false,
    onQuickAccessClick: (QuickAccessApiModel) -> Unit
) {
    QuickAccess(
        modifier = if (isTransaction) Modifier else Modifier.padding(4.dp),
        quickAccessApiModel = component,
        enabled = showSelection,
        onClick = onQuickAccessClick
    )
}
