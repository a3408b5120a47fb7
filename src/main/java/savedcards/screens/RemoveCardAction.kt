package savedcards.screens

/**
 * All possible actions to screen
 */
sealed class RemoveCardAction {
    /**
     * Action when a card delete successful
     *
     * @param transactionId Id of the transaction
     */
    data class OnSuccessPayment(val transactionId: String?) : RemoveCardAction()

    /**
     * Action when a card delete is catch error
     */
    data class OnErrorPayment(val code: Int?, val errorMessage: String?) : RemoveCardAction()

    /**
     * Cancel action
     */
    data object OnCancelButtonAction : RemoveCardAction()

    /**
     * Confirm action
     */
    data object OnConfirmButtonAction : RemoveCardAction()
}
