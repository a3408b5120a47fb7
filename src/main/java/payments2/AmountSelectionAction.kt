package payments2

import amounts.AmountOption

/**
 * Events sent from the amount-choice screen to its caller.
 */
sealed class AmountSelectionAction {
    data object OnChooseAmountErrorResponse : AmountSelectionAction()
    data class OnAmountSelected(val item: AmountOption) : AmountSelectionAction()
    data object OnChooseAmountContinue : AmountSelectionAction()
}
