/*
 * Shows the home's highlighted offers as a horizontally scrolling row of cards. Each card's
 * appearance and each tap are passed to the caller with the offer and its index. The composable
 * keeps no state of its own, so the caller decides what a report or a tap does.
 */
package view.main.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import commons.view.components.CardGeneric
import ui.theme.AppTypography

/**
 * Horizontal row of the highlighted offers of the home. Each card reports itself once when it is
 * first shown and reports a tap with the offer and its position.
 */
@Composable
fun OfferBannerComponent(
    modifier: Modifier = Modifier,
    offers: List<HighlightedOffer>,
    onCardClick: (HighlightedOffer, Int) -> Unit,
    onEachBannerShown: (HighlightedOffer, Int) -> Unit
) {
    // The 16.dp content padding insets the first and last cards from the row's edges while cards
    // still scroll through that area; the 8.dp spacing applies only between cards.
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // itemsIndexed supplies the position given to both callbacks. The effect is keyed on the
        // offer, so it runs when an item enters composition and runs again if a different offer
        // takes that slot.
        itemsIndexed(offers) { index, offer ->
            LaunchedEffect(offer) { onEachBannerShown(offer, index) }
            // The fixed 280.dp width keeps every card the same size whatever its text length, and
            // the whole card area is clickable.
            CardGeneric(modifier = Modifier.width(280.dp).clickable { onCardClick(offer, index) }) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = offer.title, style = AppTypography.styles().title())
                    // The 8.dp top padding separates the description from the title above it.
                    Text(
                        text = offer.description,
                        modifier = Modifier.padding(top = 8.dp),
                        style = AppTypography.styles().caption()
                    )
                }
            }
        }
    }
}
