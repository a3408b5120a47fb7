/*
 * Shows the home quick-access grid from a QuickAccessUiState and sends tile actions to a
 * BottomSheetQuickAccessViewModel. The card draws the grid only when the state is neither in error
 * nor loading, draws an error card when it is in error, and draws nothing while it is only
 * loading. Each tile click goes through handleQuickAccessClick, which launches work in the
 * composable's remembered coroutine scope. The "More" tile toggles the view model's bottom sheet;
 * any other tile runs performQuickAccessElementClick, whose callback inserts the chosen item
 * through selectQuickAccess. The grid's impression callback resubmits the current content through
 * reloadContent.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.quickaccess2

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.bottomsheet.AccountUIState
import app.compose.CardGridQuickAccess
import app.model.PostLogin
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel
import view.main.components.MainCardError

@Composable
fun HomeQuickAccessCard(
    postLogin: PostLogin,
    quickAccessUIState: QuickAccessUiState,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    accountStatus: AccountUIState
) {
    // This scope is tied to the composition, so coroutines launched by click handlers are
    // cancelled when the card leaves the composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // When error and loading are both true, the else branch below shows the error card, so error
    // takes priority over loading.
    if (!quickAccessUIState.error && !quickAccessUIState.loading) {
        CardGridQuickAccess(
            quickAccessList = quickAccessUIState.content,
            minCount = 4,
            columns = 2,
            onClick = { quickAccess ->
                handleQuickAccessClick(
                    quickAccessUIState,
                    scope,
                    bottomSheetViewModel,
                    postLogin,
                    context,
                    accountStatus,
                    quickAccess
                )
            },
            trackImpression = { reloadContent(bottomSheetViewModel, quickAccessUIState) }
        )
    } else if (quickAccessUIState.error) {
        MainCardError(
            messageId = StringResourceIds.quickAccessError
        )
    }
}

fun handleQuickAccessClick(
    quickAccessUIState: QuickAccessUiState,
    scope: CoroutineScope,
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    postLogin: PostLogin,
    context: Context,
    accountStatus: AccountUIState,
    quickAccess: QuickAccessApiModel
) {
    // The "More" tile toggles the bottom sheet; any other tile runs its own action.
    if (quickAccess.typeName == "More" && quickAccessUIState.content.isNotEmpty()) {
        // The "More" branch also needs non-empty content; a "More" tile with an empty content list
        // falls through to the generic element click below.
        scope.launch {
            // The list is reset before the sheet is toggled, so a reopened sheet is rebuilt from
            // the current content.
            bottomSheetViewModel.resetQuickAccessList()

            val listState = bottomSheetViewModel.bottomSheetState
            if (listState.isVisible) {
                listState.hide()
            } else {
                // The sheet is filled with the current content and service type before show()
                // runs, so it opens already populated.
                bottomSheetViewModel.showHomeQuickAccess(
                    quickAccessUIState.content,
                    postLogin.currentService.type
                )
                listState.show()
            }
        }
    } else {
        scope.launch {
            // The callback gets the picked QuickAccessApiModel and inserts it into the current
            // content list through the view model.
            performQuickAccessElementClick(context, postLogin, quickAccess, accountStatus,
                onClick = { selectQuickAccess(bottomSheetViewModel, quickAccessUIState, it) })
        }
    }
}

fun reloadContent(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    quickAccessUIState: QuickAccessUiState
) {
    bottomSheetViewModel.submitQuickAccessList(quickAccessUIState.content, segment = false)
}

private fun selectQuickAccess(
    bottomSheetViewModel: BottomSheetQuickAccessViewModel,
    quickAccessUIState: QuickAccessUiState,
    quickAccess: QuickAccessApiModel
) {
    bottomSheetViewModel.insertQuickAccess(quickAccessUIState.content, quickAccess)
}
