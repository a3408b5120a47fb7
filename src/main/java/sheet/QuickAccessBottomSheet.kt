package sheet

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/**
 * The transaction screen's hold on the quick-access sheet, which the main view draws (BottomSheetScreen): while
 * the sheet is [visible], the back key dismisses it through [onDismiss] instead of leaving the screen.
 */
@Composable
fun QuickAccessBottomSheet(visible: Boolean, onDismiss: () -> Unit) {
    BackHandler(enabled = visible, onBack = onDismiss)
}
