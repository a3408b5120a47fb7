package app.bottomsheet

import kotlinx.coroutines.CoroutineScope
import quickaccess.viewmodel.BottomSheetQuickAccessViewModel

suspend fun CoroutineScope.hideBottomAndNavigateEffect(
    viewModel: BottomSheetQuickAccessViewModel,
) {
    // Suspends until the sheet state call completes.
    viewModel.bottomSheetState.i()
}
