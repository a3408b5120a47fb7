/*
 * Renders the benefits screen from a view model's response state: a loader while loading, a logout
 * trigger on an error response, and on success either a full-screen error or top banners above two
 * tabs of benefit cards. BenefitsScreen reads the view model's current state and turns every
 * tracking lambda into a view-model call. BenefitsContent picks the branch, then TopBanners,
 * createBenefitTabs, BenefitList and BenefitCard build the success layout from the top down,
 * passing the click and tracking lambdas along as received. The personal pay offer goes either
 * into TopBanners or, through BottomPersonalPayBanner, into the Available tab's footer, depending
 * on whether a loyalty banner exists, so it is drawn in at most one of the two places.
 */
package app.benefits

import ar.com.zalvafen.galnorix.api.model.ActionLink
import ar.com.zalvafen.galnorix.api.model.BenefitBanner
import ar.com.zalvafen.galnorix.api.model.Notification
import com.zendalix.mobile.commons.api.model.Style
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import benefit.viewmodel.BenefitViewModel
import view.main.components.BenefitCardComponent
import view.main.components.BenefitUiState
import view.main.components.BenefitMapper.getBenefitIconRes
import app.res.R
import ui.theme.AppTypography
import ui.theme.AppColors.Cream
import ui.theme.AppColors.Pearl as PeriodBackground
import mapping.getCardItems as mapCardStyle
import app.model.AvailableTab
import commons.view.components.CardGeneric
import commons.view.components.Loader as CircularLoader
import commons.view.components.EmptySectionCard as EmptySection
import commons.view.components.EmptySectionCard
import commons.view.components.PrimaryButton
import commons.view.components.SecondaryButton
import commons.view.components.TabLayoutScreen
import commons.view.components.PromotionBanner as promotionBanner
import commons.view.components.SimpleLeadingBanner as showLeadingBanner
import app.offline.GenericErrorScreen
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BasicResponse

/**
 * Chooses what to draw from the response type and hands the click and tracking lambdas down to the
 * banners and tabs; its only state is the selected tab index in the success branch.
 */
@Composable
fun BenefitsContent(
    benefitUiState: BasicResponse<BenefitsScreenUiState>,
    modifier: Modifier = Modifier,
    topPadding: Dp,
    isLoyalty: Boolean, onBenefitClick: (Notification, Int, Boolean, Boolean) -> Unit,
    promotionBannerClick: (BenefitBanner) -> Unit,
    onLoyaltyBannerClick: (String, ActionLink) -> Unit,
    onLogOut: () -> Unit,
    onTabClick: (String, Boolean) -> Unit,
    trackBenefitsImpression: (Boolean, List<Notification>) -> Unit,
    trackEmptyStateImpression: (Boolean) -> Unit,
    trackPersonalPayBannerImpression: (Boolean, String) -> Unit,
    trackGeneralErrorScreenImpression: (String, String) -> Unit,
    trackTopBannerImpression: (String) -> Unit
) {
    when(benefitUiState) {
        is BasicLoading -> {
            // A loading response whose isLoading is false draws nothing at all in this area.
            if (benefitUiState.isLoading) {
                CircularLoader()
            }
        }
        is BasicSuccessResponse -> {
            val content = benefitUiState.body
            // The full-screen error is used only when both lists failed; if just one failed, the
            // tabs still show and that tab's BenefitList renders its own inline error.
            val allErrors = content.activeBenefitContent.error &&
                    content.availableBenefitContent.error
            if (allErrors) {
                val message = stringResource(R.string.benefits_error_message)
                // The error screen's callback supplies two strings; the resolved error message is
                // sent on together with the description it receives.
                GenericErrorScreen(
                    modifier = Modifier.padding(top = 144.dp),
                    subtitle = message,
                    secondaryAction = { screenName, description ->
                        trackGeneralErrorScreenImpression(message, description)
                    }
                )
            } else {
                // Selection starts at 0, the Available tab. Because it is remembered inside this
                // branch, leaving the branch discards it, and the next time the branch is entered
                // the Available tab is selected again.
                var selectedTabIndex by remember { mutableIntStateOf(0) }
                Column(modifier = modifier.fillMaxSize()) {
                    TopBanners(
                        state = content,
                        onLoyaltyBannerClick = onLoyaltyBannerClick,
                        onPromotionBannerClick = promotionBannerClick,
                        trackTopBannerImpression = trackTopBannerImpression
                    )
                    // Both the tap callback and the animated one update the index, but only a tap
                    // is reported, with index == 0 telling the tracker whether the Available tab
                    // was chosen; e.g. tapping the second tab reports (title, false).
                    TabLayoutScreen(
                        tabs = createBenefitTabs(
                            state = content,
                            topPadding = topPadding,
                            onBenefitClick = onBenefitClick,
                            trackBenefitsImpression = trackBenefitsImpression,
                            trackEmptyStateImpression = trackEmptyStateImpression,
                            trackPersonalPayBannerImpression = trackPersonalPayBannerImpression,
                            onPromotionBannerClick = promotionBannerClick,
                            isLoyalty = isLoyalty
                        ), selectedTab = selectedTabIndex,
                        onSelectedTab = { title, index ->
                            selectedTabIndex = index
                            onTabClick(title, index == 0)
                        },
                        onAnimatedSelectedTab = { selectedTabIndex = it}
                    )
                }
            }
        }
        is BasicErrorResponse -> LaunchedEffect(Unit) { onLogOut() }
    }
}

