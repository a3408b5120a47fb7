/*
 * Shows the prepaid extras from a State<ExtrasPrepaidUiState>. Loading, success and failure are
 * reported to the host as loader and error events instead of being drawn here. On success it shows
 * the credit, the best deal with its buy button, and the offers grouped by category. Each category
 * title opens a deep link to that category.
 */
package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.offline.ScreenAction
import ar.com.zalvafen.galnorix.api.model.Offer
import commons.view.components.PrimaryButton
import e8.ExtrasPrepaidUiState
import w9.LoadingState
import w9.State
import w9.SuccessState

/** What the customer touches among the prepaid extras' entry points. */
sealed class EntryPointClick {
    /** An entry point that opens the app's screen named by its link. */
    data class DeepLink(val name: String, val link: String) : EntryPointClick()
}

/**
 * The prepaid line's extras: the credit, the best deal and each offer, one entry point a category
 * (its link opens that category's packs).
 */
@Composable
fun ExtrasPrepaidScreen(
    uiState: State<ExtrasPrepaidUiState>,
    onEvent: (ScreenAction) -> Unit,
    onEntryPointClick: (EntryPointClick) -> Unit,
    onOfferSelected: (Offer) -> Unit,
    onBestDealSelected: (Offer) -> Unit,
) = Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
    // Each branch's LaunchedEffect(Unit) fires once when that state is entered, so the loader and
    // error events are not repeated on every recomposition.
    when (uiState) {
        is LoadingState -> LaunchedEffect(Unit) { onEvent(ScreenAction.OnShowLoader) }
        is SuccessState -> {
            LaunchedEffect(Unit) { onEvent(ScreenAction.OnHideLoader) }
            val extras = uiState.data.extras
            extras?.wallet?.let { Text(text = "Tu saldo: ${it.credit.formatted}") }
            // The best deal is reported to onBestDealSelected once per offer id as soon as it is
            // shown. A tap on its buy button goes separately to onOfferSelected.
            extras?.bestDeal?.let { offer ->
                LaunchedEffect(offer.id) { onBestDealSelected(offer) }
                Text(text = offer.title, modifier = Modifier.padding(top = 16.dp))
                Text(text = offer.price.formatted)
                PrimaryButton(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), text = "Comprar") { onOfferSelected(offer) }
            }
            // groupBy keeps the order in which each category first appears, so categories follow
            // the offers' order, and a null offers list shows no categories.
            extras?.offers.orEmpty().groupBy { it.category }.forEach { (category, offers) ->
                Text(
                    text = category,
                    modifier = Modifier.padding(top = 16.dp).clickable {
                        onEntryPointClick(EntryPointClick.DeepLink(category, "galnorix://app/packs/$category"))
                    },
                )
                offers.forEach { Text(text = "${it.name} ${it.price.formatted}") }
            }
        }
        else -> LaunchedEffect(Unit) { onEvent(ScreenAction.OnGenericError()) }
    }
}
