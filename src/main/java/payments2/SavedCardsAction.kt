/*
 * Events the saved-cards screen sends through onAction; SavedCardsScreen creates every one of
 * them.
 */
package payments2

import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.view.model.DropDownCardModel

sealed class SavedCardsAction {
    data class OnDropDownClick(val isExpanded: Boolean) : SavedCardsAction()
    data class OnSelectedCard(val card: DropDownCardModel) : SavedCardsAction()
    object OnAddCardClick : SavedCardsAction()
    data class OnEditCCV(val ccv: String) : SavedCardsAction()
    /**
     * True when the code has three or more characters at a focus change, false when the empty
     * field gains focus.
     */
    data class OnCompletedOrEmptyCvv(val isCompletedField: Boolean) : SavedCardsAction()
    data class OnContinueButtonClick(
        val paymentMethodDebit: PaymentMethodDebit,
        val cvv: String
    ) : SavedCardsAction()
}
