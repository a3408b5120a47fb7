package app.components.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable

/**
 * State of a modal sheet that starts hidden. With skipHiddenState the sheet opens straight to
 * fully expanded, with no half-open step.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBottomSheetState(
    initialValue: SheetValue = SheetValue.Hidden,
    skipHiddenState: Boolean = false
): SheetState = rememberModalBottomSheetState(
    skipPartiallyExpanded = skipHiddenState || initialValue == SheetValue.Expanded
)
