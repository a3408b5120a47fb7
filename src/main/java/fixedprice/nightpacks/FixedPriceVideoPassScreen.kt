/*
 * Renders a list of fixed-price video pass offers from a UiState and reports what the user sees
 * and taps through event callbacks. FixedPriceVideoPassStartScreen chooses between loader, error,
 * offer list and empty state, and drives the host through ScreenAction calls. The offer list is
 * laid out as banner item, then a header and pack cards per offer, then a promotional footer. View
 * events are sent from composable bodies, so they repeat on each recomposition of the item that
 * sends them.
 */
package fixedprice.nightpacks

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.aemIconUrl
import app.offline.ScreenAction
import app.packs.components.EmptyPackCard
import app.packs.components.FixedPricePackCard
import app.recharge.components.CreditComponent
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import commons.view.components.InformativeBanner
import commons.view.components.SimpleLeadingBanner as showLeadingBanner
import fixedprice.nightpacks.FixedPricePaymentViewEvent.BannerView
import fixedprice.nightpacks.FixedPricePaymentViewEvent.PackClicked
import fixedprice.nightpacks.FixedPricePaymentViewEvent.PromotionalBannerAction
import fixedprice.nightpacks.FixedPricePaymentViewEvent.PromotionalBannerView
import fixedprice.nightpacks.FixedPricePaymentViewEvent.ViewItemList
import ui.theme.AppColors
import ui.theme.AppTypography

/**
 * Shows the wallet credit above the lazy offer list when a wallet is present; with no wallet, only
 * the list is drawn.
 */
@Composable
fun FixedPriceVideoPassScreen(
    modifier: Modifier = Modifier,
    fixedPriceVideoPassUIState: FixedPriceVideoPassUIState,
    fixedPriceVideoPassActions: (FixedPricePaymentViewEvent) -> Unit,
    onShowCredit: (String) -> Unit,
    lightBaseActions: (ScreenAction) -> Unit
) {
    val context = LocalContext.current
    val wallet = fixedPriceVideoPassUIState.packsFixedPriceDetails.wallet
    Column {
        wallet?.let {
            CreditComponent(Modifier.padding(horizontal = 8.dp, vertical = 14.dp), it.credit.formatted)
            // Runs during composition, so the host receives the formatted credit again on every
            // recomposition.
            onShowCredit(it.credit.formatted)
        }
        LazyColumn(modifier = modifier) {
            buildOfferList(fixedPriceVideoPassUIState, fixedPriceVideoPassActions, context)
        }
    }
}

/**
 * Adds items in a fixed order: one banner, then one header item plus one card per element for each
 * offer, then one footer.
 */
fun LazyListScope.buildOfferList(
    uiState: FixedPriceVideoPassUIState,
    actions: (FixedPricePaymentViewEvent) -> Unit,
    context: Context
) {
    item { 
        bannerItem(uiState, actions)
    }
    // Last offer title seen; shared by all offer headers
    var offerTitle: String? = null
    // Lazy item lambdas run when they are composed, not during this loop, so the offerTitle they
    // read is whatever the last composed header stored.
    uiState.packsFixedPriceDetails.offers.forEach { offer ->
        item {
            offer.title?.let {
                offerTitle = it
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 8.dp, bottom = 7.dp),
                    color = AppColors.Indigo,
                    style = AppTypography.typography.headlineStyle.copy(
                        fontSize = 20.sp, fontWeight = FontWeight.Normal, lineHeight = 28.sp
                    )
                )
            }
            // An offer without a title reports the title held in offerTitle, or an empty string if
            // no titled header has been composed yet.
            actions(ViewItemList(offer.elements, offerTitle ?: String()))
        }
        // The index is ignored; each card gets its detail plus the whole element list of its
        // offer.
        itemsIndexed(items = offer.elements) { _, detail ->
            FixedPricePackCard(pack = detail) {
                // Reports the title of the offer this pack belongs to.
                actions(PackClicked(detail, offer.elements, offer.title))
            }
        }
    }
    // Reached by the start screen only when offers is not empty, which footerItem's last() call
    // needs.
    item { footerItem(uiState, context, actions) }
}

/**
 * Uses only the first banner item; if any link in the chain is null, nothing is drawn and no event
 * is sent.
 */
