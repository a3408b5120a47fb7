/*
 * Renders a pack screen from a BasicResponse state and reports back to the caller only through
 * callbacks, holding no state of its own. Loading and error states only forward ScreenAction
 * values to lightBaseActions. Success draws either the wallet credit above a LazyColumn of offers,
 * or an empty-state card. buildOfferList fills that LazyColumn and hands the flattened pack list
 * to onPacksLoaded, while each card forwards its click with its position and its offer's list.
 * OfferHeader draws each offer's optional title.
 */
package fixedprice.nightpacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.packs.components.EmptyPackCard
import app.packs.components.FixedPricePackCard
import app.offline.ScreenAction
import app.recharge.components.CreditComponent
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.toErrorResponse
import ar.com.zalvafen.galnorix.api.model.FixedPriceOffer
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import packstate.FixedPriceInternetPacksUiState as PacksUiState
import ui.theme.typography as Typography
import ui.theme.AppColors

@Composable
fun FixedPriceTelmeLinScreen(
    fixedPriceTelmeLinUiState: BasicResponse<PacksUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    onPacksLoaded: (List<PackFixedPriceDetail>) -> Unit,
    onShowCredit: (String) -> Unit,
    onPackClicked: (Int, PackFixedPriceDetail, List<PackFixedPriceDetail>) -> Unit,
) {
    when (fixedPriceTelmeLinUiState) {
        is BasicLoading -> {
            // A BasicLoading whose isLoading is false emits nothing and sends no loader action.
            if (fixedPriceTelmeLinUiState.isLoading) {
                lightBaseActions(ScreenAction.OnShowLoader)
            }
        }
        is BasicSuccessResponse -> {
            val screenState = fixedPriceTelmeLinUiState.body
            // With at least one offer the credit and lazy list are shown; with none, an
            // empty-state card is shown and an empty list goes to onPacksLoaded.
            if (screenState.content.offers.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The credit is drawn and passed to onShowCredit only when a wallet is
                    // present; a null wallet skips both.
                    screenState.content.wallet?.let {
                        CreditComponent(
                            modifier = Modifier.padding(
                                horizontal = 8.dp,
                                vertical = 14.dp,
                            ),
                            creditAmount = it.credit.formatted
                        )
                        // Called straight from composition, so it runs again on each recomposition
                        // of this branch.
                        onShowCredit(it.credit.formatted)
                    }
                    LazyColumn(
                        content = {
                            buildOfferList(
                                screenState,
                                onPacksLoaded,
                                onPackClicked,
                                this
                            )
                        },
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    EmptyPackCard(Modifier.padding(vertical = 24.dp))
                }
                onPacksLoaded(listOf())
            }
            // The loader is hidden after either success layout, whether or not there are offers.
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        is BasicErrorResponse -> {
            lightBaseActions(
                ScreenAction.OnGenericError(
                    fixedPriceTelmeLinUiState.toErrorResponse()
                )
            )
        }
    }
}

/**
 * Fills the given LazyListScope with a fixed header item, then a title item and one card per pack
 * for each offer, then a fixed spacer item. Because it runs inside the LazyColumn content builder,
 * onPacksLoaded fires each time that content is built.
 */
fun buildOfferList(
    screenUiState: PacksUiState,
    onPacksLoaded: (List<PackFixedPriceDetail>) -> Unit,
    onPackClicked: (Int, PackFixedPriceDetail, List<PackFixedPriceDetail>) -> Unit,
    lazyListScope: LazyListScope
) {
    lazyListScope.run {
        val offers = screenUiState.content.offers
        item(content = FixedPriceTelmeLinComposables.headerLambda)
        offers.forEach { offer ->
            item { OfferHeader(offer) }
            // The index counts within this offer only: with offers of 3 and 2 packs, tapping the
            // second pack of the second offer passes 1 and that offer's 2-pack list.
            itemsIndexed(offer.elements){ index, packItem ->
                FixedPricePackCard(
                    pack = packItem,
                    onClick = {
                        onPackClicked(index, packItem, offer.elements)
                    },
                )
            }
        }
        item(content = FixedPriceTelmeLinComposables.spacerLambda)

        // Reports the packs of all offers as one flat list
        val packsList = mutableListOf<PackFixedPriceDetail>().apply {
            // The order follows the offers, so the example above reports 5 packs, with the first
            // offer's 3 before the second offer's 2.
            offers.forEach { offer ->
                addAll(offer.elements)
            }
        }
        onPacksLoaded(packsList)
    }
}

@Composable
fun LazyItemScope.OfferHeader(offer: FixedPriceOffer) {
    offer.title?.let {
        Text(
            text = it,
            modifier = Modifier.padding(
                top = 8.dp,
                bottom = 7.dp
            ),
            color = AppColors.Indigo,
            style = Typography.body1.copy(
                fontSize = 20.sp,
                lineHeight = 28.sp
            ),
        )
    }

}
