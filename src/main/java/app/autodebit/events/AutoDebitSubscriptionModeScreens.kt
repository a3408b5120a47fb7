/*
 * Draws the auto-debit subscription mode screen, which shows an optional promotion banner above
 * three navigation cards. Each tap on a card or on the banner is reported as an
 * AutoDebitSubscriptionModeScreenAction. The start screen either goes through the banner screen or
 * draws the plain screen with no banner. The banner screen turns a UiState of banner content into
 * loader and empty signals, which it sends through a separate ScreenAction callback.
 */
package app.autodebit.events

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ar.com.zalvafen.galnorix.api.model.BannerAEMResponse
import ar.com.zalvafen.galnorix.api.model.BannerNewItem
import app.icons.aemIconUrl
import app.offline.ScreenAction
import app.res.DrawableIds
import app.res.StringResourceIds
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import commons.view.components.PromotionBanner
import com.zendalix.mobile.commons.api.model.Style
import ui.components.NavigationCard

@Composable
fun AutoDebitSubscriptionModeBannerScreen(
    modifier: Modifier = Modifier,
    state: UiState<BannerAEMResponse>,
    onActions: (ScreenAction) -> Unit,
    onAutoDebitActions: (AutoDebitSubscriptionModeScreenAction) -> Unit
) {
    // A loading state shows only the loader and no content, while a success state and every other
    // state hide the loader and draw the screen.
    when (state) {
        is LoadingState -> LaunchedEffect(state) { onActions(ScreenAction.OnShowLoader) }
        is SuccessState -> {
            // Each effect is keyed on state, so it runs once for each new state value rather than
            // on every recomposition.
            LaunchedEffect(state) { onActions(ScreenAction.OnHideLoader) }
            val bannerList = state.data.bannerList
            // This is null when bannerList is null, when items is null or when items is empty, and
            // in each of these cases no banner is drawn.
            val promotionBanner = bannerList?.items?.firstOrNull()
            AutoDebitSubscriptionModeScreen(
                modifier = modifier,
                promotionBanner = promotionBanner,
                onAutoDebitActions = onAutoDebitActions
            )
            LaunchedEffect(state) { onActions(ScreenAction.OnEmpty) }
        }
        else -> {
            // This branch covers any UiState that is neither loading nor success, and it still
            // shows the cards without a banner.
            LaunchedEffect(state) { onActions(ScreenAction.OnHideLoader) }
            AutoDebitSubscriptionModeScreen(
                modifier = modifier,
                promotionBanner = null,
                onAutoDebitActions = onAutoDebitActions
            )
            LaunchedEffect(state) { onActions(ScreenAction.OnEmpty) }
        }
    }
}

@Composable
fun AutoDebitSubscriptionModeStartScreen(
    modifier: Modifier = Modifier,
    showBanner: Boolean,
    bannerResponse: UiState<BannerAEMResponse>,
    lightBaseActions: (ScreenAction) -> Unit,
    autoDebitSubscriptionModeActions: (AutoDebitSubscriptionModeScreenAction) -> Unit
) {
    // When showBanner is false, bannerResponse is ignored entirely and no loader signal is sent.
    if (showBanner) {
        AutoDebitSubscriptionModeBannerScreen(
            modifier = modifier,
            state = bannerResponse,
            onActions = lightBaseActions,
            onAutoDebitActions = autoDebitSubscriptionModeActions
        )
    } else {
        AutoDebitSubscriptionModeScreen(
            modifier = modifier,
            promotionBanner = null,
            onAutoDebitActions = autoDebitSubscriptionModeActions
        )
        // This call runs directly during composition rather than inside an effect, so it fires on
        // each recomposition of this branch.
        lightBaseActions(ScreenAction.OnEmpty)
    }
}

@Composable
fun AutoDebitSubscriptionModeScreen(
    modifier: Modifier = Modifier,
    promotionBanner: BannerNewItem? = null,
    onAutoDebitActions: (AutoDebitSubscriptionModeScreenAction) -> Unit
) {
    Column(
        modifier = modifier
            .padding(top = 20.dp)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no banner, only the three cards are shown.
        if (promotionBanner == null) {
            // If AEM fails, don't show the banner
        } else {
            // A null title, description or action label is shown as an empty string, and the icon
            // is resolved through bannerIcon. The whole banner item is passed back on tap.
            PromotionBanner(
                modifier = Modifier
                    .padding(bottom = 20.dp),
                icon = bannerIcon(promotionBanner.icon?.src),
                title = promotionBanner.title.orEmpty(),
                description = promotionBanner.content.description.orEmpty(),
                actionText = promotionBanner.action?.label.orEmpty(),
                style = Style.PERSONAL_PAY,
                onClick = {
                    onAutoDebitActions(
                        AutoDebitSubscriptionModeScreenAction.OnKnowMoreBanner(
                            promotionBanner
                        )
                    )
                }
            )
        }

        // Each card passes a string resource id, not a resolved string. The credit card action
        // reuses its title id, while the CBU and CVU actions pass separate action title ids.
        NavigationCard(
            title = stringResource(StringResourceIds.creditCardTitle),
            startIconRes = DrawableIds.creditCardIcon,
            subtitle = stringResource(StringResourceIds.creditCardDescription),
            action = {
                onAutoDebitActions(
                    AutoDebitSubscriptionModeScreenAction.OnAddCreditCard(StringResourceIds.creditCardTitle)
                )
            }
        )

        NavigationCard(
            title = stringResource(StringResourceIds.cbuTitle),
            startIconRes = DrawableIds.cbuIcon,
            subtitle = stringResource(StringResourceIds.cbuDescription),
            action = {
                onAutoDebitActions(
                    AutoDebitSubscriptionModeScreenAction.OnAddCbu(StringResourceIds.cbuActionTitle)
                )
            }
        )

        NavigationCard(
            title = stringResource(StringResourceIds.cvuTitle),
            startIconRes = DrawableIds.cvuIcon,
            subtitle = stringResource(StringResourceIds.cvuDescription),
            action = {
                onAutoDebitActions(
                    AutoDebitSubscriptionModeScreenAction.OnAddCvu(StringResourceIds.cvuActionTitle)
                )
            }
        )
    }
}

// Falls back to a local drawable when the banner has no usable icon source
fun bannerIcon(src: String?): Any =
    src?.let { aemIconUrl(it) } ?: DrawableIds.cvuIcon
