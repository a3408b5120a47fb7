/*
 * Sealed set of autopay screen events: success, failure, screen view, and cancel or confirm clicks
 * that carry an element string.
 */
package autopay.screens

sealed class AutoPayScreenAction {
    data object OnSuccess : AutoPayScreenAction()
    data object OnFailure : AutoPayScreenAction()
    data class OnCancelClick(val element: String) : AutoPayScreenAction()
    data class OnConfirmClick(val element: String) : AutoPayScreenAction()
    data object OnAutoPayConfirmPurchaseScreenView : AutoPayScreenAction()
}
