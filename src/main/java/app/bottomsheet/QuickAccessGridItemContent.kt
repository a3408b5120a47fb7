/*
 * Holds a quick access list, an editable flag and a click handler so that a lazy grid cell can
 * render one QuickAccess entry by its index.
 */
package app.bottomsheet

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.quickaccess2.QuickAccess
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel

/**
 * Every cell shares the same onClick handler.
 */
class QuickAccessGridItemContent(
    val quickAccessList: List<QuickAccessApiModel>,
    val editable: Boolean,
    val onClick: (QuickAccessApiModel) -> Unit
) {

    @Composable
    fun LazyGridItemScope.GridItem(index: Int) {
        // The index must be within quickAccessList; editable is passed as the enabled flag.
        QuickAccess(
            quickAccessApiModel = quickAccessList[index],
            enabled = editable,
            onClick = onClick,
        )
    }
}
