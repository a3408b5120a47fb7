/*
 * Renders the fixed-price pass screen from a BasicResponse. Loading and error states only send
 * loader or generic-error actions to lightBaseActions. A success shows either an empty-pack card,
 * or optional wallet credit above a lazy list. fillLazyColumn builds that list as an info banner,
 * then each offer's title and pack rows, then a promotional banner. Callbacks receive the banner
 * texts, the promo id and the packs as each part is composed.
 */
package fixedprice.nightpacks

import ar.com.zalvafen.galnorix.api.model.FixedPriceOffer
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.ScreenAction
import app.packs.components.EmptyPackCard
import app.packs.components.FixedPriceWifiPassComponent
import app.recharge.components.CreditComponent
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.toErrorResponse
import commons.view.components.SimpleLeadingBanner
import commons.view.components.InformativeBanner
import ui.theme.AppColors
import ui.theme.AppTypography
import packstate.FixedPriceInternetPacksUiState as FixedPriceWifiPassUiState

@Composable
fun FixedPriceWifiPassScreen(
    fixedPriceWifiPassUiState: BasicResponse<FixedPriceWifiPassUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    onTopBannerView: (String) -> Unit,
    onPacksLoaded: (List<PackFixedPriceDetail>) -> Unit,
    onPromotionalBannerView: (String, String) -> Unit,
    onPackClicked: (Int, PackFixedPriceDetail, List<PackFixedPriceDetail>) -> Unit,
    onClickFaqs: (String) -> Unit,
    onShowCredit: (String) -> Unit,
    onPromotionalBannerClicked: (String, String, String) -> Unit
) {
    // Each of the three response kinds has one outcome, and only a success draws any UI.
    when (fixedPriceWifiPassUiState) {
        is BasicLoading -> {
            // A loading state with isLoading false sends nothing, so the loader is neither shown
            // nor hidden.
            if (fixedPriceWifiPassUiState.isLoading) {
                lightBaseActions(ScreenAction.OnShowLoader)
            }
        }

        is BasicSuccessResponse -> {
            // An empty offers list takes the empty-card branch. This also keeps the first() call
            // in offerSummaryItem from running on an empty list.
            if (fixedPriceWifiPassUiState.body.content.offers.isNotEmpty()) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The credit row appears only when wallet is non-null, and onShowCredit then
                    // gets the same formatted amount that is displayed.
                    fixedPriceWifiPassUiState.body.content.wallet?.let {
                        CreditComponent(
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 14.dp),
                            creditAmount = it.credit.formatted
                        )
                        onShowCredit(it.credit.formatted)
                    }

                    LazyColumn(
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        // This runs only in the success branch, and the BasicSuccessResponse casts
                        // inside fillLazyColumn depend on that.
                        fillLazyColumn(
                            fixedPriceWifiPassUiState,
                            onPacksLoaded,
                            onClickFaqs,
                            onTopBannerView,
                            onPackClicked,
                            onPromotionalBannerClicked,
                            onPromotionalBannerView
                        )
                    }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    EmptyPackCard(modifier = Modifier.padding(vertical = 24.dp))
                }
            }
            // This is sent after both the offers layout and the empty card, so any success hides
            // the loader.
            lightBaseActions(ScreenAction.OnHideLoader)
        }

        is BasicErrorResponse -> {
            // The error response is converted and passed to the host as a generic error, and
            // nothing is drawn here.
            lightBaseActions(ScreenAction.OnGenericError(fixedPriceWifiPassUiState.toErrorResponse()))
        }
    }

}

/**
 * Items are added in a fixed order: the info banner, then for each offer a title row followed by
 * its pack rows, and the promotional banner last.
 */
