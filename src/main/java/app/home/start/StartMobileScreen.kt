/*
 * Builds the mobile start screen in Jetpack Compose from a StartMobileViewModel. StartMobileScreen
 * starts the home fetch and passes the response to StartMobileContent, which shows a loader, the
 * loaded sections, or logs out on error. On success, a pull-to-refresh box stacks the balance,
 * offers, billing, quick access and benefit sections, each gated by flags in the response body,
 * and a one-shot banner slides in below them. The section composables further down show their card
 * only when their state is neither loading nor in error, and they report clicks and impressions
 * through HomeAction callbacks or view model calls.
 */
package app.home.start

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.logging.Logger
import app.galnorix.ui.PackEvent
import app.available.AvailableMobileCard
import app.available.AvailableMobileUiState
import app.billing.BillingHelper
import app.billing.components.BannerOneShotUiState
import app.billing.components.BillingState
import app.bottomsheet.MainUiState
import app.bottomsheet.BaseColumn as StartContentLayout
import app.bottomsheet.RefreshHomeServiceStatus
import app.compose.BannerEvent
import app.lifecycle.isFeatureAvailable
import app.model.PostLogin
import app.quickaccess2.HomeQuickAccessCard
import app.remoteconfig.RemoteConfigFlag
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.api.model.ActionLink
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.Notification
import commons.view.components.LoaderComponent
import dashboard.start.StartMobileViewModel
import kotlinx.coroutines.delay
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel
import ui.components.BannerOneShot
import ui.theme.AppColors.brass2 as brandPrimary
import view.main.components.BenefitBannerComponent
import view.main.components.BenefitUiState
import view.main.components.BillingCardComponent
import view.main.components.MainCardError
import view.main.components.OfferBannerComponent
import view.main.components.OfferUiState

/**
 * Entry composable that feeds the view model state into StartMobileContent. It passes a
 * trackScreen lambda that is composed only in the success branch, and it forwards quick-access
 * snackbar requests from the view model to showSnackbar during composition.
 */
@Composable
fun StartMobileScreen(
    modifier: Modifier = Modifier,
    viewModel: StartMobileViewModel,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    topPadding: Float,
    accountUIState: MainUiState,
    postLogin: PostLogin,
    onHomeClick: (HomeAction) -> Unit,
    onAvailablesClick: (PackEvent) -> Unit,
    onLogOut: () -> Unit,
    showSnackbar: (message: String, type: SnackbarDuration) -> Unit,
    showSurvey: () -> Unit,
) {
    // remember keeps the view model's homeState across recompositions, so the screen observes the
    // live response held by the view model.
    val loading by remember { viewModel.homeState }
    // The home is loaded once for the current line; the screen waits on it.
    LaunchedEffect(Unit) {
        // Fetching only while the state is still BasicLoading means that re-entering composition
        // after the home has loaded, or failed, starts no second fetch. The account id and
        // customer type come from the current service in postLogin.
        if (loading is BasicLoading) viewModel.fetchHome(postLogin.currentService.contextAccountId, postLogin.customer.type)
    }

    // The loading2 holder is read as a Boolean below; once it is true, the start traces are
    // stopped.
    val uiState = remember { viewModel.loading2 }
    // Guards startLoading: the effect inside trackScreen reruns each time loading2 changes, but
    // startLoading is called at most once while this screen stays in composition.
    val isRefreshing = remember { mutableStateOf(false) }
    StartMobileContent(
        viewModel = viewModel,
        homeUiState = loading,
        modifier = modifier,
        bottomSheetViewModel = bottomSheetViewModel,
        accountUIState = accountUIState,
        postLogin = postLogin,
        onHomeClick = onHomeClick,
        onAvailableClick = onAvailablesClick,
        onLogOut = onLogOut,
        showSurvey = showSurvey,
        topPadding = topPadding,
        trackScreen = {
            LaunchedEffect(uiState.value) {
                // Both start traces are stopped once loading2 is true; when no trace provider is
                // set, the ?. calls skip them.
                if (uiState.value) {
                    Logger.traceProvider?.stopTrace("galnorix_complete_start")
                    Logger.traceProvider?.stopTrace("galnorix_fast_start")
                }

                if (!isRefreshing.value) {
                    viewModel.startLoading()
                    isRefreshing.value = true
                }
            }
        }
    )

    // This check runs on every recomposition, not in an effect. A pending quick-access message is
    // passed to showSnackbar with short duration, and the quick-access state is cleared right
    // after.
    if (viewModel.getQuickAccessState().showSnackbar) {
        showSnackbar(viewModel.getQuickAccessState().message, SnackbarDuration.Short)
        viewModel.clearQuickAccessState()
    }
}

