package ui

import androidx.annotation.StringRes

/**
 * What the saved cards error screen asks its activity to do.
 */
sealed class SavedCardsErrorNavigation {
    /** Back to the saved cards list, which loads the cards again. */
    object GoToSavedCards : SavedCardsErrorNavigation()

    /** Shows the screen again with the given message. */
    data class Reload(@StringRes val messageRes: Int) : SavedCardsErrorNavigation()

    /** Opens a dialog with the given texts. */
    data class ShowDialog(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
    ) : SavedCardsErrorNavigation()

    /** Closes the open dialog. */
    object CloseDialog : SavedCardsErrorNavigation()
}
