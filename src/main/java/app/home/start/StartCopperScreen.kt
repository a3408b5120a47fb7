package app.home.start

import app.logging.Logger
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.billing.components.BillingState
import view.main.components.BillingCardComponent
import view.main.components.MainCardError
import view.main.components.MyServicesComponent
import app.copper.home.CopperHomeScreenUiState
import app.copper.home.ServicesSummaryUiState
import ar.com.zalvafen.galnorix.view.model.BaseContent
import ar.com.zalvafen.galnorix.api.model.ServicesSummary
import commons.view.components.LoaderComponent
import app.model.PostLogin
import app.bottomsheet.AccountUIState
import app.bottomsheet.BaseColumn
import app.bottomsheet.RefreshHomeServiceStatus as HomeEventsHandler
import app.billing.BillingHelper
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.quickaccess2.HomeQuickAccessCard as ServicesSummaryComponent
import ui.theme.AppColors.IconTint as RefreshIndicatorColor
import dashboard.start.StartCopperViewModel

/**
 * Runs the start screen for the copper home. It triggers the first home load, shows the content
 * for the current response, and starts service-status tracking once the home has loaded. It also
 * shows any pending quick-access snackbar message.
 */
@Composable
fun StartCopperScreen(
    modifier: Modifier = Modifier,
    viewModel: StartCopperViewModel,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    accountStatus: AccountUIState,
    pullRefreshState: Float,
    postLogin: PostLogin,
    onHomeClick: (HomeAction) -> Unit,
    onLogOut: () -> Unit,
    showSnackbar: (String, SnackbarDuration) -> Unit
) {
    // The remembered value is the view model's state holder itself, so reading its value below follows
    // updates made by the view model.
    val homeUiState = remember { viewModel.homeResultLiveData }
    // Recomputed on every recomposition, so it becomes true once the view model publishes a
    // success response. That change restarts the effect keyed on it inside trackScreen.
    val flag = homeUiState.value is BasicSuccessResponse
    // The home is loaded once for the customer's client type; the screen waits on it.
    LaunchedEffect(Unit) {
        // The fetch happens only while the state is still loading. If the view model already holds
        // a success or error response when the screen enters composition again, nothing is
        // refetched.
        if (homeUiState.value is BasicLoading) viewModel.fetchHome(postLogin.customer.type)
    }
    // This flag is remembered across recompositions. It keeps fetchServiceStatus to one call while
    // this screen stays in composition, even if the success branch leaves and re-enters and its
    // effect restarts.
    val hasTrackedFastStart = remember { mutableStateOf(false) }

    StartCopperContent(
        viewModel,
        homeUiState.value,
        modifier,
        accountStatus,
        bottomSheetViewModel,
        postLogin,
        onHomeClick,
        onLogOut,
        pullRefreshState
    ) {
        // Initializes the view model once and logs the start events when the start is complete
        LaunchedEffect(flag) {
            // trackScreen is invoked only in the success branch. So this block first runs after
            // the home has loaded, not while it is loading.
            if (!hasTrackedFastStart.value) {
                viewModel.fetchServiceStatus()
                hasTrackedFastStart.value = true
            }

            if (flag) {
                Logger.traceProvider?.stopTrace("galnorix_complete_start")
                Logger.traceProvider?.stopTrace("galnorix_fast_start")
            }
        }
    }

    // This is checked during composition. Clearing the state right after handing the message to
    // showSnackbar stops the next recomposition from showing the same message again.
    if (viewModel.getQuickAccessState().showSnackbar) {
        showSnackbar(viewModel.getQuickAccessState().message, SnackbarDuration.Short)
        viewModel.clearQuickAccessState()
    }
}

