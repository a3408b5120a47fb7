package ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.offline.GenericModalMessageScreen
import ar.com.zalvafen.galnorix.R
import app.res.DrawableIds
import app.res.StringResourceIds
import viewmodel.SavedCardsErrorViewModel

/**
 * The saved cards error: title, description (or the server's message for a business error) and a
 * button that leads back to the saved cards list; an open dialog is drawn over it.
 */
@Composable
fun SavedCardsErrorScreen(
    state: State<SavedCardsErrorViewModel.UiState>,
    onNavigation: (SavedCardsErrorNavigation) -> Unit,
) {
    val uiState = state.value
    GenericModalMessageScreen(
        icon = DrawableIds.ic_generic_error,
        title = uiState.title,
        description = uiState.shownDescription,
        primaryButtonTitle = stringResource(StringResourceIds.ErrorButtonText),
        primaryButtonClick = { onNavigation(SavedCardsErrorNavigation.GoToSavedCards) },
    )
    uiState.dialog?.let { dialog ->
        AlertDialog(
            onDismissRequest = { onNavigation(SavedCardsErrorNavigation.CloseDialog) },
            title = { Text(dialog.title) },
            text = { Text(dialog.description) },
            confirmButton = {
                TextButton(onClick = { onNavigation(SavedCardsErrorNavigation.CloseDialog) }) {
                    Text(stringResource(R.string.modal_primary_action))
                }
            },
        )
    }
}