/**
 * Connects the view model to BenefitsContent: it reads the current response on each composition,
 * fires screen tracking on success and maps each tracking lambda onto a view-model call.
 */
@Composable
fun BenefitsScreen(modifier: Modifier = Modifier, viewModel: BenefitViewModel, topPadding: Dp,
                   isLoyalty: Boolean = false,
                   onLoyaltyBannerClick: (String, ActionLink) -> Unit,
                   onBenefitClick: (Notification, Int, Boolean,Boolean) -> Unit,
                   promotionBannerClick: (BenefitBanner) -> Unit, onLogOut: () -> Unit) {
    // The flow object itself is remembered and state.value is read each time, so recomposition
    // follows whatever that object exposes.
    val state = remember { viewModel.stateFlow }
    // The effect below is keyed on this boolean, so it restarts only when the value flips.
    // trackScreen therefore runs once per entry into a success response, not on every
    // recomposition: Loading, Success, Success fires it once, while Success, Loading, Success
    // fires it twice.
    val shouldTrackScreen = state.value is BasicSuccessResponse
    LaunchedEffect(shouldTrackScreen) {
        if (shouldTrackScreen) {
            viewModel.trackScreen()
        }
    }
    BenefitsContent(
        benefitUiState = state.value,
        modifier = modifier,
        topPadding = topPadding,
        isLoyalty = isLoyalty,
        onBenefitClick = onBenefitClick,
        promotionBannerClick = promotionBannerClick,
        onLoyaltyBannerClick = onLoyaltyBannerClick,
        onLogOut = onLogOut,
        onTabClick = { title, selected ->
            viewModel.trackSection(title, selected)
        },
        trackBenefitsImpression = { loading, benefits ->
            viewModel.trackBenefitsList(loading, benefits)
        },
        trackEmptyStateImpression = { emptyState ->
            viewModel.trackBenefitsLoaded(emptyState)
        },
        trackPersonalPayBannerImpression = { visibility, message ->
            viewModel.trackError(visibility, message)
        },
        trackGeneralErrorScreenImpression = { screenName, description ->
            viewModel.trackScreenError(screenName, description)
        },
        trackTopBannerImpression = { element ->
            viewModel.trackElement(element)
        }
    )
}

