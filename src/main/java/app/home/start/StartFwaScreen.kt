/*
 * Renders the start home screen from a loading, success or error response held by
 * StartFwaViewModel. StartFwaScreen requests the home while it is still loading, then hands the
 * response to StartFwaContent, which shows a loader, a pull-to-refresh column of home cards, or
 * calls onLogOut on error. On success, StartFwaContent invokes the screen's trackScreen lambda,
 * which fetches service status and stops the start traces. startFwaPullToRefreshContent wraps
 * startFwaColumn, which picks cards from the success body's contentUIState flags. BillingBannerFwa
 * turns billing card clicks into HomeAction values or view model calls.
 */
package app.home.start

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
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
import app.billing.BillingHelper
import app.billing.components.BillingState
import app.bottomsheet.AccountUIState
import app.bottomsheet.BaseColumn
import app.bottomsheet.MainUiState
import app.bottomsheet.RefreshHomeServiceStatus as refreshHomeServiceStatus
import app.copper.home.StartFwaScreenUiState
import app.model.PostLogin
import app.quickaccess2.HomeQuickAccessCard
import app.res.StringResourceIds
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import commons.view.components.LoaderComponent
import app.logging.Logger
import dashboard.start.StartFwaViewModel
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel
import ui.theme.AppColors
import ar.com.zalvafen.galnorix.api.model.Notification
import view.main.components.BillingCardComponent
import view.main.components.MainCardError

/**
 * Entry composable: owns the first home request and the isFirstTime flag, and passes everything
 * else to StartFwaContent along with a trackScreen lambda.
 */
@Composable
fun StartFwaScreen(
    modifier: Modifier = Modifier,
    viewModel: StartFwaViewModel,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    bottomPadding: Float,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    onHomeClick: (HomeAction) -> Unit,
    onLogOut: () -> Unit,
    showSnackbar: (String, SnackbarDuration) -> Unit,
    showSurvey: () -> Unit
) {

    // The state object is remembered once and read through the delegate, so each change to its
    // value recomposes this screen.
    val homeState by remember { viewModel.homeState }
    val uiState = homeState
    val ready = uiState is BasicSuccessResponse
    // The home is loaded once for the customer's client type; the screen waits on it.
    LaunchedEffect(Unit) {
        // Fires only while the state is still loading, so re-entering the screen with a success or
        // error response already held does not request the home again.
        if (homeState is BasicLoading) viewModel.fetchHome(postLogin.customer.type)
    }
    // Remembered at screen level, so it outlives the trackScreen effect below and is not reset
    // when that content leaves and re-enters composition.
    val isFirstTime = remember { mutableStateOf(false) }

    StartFwaContent(
        uiState, modifier, viewModel, bottomSheetViewModel, accountStatus, postLogin, onHomeClick,
        showSurvey, onLogOut, bottomPadding
    ) {

        // This lambda is composed only from StartFwaContent's success branch, so ready is true
        // whenever this effect starts.
        LaunchedEffect(ready) {
            if (ready) {
                viewModel.fetchServiceStatus()
                Logger.traceProvider?.stopTrace("galnorix_complete_start")
                Logger.traceProvider?.stopTrace("galnorix_fast_start")
            }
            // Because isFirstTime persists, this branch runs only on the first start of the
            // effect; on that run fetchServiceStatus is called by both branches.
            if (!isFirstTime.value){
                viewModel.fetchServiceStatus()
                isFirstTime.value = true
            }
        }
    }

    // Checked on each recomposition: a pending quick-access message goes to showSnackbar and is
    // then cleared, so the same message is shown once.
    if (viewModel.getQuickAccessState().showSnackbar) {
        showSnackbar(viewModel.getQuickAccessState().message, SnackbarDuration.Short)
        viewModel.clearQuickAccessState()
    }
}


