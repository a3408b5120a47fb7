package savedcards.screens

/**
 * All possible actions to screen
 */
sealed class SavedCardsAction {
    /**
     * Carries no card data; adding a card starts from the screen itself rather than from a
     * specific card.
     */
    data object OnClickAddAutoDebit : SavedCardsAction()

    /**
     * Action to open delete modal
     *
     * @param cardId Id of [SavedCard]
     * @param statusCard Status of [SavedCard]
     * @param isClickOnTrash Trigger for open delete modal or open delete confirm
     */
    data class OnClickCardDelete(val cardId: String, val statusCard: Boolean, val isClickOnTrash: Boolean) : SavedCardsAction()

    /**
     * Cancel delete confirm action
     */
    data object OnClickCancelDelete : SavedCardsAction()

    data object OnClickFAQS : SavedCardsAction()

    /**
     * One action covers both the tooltip itself and the link inside it; the flag tells them apart.
     */
    data class OnClickToolTip(val isClickOnLink: Boolean) : SavedCardsAction()

    /**
     * Action when a card was successful added
     */
    data object OnAddedOneCard: SavedCardsAction()

    /**
     * Tracking for empty state auto debit
     */
    data object TrackEmptyStateAutoDebit: SavedCardsAction()
}
