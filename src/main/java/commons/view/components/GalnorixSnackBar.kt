/*
 * Renders a Material snackbar for the message held in a SnackbarData, with optional close and
 * action buttons in one row. The message takes whatever width the buttons leave, so the buttons
 * sit at the row's end. The close button dismisses through the SnackbarData, while the action
 * button only calls the caller's onAction.
 */
package commons.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ui.theme.AppColors
import ui.theme.AppTypography

@Composable
fun GalnorixSnackBar(modifier: Modifier = Modifier, snackbarData: SnackbarData, dismissible: Boolean = false, onAction: (() -> Unit)? = null, ) {
    // The fixed 16dp horizontal and 8dp vertical padding comes before the caller's modifier, so
    // the caller can add to it but cannot remove it.
    Snackbar(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).then(modifier),
        shape = RoundedCornerShape(4.dp),
        backgroundColor = AppColors.snackbarBackground(),
        contentColor = Color.White, ) {
            Row(modifier = Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically, ) {
                Text(
                    text = snackbarData.message,
                    modifier = Modifier.padding(8.dp).weight(1f).align(Alignment.CenterVertically),
                    color = Color.White,
                    style = AppTypography.current().body(), )
        if (dismissible) {
            // Dismissing goes through SnackbarData, so the host showing the snackbar can move on;
            // onAction is not called here.
            IconButton(onClick = { snackbarData.dismiss(); }) {
                Icon(Icons.Filled.Close, contentDescription = "SNACK_BAR_DISMISS", tint = Color.White)
            }
        }
        // The action button appears only when the data carries a label; if onAction is null, the
        // button still shows but clicking it does nothing.
        snackbarData.actionLabel?.let {
            TextButton(onClick = { onAction?.invoke(); }) {
                Text(
                    text = it,
                    color = AppColors.snackbarAction(),
                    style = AppTypography.current().body().copy(fontWeight = FontWeight.Bold, ), )
            }
        }
    }
}
}