/**
 * Renders one of three outcomes from the home response. Loading shows a loader, success shows the
 * pull-to-refresh home, and error triggers logout. The opt-in is required by the Material 3
 * pull-to-refresh API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StartCopperContent(
    viewModel: StartCopperViewModel,
    homeUiState: BasicResponse<CopperHomeScreenUiState>,
    modifier: Modifier = Modifier,
    accountStatus: AccountUIState,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    postLogin: PostLogin,
    onHomeClick: (HomeAction) -> Unit,
    onLogOut: () -> Unit,
    pullRefreshState: Float,
    trackScreen: @Composable () -> Unit
) {
    // Remembered here, outside the when, so the box and its indicator share a single state object.
    val pullToRefreshState = rememberPullToRefreshState()
    when (homeUiState) {
        is BasicLoading -> {
            // A loading response with isLoading false renders nothing at all.
            if (homeUiState.isLoading) LoaderComponent()
        }
        is BasicSuccessResponse -> {
            trackScreen()
            // The pullToRefreshActive flag in the view model's UI state drives the indicator. The
            // same flag gates the reload in the handler below, so spinner and reload follow one
            // value.
            val isRefreshing = viewModel.uiStateLiveData.value.content.pullToRefreshActive
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { viewModel.resetUiState() },
                modifier = Modifier.fillMaxSize(),
                state = pullToRefreshState,
                indicator = {
                    PullToRefreshDefaults.Indicator(
                        state = pullToRefreshState,
                        isRefreshing = viewModel.uiStateLiveData.value.content.pullToRefreshActive,
                        modifier = Modifier.align(Alignment.TopCenter),
                        containerColor = Color.White,
                        color = RefreshIndicatorColor
                    )
                }
            ) {
                // While a refresh is in progress, the handler reloads the home for the customer's
                // client type.
                HomeEventsHandler(viewModel) {
                    if (viewModel.uiStateLiveData.value.content.pullToRefreshActive) {
                        viewModel.refreshHome(postLogin.customer.type)
                    }
                }
                // The Float offset is turned straight into dp, so a value of 24f becomes 24.dp of
                // offset for the column.
                BaseColumn(modifier.zIndex(0f), pullRefreshState.dp) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // When the service is reduced or suspended, both the services summary and
                        // the quick-access card are hidden. The billing banner depends only on
                        // showBillingComponent.
                        if (!homeUiState.body.contentUIState.isReducedSuspended) {
                            MyServicesSummaryComponent(homeUiState.body.summaryContent)
                        }
                        if (homeUiState.body.contentUIState.showBillingComponent) {
                            // The automatic-debit flag comes from the billing content itself. It
                            // is nullable, and it is passed on unchanged to the pay-button action.
                            BillingBannerCopper(
                                viewModel,
                                postLogin,
                                homeUiState.body.billingContent,
                                onHomeClick,
                                homeUiState.body.billingContent.content.hasAutomaticDebit
                            )
                        }
                        if (!homeUiState.body.contentUIState.isReducedSuspended) {
                            ServicesSummaryComponent(
                                postLogin,
                                homeUiState.body.quickAccessContent,
                                bottomSheetViewModel,
                                accountStatus
                            )
                        }
                        // Fixed 30 dp gap that ends the column after the last card.
                        Spacer(Modifier.height(30.dp).fillMaxWidth())
                    }
                }
            }
        }
        is BasicErrorResponse -> {
            // Any error loading the home state ends the session once instead of showing an error
            // screen.
            LaunchedEffect(Unit) { onLogOut() }
        }
    }
}

/**
 * Chooses the billing view from the billing state. An error shows the error card, loading shows
 * nothing, and otherwise the billing card appears with its pay, action and status callbacks wired
 * to the caller and view model.
 */
@Composable
fun BillingBannerCopper(
    viewModel: StartCopperViewModel,
    postLogin: PostLogin,
    billingState: BillingState,
    actionStart: (HomeAction) -> Unit,
    showAutomaticDebit: Boolean?
) {
    // Captured during composition so the status callback can resolve string resources later,
    // outside composition.
    val currentContext = LocalContext.current
    val hasBillingError = billingState.error

    val isLoading = billingState.loading
    // Error wins over loading: when both are true, only the error card is shown.
    if (hasBillingError || isLoading) {
        if (hasBillingError) {
            MainCardError(messageId = StringResourceIds.billingError)
        }
    } else {
        BillingCardComponent(
            Modifier.padding(vertical = 8.dp),
            billingState.content,
            postLogin,
            { actionStart(HomeAction.BillingOnPayButtonClick(showAutomaticDebit, BillingHelper.summaryMessageRes(billingState.content.status))) },
            { actionStart(it) }
        ) {
            // Every status callback records the resolved summary message. A true argument also
            // reports that same text as an error.
            viewModel.trackComponent(currentContext.getString(BillingHelper.summaryMessageRes(billingState.content.status)))
            if (it) viewModel.reportError(currentContext.getString(BillingHelper.summaryMessageRes(billingState.content.status)))
        }
    }
}

/**
 * Shows the services summary card. It renders nothing while loading, an error card when the
 * content failed, and otherwise the summary with fixed padding.
 */
@Composable
fun MyServicesSummaryComponent(summaryContent: BaseContent<ServicesSummary>) {
    // Loading is checked before error, so content that is still loading shows nothing, even if its
    // error flag is set.
    if (!summaryContent.loading) {
        if (summaryContent.error) {
            MainCardError(messageId = StringResourceIds.servicesSummaryError)
        } else {
            MyServicesComponent(
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                summaryContent.content
            )
        }
    }
}
