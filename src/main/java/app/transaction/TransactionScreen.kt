package app.transaction

import account.AccountStatusCard
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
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
import bottomsheet.BottomSheetViewModel
import carousel.HighlightedOffersCarousel
import app.model.AccountStatus
import common.ContentContainer
import components.QuickAccessErrorComponent
import components.RecommendedPacks
import dialogs.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.PostLogin
import navigation.handleQuickAccess
import quickaccess.QuickAccessComponent
import recommended.buildPlanName
import resources.R
import sheet.QuickAccessBottomSheet
import app.viewmodel.BasicResponse
import state.Loading
import state.Success
import state.Unauthorized
import transactional.TransactionViewModel

@Composable
fun TransactionScreen(
    modifier: Modifier = Modifier,
    transactionViewModel: TransactionViewModel,
    bottomSheetViewModel: BottomSheetViewModel,
    accountStatus: AccountStatus,
    postLogin: PostLogin,
    showSnackbar: (String, SnackbarDuration) -> Unit,
    weight: Float,
    onTransactionClick: (OfferAction) -> Unit,
    onLogOut: () -> Unit,
) {
    // The state holder is remembered once, and its value is read during composition, so a change
    // to uiState still recomposes this screen.
    val uiState = remember { transactionViewModel.uiState }
    val screenLoaded: Boolean by remember { transactionViewModel.screenLoaded }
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
                // LaunchedEffect restarts whenever screenLoaded changes, so this flag is what
                // keeps a later restart or a return to Success from reporting the screen view a
                // second time.
                if (!tracked.value) {
                    transactionViewModel.trackScreenView()
                    tracked.value = true
                }
            }
        },
    )
    // This check runs on every recomposition, so the snackbar is marked as shown right after it is
    // requested; otherwise each recomposition would post the same message again.
    if (transactionViewModel.snackbarState.isVisible) {
        showSnackbar(transactionViewModel.snackbarState.message, SnackbarDuration.Short)
        transactionViewModel.onSnackbarShown()
    }
}

@Composable
fun TransactionContent(
    modifier: Modifier = Modifier,
    transactionUiState: BasicResponse<TransactionUiState>,
    bottomSheetViewModel: BottomSheetViewModel,
    accountStatus: AccountStatus,
    postLogin: PostLogin,
    weight: Float,
    transactionViewModel: TransactionViewModel,
    onTransactionClick: (OfferAction) -> Unit,
    onLogOut: () -> Unit,
    trackScreen: @Composable () -> Unit,
) {
    val context: Context = LocalContext.current
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // Loading with isLoading false draws nothing, so the screen stays blank until another state
    // arrives.
    when (transactionUiState) {
        is Loading -> if (transactionUiState.isLoading) {
            LoadingDialog()
        }

        is Success -> {
            // Tracking is requested only here, so a screen view is never reported while loading or
            // after an unauthorized response.
            trackScreen()
            ContentContainer(weight = weight) {
                Column {
                    // A missing account or one flagged with an error hides the status card
                    // entirely, with no placeholder in its place.
                    if (transactionUiState.data.accountInfo != null && !transactionUiState.data.accountInfo.error) {
                        AccountStatusCard(
                            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                            transactionUiState.data.accountInfo,
                        ) { message, messageValue ->
                            transactionViewModel.onAccountMessage(message, messageValue)
                        }
                    }
                    HighlightedOffersCarousel(
                        Modifier.padding(top = 16.dp, bottom = 8.dp),
                        transactionUiState.data.highlightedOffers,
                        { offer, index -> onTransactionClick(OfferAction.HighlightedOfferClick(offer, index)) },
                        { offer, index -> transactionViewModel.onHighlightedOfferImpression(offer, index) },
                    )

                    // An error in the quick access list swaps the whole row for an error message,
                    // while the carousel and packs still render.
                    if (!transactionUiState.data.quickAccessItems.error) {
                        QuickAccessComponent(
                            modifier,
                            transactionUiState.data.quickAccessItems.content,
                            4,
                            1,
                            { quickAccess ->
                                // "More" toggles the bottom sheet with the full list instead of navigating
                                if (quickAccess.name == "More" && transactionUiState.data.quickAccessItems.content.isNotEmpty()) {
                                    // Sheet show and hide are suspending calls, so they need the
                                    // composition's scope; that scope is cancelled when this
                                    // content leaves the composition.
                                    coroutineScope.launch {
                                        // The "show all" flag is set before the visibility check,
                                        // so it is set whether this tap opens or closes the sheet.
                                        bottomSheetViewModel.setShowAll(true)
                                        if (bottomSheetViewModel.sheetState.isVisible) {
                                            bottomSheetViewModel.sheetState.hide()
                                        } else {
                                            // Items are handed to the sheet before it opens so it
                                            // never shows stale or empty content.
                                            bottomSheetViewModel.setQuickAccessItems(transactionUiState.data.quickAccessItems.content)
                                            bottomSheetViewModel.sheetState.show()
                                        }
                                    }
                                } else {
                                    coroutineScope.launch {
                                        // Selections made during quick access handling are passed
                                        // back to the sheet along with the full item list.
                                        handleQuickAccess(context, postLogin, quickAccess, accountStatus) { selected ->
                                            bottomSheetViewModel.selectQuickAccess(
                                                transactionUiState.data.quickAccessItems.content,
                                                selected,
                                                true,
                                            )
                                        }
                                    }
                                }
                            },
                            {
                                bottomSheetViewModel.showQuickAccessList(transactionUiState.data.quickAccessItems.content)
                            },
                        )
                    } else {
                        QuickAccessErrorComponent(message = R.string.quick_access_error)
                    }

                    RecommendedPacks(
                        transactionUiState.data.recommendedPacks.content,
                        { pack, index -> onTransactionClick(OfferAction.RecommendedPackClick(pack, index)) },
                        { deeplink -> onTransactionClick(OfferAction.SeeAllClick(deeplink)) },
                        { pack, index ->
                            transactionViewModel.onRecommendedPackImpression(
                                pack,
                                buildPlanName(context, transactionUiState.data.recommendedPacks.content),
                                index,
                            )
                        },
                    )

                    // The dismiss callback hides the sheet asynchronously but tells the view model
                    // straight away, so onSheetDismiss can run before the hide animation ends.
                    QuickAccessBottomSheet(bottomSheetViewModel.sheetState.isVisible) {
                        coroutineScope.launch { bottomSheetViewModel.sheetState.hide() }
                        bottomSheetViewModel.onSheetDismiss()
                    }
                }
            }
        }

        is Unauthorized -> {
            // This runs directly in composition, so it can fire again on each recomposition while
            // the state stays Unauthorized.
            onLogOut()
        }
    }
}
