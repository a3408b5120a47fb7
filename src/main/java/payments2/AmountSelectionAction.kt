/*
 * Events from choosing an amount: an error response, a chosen AmountItem, or a continue request.
 */
package payments2

import amounts.AmountItem

sealed class AmountSelectionAction {
    data object ChooseAmountErrorResponse : AmountSelectionAction()
    data class AmountSelected(val item: AmountItem) : AmountSelectionAction()
    data object ChooseAmountContinue : AmountSelectionAction()
}
