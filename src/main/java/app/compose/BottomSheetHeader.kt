/*
 * Draws one horizontal row: the title on the left, a weighted spacer that pushes the labels to the
 * right, then the optional action label and the close label. It holds no state. Every click
 * becomes a BottomSheetEvent passed to onBottomSheetEvent, and showEdit and showCollapse decide
 * which labels appear and which event the action sends.
 */
package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.bottomsheet.BottomSheetEvent
import ui.theme.AppColors
import ui.theme.AppTypography as appTypography

/**
 * Title row of the quick access sheet. With edition allowed, the action label starts editing, or
 * saves the list while a save is pending; the close label always closes the sheet.
 */
@Composable
fun BottomSheetHeader(
    showEdit: Boolean,
    showCollapse: Boolean,
    onBottomSheetEvent: (BottomSheetEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        with(BottomSheetHeaderComposables) { TitleLabel() }
        // The weight takes all the leftover width, so the labels sit at the end whatever the
        // title's length.
        Spacer(Modifier.weight(1f))
        if (showEdit) {
            Row(Modifier.clickable {
                // The action sends Error while showCollapse is true and Loading otherwise.
                // showCollapse is read only here.
                onBottomSheetEvent(if (showCollapse) BottomSheetEvent.Error else BottomSheetEvent.Loading)
            }) {
                with(BottomSheetHeaderComposables) { ActionLabel() }
            }
            // This 16 dp gap separates the action from the close label, and it is left out along
            // with the action.
            Spacer(Modifier.width(16.dp))
        }
        // The close label is drawn whatever showEdit is, and it sends Success on every click.
        Text(
            text = stringResource(R.string.bottom_sheet_close),
            color = AppColors.brass2,
            style = appTypography.bodyLarge,
            modifier = Modifier.clickable { onBottomSheetEvent(BottomSheetEvent.Success) }
        )
    }
}
