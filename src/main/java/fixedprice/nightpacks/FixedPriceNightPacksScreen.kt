/*
 * Renders the fixed-price night packs screen from a FixedPriceNightPacksUIState.
 * FixedPriceNightPacksStartScreen switches on packsResponse. While loading it only asks for the
 * loader through lightBaseActions. On success it hides the loader and draws
 * FixedPriceNightPackScreen. Any other state hides the loader and reports a generic error.
 * FixedPriceNightPackScreen shows the wallet credit, an optional banner and the offers built by
 * buildPacksList, or an empty component when there are no offers. PacksEvent values go out through
 * onFixedPriceNightPacksActions, both while items compose and when a pack card is clicked.
 */
package fixedprice.nightpacks

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.packs.components.EmptyPackComponent
import app.packs.components.FixedPricePackCard
import app.recharge.components.CreditComponent
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.offline.ScreenAction
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import commons.view.components.InformativeBanner
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun FixedPriceNightPackScreen(
    modifier: Modifier = Modifier,
    details: PackFixedPriceDetails,
    aemResponse: String?,
    onShowCredit: (String?) -> Unit,
    onFixedPriceNightPacksActions: (PacksEvent) -> Unit
) {
    // The context is captured here so that the non-composable list builder can resolve the string
    // resources used as event names.
    val context = LocalContext.current
    // An empty offers list takes the empty branch even when a wallet is present, so no credit is
    // shown then.
    if (details.offers.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // run makes the wallet the receiver, so credit is the wallet's credit; a null wallet
            // skips both the credit row and the onShowCredit call.
            details.wallet?.run {
                CreditComponent(
                    Modifier.padding(horizontal = 8.dp, vertical = 14.dp),
                    credit.formatted
                )
                // This is called during composition, so the formatted credit is passed up again
                // each time this column recomposes.
                onShowCredit(credit.formatted)
            }
            // The caller's modifier is applied to the list, not to the outer Column, so it only
            // shapes the area below the credit row.
            LazyColumn(
                modifier = modifier.padding(horizontal = 16.dp)
            ) {
                buildPacksList(
                    details = details,
                    aemResponse = aemResponse,
                    onFixedPriceNightPacksActions = onFixedPriceNightPacksActions,
                    context = context
                )
            }
        }
    } else {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            EmptyPackComponent()
            // The empty state sends a BannerViewEvent carrying the localized empty-state text each
            // time this branch composes.
            onFixedPriceNightPacksActions(
                PacksEvent.BannerViewEvent(context.getString(StringResourceIds.fixed_price_night_packs_empty))
            )
        }
    }
}

private fun LazyListScope.buildPacksList(
    details: PackFixedPriceDetails,
    aemResponse: String?,
    onFixedPriceNightPacksActions: (PacksEvent) -> Unit,
    context: Context
) {
    // The banner slot is always the first list item, but it renders nothing and sends no event
    // when aemResponse is null.
    item {
        aemResponse?.let {
            InformativeBanner(
                modifier = Modifier
                    .padding(top = 25.dp, bottom = 18.dp),
                iconRes = DrawableIds.ic_informative_banner,
                description = it
            )
            onFixedPriceNightPacksActions(
                PacksEvent.BannerViewEvent(aemResponse)
            )
        }
    }
    // Each offer adds one header item plus one item per element; for example, two offers with
    // three elements each give 1 + 2 × (1 + 3) = 9 list items.
    details.offers.forEach { offer ->
        item {
            // also runs only for a non-null title, while the ItemListEvent below is sent for every
            // offer regardless.
            offer.title?.also { title ->
                AppTypography.run {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 7.dp),
                        color = AppColors.Indigo,
                        style = getTypography().title.copy(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 28.sp
                        )
                    )
                }
            }
            // The event fires when the header item composes and carries the offer's whole elements
            // list with the section name from resources.
            onFixedPriceNightPacksActions(
                PacksEvent.ItemListEvent(
                    list = offer.elements,
                    sectionName = context.getString(
                        StringResourceIds.fixed_price_night_packs_event
                    )
                )
            )
        }
        // The index is ignored; a click sends the tapped pack together with its offer's full
        // element list and the same section name as the ItemListEvent.
        itemsIndexed(offer.elements) { _, item ->
            FixedPricePackCard(
                pack = item,
                onClick = {
                    onFixedPriceNightPacksActions(
                        PacksEvent.PackClickedEvent(
                            item,
                            offer.elements,
                            context.getString(
                                StringResourceIds.fixed_price_night_packs_event
                            )
                        )
                    )
                },
            )
        }
    }
}

@Composable
fun FixedPriceNightPacksStartScreen(
    modifier: Modifier = Modifier,
    fixedPriceNightPacksResponse: FixedPriceNightPacksUIState,
    lightBaseActions: (ScreenAction) -> Unit,
    onShowCredit: (String?) -> Unit,
    onFixedPriceNightPacksActions: (PacksEvent) -> Unit
) {
    // The loader is driven only through callbacks: LoadingState shows it, and success and every
    // other state hide it first.
    when (val response = fixedPriceNightPacksResponse.packsResponse) {
        is LoadingState -> {
            lightBaseActions(ScreenAction.OnShowLoader)
        }

        is SuccessState -> {
            lightBaseActions(ScreenAction.OnHideLoader)
            // OnEmpty is sent on every success before the screen composes, whether or not offers
            // is empty.
            lightBaseActions(ScreenAction.OnEmpty)
            FixedPriceNightPackScreen(
                modifier = modifier,
                details = response.data,
                aemResponse = fixedPriceNightPacksResponse.aemResponse,
                onShowCredit = onShowCredit,
                onFixedPriceNightPacksActions = onFixedPriceNightPacksActions
            )
        }

        else -> {
            lightBaseActions(ScreenAction.OnHideLoader)
            // Any state other than LoadingState or SuccessState is passed whole into
            // OnGenericError.
            lightBaseActions(ScreenAction.OnGenericError(response))
        }
    }
}
