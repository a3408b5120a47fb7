/*
 * Renders the internet-pack screen from a loading, success or error response and sends loader and
 * error handling out through lightBaseActions. A success with offers shows an optional credit row
 * above a lazy list: a banner first, then one pack card per offer. A success without offers shows
 * an empty card and reports the empty state. Callbacks are called during composition, so a
 * recomposition can call them again.
 */
package app.telmelin.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.internet.TelmeLinUiState
import app.offline.ScreenAction
import app.packs.components.EmptyPackCard
import app.packs.components.InternetPackCardComponent
import app.recharge.components.CreditComponent
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.toErrorResponse
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid

/**
 * The action and tracking lambdas are called from the composable body, not from effects, so on
 * recomposition they may get repeated calls with the same values.
 */
@Composable
fun TelmeLinScreen(
    telmeLinUiState: BasicResponse<TelmeLinUiState>,
    highlighted: Boolean,
    lightBaseActions: (ScreenAction) -> Unit,
    onPacksLoaded: (List<PackDetailPrepaid>) -> Unit,
    onPackClicked: (Int, PackDetailPrepaid, List<PackDetailPrepaid>) -> Unit,
    trackEmptyState: (String) -> Unit

) {
    when (telmeLinUiState) {
        is BasicLoading -> {
            // A loading state with isLoading false draws nothing and sends no action, so the
            // loader stays as it was.
            if (telmeLinUiState.isLoading) {
                lightBaseActions.invoke(ScreenAction.OnShowLoader)
            }
        }

        is BasicSuccessResponse -> {
            // Only the offers list chooses between the list and the empty card, so a wallet that
            // comes with empty offers is not shown.
            if (telmeLinUiState.body.content.offers.isNotEmpty()) {
                Column {
                    telmeLinUiState.body.content.wallet?.let {
                        CreditComponent(
                            modifier = Modifier.padding(vertical = 14.dp, horizontal = 8.dp),
                            creditAmount = it.credit.formatted
                        )
                    }

                    LazyColumn(
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        buildOfferList(
                            telmeLinUiState = telmeLinUiState,
                            onPacksLoaded = onPacksLoaded,
                            highlighted = highlighted,
                            onPackClicked = onPackClicked
                        )
                    }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    EmptyPackCard(
                        modifier = Modifier.padding(vertical = 24.dp)
                    )
                }
                // stringResource needs a composition, so the tracked text is resolved here in the
                // current locale.
                trackEmptyState(stringResource(StringResourceIds.internet_packs_empty_state))
            }
            // Runs after either success branch has emitted its content.
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }

        is BasicErrorResponse -> {
            lightBaseActions.invoke(
                ScreenAction.OnGenericError(
                    telmeLinUiState.toErrorResponse()
                )
            )
        }
    }
}


/**
 * With 3 offers the list has 4 rows: the banner, then cards at positions 1 to 3, which receive
 * indexes 0 to 2.
 */
private fun LazyListScope.buildOfferList(
    telmeLinUiState: BasicSuccessResponse<TelmeLinUiState>,
    onPacksLoaded: (List<PackDetailPrepaid>) -> Unit,
    highlighted: Boolean,
    onPackClicked: (Int, PackDetailPrepaid, List<PackDetailPrepaid>) -> Unit
) {
    // Uses one shared lambda instance, so the banner item gets the same content object on every
    // rebuild.
    item(content = TelmeLinSingletons.itemContent)

    // A null key makes items keyed by position, so if offers are reordered, item state follows the
    // index and not the offer.
    itemsIndexed(
        items = telmeLinUiState.body.content.offers,
        key = null,
        contentType = { _, _ -> null }
    ) { index, item ->

        InternetPackCardComponent(
            pack = item,
            showDetails = highlighted,
            onClick = { onPackClicked(index, item, telmeLinUiState.body.content.offers) }
        )
    }
    // Reports the offers that were handed to the list
    onPacksLoaded(telmeLinUiState.body.content.offers)
}