@Composable
fun LazyItemScope.bannerItem(
    uiState: FixedPriceVideoPassUIState,
    actions: (FixedPricePaymentViewEvent) -> Unit
) {
    val item = uiState.bannerAEMData?.bannerList?.items?.firstOrNull()
    item?.let { banner ->
        InformativeBanner(
            title = banner.title,
            description = banner.content.description ?: String(),
            imageUrl = banner.icon?.src?.let { aemIconUrl(it) } ?: String()
        )
        // BannerView is sent only when a description exists, even though the banner is still drawn
        // with an empty text.
        banner.content.description?.let { actions(BannerView(it)) }
    }
}

/**
 * Builds a promotional footer whose event section is the last offer's title, or an empty string
 * when that title is null.
 */
@Composable
fun LazyItemScope.footerItem(
    uiState: FixedPriceVideoPassUIState,
    context: Context,
    actions: (FixedPricePaymentViewEvent) -> Unit
) {
    val title = uiState.packsFixedPriceDetails.offers.last().title ?: ""
    val subTitle = stringResource(StringResourceIds.video_pass_banner_title)
    // Joins the banner title and description with one space, for example "A" and "B" give "A B";
    // this text is the message in both footer events.
    val description = context.getString(StringResourceIds.video_pass_banner_title) + " " + context.getString(StringResourceIds.video_pass_banner_description)
    // Rebinds context to the description string, so below this line context is text and is shown
    // as the banner description.
    val context = context.getString(StringResourceIds.video_pass_banner_description)
    showLeadingBanner(
            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
            icon = DrawableIds.ic_video_pass_banner,
            title = subTitle,
            description = context,
            textStyle = AppTypography.titleStyle.copy(fontWeight = FontWeight.Bold),
            action = {
                actions(
                    PromotionalBannerAction(
                        message = description,
                        element = subTitle,
                        section = title
                    )
                )
            },
        )
    // Sent on each composition of the footer, while PromotionalBannerAction is sent only on a tap.
    actions(PromotionalBannerView(description, title))
}

/**
 * Tells the host the screen is empty and reports the empty message text as a BannerView event.
 */
@Composable
fun FixedPriceVideoPassScreenEmptyState(
    modifier: Modifier = Modifier,
    actions: (FixedPricePaymentViewEvent) -> Unit,
    lightBaseActions: (ScreenAction) -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .then(modifier)
    ) {
        EmptyPackCard(Modifier.padding(top = 25.dp))
        lightBaseActions(ScreenAction.OnEmpty)
        actions(BannerView(context.getString(StringResourceIds.video_pass_empty_message)))
    }
}

/**
 * Maps each UiState case to host actions; the loader stays visible until a non-loading state sends
 * OnHideLoader.
 */
@Composable
fun FixedPriceVideoPassStartScreen(
    modifier: Modifier = Modifier,
    viewModelResponse: UiState<FixedPriceVideoPassUIState>,
    lightBaseActions: (ScreenAction) -> Unit,
    onShowCredit: (String) -> Unit,
    fixedPriceVideoPassActions: (FixedPricePaymentViewEvent) -> Unit
) {
    when (viewModelResponse) {
        is LoadingState -> {
            // No content is composed while loading.
            lightBaseActions(ScreenAction.OnShowLoader)
        }
        is BusinessErrorResponse -> {
            // Both error types are handled alike: the error is passed to the host before the
            // loader is hidden.
            lightBaseActions(ScreenAction.OnGenericError(viewModelResponse))
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        is ErrorResponse -> {
            lightBaseActions(ScreenAction.OnGenericError(viewModelResponse))
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        is SuccessState -> {
            val uiState = viewModelResponse.data
            // An empty offers list takes the same empty-state path as BasicEmptyResponse.
            if (uiState.packsFixedPriceDetails.offers.isNotEmpty()) {
                FixedPriceVideoPassScreen(
                    modifier = modifier,
                    fixedPriceVideoPassUIState = uiState,
                    fixedPriceVideoPassActions = fixedPriceVideoPassActions,
                    onShowCredit = {
                        onShowCredit.invoke(it)
                    },
                    lightBaseActions = lightBaseActions
                )
            } else {
                FixedPriceVideoPassScreenEmptyState(actions = fixedPriceVideoPassActions, lightBaseActions = lightBaseActions)
            }
            // Hidden after either branch is composed, so the loader goes away for both list and
            // empty state.
            lightBaseActions(ScreenAction.OnHideLoader)
        }
        is BasicEmptyResponse -> {
            // Here the loader is hidden before the empty state is composed, the reverse of the
            // success case.
            lightBaseActions(ScreenAction.OnHideLoader)
            FixedPriceVideoPassScreenEmptyState(actions = fixedPriceVideoPassActions, lightBaseActions = lightBaseActions)
        }
    }
}
