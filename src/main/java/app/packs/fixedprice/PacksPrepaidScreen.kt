/*
 * Renders the prepaid packs screen from a loading, success or error response. Loading and error
 * are not drawn here; they are passed to the screen-action callback as show-loader and
 * generic-error actions. On success it draws an optional best-deal banner, a fixed promotion
 * banner and a lazy list of pack types. Building the list sends a hide-loader action. Card clicks
 * leave through onEntryPointClick as OnEntryPointClick actions that carry the element's redirect
 * and title.
 */
package app.packs.fixedprice

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.packs.components.BannerRtdComponent
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.toErrorResponse
import app.offline.ScreenAction
import ar.com.zalvafen.galnorix.api.model.Offer
import com.zendalix.mobile.commons.api.model.Style
import commons.view.components.PromotionBanner
import ui.components.EntryPointCard
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun PacksPrepaidScreen(
    modifier: Modifier = Modifier,
    packsPrepaidScreenUiState: BasicResponse<PacksUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    onEntryPointClick: (PacksPrepaidAction) -> Unit,
    onBannerRtdClick: (Offer) -> Unit,
    trackRtdOfferOnScreen: (offer: Offer) -> Unit,
) {
    // The three response kinds are covered, and only the success branch emits UI. The loading and
    // error branches only dispatch screen actions, and they do so each time they compose.
    when (packsPrepaidScreenUiState) {
        is BasicLoading -> {
            lightBaseActions(ScreenAction.OnShowLoader)
        }

        is BasicSuccessResponse -> {

            // The context is read during composition so getString can resolve the promotion banner
            // texts further down.
            val context = LocalContext.current
            // With no best deal, the RTD banner and its tracking are skipped. The tracking call
            // runs once per offer shown, not on every recomposition.
            packsPrepaidScreenUiState.body.content.bestDeal?.let { rtdOffer ->
                LaunchedEffect(rtdOffer) {
                    trackRtdOfferOnScreen(rtdOffer)
                }
                // The click lambda ignores its argument and always passes the offer captured from
                // bestDeal, so the callback gets the same object the tracking effect received.
                BannerRtdComponent(
                    bestDeal = rtdOffer,
                    onRtdBannerClick = { clicked ->
                        onBannerRtdClick(rtdOffer)
                    }
                )
            }


            // Both texts come from string resources, so this banner does not depend on anything in
            // the response content.
            val promotionBannerTitle = context.getString(StringResourceIds.packsPromotionBannerTitle)
            val promotionBannerDesc = context.getString(StringResourceIds.packsPromotionBannerDescription)
            // This banner is shown on every success, whatever the data holds, and its click
            // handler does nothing.
            PromotionBanner(
                modifier = Modifier.padding(
                    start = 15.dp,
                    top = 15.dp,
                    end = 15.dp,
                    bottom = 8.dp
                ),
                icon = DrawableIds.promotionBannerImage,
                title = promotionBannerTitle,
                description = promotionBannerDesc,
                style = Style.PROMOTIONAL_EVENT,
                onClick = {
                    Unit
                }
            )

            // Only the pack types are lazy. The banners above are emitted as plain siblings in
            // whatever layout hosts this composable.
            LazyColumn(
                modifier = Modifier.padding(
                    start = 15.dp,
                    top = 1.dp,
                    end = 15.dp,
                    bottom = 15.dp
                )
            ) {
                // The LazyListScope is passed in explicitly because populatePrepaidList is a plain
                // function, not an extension on the scope.
                populatePrepaidList(
                    packsPrepaidScreenUiState,
                    lightBaseActions,
                    onEntryPointClick,
                    this
                )
            }
        }

        is BasicErrorResponse -> {
            // The error response is converted and handed on for generic error handling; nothing is
            // drawn in this branch.
            lightBaseActions(ScreenAction.OnGenericError(response = packsPrepaidScreenUiState.toErrorResponse()))
        }
    }
}

/**
 * Registers one lazy item per pack type, each with an optional heading and at most one entry card,
 * then asks the screen to hide the loader.
 */
private fun populatePrepaidList(
    packsPrepaidScreenUiState: BasicSuccessResponse<PacksUiState>,
    lightBaseActions: (ScreenAction) -> Unit,
    onEntryPointClick: (PacksPrepaidAction) -> Unit,
    lazyListScope: LazyListScope,
) {
    // types goes straight into items, so each entry becomes one item. An empty list adds no items,
    // but the hide-loader action below still fires.
    packsPrepaidScreenUiState.body.content.types.let { prepaidList ->
        lazyListScope.items(prepaidList) { prepaid ->

            prepaid.title?.let {
                // The heading is drawn only when the type has a non-null title; otherwise the item
                // starts directly with its card.
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 8.dp, bottom = 7.dp),
                    color = AppColors.Indigo,
                    style = AppTypography.typography.headlineStyle.copy(
                        fontSize = 20.sp,
                        lineHeight = 28.sp,
                    )
                )
            }
            // Each type shows only its first element; a type with no elements shows no card.
            prepaid.elements.firstOrNull()?.let { element ->
                EntryPointCard(
                    title = element.title,
                    subtitle = element.description,
                    action = {
                        onEntryPointClick.invoke(
                            PacksPrepaidAction.OnEntryPointClick(
                                element.action.redirect,
                                element.title
                            )
                        )
                    }
                )
            }
        }
        // This runs in the LazyColumn content lambda after the items are registered, not after any
        // card is actually drawn on screen.
        lightBaseActions(ScreenAction.OnHideLoader)
    }
}