/**
 * Draws by response type: a loader while loading, the refreshable home on success, and a logout on
 * error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StartFwaContent(
    homeUiState: BasicResponse<StartFwaScreenUiState>,
    modifier: Modifier = Modifier,
    viewModel: StartFwaViewModel,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    onHomeClick: (HomeAction) -> Unit,
    showSurvey: () -> Unit,
    onLogOut: () -> Unit,
    bottomPadding: Float,
    trackScreen: @Composable () -> Unit,
) {
    // As the LaunchedEffect key, this keeps showSurvey from running again on recomposition while
    // the response stays successful.
    val homeState = homeUiState is BasicSuccessResponse
    val pullToRefreshState = rememberPullToRefreshState()
    when (homeUiState) {
        is BasicLoading -> {
            // A loading response with isLoading false draws nothing at all.
            if (homeUiState.isLoading) {
                LoaderComponent()
            }
        }

        is BasicSuccessResponse -> {
            LaunchedEffect(homeState) {
                if (homeState) {
                    showSurvey()
                    Logger.traceProvider?.stopTrace("galnorix_complete_start")
                    Logger.traceProvider?.stopTrace("galnorix_fast_start")
                }
            }
            // Invokes the caller's composable lambda; StartFwaScreen uses it to start the service
            // status fetch once the home is ready.
            trackScreen()

            // Pull-to-refresh follows the refresh flag of the view model's main state.
            PullToRefreshBox(
                isRefreshing = viewModel.uiState.value.content.pullToRefreshActive,
                onRefresh = { viewModel.resetUiState() },
                modifier = Modifier.fillMaxSize(),
                state = pullToRefreshState,
                indicator = {
                    PullToRefreshDefaults.Indicator(
                        state = pullToRefreshState,
                        isRefreshing = viewModel.uiState.value.content.pullToRefreshActive,
                        modifier = Modifier.align(Alignment.TopCenter),
                        containerColor = Color.Unspecified,
                        color = AppColors.brass2
                    )
                },
                content = {
                    startFwaPullToRefreshContent(viewModel, postLogin, modifier, bottomPadding, homeUiState, onHomeClick, bottomSheetViewModel, accountStatus, this)
                }
            )
        }

        is BasicErrorResponse -> {
            // A failed home response ends the session instead of showing an error card. onLogOut
            // runs once each time the error state is entered, not on every recomposition.
            LaunchedEffect(Unit) {
                onLogOut()
            }
        }
    }
}

/**
 * Registers the refresh hook through refreshHomeServiceStatus and lays out the home cards in a
 * BaseColumn.
 */
@Composable
fun startFwaPullToRefreshContent(
    viewModel: StartFwaViewModel,
    postLogin: PostLogin,
    modifier: Modifier,
    bottomPadding: Float,
    homeUiState: BasicResponse<StartFwaScreenUiState>,
    onHomeClick: (HomeAction) -> Unit,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    accountStatus: AccountUIState,
    scope: BoxScope
) {
    // The home is only reloaded, for the customer's client type, while a pull-to-refresh is pending.
    refreshHomeServiceStatus(viewModel) {
        if (viewModel.uiState.value.content.pullToRefreshActive) {
            viewModel.refreshHome(postLogin.customer.type)
        }
    }
    // bottomPadding arrives as a Float and becomes BaseColumn's bottom inset in dp.
    BaseColumn(modifier = modifier.zIndex(0f), bottom = bottomPadding.dp) {
        startFwaColumn(homeUiState, postLogin, viewModel, onHomeClick, bottomSheetViewModel, accountStatus)
    }
}

