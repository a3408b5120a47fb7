/*
 * Declares the closed set of security screen actions as subclasses of one sealed class. Actions
 * with no payload are data objects, each a single instance. The rest are data classes carrying
 * ids, lists, messages or an error, so two actions with equal fields are equal.
 */
package app.security.screen

import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.view.model.PillModel

/**
 * Because the class is sealed, a when over these actions can cover every subclass without an else
 * branch.
 */
sealed class SecurityScreenAction {
    data object OnScreenShown: SecurityScreenAction()
    data class OnListOfPendingImpressed(val items: List<SecurityOperation>): SecurityScreenAction()
    data class OnListOfHistoryImpressed(val items: List<SecurityOperation>): SecurityScreenAction()
    data object OnError: SecurityScreenAction()
    data class OnEmptyContentView(val message: String): SecurityScreenAction()
    data class OnPillClicked(val selectedPill: PillModel): SecurityScreenAction()
    data object OnPendingTransactionView: SecurityScreenAction()
    /**
     * Approve carries a verified flag beside the operation id, while reject, below, carries only
     * the id.
     */
    data class OnApprovedButton(
        val operationId: String,
        val isVerified: Boolean
    ): SecurityScreenAction()

    data class OnRejectedButton(
        val operationId: String,
    ): SecurityScreenAction()

    data object OnVerifyButton: SecurityScreenAction()

    data class OnNotVerifiedDeviceBannerShown(
        val message: String,
    ): SecurityScreenAction()
    data class OnNotVerifiedDeviceBannerClicked(
        val message: String,
        val element: String,
    ): SecurityScreenAction()

    data class OnCallbackTransactionAction(
        val isApprovedButton: Boolean,
    ): SecurityScreenAction()
    data class OnOperationFailed(val transactionalError: TransactionalError): SecurityScreenAction()
}