/**
 * Draws the personal pay offer as the Available tab's footer. TopBanners requires
 * loyaltyBannerData to be null and this needs it non-null, so the offer never appears in both
 * places; with no offer content nothing is drawn.
 */
@Composable
private fun BottomPersonalPayBanner(state: BenefitsScreenUiState, onPromotionBannerClick: (BenefitBanner) -> Unit,
                                    trackPersonalPayBannerImpression: (Boolean, String) -> Unit) {
    // With a loyalty banner on top, the personal pay banner is shown at the bottom
    if (state.loyaltyBannerData != null) {
        val content = state.leadingOfferContent.content
        if (content != null) {
            Box(Modifier.padding(bottom = 56.dp)) {
                // A missing description becomes an empty string, and only the first action's label
                // is used; with no actions, or an empty list, the banner gets a null action text.
                val description = content.description ?: ""
                val action = content.actions?.firstOrNull()?.label
                promotionBanner(
                    modifier = Modifier.fillMaxWidth(),
                    icon = content.icon,
                    title = content.title,
                    description = description,
                    actionText = action,
                    style = Style.PERSONAL_PAY,
                    onClick = { onPromotionBannerClick(content) }
                )
                // Keyed on the offer id, so the impression is reported once while the banner stays
                // composed; recomposing with the same id does not report again, while a different
                // id does.
                LaunchedEffect(key1 = content.id)  {
                    trackPersonalPayBannerImpression(true, content.title)
                }
            }
        }
    }
}

/**
 * Draws the loyalty banner if the state has one, and otherwise, when the state asks for it, the
 * top personal pay banner; the null check on loyaltyBannerData keeps the two from showing
 * together.
 */
@Composable
private fun TopBanners(state: BenefitsScreenUiState,
                       onLoyaltyBannerClick: (String, ActionLink) -> Unit,
                       onPromotionBannerClick: (BenefitBanner) -> Unit,
                       trackTopBannerImpression: (String) -> Unit) {
    // Captured here because the click lambda runs outside composition, where stringResource cannot
    // be called, and still needs to resolve the screen title when tapped.
    val baseContext = LocalContext.current

    Column(
        modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 7.dp)
    ) {
        // Read into a local once so the null check below lets the banner and its click lambda use
        // the non-null data.
        val loyaltyData = state.loyaltyBannerData
        if (loyaltyData != null) {
            showLeadingBanner(
                icon = loyaltyData.icon, title = loyaltyData.title,
                textStyle = AppTypography.subtitleStyle.copy(color = Cream),
                description = loyaltyData.description,
                action = { onLoyaltyBannerClick(baseContext.getString(R.string.beneficios_title),
                    loyaltyData.action) }
            )
            trackTopBannerImpression(loyaltyData.title)
        }
        // The let block yields the leading offer content whatever the flag's value; whether it
        // shows is decided only by the check below.
        val content =  state.showTopPersonalPayBanner.let {
            state.leadingOfferContent.content
        }
        // Flag true with no loyalty data shows the offer here; flag true with loyalty data shows
        // it at the bottom of the Available tab instead; flag false shows nothing here.
        if (state.showTopPersonalPayBanner && state.loyaltyBannerData == null) {
            if (content != null) {
                val action = content.actions?.firstOrNull()?.label
                promotionBanner(
                    modifier = Modifier.fillMaxWidth(),
                    icon = content.icon,
                    title = content.title,
                    description = content.description ?: "",
                    actionText = action,
                    style = Style.PERSONAL_PAY,
                    onClick = { onPromotionBannerClick(content) }
                )
                trackTopBannerImpression(content.title)
            }
        }
    }
}

/**
 * Builds the two tabs in a fixed order, Available then Active, each backed by a BenefitList over
 * its own part of the state; it is composable so it can resolve the tab titles with
 * stringResource.
 */