/**
 * Renders one of three states of the home response: a loader, the loaded sections with a one-shot
 * banner, or a logout on error. Because trackScreen is composed only in the success branch, its
 * effect starts only once the home has loaded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StartMobileContent(
    viewModel: StartMobileViewModel,
    homeUiState: BasicResponse<MobileHomeScreenUiState>,
    modifier: Modifier = Modifier,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    accountUIState: MainUiState,
    postLogin: PostLogin,
    onHomeClick: (HomeAction) -> Unit,
    onAvailableClick: (PackEvent) -> Unit,
    onLogOut: () -> Unit,
    showSurvey: () -> Unit,
    topPadding: Float,
    trackScreen: @Composable () -> Unit,
) {
    val pullRefreshState = rememberPullToRefreshState()
    // Same loading2 holder as in StartMobileScreen; here its true value triggers the survey and
    // showHomeContent.
    val loading = remember { viewModel.loading2 }
    val context = LocalContext.current

    // Holds whether the one-shot banner is visible, seeded from the view model's homeData through
    // isShown; the banner's button and close events set it to false.
    val isRefreshing = remember {
        mutableStateOf(viewModel.homeData.bannerOneShotContent.isShown())
    }

    // Re-reads the banner visibility once the initial delay has passed
    LaunchedEffect(Unit) {
        // With key Unit this runs once per composition. After 3000 ms the visibility is read again
        // from homeData, so a banner that finished loading in that time can still appear.
        delay(3000)
        isRefreshing.value = viewModel.homeData.bannerOneShotContent.isShown()
    }

    when (homeUiState) {
        is BasicLoading -> {
            // A BasicLoading whose isLoading is false renders nothing, so the screen stays blank
            // until the state changes.
            if (homeUiState.isLoading) {
                LoaderComponent()
            }
        }
        is BasicSuccessResponse -> {
            trackScreen()

            // Keyed on loading2. Each time it changes to true, the survey callback fires and the
            // view model is told to show the home content; a false value does nothing.
            LaunchedEffect(loading.value) {
                if (loading.value) {
                    showSurvey()
                    viewModel.showHomeContent()
                }
            }
            // Both the box and its indicator read pullToRefreshActive, so the refreshing spinner
            // follows that view model flag.
            val showMenu = viewModel.uiState.value.content.pullToRefreshActive

            PullToRefreshBox(
                isRefreshing = showMenu,
                onRefresh = { viewModel.showErrorState() },
                modifier = Modifier.fillMaxSize(),
                state = pullRefreshState,
                indicator = {
                    PullToRefreshDefaults.Indicator(
                        state = pullRefreshState,
                        isRefreshing = viewModel.uiState.value.content.pullToRefreshActive,
                        modifier = Modifier.align(Alignment.TopCenter),
                        containerColor = Color.White,
                        color = brandPrimary,
                    )
                },
            ) {
                // The lambda refreshes the home with the same account id and customer type as the
                // first fetch, but only while pullToRefreshActive is set. When it is invoked is
                // decided by RefreshHomeServiceStatus.
                RefreshHomeServiceStatus(viewModel) {
                    if (viewModel.uiState.value.content.pullToRefreshActive) {
                        viewModel.refreshHome(postLogin.currentService.contextAccountId, postLogin.customer.type)
                    }
                }

                // topPadding arrives as a Float and is converted to dp here.
                StartContentLayout(modifier.zIndex(0f), topPadding.dp) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        val loadingMainContent = homeUiState.body.contentUIState
                        // The flags in contentUIState decide which sections appear. For example, a
                        // reduced suspended state hides offers, quick access and benefits but can
                        // still show the balance and billing cards.
                        if (loadingMainContent.showAvailableComponent) {
                            AvailableMobileContent(
                                viewModel = viewModel,
                                balanceContent = homeUiState.body.availableMobileContent,
                                actionStart = onHomeClick,
                                actionAvailables = onAvailableClick,
                            )
                        }

                        if (!loadingMainContent.isReducedSuspended) {
                            HighlightedOfferBanner(
                                modifier = Modifier
                                    .padding(top = 8.dp, bottom = 8.dp),
                                offerUiState = homeUiState.body.offerContent,
                                onCardClick = { offer, position -> onHomeClick(HomeAction.OffersOnOfferItemClick(offer, position)) },
                                onEachBannerShown = { offer, position ->
                                    viewModel.onOfferClicked(offer, position)
                                },
                            )
                        }

                        // Billing is never shown when viewModel.prepaid is true, whatever
                        // showBillingComponent says.
                        if (!viewModel.prepaid && loadingMainContent.showBillingComponent) {
                            BillingBannerMobile(
                                viewModel = viewModel,
                                billingState = homeUiState.body.billingContent,
                                postLogin = postLogin,
                                actionStart = onHomeClick,
                                automaticDebit = homeUiState.body.billingContent.content.hasAutomaticDebit,
                            )
                        }
                        if (!loadingMainContent.isReducedSuspended) {
                            // Quick access also needs the profile state from the account header,
                            // taken from accountUIState rather than from the home response.
                            HomeQuickAccessCard(
                                postLogin,
                                homeUiState.body.quickAccessContent,
                                bottomSheetViewModel,
                                accountUIState.content.serviceStatusUIState.headerState.profileState
                            )

                            BenefitBanner(
                                homeUiState.body.benefitContent,
                                onHomeClick,
                                {
                                    // Benefit impressions go to the view model together with their
                                    // position in the list.
                                    notification, position ->
                                    viewModel.onBenefitClicked(notification, position)
                                },
                            )
                        }
                        // Leaves 30 dp of empty space after the last section.
                        Box(
                            Modifier
                                .height(30.dp)
                                .fillMaxWidth())
                    }
                }
            }

            // The banner enters from one full height below its resting place and leaves the same
            // way, sliding and fading over 500 ms each.
            AnimatedVisibility(
                visible = isRefreshing.value,
                enter = slideInVertically(
                    initialOffsetY = { fullHeight -> fullHeight },
                    animationSpec = tween(durationMillis = 500)
                ) + fadeIn(animationSpec = tween(durationMillis = 500)),
                exit = slideOutVertically(
                    targetOffsetY = { fullHeight -> fullHeight },
                    animationSpec = tween(durationMillis = 500)
                ) + fadeOut(animationSpec = tween(durationMillis = 500)),
            ) {
                // The column fills the screen and a bottom padding of 110 dp keeps the banner above
                // the bottom area of the screen.
                Column(
                    modifier = modifier.fillMaxSize().padding(bottom = 110.dp),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    // The banner content comes from the home response body, while its visibility
                    // comes from viewModel.homeData through the flag above.
                    val bannerContent = homeUiState.body.bannerOneShotContent.content
                    BannerOneShot(
                        modifier.padding(horizontal = 16.dp),
                        bannerContent,
                    ) { action ->
                        when (action) {
                            is BannerEvent.OnButtonClick -> {
                                // The banner's own action fields are copied into a new ActionLink
                                // before being passed on as a HomeAction.
                                val event = homeUiState.body.bannerOneShotContent.content.action
                                onHomeClick(
                                    HomeAction.OnBannerOneShotAction(
                                        action = ActionLink(
                                            label = event.label,
                                            redirect = event.redirect,
                                            type = event.type
                                        )
                                    )
                                )
                                // After the button action, the banner is hidden and a screen view
                                // is tracked; closing does the same but reports the close to
                                // onHomeClick last.
                                isRefreshing.value = false
                                viewModel.trackScreenView()
                            }
                            BannerEvent.OnCloseBanner -> {
                                isRefreshing.value = false
                                viewModel.trackScreenView()
                                onHomeClick(HomeAction.OnCloseBannerOneShotAction)
                            }
                        }

                    }
                }
            }
        }
        is BasicErrorResponse -> {
            // Any error loading the home response logs the user out, once per error response.
            LaunchedEffect(homeUiState) {
                // Logging out is the only reaction; no error card is drawn.
                onLogOut()
            }
        }
    }
}


/**
 * Shows the available balance card, an error card, or nothing while loading. Recharge and detail
 * clicks go to actionStart, and pack purchases go to actionAvailables.
 */