@Composable
fun startFwaColumn(
    homeUiState: BasicResponse<StartFwaScreenUiState>,
    postLogin: PostLogin,
    viewModel: StartFwaViewModel,
    onHomeClick: (HomeAction) -> Unit,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    accountStatus: AccountUIState
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Unchecked cast: this is composed only from the success branch of StartFwaContent, and
        // any other response type would throw ClassCastException.
        val success = (homeUiState as BasicSuccessResponse).body
        // When isReducedSuspended is true, the summary, appointment banner, quick access and
        // benefit cards are all hidden, leaving only the billing banner if showBillingComponent
        // allows it.
        if (!success.contentUIState.isReducedSuspended) {
            MyServicesSummaryComponent(success.homeSummaryContent)
            appointmentStatusBanner(
                success.homeStatusContent,
                postLogin,
                { message -> showErrorMessage(viewModel, message) },
                { message, label -> showSnackbarWithAction(viewModel, message, label) }
            )
        }
        // Billing visibility does not depend on isReducedSuspended; card order is summary,
        // appointment, billing, quick access, then benefits.
        if (success.contentUIState.showBillingComponent) {
            BillingBannerFwa(
                success.billingContent,
                postLogin,
                onHomeClick,
                success.billingContent.content.hasAutomaticDebit,
                viewModel
            )
        }
        if (!success.contentUIState.isReducedSuspended) {
            HomeQuickAccessCard(
                postLogin,
                success.quickAccessContent,
                bottomSheetViewModel,
                accountStatus
            )
            BenefitBanner(
                success.benefitContent,
                onHomeClick,
                { benefit, position -> onBenefitClick(viewModel, benefit, position) }
            )
        }

        // Fixed 30 dp blank space after the last card.
        Box(
            modifier = Modifier
                .height(30.dp)
                .fillMaxWidth()
        )
    }
}

/**
 * Adapter that forwards the appointment banner's error text to the view model.
 */
private fun showErrorMessage(viewModel: StartFwaViewModel, message: String) {
    viewModel.showErrorMessage(message)
}

/**
 * Only forwards message and label to viewModel.trackEvent; nothing here shows a snackbar.
 */
private fun showSnackbarWithAction(viewModel: StartFwaViewModel, message: String, label: String) {
    viewModel.trackEvent(message, label)
}

/**
 * Passes the clicked benefit and the position reported by BenefitBanner on to openBenefit.
 */
private fun onBenefitClick(viewModel: StartFwaViewModel, benefit: Notification, position: Int) {
    viewModel.openBenefit(benefit, position)
}

/**
 * onPayClick ignores the card's argument and builds a BillingOnPayButtonClick from
 * hasAutomaticDebit, which may be null, and the message resource for the current billing status.
 */
@Composable
fun BillingBannerFwa(
    billingState: BillingState,
    postLogin: PostLogin,
    actionStart: (HomeAction) -> Unit,
    hasAutomaticDebit: Boolean?,
    viewModel: StartFwaViewModel
) {
    // Captured during composition so the click callbacks can resolve string resources later.
    val context = LocalContext.current
    // Three outcomes: neither error nor loading shows the card; error shows MainCardError even
    // while loading; loading without error draws nothing.
    if (billingState.error.not() && billingState.loading.not()) {
        BillingCardComponent(
            modifier = Modifier.padding(vertical = 8.dp),
            billingSummary = billingState.content,
            postLogin = postLogin,
            onPayClick = { _ ->
                actionStart(
                    HomeAction.BillingOnPayButtonClick(
                        hasAutomaticDebit,
                        BillingHelper.summaryMessageRes(billingState.content.status)
                    )
                )
            },
            onSecondaryClick = { action -> actionStart(action) },
            onStatusMessage = { showMessage ->
                val messageRes = BillingHelper.summaryMessageRes(billingState.content.status)
                viewModel.openComponent(context.getString(messageRes))
                if (showMessage) {
                    // openComponent above runs on every status-message callback; the same text
                    // also goes to showMessage only when the card passes true.
                    viewModel.showMessage(context.getString(messageRes))
                }
            }
        )
    } else if (billingState.error) {
        // Uses a fixed billing error text; the state's own content is not read here.
        MainCardError(StringResourceIds.billingErrorMessage)
    }
}
