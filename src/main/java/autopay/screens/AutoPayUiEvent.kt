/*
 * Defines the autopay screens' one-off UI events as a sealed hierarchy, so a when over
 * AutoPayUiEvent can cover every case; clicks carry a string, and the saved cards event carries
 * cards and recharge option.
 */
package autopay.screens

import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption

sealed class AutoPayUiEvent {
    data class OnEditClick(val element: String) : AutoPayUiEvent()
    data class OnPaymentLoadClick(val element: String) : AutoPayUiEvent()
    /**
     * Returns only the object's name, the same text a data object prints by default.
     */
    data object GoToCardRechargeActivity : AutoPayUiEvent() {
        override fun toString(): String {
            return "GoToCardRechargeActivity"
        }
    }

    data class GoToSavedCardsActivity(
        val savedCards: List<SavedCard>,
        val creditRechargeOption: SelectedCreditRechargeOption,
    ) : AutoPayUiEvent() {
        /**
         * Writes out the format a data class would generate for these two properties.
         */
        override fun toString(): String {
            return "GoToSavedCardsActivity(savedCards=$savedCards, creditRechargeOption=$creditRechargeOption)"
        }
    }
}
