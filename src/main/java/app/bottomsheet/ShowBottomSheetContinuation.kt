/*
 * Calls hide on the bottom sheet state held by the view model; because it is a suspend call, it
 * must be made from a coroutine.
 */
package app.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import kotlinx.coroutines.CoroutineScope
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel

@OptIn(ExperimentalMaterial3Api::class)
suspend fun CoroutineScope.showBottomSheetContinuation(
    viewModel: BottomSheetQuickAccessViewModel,
) {
    // Suspends until the sheet is hidden.
    viewModel.bottomSheetState.hide()
}