@Composable
private fun createBenefitTabs(state: BenefitsScreenUiState, topPadding: Dp,
                              onBenefitClick: (Notification, Int, Boolean, Boolean) -> Unit,
                              trackBenefitsImpression: (Boolean, List<Notification>) -> Unit,
                              trackEmptyStateImpression: (Boolean) -> Unit,
                              trackPersonalPayBannerImpression: (Boolean, String) -> Unit,
                              onPromotionBannerClick: (BenefitBanner) -> Unit,
                              isLoyalty: Boolean): List<AvailableTab> {

    val availableTitle = stringResource(R.string.benefits_available_tab)
    // Passing true as BenefitList's isLoyalty picks the available-tab empty message, tags tracking
    // calls with true and goes to each card as its selected flag. Only this tab gets the personal
    // pay footer.
    val availableTab = AvailableTab(0,
        availableTitle,
        content = {
            BenefitList(state = state.availableBenefitContent,
                title = state.userCountry,
                topPadding = topPadding,
                isLoyalty = true,
                onBenefitClick = onBenefitClick,
                onLoadMore = trackBenefitsImpression,
                onEmptyState = trackEmptyStateImpression,
                footer = {
                    Spacer(modifier = Modifier.height(9.dp))
                    BottomPersonalPayBanner(
                        state = state,
                        onPromotionBannerClick = onPromotionBannerClick,
                        trackPersonalPayBannerImpression = trackPersonalPayBannerImpression)
                },
                showFooter = isLoyalty)
        })
    val activeTitle = stringResource(R.string.benefits_active_tab)
    // Passes false for that flag and no footer, while the screen-level isLoyalty still goes in as
    // showFooter, which only changes the empty-state message.
    val activeTab = AvailableTab(1,
        activeTitle,
        content = {
            BenefitList(state = state.activeBenefitContent,
                title = state.userCountry,
                topPadding = topPadding,
                isLoyalty = false,
                onBenefitClick = onBenefitClick,
                onLoadMore = trackBenefitsImpression,
                onEmptyState = trackEmptyStateImpression,
                showFooter = isLoyalty)
        })
    // The order matters: BenefitsContent treats index 0 as the Available tab when reporting taps.
    return listOf(availableTab, activeTab)
}

/**
 * Lists one tab's benefits in a lazy column with three mutually exclusive states (error, empty or
 * cards) followed by an optional footer, then reports what it showed through onLoadMore or
 * onEmptyState. Here isLoyalty is true for the Available tab, and title receives the user's
 * country from the state.
 */
@Composable
private fun BenefitList(state: BenefitUiState, title: String, topPadding: Dp,
                        isLoyalty: Boolean,
                        onBenefitClick: (Notification, Int, Boolean, Boolean) -> Unit,
                        onLoadMore: (Boolean, List<Notification>) -> Unit,
                        onEmptyState: ((Boolean) -> Unit)?,
                        footer: (@Composable () -> Unit)? = null, showFooter: Boolean) {
    // topPadding is applied as the bottom content padding, so the last item can scroll that far
    // past the end; the other sides are fixed.
    val paddingValues = PaddingValues(
        start = 16.dp, top = 18.dp, end = 16.dp, bottom = topPadding)
    LazyColumn(
        contentPadding = paddingValues,
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        // The error check comes first, so an errored list shows the inline error even if it still
        // holds content.
        if (state.error) {
            item {
                GenericErrorScreen(
                    subtitle = "Lamentamos el inconveniente. " +
                            "Estamos teniendo problemas para responder a tu solicitud."
                )
            }
        } else if (state.content.isEmpty()) {
            item {
                // Country "UY" on the Available tab shows the default EmptySection with no custom
                // message, whatever showFooter is; any other country, or the Active tab, falls
                // through to a message card.
                if (isLoyalty && title == "UY") {
                    EmptySection()
                } else {
                    var message = if (isLoyalty) {
                        stringResource(R.string.benefits_empty_available)
                    } else {
                        stringResource(R.string.benefits_empty_active)
                    }
                    // showFooter overrides the per-tab message on both tabs, so in loyalty mode an
                    // empty Active tab also shows the loyalty message; the Active tab with
                    // showFooter false gives benefits_empty_active.
                    if (showFooter) {
                        message = stringResource(R.string.benefits_empty_loyalty)
                    }
                    EmptySectionCard(message = message)
                }
            }
        } else {
            val notifications = state.content
            // Each card receives its position in this list and this tab's flag, and both are
            // passed back through onBenefitClick.
            itemsIndexed(notifications) { index, notification ->
                BenefitCard(notification, index, isLoyalty, onBenefitClick)
            }
        }
        // Added after every branch, including error and empty, and showFooter has no effect on it;
        // a null footer yields an empty item.
        item { footer?.invoke() }
    }
    // Reports the shown benefits, or the empty state, whenever the content changes
    LaunchedEffect(state.content) {
        // The effect is keyed only on the content list, so a change in error alone, with equal
        // content, does not rerun it; on an errored list nothing is reported. Example: the
        // Available tab going from empty to three notifications calls onLoadMore(true, those
        // three).
        if (!state.error) {
            if (state.content.isNotEmpty()) {
                onLoadMore(isLoyalty, state.content)
            } else {
                onEmptyState?.invoke(isLoyalty)
            }
        }
    }
}