@Composable
fun AvailableMobileContent(
    viewModel: StartMobileViewModel,
    balanceContent: AvailableMobileUiState,
    actionStart: (HomeAction) -> Unit,
    actionAvailables: (PackEvent) -> Unit
){
    if (balanceContent.loading.not() && balanceContent.error.not()) {
        AvailableMobileCard(
            viewModel = viewModel,
            modifier = Modifier,
            balanceContent = balanceContent.content,
            onRechargeClick = { action -> actionStart(action) },
            onBuyPackClick = { action -> actionAvailables(action) },
            onAvailableDetailClick = { action -> actionStart(action) },
            trackBannerImpression = { message, messageValue ->
                // Sends the available message once loading has finished
                LaunchedEffect(viewModel.isLoading()) {
                    // The effect reruns whenever isLoading() returns a different value. Only when
                    // it reports false is the impression tracked, with the internet roaming flag,
                    // and the message passed to showMessageWithValue.
                    if (!viewModel.isLoading()) {
                        actionAvailables(
                            PackEvent.OnTrackAvailableImpression(
                                message,
                                messageValue,
                                balanceContent.content.internet.isRoaming
                            )
                        )
                        viewModel.showMessageWithValue(message, messageValue)
                    }
                }
            }
        )
    } else {
        // Loading without an error renders nothing.
        if (balanceContent.error) {
            MainCardError(
                messageId = StringResourceIds.availableMobileError
            )
        }
    }
}


