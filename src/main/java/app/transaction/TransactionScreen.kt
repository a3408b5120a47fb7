/*
 * Renders the transaction screen, a Material 3 layout whose content depends on the view model's
 * loading, success or unauthorized state. TransactionScreen reads the view model's state holders
 * and passes them to TransactionContent, which picks a loader, the loaded sections or a logout
 * call. TransactionContentLauncher builds the loaded sections and sends clicks either to the
 * caller's onTransactionClick or to the view models. The quick-access bottom sheet's visibility
 * and list are held in BottomSheetQuickAccessViewModel, and only its coroutine scope and callbacks
 * change them here.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.transaction

import account.AccountStatusCard
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel
import app.home.start.HighlightedOfferBanner as HighlightedOffersCarousel
import app.bottomsheet.AccountUIState
import app.bottomsheet.BaseColumn as ContentContainer
import view.main.components.MainCardError as QuickAccessErrorComponent
import components.RecommendedPacks
import commons.view.components.LoaderComponent as LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.PostLogin
import app.quickaccess.performElementClick as handleQuickAccess
import app.compose.CardGridQuickAccess as QuickAccessComponent
import app.banner.formatPacks as buildPlanName
import resources.R
import sheet.QuickAccessBottomSheet
import app.viewmodel.BasicResponse
import app.viewmodel.BasicLoading as Loading
import app.viewmodel.BasicSuccessResponse as Success
import app.viewmodel.BasicErrorResponse as Unauthorized
import transactional.TransactionViewModel

/**
 * Owns the one-time analytics flag and the quick-access snackbar. It passes the screen tracking
 * down as a composable lambda, so tracking happens only where TransactionContent invokes it.
 */
@Composable
fun TransactionScreen(
    modifier: Modifier = Modifier,
    transactionViewModel: TransactionViewModel,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    showSnackbar: (String, SnackbarDuration) -> Unit,
    weight: Float,
    onTransactionClick: (OfferAction) -> Unit,
    onLogOut: () -> Unit,
) {
    // The remember has no key, so if another transactionViewModel instance is passed later, the
    // holder from the first instance is kept.
    val uiState = remember { transactionViewModel.stateFlow }
    // Delegating with `by` needs loading to be a Compose State of Boolean. Its value keys the
    // LaunchedEffect below, so the effect restarts each time loading changes.
    val screenLoaded: Boolean by remember { transactionViewModel.loading }
    // The flag survives recomposition but not leaving the composition, so a screen that is
    // composed again reports its view once more.
    val tracked = remember { mutableStateOf(false) }
    TransactionContent(
        modifier = modifier,
        transactionUiState = uiState.value,
        bottomSheetViewModel = bottomSheetViewModel,
        accountStatus = accountStatus,
        postLogin = postLogin,
        weight = weight,
        transactionViewModel = transactionViewModel,
        onTransactionClick = onTransactionClick,
        onLogOut = onLogOut,
        trackScreen = {
            // The screen view is reported only once
            LaunchedEffect(screenLoaded) {
                // The effect can restart whenever screenLoaded changes, so this flag keeps those
                // restarts from sending the analytics call again.
                if (!tracked.value) {
                    transactionViewModel.performAnalyticsForCurrentScreen()
                    tracked.value = true
                }
            }
        },
    )
    // This check runs during composition. The message is read before clearClearQuickAccessState
    // resets the state, and the reset stops the same snackbar from being shown again on the next
    // recomposition.
    if (transactionViewModel.getQuickAccessState().showSnackbar) {
        showSnackbar(transactionViewModel.getQuickAccessState().message, SnackbarDuration.Short)
        transactionViewModel.clearQuickAccessState()
    }
}

/**
 * Chooses what to render from the response type. Each branch handles one case, so the screen
 * tracking and the logout happen only in their own branch.
 */
@Composable
fun TransactionContent(
    modifier: Modifier = Modifier,
    transactionUiState: BasicResponse<TransactionUiState>,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    accountStatus: AccountUIState,
    postLogin: PostLogin,
    weight: Float,
    transactionViewModel: TransactionViewModel,
    onTransactionClick: (OfferAction) -> Unit,
    onLogOut: () -> Unit,
    trackScreen: @Composable () -> Unit,
) {
    // The context and scope are taken here once and handed to the launcher. Quick-access taps and
    // sheet changes run in this scope, so they are cancelled when this composable leaves the
    // composition.
    val context: Context = LocalContext.current
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    when (transactionUiState) {
        is Loading -> if (transactionUiState.isLoading) {
            LoadingDialog()
        }

        is Success -> {
            // Tracking is invoked only here, so the screen view is reported only after the data
            // has loaded successfully.
            trackScreen()
            // The weight value is used directly as the bottom padding, in dp.
            ContentContainer(bottom = weight.dp) {
                TransactionContentLauncher(
                    transactionUiState, transactionViewModel, onTransactionClick, modifier, coroutineScope,
                    bottomSheetViewModel, context, postLogin, accountStatus,
                )
            }
        }

        is Unauthorized -> {
            // Runs once while the state stays Unauthorized.
            LaunchedEffect(Unit) { onLogOut() }
        }
    }
}