/**
 * Draws one benefit as a card: an optional period header, then icon, title, description and tags,
 * then a row of up to two buttons. isSelected receives the tab flag from BenefitList, true on the
 * Available tab, and is only passed back through onBenefitClick.
 */
@Composable
private fun BenefitCard(
    notification: Notification,
    index: Int,
    isSelected: Boolean,
    onBenefitClick: (Notification, Int, Boolean, Boolean) -> Unit
) {
    val infoCard = notification.infoCard

    // The card's gradient colors are mapped from the info card's style, and null is passed when
    // the notification has no info card.
    CardGeneric(
        modifier = Modifier.fillMaxWidth(),
        gradientColors = mapCardStyle(infoCard?.cardStyle),
        header = {
            if (!notification.period.isNullOrEmpty()) {
                // Built only when period is neither null nor empty; otherwise the header slot
                // draws nothing.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(PeriodBackground)
                        .padding(vertical = 10.dp)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null content description leaves the period icon without an
                        // accessibility label.
                        Image(
                            painter = painterResource(R.drawable.ic_benefit_period),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 20.dp)
                                .size(9.dp)
                        )
                        Text(
                            text = notification.period,
                            modifier = Modifier.padding(start = 8.dp),
                            style = AppTypography.bodyStyle
                        )
                    }
                }
            }
        },
        content = {
            val iconRes = getBenefitIconRes(notification.icon)

            BenefitCardComponent(
                iconRes = iconRes,
                title = notification.title,
                description = notification.message,
                tags = notification.tags,
                titleStyle = AppTypography.titleStyle.copy(
                    color = Cream,
                    fontSize = 18.sp,
                    lineHeight = 26.sp
                ),
                style = notification.infoCard?.cardStyle,
                color = Cream
            )
            Row(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 15.dp)
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The secondary button comes first, and the spacer is added only with it, so a
                // lone primary button sits at the row's start. The last callback argument is false
                // here and true for the primary button, which is how the caller tells the two
                // buttons apart.
                notification.actions?.secondary?.also {
                    SecondaryButton(
                        text = it.label,
                        enabled = it.enabled,
                        onClick = { onBenefitClick(notification, index, isSelected, false) }
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                }

                notification.actions?.primary?.also {
                    // Both buttons take their label and enabled state from their own action; with
                    // no actions the row is still laid out with its padding but holds no buttons.
                    PrimaryButton(
                        text = it.label,
                        enabled = it.enabled,
                        onClick = { onBenefitClick(notification, index, isSelected, true) }
                    )
                }
            }
        }
    )
}
