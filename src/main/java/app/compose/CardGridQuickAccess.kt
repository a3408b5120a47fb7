/*
 * Renders a card of quick-access tiles: favorites are sorted by position, capped at seven, passed
 * through addMoreItem, then laid out in a non-scrolling fixed-column grid. The card's width and
 * height are both derived from that shown list and minCount, and an impression callback fires
 * after composition whenever the source list changes.
 */
package app.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.quickaccess2.QuickAccess
import app.quickaccess2.addMoreItem
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel

/**
 * minCount sets the tiles per row and must be above zero, since it divides the item count and
 * fixes the grid's columns; columns only affects the card width.
 */
@Composable
fun CardGridQuickAccess(
    modifier: Modifier = Modifier,
    quickAccessList: List<QuickAccessApiModel>,
    minCount: Int,
    columns: Int,
    onClick : (QuickAccessApiModel) -> Unit,
    trackImpression: () -> Unit
) {
    // Filtrar favoritos, ordenar por posición, tomar 7 y agregar el ítem "más"
        val shownList = quickAccessList.filter { it.favorite }
                .sortedBy { it.position }
                .take(7)
                .toMutableList()
                .let(::addMoreItem)

    // Calcular el ancho del grid
    val gridWidth = calculateGridWidth(columns, minCount, shownList)

    // Row count rounds up: 8 shown items with minCount 4 give (8+3)/4 = 2 rows, so 280dp, and 5
    // items also give 2 rows.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 8.dp)
            .width(gridWidth)
            // The grid does not scroll: the card holds each row of minCount tiles.
            .height(140.dp * ((shownList.size + minCount - 1) / minCount))
            .then(modifier),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        content = { cardContent( minCount, shownList, modifier, onClick, quickAccessList, trackImpression ) }
    )
}

/**
 * Widens the card only when the shown items overflow one row and more than one column is
 * requested: columns 3, minCount 4 and 8 items give 420dp, while 4 items or columns 1 give 140dp.
 */
fun calculateGridWidth(columns: Int, minCount: Int, shownList: List<QuickAccessApiModel>): Dp {
    val baseWidth = 140.dp
    return if (columns > 1 && shownList.size > minCount) {
        baseWidth * columns
    } else {
        baseWidth
    }
}

@Composable
private fun ColumnScope.cardContent(
    minCount: Int,
    shownList: List<QuickAccessApiModel>,
    modifier: Modifier,
    onClick : (QuickAccessApiModel) -> Unit,
    quickAccessList: List<QuickAccessApiModel>,
    trackImpression: () -> Unit
)
{
    LazyVerticalGrid(
        columns = GridCells.Fixed(minCount),
        modifier = Modifier
            .padding(8.dp, 12.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalArrangement = Arrangement.Center,
        userScrollEnabled = false,
        content = {
            lazyGridContent( shownList, modifier, onClick )
        }
    )
    // Keyed on the full input list rather than shownList, so the impression is tracked once on
    // entering composition and again only when a list unequal to the previous one arrives, not on
    // every recomposition.
    LaunchedEffect(quickAccessList) {
        trackImpression()
    }
}

private fun LazyGridScope.lazyGridContent(
    shownList: List<QuickAccessApiModel>,
    modifier: Modifier,
    onClick : (QuickAccessApiModel) -> Unit )
{
    items(shownList) { item ->
            QuickAccess(
                // The icon capped at 40dp leaves the 100dp tile room for a two-line name.
                modifier = modifier.heightIn(max = 40.dp),
                quickAccessApiModel = item,
                enabled = false,
                onClick = onClick)
    }
}