/** The loaded screen's sections: the balance card, the offers, the quick accesses and the recommended packs. */
@Composable
fun TransactionContentLauncher(
    transactionUiState: BasicResponse<TransactionUiState>,
    transactionViewModel: TransactionViewModel,
    onTransactionClick: (OfferAction) -> Unit,
    modifier: Modifier,
    coroutineScope: CoroutineScope,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    context: Context,
    postLogin: PostLogin,
    accountStatus: AccountUIState,
) {
    // The cast is valid only because this is called from the Success branch. Passing any other
    // response would throw a ClassCastException.
    val data = (transactionUiState as Success).body
    Column {
        val accountInfo = data.availableContent
        // A missing or failed account block is left out without any error view, unlike quick
        // access below.
        if (accountInfo != null && !accountInfo.error) {
            AccountStatusCard(
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                accountInfo,
            ) { message, messageValue ->
                transactionViewModel.showMessage(message, messageValue)
            }
        }
        // The first callback turns a tap into an offer action for the caller. The second sends the
        // offer and its index to the view model.
        HighlightedOffersCarousel(
            Modifier.padding(top = 16.dp, bottom = 8.dp),
            data.offerContent,
            { offer, index -> onTransactionClick(OfferAction.OffersOnOfferItemClick(offer, index)) },
            { offer, index -> transactionViewModel.showHighlightedOffer(offer, index) },
        )

        // When quick access has failed, an error card replaces the grid, and the bottom-sheet
        // wiring below stays unused.
        if (!data.quickAccessContent.error) {
            QuickAccessComponent(
                modifier,
                data.quickAccessContent.content,
                4,
                1,
                { quickAccess ->
                    // "More" toggles the bottom sheet with the full list instead of navigating
                    if (quickAccess.typeName == "More" && data.quickAccessContent.content.isNotEmpty()) {
                        // Showing and hiding the sheet are suspend calls, so they run in the
                        // remembered scope and not in the click handler itself.
                        coroutineScope.launch {
                            // The sheet's list is reset before the visibility check,
                            // so it is reset whether this tap opens or closes the sheet.
                            bottomSheetViewModel.resetQuickAccessList()
                            if (bottomSheetViewModel.bottomSheetState.isVisible) {
                                bottomSheetViewModel.bottomSheetState.hide()
                            } else {
                                // The list is given to the sheet before show, so the sheet opens
                                // already filled.
                                bottomSheetViewModel.showTransactionQuickAccess(data.quickAccessContent.content)
                                bottomSheetViewModel.bottomSheetState.show()
                            }
                        }
                    } else {
                        coroutineScope.launch {
                            // Any other quick access goes to handleQuickAccess. If it reports a
                            // selected item, that item is inserted into the current content list
                            // with the flag set to true.
                            handleQuickAccess(context, postLogin, quickAccess, accountStatus) { selected ->
                                bottomSheetViewModel.insertQuickAccess(
                                    data.quickAccessContent.content,
                                    selected,
                                    true,
                                )
                            }
                        }
                    }
                },
                {
                    // This callback hands the whole current quick-access list to the bottom-sheet
                    // view model.
                    bottomSheetViewModel.submitQuickAccessList(data.quickAccessContent.content)
                },
            )
        } else {
            QuickAccessErrorComponent(messageId = R.string.quick_access_error)
        }

        // The packs get three callbacks: a tap on a pack, a tap on "see all" with its deeplink,
        // and a report to the view model. For each report, the plan name is rebuilt from the full
        // pack list.
        RecommendedPacks(
            data.packPassContent.content,
            { pack, index -> onTransactionClick(OfferAction.OnPackClicked(pack, index)) },
            { deeplink -> onTransactionClick(OfferAction.OnSeeAllPacksClick(deeplink)) },
            { pack, index ->
                transactionViewModel.showRecommendedPack(
                    pack,
                    buildPlanName(context, data.packPassContent.content),
                    index,
                )
            },
        )

        // The dismiss callback hides the sheet asynchronously but tells the view model
        // straight away, so dismissBottomSheet can run before the hide animation ends.
        QuickAccessBottomSheet(bottomSheetViewModel.bottomSheetState.isVisible) {
            coroutineScope.launch { bottomSheetViewModel.bottomSheetState.hide() }
            bottomSheetViewModel.dismissBottomSheet()
        }
    }
}