/**
 * Shows the benefit carousel only when content is loaded, non-empty and not turned off by the
 * remote flag. If any condition fails, nothing is rendered, not even an error card.
 */
@Composable
fun BenefitBanner(
    balanceState: BenefitUiState,
    actionStart: (HomeAction) -> Unit,
    onBenefitsShown: (Notification, Int) -> Unit
) {
    // The remote flag turns the banner off, so its value is negated: the banner shows only while
    // isFeatureAvailable returns false for it.
    val enableBenefitBanner = !isFeatureAvailable(RemoteConfigFlag.TURN_OFF_BENEFITS_BANNER)

    if (balanceState.loading.not() && balanceState.error.not() && balanceState.content.isNotEmpty()
        && enableBenefitBanner
    ) {
        // Keying remember on actionStart keeps the same lambda across recompositions until
        // actionStart changes. Clicks from this carousel always report isAvailableBenefits as
        // false.
        val onBenefitClick = remember(actionStart) {
            { benefit: Notification, position: Int ->
                actionStart(
                    HomeAction.BenefitsOnBenefitItemClick(
                        benefit = benefit,
                        benefitIndex = position,
                        isAvailableBenefits = false
                    )
                )
            }
        }
        // The see-more footer passes on only its redirect string.
        val onBenefitTextClick = remember(actionStart) {
            { redirect: String ->
                actionStart(HomeAction.BenefitsOnSeeMoreClick(redirect))
            }
        }
        BenefitBannerComponent(
            benefits = balanceState.content,
            onCardClick = onBenefitClick,
            onFooterClick =  onBenefitTextClick,
            onBenefitsShown = onBenefitsShown
        )
    }
}

/**
 * Shows the billing summary card or its error card. The pay button sends the automatic debit flag
 * and the summary title resource for the current status, and the secondary button forwards its
 * action unchanged.
 */
@Composable
fun BillingBannerMobile(
    viewModel: StartMobileViewModel,
    billingState: BillingState,
    postLogin: PostLogin,
    actionStart: (HomeAction) -> Unit,
    automaticDebit: Boolean?
) {
    val context = LocalContext.current
    if (billingState.loading.not() && billingState.error.not()) {
        BillingCardComponent(
            modifier = Modifier.padding(vertical = 8.dp),
            billingSummary = billingState.content,
            postLogin = postLogin,
            onPayClick = { _ ->
                actionStart(
                    HomeAction.BillingOnPayButtonClick(
                        automaticDebit = automaticDebit,
                        billingState = BillingHelper.summaryTitleRes(billingState.content.status)
                    )
                )
            },
            onSecondaryClick = { action ->
                actionStart(action)
            },
            onStatusMessage = { isSnackbarEnable ->
                viewModel.reportComponentView(
                    context.getString(
                        BillingHelper.summaryTitleRes(
                            billingState.content.status
                        )
                    )
                )
                if (isSnackbarEnable) {
                    // Every status message is reported as a component view using the resolved
                    // title string. The same string is shown as a message only when
                    // isSnackbarEnable is true.
                    viewModel.showMessage(
                        context.getString(
                            BillingHelper.summaryTitleRes(
                                billingState.content.status
                            )
                        )
                    )
                }
            }
        )
    } else {
        // As with the balance card, loading without an error shows nothing.
        if (billingState.error) {
            MainCardError(
                messageId = StringResourceIds.billingSummaryError
            )
        }
    }
}

/**
 * Shows the highlighted offer carousel only when the offers are loaded without error and the list
 * is non-empty; otherwise nothing is drawn, errors included.
 */
@Composable
fun HighlightedOfferBanner(
    modifier: Modifier,
    offerUiState: OfferUiState,
    onCardClick: (HighlightedOffer, Int) -> Unit,
    onEachBannerShown: (HighlightedOffer, Int) -> Unit,
) {
    if (offerUiState.loading.not() && offerUiState.error.not() && offerUiState.content.isNotEmpty()) {
        // The 60 dp spacer sits inside the gated block, so the gap appears only together with the
        // carousel. The spacer ignores the caller's modifier, which goes only to the carousel.
        Spacer(modifier = Modifier
            .height(60.dp))

        OfferBannerComponent(
            modifier = modifier,
            offers = offerUiState.content,
            onCardClick = onCardClick,
            onEachBannerShown = onEachBannerShown
        )
    }
}

/** The one-shot banner shows once it has loaded, without error, with a title (an empty one means no banner). */
private fun BannerOneShotUiState.isShown() = !loading && !error && content.title.isNotEmpty()
