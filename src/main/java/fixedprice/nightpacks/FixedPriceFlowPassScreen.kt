/*
 * Renders the fixed-price pack screen from a BasicResponse state. While loading it asks the host
 * to show its loader, and on error it passes the state to the host as a generic error. On success
 * it draws either a lazy list of offers or a single empty-pack card. The list rows come from
 * addOfferItems in a fixed order: a title, then each offer's title and pack components, then a
 * divider and a view-more banner. Pack taps go back through onPackClicked, banner taps through
 * onClickLeadingBanner, and loader and error signals through lightBaseActions as ScreenAction
 * values.
 */
package fixedprice.nightpacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.AppTypography
import packstate.FixedPriceInternetPacksUiState as BatchRequestManager
import app.offline.ScreenAction
import app.packs.components.EmptyPackCard
import app.packs.components.FixedPriceFlowPassComponent
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.toErrorResponse
import ar.com.zalvafen.galnorix.api.model.FixedPriceOffer
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import commons.view.components.SimpleLeadingBanner
import ui.theme.AppColors

@Composable
internal fun FixedPriceFlowPassScreen(
    fixedPriceFlowPassUiState: BasicResponse<BatchRequestManager>,
    lightBaseActions: (ScreenAction) -> Unit,
    onPacksLoaded: (List<PackFixedPriceDetail>) -> Unit,
    onPackClicked: (
        index: Int, pack: PackFixedPriceDetail, offerList: List<PackFixedPriceDetail>
    ) -> Unit,
    onClickLeadingBanner: () -> Unit
) {
    when (fixedPriceFlowPassUiState) {
        is BasicLoading -> {
            // Only a loading state with isLoading set shows the loader; a BasicLoading with
            // isLoading false emits nothing, so the loader stays as the host left it.
            if (fixedPriceFlowPassUiState.isLoading) {
                lightBaseActions.invoke(ScreenAction.OnShowLoader)
            }
        }
        is BasicSuccessResponse -> {
            // Emptiness is judged on offers, not packs: one offer whose elements list is empty
            // still takes the list branch and shows only headers, divider and banner.
            if (fixedPriceFlowPassUiState.body.content.offers.isNotEmpty()) {
                LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
                    addOfferItems(
                        fixedPriceFlowPassUiState,
                        onPackClicked = onPackClicked,
                        onPacksLoaded = onPacksLoaded,
                        onClickLeadingBanner = onClickLeadingBanner
                    )
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    EmptyPackCard(modifier = Modifier.padding(vertical = 10.dp))
                }
            }
            // Runs after either success branch, so an empty offer list also hides the loader.
            lightBaseActions.invoke(ScreenAction.OnHideLoader)
        }
        is BasicErrorResponse -> {
            // Nothing is drawn for an error; the state is converted with toErrorResponse and the
            // host decides what to show.
            lightBaseActions.invoke(ScreenAction.OnGenericError(fixedPriceFlowPassUiState.toErrorResponse()))
        }
    }
}

/**
 * Runs inside the LazyColumn content builder, so onPacksLoaded fires each time that builder runs,
 * with all packs flattened in offer order.
 */
private fun LazyListScope.addOfferItems(
    fixedPriceFlowPassUiState: BasicSuccessResponse<BatchRequestManager>,
    onPacksLoaded: (List<PackFixedPriceDetail>) -> Unit,
    onPackClicked: (
        index: Int, pack: PackFixedPriceDetail, offerList: List<PackFixedPriceDetail>
    ) -> Unit,
    onClickLeadingBanner: () -> Unit
) {
    item(content = FixedPriceFlowPassSingletons.titleComposable)
    fixedPriceFlowPassUiState.body.content.offers.forEach { offer ->
        item {
            OfferTitle(offer)
        }
            // The index counts within this offer's elements, not across offers. With offers of 2
            // and 3 packs, tapping the second pack of the second offer gives index 1 and that
            // offer's three-pack list.
            itemsIndexed(offer.elements) { index, pack ->
                FixedPriceFlowPassComponent(pack = pack) {
                    onPackClicked(index, pack, offer.elements)
                }
            }
    }
    item(content = FixedPriceFlowPassSingletons.dividerComposable)
    item {
        ViewMoreHeader(onClickLeadingBanner)
    }
    // Reports every pack of every offer once the list content is built
    onPacksLoaded(fixedPriceFlowPassUiState.body.content.offers.flatMap { it.elements })
}

@Composable
fun OfferTitle(offer: FixedPriceOffer) {
    // An offer without a title draws nothing, though its item still takes a slot in the list.
    offer.title?.let {
        Text(
            text = it,
            color = AppColors.Indigo,
            modifier = Modifier.padding(top = 8.dp, bottom = 7.dp),
            style = AppTypography.titleLarge.copy(fontSize = 20.sp, lineHeight = 28.sp)
        )
    }
}

@Composable
fun ViewMoreHeader(onClickLeadingBanner: () -> Unit) {
    // The banner's tap only forwards to onClickLeadingBanner, passing no arguments.
    SimpleLeadingBanner(
        modifier = Modifier.padding(top = 16.dp, bottom = 18.dp),
        icon = DrawableIds.viewMoreIcon,
        title = stringResource(StringResourceIds.viewMoreTitle),
        description = stringResource(
            StringResourceIds.viewMoreSubtitle
        )
    ) {
        onClickLeadingBanner()
    }
}