private fun LazyListScope.fillLazyColumn(
    uiState: BasicResponse<FixedPriceWifiPassUiState>,
    onPacksLoaded: (List<PackFixedPriceDetail>) -> Unit,
    onClickFaqs: (String) -> Unit,
    onTopBannerView: (String) -> Unit,
    onPackClicked: (Int, PackFixedPriceDetail, List<PackFixedPriceDetail>) -> Unit,
    onPromotionalBannerClicked: (String, String, String) -> Unit,
    onPromotionalBannerView: (String, String) -> Unit,
) {
    item {
        inputItem(onClickFaqs, onTopBannerView)
    }
    (uiState as BasicSuccessResponse).body.content.offers.forEach { offer ->
        item {
            offerTitleItem(offer)
        }
        // index counts within this offer only, so the first pack of the second offer gets 0. The
        // click also passes this offer's elements, not the packs of every offer.
        itemsIndexed(offer.elements) { index, detail ->
            FixedPriceWifiPassComponent(
                pack = detail,
                onClick = {
                    onPackClicked(index, detail, offer.elements)
                }
            )
        }
    }
    item {
        offerSummaryItem(uiState, onPromotionalBannerClicked, onPromotionalBannerView)
    }
    // Reports the packs of all offers together
    onPacksLoaded(uiState.body.content.offers.flatMap { it.elements })
}

@Composable
private fun LazyItemScope.inputItem(
    onClickFaqs: (String) -> Unit,
    onTopBannerView: (String) -> Unit
) {
    // The title reported to onTopBannerView is the same resource shown as the banner title.
    val adsTitle = stringResource(StringResourceIds.fixedPriceInfoTitle)
    InformativeBanner(
        modifier = Modifier.padding(top = 25.dp, bottom = 18.dp),
        iconRes = DrawableIds.infoBannerIcon,
        title = stringResource(StringResourceIds.fixedPriceInfoTitle),
        description = stringResource(StringResourceIds.fixedPriceInfoSubtitle),
        onLinkClick = { link -> onClickFaqs(link) }
    )
    onTopBannerView(adsTitle)
}

@Composable
private fun LazyItemScope.offerTitleItem(
    offer: FixedPriceOffer
) {
    // An offer with a null title still adds an item, but the item draws nothing.
    offer.title?.let { title ->
        Text(
            text = title,
            modifier = Modifier.padding(top = 8.dp, bottom = 7.dp),
            color = AppColors.Indigo,
            style = AppTypography.typography.bodyStyle
                .copy(fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
        )
    }
}

@Composable
private fun LazyItemScope.offerSummaryItem(
    uiState: BasicResponse<FixedPriceWifiPassUiState>,
    onPromotionalBannerClicked: (String, String, String) -> Unit,
    onPromotionalBannerView: (String, String) -> Unit
) {
    // The banner name is the promotional title resource. promoId joins title and subtitle with one
    // space, so "Promo" and "Weekend" give "Promo Weekend".
    val promotionalBannerName = stringResource(StringResourceIds.promotionalBannerTitle)
    val promoId = String.format(
        "%1\$s %2\$s",
        stringResource(StringResourceIds.promotionalBannerTitle),
        stringResource(StringResourceIds.promotionalBannerSubtitle)
    )

    // This uses the first offer's title, or an empty string when it is null. The offers list is
    // non-empty here because of the guard in the screen.
    val promotionalBannerTitle = (uiState as BasicSuccessResponse).body.content.offers.first().title ?: ""

    SimpleLeadingBanner(
        modifier = Modifier.padding(top = 16.dp, bottom = 18.dp),
        icon = DrawableIds.promotionalBannerIcon,
        title = promotionalBannerName,
        description = stringResource(StringResourceIds.promotionalBannerSubtitle),
        action = {
            onPromotionalBannerClicked(
                promotionalBannerName,
                promoId,
                promotionalBannerTitle,
            )
        }
    )

    // The view callback gets the offer title and then promoId, while the click passes the banner
    // name, promoId and offer title, in that order.
    onPromotionalBannerView(promotionalBannerTitle, promoId)

    // The spacer adds 10dp of padding on every side after the banner, leaving room below the last
    // list item.
    Spacer(modifier = Modifier.padding(all = 10.dp))
}
